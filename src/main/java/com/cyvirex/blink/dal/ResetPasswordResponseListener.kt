package com.cyvirex.blink.dal

import com.android.volley.Response
import org.json.JSONObject

class ResetPasswordResponseListener<T>(private val resultListener: Response.Listener<Any?>)
    : Response.Listener<String> {

    /**
     * An empty body becomes null; anything else is parsed and sent on as a JSONObject.
     */
    override fun onResponse(s: String) {
        if (s.length > 0) {
            // Unlike its sibling listeners, this parses into org.json.JSONObject, not into the
            // models Response type.
            val response = JSONObject(s)
            resultListener.onResponse(response)
        } else {
            resultListener.onResponse(null)
        }
    }
}
