package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder
import org.json.JSONObject

class ResetPasswordResponseListener<T>(private val resultListener: Response.Listener<Any?>)
    : Response.Listener<String> {

    /**
     * An empty body becomes null; anything else is handed to Gson and sent on as the parsed value.
     */
    override fun onResponse(s: String) {
        if (s.length > 0) {
            val gson = GsonBuilder().create()
            // Unlike its sibling listeners, this parses into org.json.JSONObject through Gson, not
            // into the models Response type.
            val response = gson.fromJson(s, JSONObject::class.java)
            resultListener.onResponse(response)
        } else {
            resultListener.onResponse(null)
        }
    }
}
