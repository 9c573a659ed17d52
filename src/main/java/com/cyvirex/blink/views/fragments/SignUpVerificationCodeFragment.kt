/*
 * Runs the sign-up step where the user types the code sent to their email and can ask for it to be
 * sent again. The email comes from the activity-scoped UserSignUpViewModel filled earlier in the
 * flow. Next is reached three ways: the keyboard's GO action, the Next button and the toolbar's
 * Next item. All three end in validateVerficationCode. When AccountManager accepts the code, it is
 * saved into the shared sign-up info and IntroActivity moves to the next step. In both requests, a
 * ClientError becomes an error dialog and any other failure goes to handleNetworkError.
 */
package com.cyvirex.blink.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import com.android.volley.ClientError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.showKeyBoardAndFocusOnView
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.models.AccountVerification
import com.cyvirex.blink.dal.viewmodels.UserSignUpViewModel
import com.cyvirex.blink.views.activities.IntroActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SignUpVerificationCodeFragment : BaseFragmentKt() {
    /**
     * Set in onCreateView and later used by the success listener to move the flow forward.
     */
    private lateinit var introActivity: IntroActivity
    private lateinit var resendButton: Button
    private lateinit var verificationCodeEditText: EditText
    /**
     * Scoped to the activity, so this fragment reads the same email and sign-up info that earlier
     * steps wrote.
     */
    val viewModel: UserSignUpViewModel by activityViewModels()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
            R.layout.fragment_sign_up_verification_code_fragment,
            container,
            false
        )
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // IntroActivity.
        introActivity = getActivity() as IntroActivity
        setHasOptionsMenu(true)

        val nextButton = view.findViewById<Button>(R.id.nextButton)

        verificationCodeEditText = view.findViewById(R.id.verificationCodeEditText)

        // Makes GO on the soft keyboard behave like tapping Next.
        verificationCodeEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                nextButton.callOnClick()
                // Returning true consumes GO; for any other action, false lets the default editor
                // handling run.
                return@setOnEditorActionListener true
            }
            false
        }

        resendButton = view.findViewById(R.id.resendButton)
        resendButton.setOnClickListener {
            resendVerificationCode()
        }

        nextButton.setOnClickListener {
            onNextClicked()
        }
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_signup, menu)

        val activity = getActivity() as AppCompatActivity
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar carrying the Next menu item is made visible on this step.
        toolbar.visibility = View.VISIBLE
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuItemNext -> {
                onNextClicked()
            }
        }

        // Next still starts validation, then the result from super is returned whichever item was
        // chosen.
        return super.onOptionsItemSelected(item)
    }


    fun onNextClicked() {
        validateVerficationCode()
    }

    private fun validateVerficationCode()
    {
        showProgressBar(true)
        // Trimmed so stray spaces around the code do not cause a failed check.
        val verificationCode = verificationCodeEditText.text.toString().trim()
        // If the view model holds no email, toString() on the null value sends the text "null" as
        // the address.
        val emailAddress   = viewModel.email.value.toString()

        // The `context!!` throws if the fragment is no longer attached when the check starts.
        AccountManager.validateVerificationCode(
            emailAddress,
            verificationCode,
            context!!,
            Response.Listener<com.cyvirex.blink.models.Response> { response ->
                showProgressBar(false)
                // The `?.` skips saving the code when no sign-up info exists, but navigation still
                // goes ahead.
                viewModel.userSignUpInfo.value?.verificationCode = verificationCode
                introActivity.onNextPressed()
            },
            Response.ErrorListener { error ->
                showProgressBar(false)
                // The user may have left the page before the code was checked.
                if (!isAdded) return@ErrorListener
                // Volley raises ClientError for 4xx responses, and here such a response is shown
                // as a wrong-code message.
                if (error is ClientError) {
                    val builder = MaterialAlertDialogBuilder(activity as Context)
                    builder.setTitle(getString(R.string.error_title))
                    builder.setMessage(getString(R.string.verificationEmailCodeErrorMessage))
                    // The empty handler means OK only closes the dialog.
                    builder.setPositiveButton(getString(R.string.OKLabel)) { dialog, _ ->

                    }
                    builder.show()
                } else {
                    handleNetworkError(error)
                }
            }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(getString(R.string.signUpLabel))
        // Focus is requested before the keyboard is shown, so it opens on the code field.
        verificationCodeEditText.isFocusableInTouchMode = true
        verificationCodeEditText.requestFocus()
        // A missing connection is reported, yet the keyboard is still shown afterward.
        if (!RequestManager.isNetworkConnected())
            handleNoInternetConnection()
        activity?.showKeyBoardAndFocusOnView(verificationCodeEditText)
    }

    fun resendVerificationCode()
    {
        val emailAddress = viewModel.email.value
        // A null or empty email stops the resend with a prompt, before any progress bar or
        // request.
        if (emailAddress.isNullOrEmpty()) {
            val builder = MaterialAlertDialogBuilder(activity as Context)
            builder.setTitle(getString(R.string.error_title))
            builder.setMessage(getString(R.string.enterEmailID))
            builder.setPositiveButton(getString(R.string.OKLabel)) { dialog, _ ->

            }
            builder.show()
            return
        }

        showProgressBar(true)
        // Needs both the application instance and its user locale, since `locale!!` throws when
        // either is null.
        val locale = BlinkApplication.instance?.userLocale?.languageCode
        val verification = AccountVerification(emailAddress  , locale!! )
        // Sending the email and locale through checkAccountAvailability triggers a new code; a
        // success only confirms the send.
        AccountManager.checkAccountAvailability(
            verification,
            context!!,
            Response.Listener<com.cyvirex.blink.models.Response>   { response ->
                showProgressBar(false)
                // The user may have left the page before the new code was sent.
                if (!isAdded) return@Listener
                val builder = MaterialAlertDialogBuilder(activity as Context)
                builder.setTitle(getString(R.string.verification_code_sent_title))
                builder.setMessage(getString(R.string.verificationEmailCodeSentLabel))
                builder.setPositiveButton(getString(R.string.OKLabel)) { dialog, _ ->

                }
                builder.show()

            },
            Response.ErrorListener { error ->
                showProgressBar(false)
                if (!isAdded) return@ErrorListener
                // A 4xx reply here means the account already exists, not that the code was wrong.
                if (error is ClientError) {
                    val builder = MaterialAlertDialogBuilder(activity as Context)
                    builder.setTitle(getString(R.string.error_title))
                    builder.setMessage( getString(R.string.account_exists_message))
                    builder.setPositiveButton(getString(R.string.OKLabel)) { dialog, _ ->

                    }
                    builder.show()
                } else {
                    handleNetworkError(error)
                }
            }

            )
    }
}
