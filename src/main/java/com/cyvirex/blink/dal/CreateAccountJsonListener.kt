/*
 * Deserializes the string body into the app's Response model using Gson and forwards it to the
 * typed listener held by this adapter.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class CreateAccountJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // Empty body bypasses parsing; the listener gets null.
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, com.cyvirex.blink.models.Response::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }
}
