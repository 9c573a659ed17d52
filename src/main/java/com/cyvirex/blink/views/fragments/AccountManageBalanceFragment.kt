/*
 * Shows the member's account balance and lets them reload it by a chosen amount. The screen starts
 * with a USD spinner and a "$0" balance. Each resume fetches the membership profile, which
 * re-registers the spinner listener, refills the list in the account currency, shows the balance
 * and preselects the saved reload amount once the list arrives. Choosing an amount relabels the
 * reload button. Pressing the button asks for confirmation, then reloadBalance logs an analytics
 * event, sends the request and shows a result dialog. Every network callback checks that the
 * fragment is still attached or has its view before doing more than hiding the progress bar.
 */
package com.cyvirex.blink.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.android.volley.VolleyError
import com.cyvirex.blink.R
import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.Extensions.blinkResponse
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.models.AccountReload
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AccountManageBalanceFragment : BaseFragmentKt() {

    /**
     * Amounts currently in the spinner, as strings. The saved reload amount is looked up here by
     * its toString form, so the text must match exactly.
     */
    var addMoneyAmounts = arrayListOf<String>()
    private lateinit var binding: com.cyvirex.blink.databinding.FragmentAccountManageBalanceBinding
    /**
     * Stays null until the profile request succeeds; selectSavedReloadAmount does nothing while it
     * is null.
     */
    private var membershipProfile: com.cyvirex.blink.dal.models.MembershipInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_manage_balance, container, false)

        val accountBalanceTextView = binding.accountBalanceTextView
        // Placeholder shown until the profile arrives and replaces it with the formatted balance.
        accountBalanceTextView.text = "$0"

        // The listener is set before the list is filled, so the first selection also sets the
        // button label.
        spinnerListener()
        populateSpinner()

        binding.reloadButton.setOnClickListener {
            val materialAlertDialogBuilder =
                MaterialAlertDialogBuilder(activity as Context)
            //set title for alert dialog
            materialAlertDialogBuilder.setTitle(
                getString(
                    R.string.reload_balance
                )
            )
            //set message for alert dialog
            materialAlertDialogBuilder.setMessage(
                getString(
                    R.string.account_plan_agree_add_money
                )
            )
            // Continue only starts the request; all network work and result dialogs live in
            // reloadBalance.
            materialAlertDialogBuilder.setPositiveButton(getString(R.string.continueLabel)) { _, _ ->
                reloadBalance()
            }
            //performing negative action
            materialAlertDialogBuilder.setNegativeButton(R.string.cancelLabel) { dialog, _ ->
                dialog.dismiss()
            }
            // Show alert dialog
            materialAlertDialogBuilder.show()
        }



        return binding.root
    }

    private fun populateSpinner(isoCurrencyCode : String = "USD"){

        // Passes a progress callback, an error callback, the currency and a callback run when the
        // amount list arrives.
        AppStyling.setupDropdowns(context!!, binding.addMoneySpinner, null, { state -> showProgressBar(state) }, {
            e -> handleNetworkError(e)
        }, isoCurrencyCode, { selectSavedReloadAmount() }).apply {

            addMoneyAmounts.clear()
            // The field is replaced with the amounts derived from the dropdown setup result, which
            // selectSavedReloadAmount later searches.
            addMoneyAmounts = AppStyling.getReloadAmount(this)

        }
    }

    /** Selects the saved reload amount each time the refilled list arrives. */
    private fun selectSavedReloadAmount() {
        val profile = membershipProfile ?: return
        val reloadAmountPosition = addMoneyAmounts.indexOf(profile.reloadAmount.toString())
        // indexOf gives -1 when the saved amount is absent, so nothing is selected. Index 0 is
        // also skipped, leaving the spinner where it is.
        if(reloadAmountPosition > 0)
            binding.addMoneySpinner.setSelection(reloadAmountPosition)
    }

    /**
     * The currency code is captured when the listener is made, so the listener must be registered
     * again when the account currency becomes known.
     */
    private fun spinnerListener(isoCurrencyCode : String = "USD"){

        binding.addMoneySpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapter: AdapterView<*>?, v: View?,
                i: Int, lng: Long
            ) {
                // The lists can arrive after the user has left the screen.
                if (!isAdded) return
                // The item text must parse as a number. For example, "50" becomes 50.0, which is
                // then formatted with 0 decimal places.
                val value = adapter?.getItemAtPosition(i).toString().toDouble()
                val amount = AppStyling.formatWithCurrencyFromCurrencyCode(isoCurrencyCode, value, 0)
                // Joins the localized reload word and the formatted amount with one space.
                val reloadButtonLabel = String.format("%s %s", getString(R.string.reload), amount)
                binding.reloadButton.text = reloadButtonLabel
            }
            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }
    }


    override fun onResume(){
        super.onResume()
        // The profile is fetched again on every resume; when offline, the no-connection handler
        // runs instead.
        if (RequestManager.isNetworkConnected()) {
            getMembershipProfile()
        } else handleNoInternetConnection()
    }

    private fun getMembershipProfile(){
        try {
            showProgressBar(true)
            AccountManager.getMembershipProfile({ profile ->
                showProgressBar(false)
                // The screen may be gone by the time the profile arrives.
                if (view == null) return@getMembershipProfile
                membershipProfile = profile
                // Registers the listener with the account currency before the spinner is refilled,
                // so labels for the new list use that currency.
                profile?.accountCurrency?.let { spinnerListener(it) }
                profile?.accountCurrency?.let { populateSpinner(it) }

                // The balance and currency symbol are shown only when the profile, its currency
                // and its balance are all present; otherwise "$0" remains.
                if (membershipProfile != null && membershipProfile?.accountCurrency != null && membershipProfile?.accountBalance != null) {
                    requireView().findViewById<TextView>(R.id.accountBalanceTextView).text =
                        membershipProfile?.accountCurrency?.let {
                            // The balance is formatted with 2 decimal places, unlike the
                            // whole-number amounts in the button label.
                            AppStyling.formatWithCurrencyFromCurrencyCode(
                                it,
                                this.membershipProfile?.accountBalance!!,
                                2
                            )
                        }
                    binding.addMoneyCurrencySymbolTextView.text = AppStyling.getCurrencySymbol(membershipProfile?.accountCurrency)
                }
                println(profile.membershipPlanName)
                println(profile.accountBalance)

            }, { error: VolleyError ->
                showProgressBar(false)
                if (view == null) return@getMembershipProfile
                handleNetworkError(error)
            })
        }catch (e: Throwable){
            // If the request call itself throws, the progress bar is hidden and only the message
            // is printed.
            showProgressBar(false)
            print(e.message)
        }
    }

    fun reloadBalance(){
        showProgressBar(true)
        val model = AccountReload()
        model.amount = binding.addMoneySpinner.selectedItem.toString().toInt()

        val bundle = Bundle()
        bundle.putString("amount", model.amount.toString())
        // The safe call skips the analytics event when firebaseAnalytics is null; the amount is
        // logged as a string.
        firebaseAnalytics?.logEvent("manage_balance", bundle)

        AccountManager.reloadAccountBalance(model, { success ->
            println("success")
            showProgressBar(false)
            // The user may have left the screen before the reload was answered.
            if (!isAdded) return@reloadAccountBalance

            val materialAlertDialogBuilder =
                MaterialAlertDialogBuilder(activity as Context)
            //set title for alert dialog
            materialAlertDialogBuilder.setTitle(
                getString(
                    R.string.account_balance_updated
                )
            )
            //set message for alert dialog
            materialAlertDialogBuilder.setMessage(
                getString(
                    R.string.account_balance_reloaded
                )
            )
            //performing positive action
            materialAlertDialogBuilder.setPositiveButton(getString(R.string.continueLabel)) { _, _ ->
                activity?.let { it.hideKeyboard() }
                // Confirming the success dialog hides the keyboard and closes the hosting
                // activity.
                activity?.finish()

            }
            materialAlertDialogBuilder.show()

        }, { error: VolleyError ->
            showProgressBar(false)
            if (!isAdded) return@reloadAccountBalance
            val message = error.message
            println(message)
            val response = error.blinkResponse()
            // A parsed response from the server shows its own message in an error dialog; any
            // other failure goes to the generic network error handler.
            if(response != null)
            {
                val materialAlertDialogBuilder =
                    MaterialAlertDialogBuilder(activity as Context)
                //set title for alert dialog
                materialAlertDialogBuilder.setTitle(
                    getString(
                        R.string.error_title
                    )
                )
                materialAlertDialogBuilder.setMessage(
                    response.message
                )
                materialAlertDialogBuilder.setPositiveButton(getString(R.string.OKLabel)) { _, _ ->
                }
                materialAlertDialogBuilder.show()
            }
            else
                handleNetworkError(error)
        })

    }


    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AccountManageBalanceFragment()
    }
}
