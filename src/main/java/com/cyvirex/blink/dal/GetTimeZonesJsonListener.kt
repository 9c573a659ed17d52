/*
 * Parses the reply as a JSON array of strings through Gson and forwards the array to the wrapped
 * listener.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class GetTimeZonesJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // An empty body produces null instead of an empty array.
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, Array<String>::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }
}
