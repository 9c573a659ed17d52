/*
 * Singleton dialog click listener whose handler does nothing on a button press.
 */
package com.cyvirex.blink.views.activities

import android.content.DialogInterface

object HomeRequestCompleteClickListener3 : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
