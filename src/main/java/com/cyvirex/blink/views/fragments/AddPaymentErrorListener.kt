/*
 * Handles a failed add-payment call by hiding the progress bar, then mapping the code parsed by
 * blinkResponse to an error dialog. Codes E001, E019 and E061 each get an alert whose OK handler
 * is empty, so clicking OK only dismisses it. Any other code, or an error with no parsed response,
 * goes to the fragment's handleNetworkError.
 */
package com.cyvirex.blink.views.fragments

import com.android.volley.Response
import com.android.volley.VolleyError
import com.cyvirex.blink.Extensions.blinkResponse
import com.cyvirex.blink.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AddPaymentErrorListener(val outer: AddCardAction):Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        // Hiding the progress bar first means it is cleared on every branch, including the
        // fallback.
        outer.fragment.showProgressBar(false)
        val response = e.blinkResponse()
        if (response != null) {
            when(response?.code){
                "E001"->{
                    // context!! requires the fragment to still be attached when the error arrives,
                    // or it throws.
                    val builder = MaterialAlertDialogBuilder(outer.fragment.context!!)
                    builder.setTitle(outer.fragment.getString(R.string.error_title))
                    builder.setMessage(outer.fragment.getString(R.string.network_error_missing_data))
                    builder.setPositiveButton(outer.fragment.getString(R.string.OKLabel), MissingDataAlertOkListener)
                    builder.show()
                }
                "E019"->{
                    val builder = MaterialAlertDialogBuilder(outer.fragment.context!!)
                    builder.setTitle(outer.fragment.getString(R.string.error_title))
                    builder.setMessage(outer.fragment.getString(R.string.account_payment_invalid_credit_card_error))
                    builder.setPositiveButton(outer.fragment.getString(R.string.OKLabel), InvalidCreditCardOkListener)
                    builder.show()
                }
                "E061"->{
                    val builder = MaterialAlertDialogBuilder(outer.fragment.context!!)
                    builder.setTitle(outer.fragment.getString(R.string.error_title))
                    builder.setMessage(outer.fragment.getString(R.string.too_many_attempts))
                    builder.setPositiveButton(outer.fragment.getString(R.string.OKLabel), TooManyAttemptsOkListener)
                    builder.show()
                }
                else->outer.fragment.handleNetworkError(e)
            }
        } else {
            outer.fragment.handleNetworkError(e)
        }
    }
}
