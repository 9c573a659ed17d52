/*
 * Converts a Volley string body into a models Response through Gson and delivers it to the result
 * listener.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class TokenizePaymentResponseListener<T>(private val resultListener: Response.Listener<Any?>)
    : Response.Listener<String> {

    override fun onResponse(s: String) {
        // Only a non-empty body is parsed; otherwise null goes out.
        if (s.length > 0) {
            val gson = GsonBuilder().create()
            val response = gson.fromJson(s, com.cyvirex.blink.models.Response::class.java)
            resultListener.onResponse(response)
        } else {
            resultListener.onResponse(null)
        }
    }
}
