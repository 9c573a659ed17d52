/*
 * Parses a non-empty Volley string body into the app's Response model with Gson and hands it to
 * the wrapped typed listener.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class AddInCardJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // An empty body skips Gson and the wrapped listener receives null.
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, com.cyvirex.blink.models.Response::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }


}
