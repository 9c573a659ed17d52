/*
 * A dialog click listener with an empty onClick for every button.
 */
package com.cyvirex.blink.views.adapters

import android.content.DialogInterface

private object LocationDetailsRecyclerViewAdapterValidate1: DialogInterface.OnClickListener {
	
	
	
	override fun onClick(dialog: DialogInterface?, which: Int) {
	
	}

}
