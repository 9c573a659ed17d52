/*
 * Empty OK handler for the network-error alert; clicking only dismisses it.
 */
package com.cyvirex.blink.views.fragments

import android.content.DialogInterface

object NetworkErrorOkListener:DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface?, p1: Int) {}
}
