/*
 * Runs after addPayment reports success. If the action carries a new profile, it next asks
 * AccountManager to update the profile address; otherwise it goes straight to the success dialog.
 * Both paths end in UpdateProfileSuccessListener, so the user sees a single confirmation, and only
 * after every requested step succeeded. Errors from the address update hide the progress bar and
 * show an alert for E001, E002 or E003. Other codes show no dialog, and an error with no parsed
 * response goes to the fragment's handleNetworkError.
 */
package com.cyvirex.blink.views.fragments

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import com.cyvirex.blink.Extensions.blinkResponse
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.AccountManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AddPaymentSuccessListener(val outer: AddCardAction) :Response.Listener<com.cyvirex.blink.models.Response> {
    override fun onResponse(response: com.cyvirex.blink.models.Response?) {
        // With no new profile to save, the payment's own success is shown at once.
        if (outer.newUserProfile !=null) {
            // This call sits inside the payment success callback, so the address update is only
            // sent after addPayment has succeeded.
            AccountManager.updateProfileAddress(outer.newUserProfile, UpdateProfileSuccessListener(this), object : Response.ErrorListener {
                override fun onErrorResponse(e: VolleyError) {
                    outer.fragment.showProgressBar(false)
                    val response = e.blinkResponse()
                    if (response != null) {
                        when (response?.code) {
                            "E001" -> {
                                val builder = MaterialAlertDialogBuilder(outer.fragment.context!!)
                                builder.setTitle(outer.fragment.getString(R.string.error_title))
                                builder.setMessage(outer.fragment.getString(R.string.network_error_missing_data))
                                builder.setPositiveButton(outer.fragment.getString(R.string.OKLabel), MissingDataOkListener)
                                builder.show()
                            }
                            "E002" -> {
                                    // Unlike the other branches, this dialog is built from the
                                    // fragment's activity cast to Context rather than from
                                    // context!!.
                                    val builder = MaterialAlertDialogBuilder(outer.fragment.activity as Context)
                                    builder.setTitle(outer.fragment.getString(R.string.error_title))
                                    builder.setMessage(outer.fragment.getString(R.string.invalid_password))
                                    builder.setPositiveButton(outer.fragment.getString(R.string.OKLabel), InvalidPasswordOkListener)
                                    builder.show()
                            }
                            "E003" -> {
                                val builder = MaterialAlertDialogBuilder(outer.fragment.context!!)
                                builder.setTitle(outer.fragment.getString(R.string.error_title))
                                builder.setMessage(outer.fragment.getString(R.string.network_error))
                                builder.setPositiveButton(outer.fragment.getString(R.string.OKLabel), NetworkErrorOkListener)
                                builder.show()
                            }
                            else->{}
                        }
                    } else {
                        outer.fragment.handleNetworkError(e)
                    }
                }
            })
        } else {
            // A null response is replaced by a new Response, because
            // UpdateProfileSuccessListener.onResponse takes a non-null argument.
            UpdateProfileSuccessListener(this).onResponse(response ?: com.cyvirex.blink.models.Response())
        }
    }

}
