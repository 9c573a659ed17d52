/*
 * Shows the user's saved payment methods in a list and lets each row make a card the default or
 * remove it. The list is fetched again from AccountManager every time the fragment resumes, and
 * after each successful row action. The add-payment button hands control to the hosting
 * AccountActivity. Progress is shown with showProgressBar during the initial fetch and through the
 * host cast to IProgress during row actions.
 */
package com.cyvirex.blink.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import com.android.volley.Response
import com.cyvirex.blink.Extensions.blinkResponse
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.models.UserProfile
import com.cyvirex.blink.views.activities.AccountActivity
import com.cyvirex.blink.views.adapters.AccountBillingListAdapter
import com.cyvirex.blink.views.interfaces.IProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A simple [Fragment] subclass.
 * Use the [AccountManageBillingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AccountManageBillingFragment : BaseFragmentKt() {

    var billingListAdapter: AccountBillingListAdapter? = null
    private var userProfile: UserProfile? = null

    lateinit var paymentsListView: ListView
    private lateinit var accountActivity: AccountActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_account_manage_billing, container, false)

        // The host must be an AccountActivity; any other host makes this cast throw
        // ClassCastException when the view is created.
        accountActivity = this.context as AccountActivity
        paymentsListView = v.findViewById(R.id.paymentsListView)

        val addPaymentButton = v.findViewById<Button>(R.id.addPaymentButton)
        addPaymentButton.setOnClickListener {
            onAddPaymentClicked()
        }

        return v
    }

    override fun onResume() {
        super.onResume()

        // Fetching in onResume rather than onCreateView means the list is rebuilt whenever the
        // user comes back, including after returning from the step opened by the add button.
        getAccountProfile()
    }

    fun onAddPaymentClicked() {
        // The fragment does nothing else here; the activity decides what the next screen is.
        accountActivity.onNextPressed()
    }

    /**
     * Shows progress, then requests the profile; on success a new adapter is built from the
     * returned data with two callbacks. The first callback makes a card the default, and the
     * second removes one. Both call this method again when they succeed, so the list comes from
     * fresh server data rather than being patched locally.
     */
    private fun getAccountProfile() {
        try {
            showProgressBar(true)
            AccountManager.getAccountProfile(Response.Listener { data ->
                showProgressBar(false)
                userProfile = data
                // Without a context the adapter is cleared
                billingListAdapter = this.context?.let {
                    AccountBillingListAdapter(it, data, { card ->
                        val a = context as IProgress
                        a.showProgress(true)
                        AccountManager.setDefaultPayment(card, Response.Listener { data ->
                            a.showProgress(false)
                            getAccountProfile()
                        }, Response.ErrorListener { error ->
                            a.showProgress(false)
                            handleNetworkError(error)
                        })
                    }, {card ->
                        if (card.isDefault) {
                            // A default card is refused here with a dialog before any network
                            // request is sent.
                            val builder = MaterialAlertDialogBuilder(requireContext())
                            builder.setTitle(getString(R.string.error_title))
                            builder.setMessage(this.context?.getString(R.string.account_payment_cannot_remove_default_message))
                            builder.setPositiveButton(
                                getString(R.string.OKLabel),
                            ) { _, _ -> }
                            builder.show()
                        } else {
                            val a = context as IProgress
                            a.showProgress(true)
                            AccountManager.removePayment(
                                card,
                                Response.Listener { response ->
                                a.showProgress(false)
                                getAccountProfile()
                            }, Response.ErrorListener { error ->
                                a.showProgress(false)
                                val errorResponse = error.blinkResponse()
                                if (errorResponse != null) {
                                    // A server error with code E053 gets the same
                                    // cannot-remove-default dialog as the local check. Any other
                                    // code, or an error that blinkResponse cannot read, goes to
                                    // handleNetworkError.
                                    if (errorResponse.code == "E053") {
                                        val builder = MaterialAlertDialogBuilder(requireContext())
                                        builder.setTitle(getString(R.string.error_title))
                                        builder.setMessage(this.context?.getString(R.string.account_payment_cannot_remove_default_message))
                                        builder.setPositiveButton(
                                            getString(R.string.OKLabel),
                                        ) { _, _ -> }
                                        builder.show()
                                    } else
                                    handleNetworkError(error)
                                } else
                                handleNetworkError(error)
                            })
                        }
                    })
                }
                // The safe call on the next line skips notifyDataSetChanged when no adapter could
                // be built.
                paymentsListView.adapter = billingListAdapter
                billingListAdapter?.notifyDataSetChanged()
            }, Response.ErrorListener { error ->
                showProgressBar(false)
                handleNetworkError(error)
            })

        } catch (ex: Throwable) {
            // Only exceptions thrown while starting the request are caught here. Failures that
            // arrive later go to the ErrorListener, which also hides the progress bar.
            showProgressBar(false)
            print(ex.message)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment. The parameters are not used.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment AccountManageBillingFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AccountManageBillingFragment()
    }
}
