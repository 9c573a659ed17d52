/*
 * Error listener that hands each VolleyError unchanged to the wrapped listener, adding no handling
 * itself.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.android.volley.VolleyError

internal class ReloadBalanceErrorListener(private val errorListener: Response.ErrorListener) : Response.ErrorListener {

    override fun onErrorResponse(e: VolleyError) {
        errorListener.onErrorResponse(e)
    }
}
