/*
 * Deserializes the raw response string into a models Response with a new Gson instance and
 * forwards it to the result listener.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class StartChargeResponseListener<T>(private val resultListener: Response.Listener<Any?>)
    : Response.Listener<String> {

    override fun onResponse(s: String) {
        // An empty body is not parsed; null is forwarded.
        if (s.length > 0) {
            val gson = GsonBuilder().create()
            val response = gson.fromJson(s, com.cyvirex.blink.models.Response::class.java)
            resultListener.onResponse(response)
        } else {
            resultListener.onResponse(null)
        }
    }
}
