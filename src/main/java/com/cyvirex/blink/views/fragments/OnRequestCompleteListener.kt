package com.cyvirex.blink.views.fragments

import android.content.DialogInterface

/**
 * A singleton dialog button listener; its click handler does nothing with the dialog or the
 * button.
 */
object OnRequestCompleteListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
