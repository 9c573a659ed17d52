/*
 * Deserializes the string reply into an Initial3DSData object with Gson and hands it to the
 * listener supplied at construction.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.dal.models.Initial3DSData
import com.google.gson.GsonBuilder

class Initialize3DSJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // An empty body skips parsing, and the wrapped listener is then called with null instead
        // of data.
        if(response.isNotEmpty()) {
            val res = GsonBuilder().create().fromJson(response, Initial3DSData::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }


}
