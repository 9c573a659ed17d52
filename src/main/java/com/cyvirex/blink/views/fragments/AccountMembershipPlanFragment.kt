/*
 * Shows and edits an account's membership settings: the balance, the auto-reload switch, the
 * reload amount and the low-balance threshold. On each resume it fetches the account profile,
 * which only decides whether the upgrade layout is shown, and the membership profile, whose
 * listener shows the balance and switch and refills both dropdowns in the account's currency. The
 * dropdowns fill asynchronously and then call selectSavedValues, so saved choices are selected
 * only once both the profile and the lists exist. Saving copies the switch and spinner choices
 * into the fetched profile and sends it; on success the membership profile is fetched again and
 * the screen redraws from the server.
 */
package com.cyvirex.blink.views.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import com.android.volley.Response
import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.Extensions.blinkResponse
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.models.MembershipInfo
import com.cyvirex.blink.databinding.FragmentAccountMembershipPlanBinding
import com.cyvirex.blink.utils.ChromeTabUtil
import com.cyvirex.blink.utils.InternalLinkMovementMethod
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Use the [AccountMembershipPlanFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AccountMembershipPlanFragment : BaseFragmentKt() {
    private lateinit var binding: FragmentAccountMembershipPlanBinding

    /**
     * Null until the first membership fetch succeeds. updateMembershipProfile changes this same
     * object in place before sending it.
     */
    private var membershipProfile: MembershipInfo? = null
    /**
     * Set by every populateSpinner call, first from onCreateView, so these lists exist before any
     * response listener reads them.
     */
    private lateinit var addMoneyAmounts: ArrayList<String>
    private lateinit var balanceThresholds: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
    }

    /**
     * Used for every fetch; a successful save fetches again, so the dropdowns, balance and switch
     * are refreshed from the server.
     */
    private inner class MembershipProfileResponseListener(
            private val fragment: AccountMembershipPlanFragment
    ) : Response.Listener<MembershipInfo> {
        override fun onResponse(response: MembershipInfo?) {
            fragment.showProgressBar(false)
            // The user may have left the screen before the profile arrived.
            if (!fragment.isAdded) return

            fragment.membershipProfile = response

            // Repopulate the dropdowns in the account's currency, replacing the USD lists from
            // onCreateView. This also refreshes addMoneyAmounts and balanceThresholds; the saved
            // values are selected once the refilled lists arrive (selectSavedValues).
            fragment.membershipProfile?.accountCurrency?.let {
                fragment.populateSpinner(it)
            }

            // Both currency and balance must be present; otherwise the balance text, switch and
            // currency symbols keep whatever they showed before.
            if (fragment.membershipProfile?.accountCurrency != null && fragment.membershipProfile?.accountBalance != null) {
                val thisView = fragment.requireView()
                val balance:TextView = thisView.findViewById(R.id.accountBalanceTextView)
                val isoCurrencyCode = fragment.membershipProfile?.accountCurrency
                val formattedBalance = fragment.membershipProfile?.let { isoCurrencyCode?.let { it1 -> AppStyling.formatWithCurrencyFromCurrencyCode(it1,
                    it.accountBalance!!, 2) } }
                balance.text = formattedBalance

                // A missing autoRenew counts as on. Changing the switch fires the listener set in
                // onCreateView, which shows or hides the threshold row to match.
                fragment.binding.membershipPlanAutoReloadSwitch.isChecked = fragment.membershipProfile?.autoRenew ?: true

                fragment.binding.addMoneyCurrencySymbolTextView.text = AppStyling.getCurrencySymbol(fragment.membershipProfile?.accountCurrency)
                fragment.binding.thresholdCurrencySymbolTextView.text = AppStyling.getCurrencySymbol(fragment.membershipProfile?.accountCurrency)
            }

            System.out.println(response!!.membershipPlanName)
            System.out.println(response.accountBalance)
        }

    }

    /**
     * Needs no action, because a dialog button press dismisses the dialog by itself.
     */
    private object UpdateErrorOkListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    private class SaveButtonClickListener internal constructor(private val fragment: AccountMembershipPlanFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            fragment.updateMembershipProfile()
        }
    }

    /**
     * Does nothing, because the chosen value is read from selectedItem only when Save is pressed.
     */
    private class AddMoneySpinnerItemSelectedListener internal constructor() : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Another interface callback
        }
    }

    private class BalanceThresholdSpinnerItemSelectedListener internal constructor() : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Another interface callback
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_membership_plan, container, false)

        // Lets this fragment add entries to the activity's options menu.
        setHasOptionsMenu(true)

        // use html string
        val proPlanStyledText = String.format(
                "<b>%s</b><br>%s",
                getString(R.string.membership_pro_plan_name),
                getString(R.string.membership_pro_plan_description)
        )

        val thisView = binding.root
        val rbProPlan = thisView.findViewById<RadioButton>(R.id.proPlanRadioButton)
        rbProPlan?.text = HtmlCompat.fromHtml(proPlanStyledText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        binding.textViewPlanDetails.movementMethod =
                InternalLinkMovementMethod(object : InternalLinkMovementMethod.OnLinkClickedListener {
                    // Opens the link in a browser tab and returns true when the fragment has a
                    // context.
                    override fun onLinkClicked(url: String): Boolean {
                        context?.let {
                            ChromeTabUtil.openUrl(it, url)
                            return true
                        }
                        throw NullPointerException()
                    }
                })
        binding.addMoneySpinner.onItemSelectedListener = AddMoneySpinnerItemSelectedListener()
        binding.balanceThresholdSpinner.onItemSelectedListener = BalanceThresholdSpinnerItemSelectedListener()

        // Fills the dropdowns in USD for now; the profile has not been fetched yet, so
        // selectSavedValues returns early at this point.
        populateSpinner()

        binding.membershipPlanAutoReloadSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.relativeLayoutAutoReloadThreshold.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        binding.saveButton.setOnClickListener(SaveButtonClickListener(this))

        return binding.root
    }

    /**
     * Runs on every return to the screen, so the data is fetched again each time. The upgrade
     * layout is hidden first and shown again only if the account profile qualifies.
     */
    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.account_membership)

        binding.planUpgradeAvailableLayout.visibility = View.GONE
        // Both requests run at once and each shows the progress bar; whichever finishes first
        // hides it.
        if (RequestManager.isNetworkConnected()) {
            getAccountProfile()
            getMembershipProfile()   // get the membership profile....
        } else {
            handleNoInternetConnection()
        }

    }

    private fun getAccountProfile() {
        try {
            showProgressBar(true)
            AccountManager.getAccountProfile(
                    Response.Listener { response ->
                        showProgressBar(false)
                        binding.userProfile = response

                        // A membershipPlanId that is null or that converts to anything other than
                        // 2 leaves the upgrade layout hidden.
                        val isAvailable = (response?.membershipPlanId?.toInt() ?: null) == 2
                        if (isAvailable) {
                            binding.planUpgradeAvailableLayout.visibility = View.VISIBLE
                        }
                    },
                    Response.ErrorListener {
                        showProgressBar(false)
                        handleNetworkError(it)
                    }
            )

        } catch (t: Throwable) {
            showProgressBar(false)
            System.out.print(t.message)
        }
    }

    private fun getMembershipProfile() {
        try {
            showProgressBar(true)

            AccountManager.getMembershipProfile(
                    MembershipProfileResponseListener(this),
                    Response.ErrorListener {
                        showProgressBar(false)
                        // Network errors are ignored once the fragment is detached, so
                        // handleNetworkError never runs without a host.
                        if (!isAdded) return@ErrorListener
                        handleNetworkError(it)
                    })
        } catch (t: Throwable) {
            showProgressBar(false)
            System.out.print(t.message)
        }
    }

    fun updateMembershipProfile() {
        try {
            // Before the first fetch succeeds there is nothing to edit, so Save does nothing and
            // no progress bar is shown.
            val editedProfile = membershipProfile ?: return
            showProgressBar(true)

            editedProfile.autoRenew = binding.membershipPlanAutoReloadSwitch.isChecked
            // The spinner items are number strings. A null selection or a non-numeric item throws
            // here, and the catch below hides the progress bar.
            editedProfile.reloadAmount = binding.addMoneySpinner.selectedItem.toString().toInt()
            editedProfile.reloadThreshold = binding.balanceThresholdSpinner.selectedItem.toString().toInt()

            // Analytics event with the values being saved. No event is logged when
            // firebaseAnalytics is null.
            val payload = Bundle()
            payload.putString("membershipPlanId", editedProfile.membershipPlanId)
            payload.putString("autoReload", editedProfile.autoRenew.toString())
            payload.putString("add_money_amount", editedProfile.reloadAmount.toString())
            payload.putString("auto_reload_amount", editedProfile.reloadThreshold.toString())
            firebaseAnalytics?.logEvent("manage_plan", payload)

            AccountManager.updateMembershipProfile(
                    editedProfile,
                    Response.Listener { showProgressBar(false); getMembershipProfile() },
                    Response.ErrorListener {
                        showProgressBar(false)
                        if (!isAdded) return@ErrorListener

                        System.out.println(it.message)

                        // When blinkResponse() yields a value, its message is shown in an error
                        // dialog; otherwise the generic network-error handling runs.
                        val response = it.blinkResponse()
                        response?.let {
                            // Build the dialog

                            val builder = MaterialAlertDialogBuilder(activity as Context)

                            builder.setTitle(getString(R.string.error_title))

                            builder.setMessage(response.message)

                            // Now configure the AlertDialog ok button
                            builder.setPositiveButton(
                                    getString(R.string.OKLabel),
                                    UpdateErrorOkListener
                            )
                            // show it
                            builder.show()
                        } ?: run {
                            handleNetworkError(it)
                        }
                    }
            )
        } catch (t: Throwable) {
            showProgressBar(false)
            System.out.print(t.message)
        }
    }

    /**
     * context!! throws if the fragment is detached, so callers run it only while attached.
     */
    private fun populateSpinner(isoCurrencyCode: String = "USD") {
        // Supplies the progress and error handlers, the currency and a completion callback. The
        // returned data is split into the two lists that selectSavedValues searches.
        AppStyling.setupDropdowns(
            context!!,
            binding.addMoneySpinner,
            binding.balanceThresholdSpinner,
            { progress ->
                showProgressBar(progress)
            },
            { error ->
                handleNetworkError(error)
            },
            // USD until the account currency is known; the membership response repopulates with the account's currency
            isoCurrencyCode,
            { selectSavedValues() }
        ).also { spinnerData ->
            addMoneyAmounts = AppStyling.getReloadAmount(spinnerData)
            balanceThresholds = AppStyling.getThresholdAmount(spinnerData)
        }
    }

    /** Selects the saved reload amount and threshold, once the profile and the lists are both here. */
    private fun selectSavedValues() {
        // Called when either source is ready, and does its work only when both are. After the
        // first USD fill the profile is still null, so it returns here. After the refill in the
        // account currency, the profile is already set.
        val response = membershipProfile ?: return
        // select the saved reload amount
        var spinnerIndex = addMoneyAmounts.indexOf(response.reloadAmount.toString())
        if (spinnerIndex > 0) {
            binding.addMoneySpinner.setSelection(spinnerIndex)
        }
        // select the saved reload threshold
        spinnerIndex = balanceThresholds.indexOf(response.reloadThreshold.toString())
        if (spinnerIndex > 0) {
            binding.balanceThresholdSpinner.setSelection(spinnerIndex)
        }
    }

    companion object {
        /**
         * Creates a new instance of this fragment. The parameters are not used.
         *
         * @return A new instance of AccountMembershipPlanFragment.
         */
        @JvmStatic fun newInstance(param1: String, param2: String): AccountMembershipPlanFragment {
            return AccountMembershipPlanFragment()
        }
    }
}
