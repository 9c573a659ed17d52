package com.cyvirex.blink.views.fragments

import com.android.volley.Response
import com.cyvirex.blink.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shown once addPayment succeeds and, when there is a new profile, updateProfileAddress too;
 * reaches the fragment through AddPaymentSuccessListener.outer.
 */
class UpdateProfileSuccessListener(val outer:AddPaymentSuccessListener):Response.Listener<com.cyvirex.blink.models.Response> {
    override fun onResponse(response: com.cyvirex.blink.models.Response) {
        // Throws if the fragment has lost its context by the time the response arrives.
        val builder = MaterialAlertDialogBuilder(outer.outer.fragment.context!!)
        builder.setTitle(outer.outer.fragment.getString(R.string.account_update_title))
        builder.setMessage(outer.outer.fragment.getString(R.string.account_updated_message))
        // Pressing OK hides the progress bar and pops back from the fragment.
        builder.setPositiveButton(outer.outer.fragment.getString(R.string.OKLabel), UpdateProfileSuccessOkListener(this))
        builder.show()
    }
}
