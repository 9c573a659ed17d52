/*
 * Builds the account menu page and passes each button tap to a listener set by the host; the
 * fragment opens no pages itself. The listener sits in a nullable field, so taps before
 * setAccountListener is called, or with none set, do nothing. On each resume it sets the host
 * activity's title.
 */
package com.cyvirex.blink.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cyvirex.blink.R

/**
 * First page of the account screen: the menu of account pages. Each entry hands the choice to the
 * AccountViewListener set by the host, which shows the matching page.
 */
class AccountFragment : Fragment() {
    /**
     * A plain field that is not kept in the saved state, so a fragment recreated by the system has
     * no listener until setAccountListener runs again.
     */
    private var accountListener: AccountViewListener? = null

    fun setAccountListener(listener: AccountViewListener) {
        accountListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account, container, false)
        // Each button calls its own listener method, and the ?. call drops the tap when no
        // listener is set.
        view.findViewById<View>(R.id.manageProfileButton).setOnClickListener { accountListener?.onManageProfileClicked() }
        view.findViewById<View>(R.id.changePasswordButton).setOnClickListener { accountListener?.onChangePasswordClicked() }
        view.findViewById<View>(R.id.manageAddressesButton).setOnClickListener { accountListener?.onManageAddressesClicked() }
        view.findViewById<View>(R.id.manageBillingButton).setOnClickListener { accountListener?.onManageBillingClicked() }
        view.findViewById<View>(R.id.manageMembershipPlanButton).setOnClickListener { accountListener?.onManageMembershipPlan() }
        view.findViewById<View>(R.id.manageAccountBalanceButton).setOnClickListener { accountListener?.onManageAccountBalance() }
        view.findViewById<View>(R.id.manageInCardsButton).setOnClickListener { accountListener?.onManageInCardsClicked() }
        return view
    }

    override fun onResume() {
        super.onResume()
        // This is set on every resume rather than once, so the menu title comes back whenever this
        // page is shown again.
        activity?.title = getString(R.string.all_account)
    }
}
