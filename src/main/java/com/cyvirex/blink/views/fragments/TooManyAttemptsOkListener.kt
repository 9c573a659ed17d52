/*
 * Empty OK handler for the too-many-attempts alert; clicking only dismisses it.
 */
package com.cyvirex.blink.views.fragments

import android.content.DialogInterface

object TooManyAttemptsOkListener:DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface?, p1: Int) {}
}
