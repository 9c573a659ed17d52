/*
 * Receives the response text, builds a models Response from it with Gson and passes that object to
 * the wrapped result listener.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class UpdateAccountProfileResponseListener<T>(private val resultListener: Response.Listener<Any?>)
    : Response.Listener<String> {

    override fun onResponse(s: String) {
        // With an empty string, the listener gets null rather than a parsed object.
        if (s.length > 0) {
            val gson = GsonBuilder().create()
            val response = gson.fromJson(s, com.cyvirex.blink.models.Response::class.java)
            resultListener.onResponse(response)
        } else {
            resultListener.onResponse(null)
        }
    }
}
