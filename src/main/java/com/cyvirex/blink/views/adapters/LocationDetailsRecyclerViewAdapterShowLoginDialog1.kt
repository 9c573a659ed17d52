/*
 * A click listener that dismisses the dialog; a null dialog is skipped by the safe call.
 */
package com.cyvirex.blink.views.adapters

import android.content.DialogInterface

private object LocationDetailsRecyclerViewAdapterShowLoginDialog1: DialogInterface.OnClickListener {
	
	
	
	override fun onClick(dialog: DialogInterface?, which: Int) {
		dialog?.dismiss()
	}

}
