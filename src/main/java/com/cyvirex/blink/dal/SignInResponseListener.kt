/*
 * Bridges a Volley string listener to a result listener by deserializing the body into a models
 * Response with Gson.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class SignInResponseListener<T>(private val resultListener: Response.Listener<Any?>)
    : Response.Listener<String> {

    override fun onResponse(s: String) {
        // For an empty body, the result listener receives null.
        if (s.length > 0) {
            val gson = GsonBuilder().create()
            val response = gson.fromJson(s, com.cyvirex.blink.models.Response::class.java)
            resultListener.onResponse(response)
        } else {
            resultListener.onResponse(null)
        }
    }
}
