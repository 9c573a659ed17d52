/*
 * Maps the raw reply into the app's Response model with Gson and forwards it to the wrapped
 * listener supplied by the caller.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class DeactivateInCardJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // With an empty body, Gson is skipped and null is forwarded instead.
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, com.cyvirex.blink.models.Response::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }


}
