/*
 * Parses the body as a JSON array of Reload objects with Gson and forwards the resulting array to
 * the wrapped listener.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.models.Reload
import com.google.gson.GsonBuilder

class CheckReloadThresoldsJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // An empty body forwards null rather than an empty array.
        if(response.isNotEmpty()) {
            val o = GsonBuilder().create().fromJson(response, Array<Reload>::class.java)
            resultListener.onResponse(o as T)
        }
        else
            resultListener.onResponse(null)
    }


}
