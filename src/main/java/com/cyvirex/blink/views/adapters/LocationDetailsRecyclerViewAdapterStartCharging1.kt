/*
 * A singleton DialogInterface listener that performs no action on a click.
 */
package com.cyvirex.blink.views.adapters

import android.content.DialogInterface

private object LocationDetailsRecyclerViewAdapterStartCharging1: DialogInterface.OnClickListener {
	
	
	
	override fun onClick(dialog: DialogInterface?, which: Int) {
	}

}
