/*
 * Empty OK handler for the add-payment missing-data alert; clicking only dismisses it.
 */
package com.cyvirex.blink.views.fragments

import android.content.DialogInterface

object MissingDataAlertOkListener:DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface?, p1: Int) {}
}
