/*
 * Parses the string body of a Volley response into a models Response with Gson and forwards the
 * result to the given listener.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class SetNotificationSettingsResponseListener<T>(private val resultListener: Response.Listener<Any?>)
    : Response.Listener<String> {

    override fun onResponse(s: String) {
        // A zero-length body forwards null instead.
        if (s.length > 0) {
            val gson = GsonBuilder().create()
            val response = gson.fromJson(s, com.cyvirex.blink.models.Response::class.java)
            resultListener.onResponse(response)
        } else {
            resultListener.onResponse(null)
        }
    }
}
