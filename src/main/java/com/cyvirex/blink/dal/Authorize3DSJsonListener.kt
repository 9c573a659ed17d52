/*
 * Parses the string body into a Result3DS with Gson and forwards it to the wrapped listener, or
 * forwards null when the body is empty.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.dal.models.Result3DS
import com.google.gson.GsonBuilder

class Authorize3DSJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        if(response.isNotEmpty()) {
            val res = GsonBuilder().create().fromJson(response, Result3DS::class.java)
            // The cast to T is unchecked under erasure, so callers must pick T as Result3DS.
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }


}
