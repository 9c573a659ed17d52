/*
 * Empty OK handler for the invalid-password alert; clicking only dismisses it.
 */
package com.cyvirex.blink.views.fragments

import android.content.DialogInterface

object InvalidPasswordOkListener:DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface?, p1: Int) {}
}
