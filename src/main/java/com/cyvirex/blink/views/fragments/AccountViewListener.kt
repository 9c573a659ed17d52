/*
 * Callbacks fired when the user picks one of the account screen's management options.
 */
package com.cyvirex.blink.views.fragments

interface AccountViewListener {
    fun onManageProfileClicked()
    fun onManageAccountBalance()
    fun onManageInCardsClicked()
    fun onManageMembershipPlan()
    fun onChangePasswordClicked()
    fun onManageBillingClicked()
    fun onManageAddressesClicked()
}
