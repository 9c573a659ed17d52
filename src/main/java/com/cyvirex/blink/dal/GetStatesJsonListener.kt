/*
 * Parses the reply as a JSON array of Country objects with Gson and forwards that array to the
 * wrapped listener.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.models.Country
import com.google.gson.GsonBuilder

class GetStatesJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // An empty body forwards null rather than a zero-length array.
        if(response.isNotEmpty()) {
            val o = GsonBuilder().create().fromJson(response, Array<Country>::class.java)
            resultListener.onResponse(o as T)
        }
        else
            resultListener.onResponse(null)
    }


}
