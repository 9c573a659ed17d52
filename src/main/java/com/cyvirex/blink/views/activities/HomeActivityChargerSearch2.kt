/*
 * A click listener whose onClick does nothing, for buttons that only dismiss a dialog.
 */
package com.cyvirex.blink.views.activities

import android.content.DialogInterface

internal object HomeActivityChargerSearch2 :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
