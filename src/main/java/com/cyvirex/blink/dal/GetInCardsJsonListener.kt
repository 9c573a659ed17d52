/*
 * Parses the reply as a JSON array of BlinkInCard objects through Gson and forwards the array to
 * the wrapped listener.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.models.BlinkInCard
import com.google.gson.GsonBuilder

class GetInCardsJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // An empty body yields null, not an empty array, so callers must check for null.
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, Array<BlinkInCard>::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }
}
