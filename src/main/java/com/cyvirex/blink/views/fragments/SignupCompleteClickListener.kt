/*
 * After sign-up, a dialog click signs the account in using the email and password held in the
 * fragment's view model, plus the stored push token and session id. On success, the response
 * credentials are stored and the fragment loads the profile. On a Volley error, an error dialog is
 * shown instead. The progress bar is shown before the request and hidden in both callbacks.
 */
package com.cyvirex.blink.views.fragments

import android.content.DialogInterface

import com.android.volley.VolleyError
import com.cyvirex.blink.R
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.dal.AccountManager
import com.cyvirex.blink.dal.models.SignInInfo
import com.cyvirex.blink.models.Response
import com.cyvirex.blink.models.UserSignUp
import com.cyvirex.blink.storages.PreferenceConnector
import com.cyvirex.blink.utils.AppUtils
import com.cyvirex.blink.utils.PreferenceUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SignupCompleteClickListener(private val fragment: SignUpInCardFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.activity?.hideKeyboard()
        fragment.showProgressBar(true)
        val signInInfo = SignInInfo()
        // If the sign-up info or its email is null, toString yields the text "null", not an empty
        // string.
        signInInfo.userName= (fragment.viewModel.userSignUpInfo.value as UserSignUp?)?.email.toString()
        signInInfo.password= (fragment.viewModel.userSignUpInfo.value as UserSignUp?)?.password.toString()
        // An empty string is passed as the default when no push token has been stored.
        val token = PreferenceConnector.readString(fragment.context, "firebase_user_token_id", "")
        signInInfo.deviceToken=token
        val sessionId= PreferenceUtils.getSessionId(fragment.context)
        signInInfo.sessionId=sessionId
        signInInfo.tokenKey=""
        signInInfo.tokenSecret=""
        signInInfo.consumerSecret=""
        signInInfo.consumerKey=""
        // context!! throws if the fragment has been detached before the click.
        AccountManager.signIn(signInInfo, fragment.context!!,
            fun(response: Response) {
                fragment.showProgressBar(false)
                AppUtils.storeLogInCredentials(fragment.context,response)
                // Credentials are stored first, then getProfile runs, so the profile load starts
                // with the new login saved.
                fragment.getProfile()
            },
            fun(_: VolleyError){
                fragment.showProgressBar(false)
                // requireActivity throws if the fragment is detached by the time the error
                // arrives.
                val builder = MaterialAlertDialogBuilder(fragment.requireActivity())
                builder.setTitle(fragment.getString(R.string.error_title))
                builder.setMessage(fragment.getString(R.string.account_created_signin_error_message))
                // The OK handler is empty, so pressing it just closes the dialog.
                builder.setPositiveButton(fragment.getString(R.string.OKLabel)) { _, _ ->

                }
                builder.show()

            })
    }

}
