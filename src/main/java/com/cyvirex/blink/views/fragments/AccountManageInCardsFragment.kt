/*
 * Shows the account's in-cards in a list and lets the user add a card or deactivate one, each
 * through an AccountManager request followed by a result dialog. onResume loads the list through
 * getInCards when RequestManager reports a connection, and calls handleNoInternetConnection
 * otherwise. addInCard collects a card name and number in a dialog and sends them only when both
 * are filled in. removeClicked, passed to the list adapter as its callback, asks for confirmation
 * before deactiveInCard runs. After a successful add or deactivate, the OK button of the
 * confirmation dialog calls getInCards to reload the list; failures are mapped from the server's
 * response code to specific messages.
 */
package com.cyvirex.blink.views.fragments

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.ClientError
import com.android.volley.Response
import com.cyvirex.blink.Extensions.blinkResponse
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.viewmodels.AccountInCardListViewModel
import com.cyvirex.blink.databinding.FragmentAccountManageInCardsBinding
import com.cyvirex.blink.models.BlinkInCard
import com.cyvirex.blink.views.adapters.AccountInCardListAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 * Use the [AccountManageInCardsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AccountManageInCardsFragment : BaseFragmentKt() {
    /**
     * Scoped to the host activity through activityViewModels, so the same instance is shared with
     * other fragments of that activity and outlives this one.
     */
    val viewModel: AccountInCardListViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; getInCards writes its adapter into this binding, so a response
     * must not be handled before onCreateView has run.
     */
    private lateinit var binding: FragmentAccountManageInCardsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_manage_in_cards, container, false)
        // Cards are laid out as a single vertical list.
        binding.inCardsRecyclerview.layoutManager = LinearLayoutManager(context)
        setHasOptionsMenu(true)
        // The button only opens the entry dialog; nothing is sent until the user presses save
        // there.
        binding.addInCardButton.setOnClickListener{ addInCard() }
        return binding.root
    }
    /**
     * Runs each time the screen becomes visible again, so the list is reloaded from the server on
     * every return and not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        if (RequestManager.isNetworkConnected()) {
            getInCards()
        } else {
            handleNoInternetConnection()
        }
    }
    fun getInCards() {
        // The catch only covers exceptions thrown while starting the request; failures reported
        // later arrive through the ErrorListener instead.
        try {
            showProgressBar(true)

            AccountManager.getInCards(
                Response.Listener { response ->
                    showProgressBar(false)

                    // A new adapter is built from each response, so the list always shows the
                    // server's current cards. If the fragment has no context, the adapter becomes
                    // null and the list is emptied. The lambda passes the tapped card to
                    // removeClicked.
                    binding.inCardsRecyclerview.adapter = context?.let { context ->
                        AccountInCardListAdapter(context, (response.toList())) {
                            removeClicked(it)
                        }
                    }
                    binding.inCardsRecyclerview.adapter?.notifyDataSetChanged()
                },
                Response.ErrorListener { error ->
                    showProgressBar(false)
                    handleNetworkError(error)

                }
            )
        } catch (ex: Throwable) {
            showProgressBar(false)
            print(ex.message)
        }
    }
    fun addInCard() {
            // Both inputs are created in code rather than inflated, so hint, line limit and input
            // type are all set here.
            val cardNameEditText = EditText(activity)
            cardNameEditText.hint = getString(R.string.card_name)
            cardNameEditText.maxLines = 1
            cardNameEditText.inputType = InputType.TYPE_CLASS_TEXT

            val cardNumberEditText = EditText(activity)
            cardNumberEditText.maxLines = 1
            cardNumberEditText.inputType = InputType.TYPE_CLASS_TEXT
            cardNumberEditText.hint = getString(R.string.card_number)

            // Stacks the name field above the number field inside the dialog.
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            layout.addView(cardNameEditText)
            layout.addView(cardNumberEditText)


            // The save handler checks that both fields are non-empty. For example, a name of
            // "Work" with an empty number shows the incomplete-fields dialog and sends no request.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(resources.getString(R.string.account_manage_profile_update_account_title))
                .setMessage(resources.getString(R.string.account_enter_blink_card_info))
                .setView(layout)
                .setNegativeButton(resources.getString(R.string.cancelLabel)) { _, _ -> }
                .setPositiveButton(resources.getString(R.string.saveLabel)) { dialog, _ ->
                    if ((cardNameEditText.text.length != 0) && (cardNumberEditText.text.length != 0) ) {
                        // Both values are taken as typed, with no trimming or format check before
                        // sending.
                        val newCard = BlinkInCard()
                        newCard.cardName = cardNameEditText.text.toString()
                        newCard.serialNumber = cardNumberEditText.text.toString()

                        // Each listener hides the progress bar before its isAdded check, so the
                        // bar is cleared even when the user has already left the screen.
                        showProgressBar(true)

                        AccountManager.addInCard(newCard,
                            Response.Listener { response ->
                                showProgressBar(false)
                                // The user may have left the screen before the card was added.
                                if (!isAdded) return@Listener

                                // The success dialog's OK button reloads the list so the new card
                                // appears.
                                with(MaterialAlertDialogBuilder(requireActivity()))
                                {
                                    setTitle(getString(R.string.account_update_title))
                                    setMessage(getString(R.string.account_updated_message))
                                    setPositiveButton(getString(R.string.OKLabel))
                                    { _, _ ->
                                        getInCards()
                                    }
                                    show()
                                }
                            },
                            Response.ErrorListener { error ->
                                showProgressBar(false)
                                // Returns before any requireActivity call, which would throw once
                                // the fragment is detached.
                                if (!isAdded) return@ErrorListener
                                dialog.dismiss()
                                // blinkResponse() reads a server response from the Volley error;
                                // when it gives null, the ClientError branch below decides the
                                // message.
                                val blinkResponse = error.blinkResponse()
                                if (blinkResponse != null) {
                                    // Code E027 shows the card-not-found message and E028 the
                                    // already-associated message; any other code is passed to
                                    // handleNetworkError.
                                    when (blinkResponse.code) {
                                        "E027"  -> {
                                            with(MaterialAlertDialogBuilder(requireActivity()))
                                            {
                                                setTitle(getString(R.string.error_title))
                                                setMessage(getString(R.string.blink_card_not_found))
                                                setPositiveButton(getString(R.string.OKLabel))
                                                { _, _ ->

                                                }
                                                show()
                                            }
                                        }
                                        "E028"  -> {
                                            with(MaterialAlertDialogBuilder(requireActivity()))
                                            {
                                                setTitle(getString(R.string.error_title))
                                                setMessage(getString(R.string.account_blink_card_error_already_associated))
                                                setPositiveButton(getString(R.string.OKLabel))
                                                { _, _ ->

                                                }
                                                show()
                                            }
                                        }
                                        else -> {
                                            handleNetworkError(error)
                                        }
                                    }
                                }
                                else{
                                    // A ClientError with no readable server response gets the
                                    // generic network-error dialog; every other error type goes to
                                    // handleNetworkError.
                                    if( error is ClientError)
                                    {
                                        with(MaterialAlertDialogBuilder(requireActivity()))
                                        {
                                            setTitle(getString(R.string.error_title))
                                            setMessage(getString(R.string.network_error))
                                            setPositiveButton(getString(R.string.OKLabel))
                                            { _, _ ->

                                            }
                                            show()
                                        }

                                    }
                                    else
                                    {
                                        handleNetworkError(error)
                                    }
                                }
                                // Logs the raw message on every error path, after the user-facing
                                // dialog has been chosen.
                                println(error.message)
                            }
                        )
                    } else {
                        with(MaterialAlertDialogBuilder(requireActivity()))
                        {
                            setTitle(getString(R.string.error_title))
                            setMessage(getString(R.string.incomplete_fields_validation_error_message))
                            setPositiveButton(getString(R.string.OKLabel))
                            { _, _ ->

                            }
                            show()
                        }
                    }


                }
                .show()

    }

    /**
     * Only the continue button calls deactiveInCard; cancel closes the dialog and leaves the card
     * unchanged.
     */
    fun removeClicked(inCard: BlinkInCard) {
        with(MaterialAlertDialogBuilder(requireActivity()))
        {
            setTitle(getString(R.string.account_blink_card_confirm_deactivate_message_title))
            setMessage(getString(R.string.account_blink_card_confirm_deactivate_message))
            setPositiveButton(getString(R.string.continueLabel))
            { _, _ ->
                deactiveInCard(inCard)
            }
            setNegativeButton(R.string.cancelLabel
            ) { _, _ ->
            }
            show()
        }
    }

    /**
     * Sends the deactivation request and, on success, shows a confirmation dialog whose OK button
     * reloads the list.
     */
    fun deactiveInCard(inCard: BlinkInCard) {

        showProgressBar(true)
        AccountManager.deactivateInCard(inCard,
            Response.Listener { response ->
                println("success")
                // The progress bar is cleared before the isAdded check, as in addInCard.
                showProgressBar(false)
                // The user may have left the screen before the card was deactivated.
                if (!isAdded) return@Listener

                with(MaterialAlertDialogBuilder(requireActivity()))
                {
                    setTitle(getString(R.string.account_update_title))
                    setMessage(getString(R.string.account_updated_message))
                    setPositiveButton(getString(R.string.OKLabel))
                    { _, _ ->
                        // refresh listview
                        getInCards()

                    }
                    show()
                }
            }, Response.ErrorListener { error ->
                showProgressBar(false)
                // Stops here once the fragment is detached, so the requireContext calls below are
                // not reached in that state.
                if (!isAdded) return@ErrorListener
                val blinkResponse = error.blinkResponse()
                if (blinkResponse != null) {
                    // Only E028 has its own message here; every other code, including E027, goes
                    // to handleNetworkError.
                    when (blinkResponse.code) {
                        "E028" -> {
                            with(MaterialAlertDialogBuilder(requireContext()))
                            {
                                setTitle(getString(R.string.error_title))
                                setMessage(getString(R.string.account_blink_card_error_already_associated))
                                setPositiveButton(getString(R.string.OKLabel))
                                { _, _ ->

                                }
                                show()
                            }
                        }
                        else -> {

                            handleNetworkError(error)

                        }
                    }
                }
                else{
                    // Same fallback as in addInCard: a ClientError with no parsed response gets
                    // the generic network-error dialog, and any other error goes to
                    // handleNetworkError.
                    if( error is ClientError)
                    {
                        with(MaterialAlertDialogBuilder(requireContext()))
                        {
                            setTitle(getString(R.string.error_title))
                            setMessage(getString(R.string.network_error))
                            setPositiveButton(getString(R.string.OKLabel))
                            { _, _ ->

                            }
                            show()
                        }

                    }
                    else
                    {
                        handleNetworkError(error)
                    }
                }
                println(error.message)
            }
        )

    }

    /**
     * newInstance ignores param1 and param2 and attaches an empty Bundle as the arguments.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment. The parameters are not used.
         *
         * @return A new instance of fragment AccountManageInCardsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AccountManageInCardsFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
