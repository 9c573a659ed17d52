/*
 * Deserializes the reply body into the app's Response model with Gson and passes it on to the
 * typed listener given at construction.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class ChangePasswordJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // Empty body means nothing to parse, so null is passed on.
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, com.cyvirex.blink.models.Response::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }


}
