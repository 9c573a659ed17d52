/*
 * Turns the raw string reply into the app's Response model through Gson, then forwards it to the
 * listener supplied at construction.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class AddPaymentJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // An empty reply is not parsed; null is forwarded.
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, com.cyvirex.blink.models.Response::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }


}
