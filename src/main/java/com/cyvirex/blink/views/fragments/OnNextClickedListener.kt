package com.cyvirex.blink.views.fragments

import android.content.DialogInterface

/**
 * A shared stateless dialog listener whose onClick ignores both the dialog and the button index.
 */
object OnNextClickedListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }

}
