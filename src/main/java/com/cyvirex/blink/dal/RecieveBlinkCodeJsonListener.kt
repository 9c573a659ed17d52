/*
 * Deserializes the reply into a BlinkCode object with Gson and forwards it to the wrapped listener
 * given at construction.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.dal.models.BlinkCode
import com.google.gson.GsonBuilder

class RecieveBlinkCodeJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // An empty body skips parsing, so the wrapped listener receives null and must handle that
        // case.
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, BlinkCode::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }


}
