/*
 * Lets the user change their password through a current-password field, a new-password field, a
 * show-password checkbox and a save button. Saving first runs validate, which marks bad fields and
 * shows one error dialog. If validation passes, the trimmed values go to
 * AccountManager.changePassword while a progress bar is shown. On success a dialog appears whose
 * OK button hides the keyboard and finishes the host activity. An error with code "E002" shows an
 * invalid-password dialog, and any other error goes to handleNetworkError.
 */
package com.cyvirex.blink.views.fragments

import android.content.Context
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import com.android.volley.Response
import com.cyvirex.blink.Extensions.blinkResponse
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.Extensions.isValidPassword
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.models.ChangePassword
import com.cyvirex.blink.databinding.FragmentAccountManagePasswordBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AccountManagePasswordFragment : BaseFragmentKt() {
    // UI
    private lateinit var binding: FragmentAccountManagePasswordBinding

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AccountManagePasswordFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate<FragmentAccountManagePasswordBinding>(inflater, R.layout.fragment_account_manage_password, container, false)
        setHasOptionsMenu(true)

        binding.saveButton.setOnClickListener {
            saveClicked()
        }

        binding.showPasswordCheckBox.setOnClickListener {
            updatePasswordInputTransformation()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the masking on each resume so both fields match the checkbox's current state,
        // including a state restored by the system.
        updatePasswordInputTransformation()
    }

    fun updatePasswordInputTransformation() {
        val showPasswordCB = view?.findViewById(R.id.showPasswordCheckBox) as CheckBox
        // A checked box shows plain text and an unchecked one masks it, and the same instance is
        // applied to both password fields.
        val passwordTransformationMethod = if (showPasswordCB.isChecked) HideReturnsTransformationMethod() else PasswordTransformationMethod()
        binding.passwordEditText.transformationMethod = passwordTransformationMethod
        // Moves the caret back to the end of the text after the transformation is swapped.
        binding.passwordEditText.setSelection(binding.passwordEditText.text.length)
        binding.newPasswordEditText.transformationMethod = passwordTransformationMethod
        binding.newPasswordEditText.setSelection(binding.newPasswordEditText.text.length)
    }

    private fun saveClicked() {
        if (!validate()) {
            return
        }

        val data = ChangePassword()
        data.currentPassword = binding.passwordEditText.text.toString().trim()
        data.newPassword = binding.newPasswordEditText.text.toString().trim()
        // Filled from the same field as newPassword, so the two values always match.
        data.confirmNewPassword = binding.newPasswordEditText.text.toString().trim()

        // The progress bar is turned off again at the start of both callbacks, before the isAdded
        // check, so it never stays on after a reply.
        showProgressBar(true)
        AccountManager.changePassword(
            password = data,
            listener = Response.Listener {
                showProgressBar(false)
                // The user may have left the screen before the change was answered.
                if (!isAdded) return@Listener
                val mBuilder = MaterialAlertDialogBuilder(activity as Context)
                mBuilder.setTitle(getString(R.string.account_update_title))
                mBuilder.setMessage(getString(R.string.account_updated_message))
                mBuilder.setPositiveButton(getString(R.string.OKLabel)) { _, _ ->
                    activity?.hideKeyboard()
                    activity?.finish()
                }
                mBuilder.show()
            },
            errorListener = Response.ErrorListener {
                showProgressBar(false)
                if (!isAdded) return@ErrorListener
                // Parses the server's error body; when it cannot be parsed this is null and the
                // generic network handler is used.
                val blinkResponse = it.blinkResponse()

                if (blinkResponse != null) {
                    when (blinkResponse.code) {
                        "E002" -> {
                            val mBuilder = MaterialAlertDialogBuilder(activity as Context)
                            mBuilder.setTitle(getString(R.string.error_title))
                            mBuilder.setMessage(getString(R.string.invalid_password))
                            mBuilder.setPositiveButton(getString(R.string.OKLabel)) { _, _ -> }
                            mBuilder.show()
                        } else -> {
                            handleNetworkError(it)
                        }
                    }

                } else {
                    handleNetworkError(it)
                }


                // Runs for every error, whichever dialog or handler ran above.
                println(it.message)
            },
        )
    }

    private fun validate(): Boolean {
        // All checks run without returning early, so every faulty field gets its own error marker
        // before the single dialog appears.
        var isValid = true
        var errorMessage = ""

        // Checks the raw text, so a field holding only spaces counts as filled even though
        // saveClicked trims it.
        if (binding.passwordEditText.text.isEmpty()) {
            binding.passwordEditText.error = getString(R.string.password_empty_validation_error_message)
            isValid = false
        }

        if (binding.newPasswordEditText.text.isEmpty()) {
            binding.newPasswordEditText
                .error = getString(R.string.password_empty_validation_error_message)
            isValid = false
        }

        // Validate new password
        if (!binding.newPasswordEditText.text.toString().isValidPassword()) {
            // Only the format check sets errorMessage. For example, an empty current password with
            // a well-formed new password shows the incomplete-fields message, while a badly formed
            // new password shows the password hint.
            errorMessage = getString(R.string.passwordHintLabel)
            binding.newPasswordEditText.error = errorMessage
            isValid = false
        }

        if (!isValid) {
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.incomplete_fields_validation_error_message)
            }

            val mBuilder = MaterialAlertDialogBuilder(activity as Context)
            mBuilder.setTitle(getString(R.string.error_title))
            mBuilder.setMessage(errorMessage)
            mBuilder.setPositiveButton(getString(R.string.OKLabel)) { _, _ -> }
            mBuilder.show()
        }
        return isValid
    }

}
