/*
 * A single shared dialog click listener whose onClick ignores the dialog and the button.
 */
package com.cyvirex.blink.views.adapters

import android.content.DialogInterface

private object LocationDetailsRecyclerViewAdapterOnRequestComplete3: DialogInterface.OnClickListener {
	
	
	
	override fun onClick(dialog: DialogInterface?, which: Int) {
	}

}
