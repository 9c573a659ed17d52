/*
 * Checks the e-mail and password fields, sends the credentials through AccountManager, and on
 * success stores the login and finishes its activity with RESULT_OK. The reset action checks only
 * the e-mail and shows the server's reply in a dialog. Both flows check connectivity first, show
 * the progress bar while the request runs, and hide it in both the success and the error callback.
 * The credentials are also written into the activity-scoped view model, so other fragments of the
 * same activity can see the last attempt.
 */
package com.cyvirex.blink.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import com.android.volley.Response
import com.cyvirex.blink.Extensions.blinkResponse
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.Extensions.isValidEmail
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.models.SignInInfo
import com.cyvirex.blink.dal.viewmodels.UserSignUpViewModel
import com.cyvirex.blink.storages.PreferenceConnector
import com.cyvirex.blink.utils.AppUtils
import com.cyvirex.blink.utils.PreferenceUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.json.JSONObject

/**
 * Sign-in page of the intro pager: signs in with e-mail and password, or asks for a password reset
 * mail.
 */
class SignInFragment : BaseFragmentKt() {
    /**
     * This is the same instance for every fragment of the host activity that obtains it through
     * activityViewModels.
     */
    val viewModel: UserSignUpViewModel by activityViewModels()
    /**
     * Both fields are set in onCreateView, and reading them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var emailEditText: EditText
    private lateinit var passwordEditText: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sign_in, container, false)
        emailEditText = view.findViewById(R.id.emailEditText)
        passwordEditText = view.findViewById(R.id.passwordEditText)
        view.findViewById<Button>(R.id.signInButton).setOnClickListener { signIn() }
        view.findViewById<Button>(R.id.forgotPasswordButton).setOnClickListener { resetPassword() }
        return view
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.sign_in)
    }

    /**
     * The text is trimmed, so spaces around the address neither fail validation nor get sent to
     * the server.
     */
    private fun email() = emailEditText.text.trim().toString()

    /**
     * Marks the e-mail field and returns false when the trimmed address fails isValidEmail;
     * otherwise it returns true without touching the field.
     */
    private fun validateEmail(): Boolean {
        if (!email().isValidEmail()) {
            emailEditText.error = getString(R.string.email_validation_error_message)
            return false
        }
        return true
    }

    fun signIn() {
        // Both fields are checked before returning, so a bad e-mail and an empty password are
        // flagged together.
        var valid = validateEmail()
        if (passwordEditText.text.isEmpty()) {
            passwordEditText.error = getString(R.string.password_empty_validation_error_message)
            valid = false
        }
        if (!valid) return
        if (!RequestManager.isNetworkConnected()) {
            handleNoInternetConnection()
            return
        }

        // Reuses any SignInInfo already in the view model, so fields not set here keep their
        // earlier values; a new one is made on the first attempt.
        val signInInfo = viewModel.signIn.value ?: SignInInfo()
        signInInfo.userName = email()
        signInInfo.password = passwordEditText.text.toString()
        // Falls back to an empty token when none has been stored under that key.
        signInInfo.deviceToken = PreferenceConnector.readString(context, "firebase_user_token_id", "")
        signInInfo.sessionId = PreferenceUtils.getSessionId(context)
        viewModel.signIn.value = signInInfo

        showProgressBar(true)
        AccountManager.signIn(signInInfo, requireContext(),
            Response.Listener { response ->
                showProgressBar(false)
                // The login is stored before the result is set and the activity finishes.
                AppUtils.storeLogInCredentials(context, response)
                activity?.hideKeyboard()
                // The guest code screen waits for RESULT_OK to switch to the member code screen.
                activity?.setResult(android.app.Activity.RESULT_OK)
                activity?.finish()
            },
            Response.ErrorListener { error ->
                showProgressBar(false)
                // A wrong e-mail or password comes back as 401, which shows invalidCredentials.
                handleNetworkError(error)
            })
    }

    /**
     * Unlike signIn, a bad e-mail here marks the field and also opens a dialog asking for the
     * address.
     */
    fun resetPassword() {
        if (!validateEmail()) {
            showMessage(getString(R.string.error_title), getString(R.string.enterEmailID))
            return
        }
        if (!RequestManager.isNetworkConnected()) {
            handleNoInternetConnection()
            return
        }
        showProgressBar(true)
        AccountManager.resetPassword(email(), requireContext(),
            Response.Listener<JSONObject> { response ->
                showProgressBar(false)
                // A reply with no message field still shows the success dialog, with an empty
                // message.
                showMessage(getString(R.string.success_label), response?.optString("message") ?: "")
            },
            Response.ErrorListener { error ->
                showProgressBar(false)
                // When blinkResponse yields a message from the error, it is shown as it is; other
                // errors go through the generic network handling.
                val message = error.blinkResponse()?.message
                if (message != null) {
                    showMessage(getString(R.string.network_error_title), message)
                } else {
                    handleNetworkError(error)
                }
            })
    }

    /**
     * The OK button only closes the dialog.
     */
    private fun showMessage(title: String, message: String) {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.OKLabel)) { _, _ -> }
        builder.show()
    }
}
