package com.cyvirex.blink.views.fragments

import android.content.DialogInterface
import com.cyvirex.blink.Extensions.hideKeyboard

/**
 * Dismisses the profile-updated dialog and leaves the screen; runs only after the payment, and any
 * profile update, succeeded.
 */
class UpdateProfileSuccessOkListener(val outer:UpdateProfileSuccessListener):DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i:Int) {
        outer.outer.outer.fragment.showProgressBar(false)
        val activity = outer.outer.outer.fragment.activity
        // The fragment may already be detached when the button is pressed, so activity can be
        // null.
        if (activity != null) {
            activity.hideKeyboard()
            activity.onBackPressed()
        }
    }
}
