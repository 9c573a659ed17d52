/*
 * Converts the string reply into the app's Response model via Gson and delivers it to the wrapped
 * listener, or delivers null for an empty body.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class CheckAccountAvailabilityJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        if(response.isNotEmpty()) {
            val o = GsonBuilder().create().fromJson(response, com.cyvirex.blink.models.Response::class.java)
            // T is unchecked here; a mismatched T fails only where the caller uses the value.
            resultListener.onResponse(o as T)
        }
        else
            resultListener.onResponse(null)
    }


}
