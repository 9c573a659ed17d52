/*
 * A singleton DialogInterface listener; clicks on any button run no code here.
 */
package com.cyvirex.blink.views.adapters

import android.content.DialogInterface

private object LocationDetailsRecyclerViewAdapterOnRequestComplete8: DialogInterface.OnClickListener {
	
	
	
	override fun onClick(dialog: DialogInterface?, which: Int) {
	}

}
