/*
 * Works as a no-argument function: when invoked, it calls AccountManager.addPayment with success
 * and error listeners that reach back through this action to its fragment and pending profile.
 */
package com.cyvirex.blink.views.fragments

import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.models.UserProfile

class AddCardAction(val fragment:AccountNewPaymentFragment, val newUserProfile:UserProfile?):()->Unit{
    override fun invoke() {
        AccountManager.addPayment(AddPaymentSuccessListener(this), AddPaymentErrorListener(this))
    }
}
