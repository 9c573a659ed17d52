/*
 * Turns a raw response body string into a models Response using Gson and hands it to the result
 * listener.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class RemovePaymentResponseListener<T>(private val resultListener: Response.Listener<Any?>)
    : Response.Listener<String> {

    override fun onResponse(s: String) {
        // An empty body is passed on as null instead of being parsed.
        if (s.length > 0) {
            val gson = GsonBuilder().create()
            // Malformed JSON makes Gson throw here, so the result listener is not called.
            val response = gson.fromJson(s, com.cyvirex.blink.models.Response::class.java)
            resultListener.onResponse(response)
        } else {
            resultListener.onResponse(null)
        }
    }
}
