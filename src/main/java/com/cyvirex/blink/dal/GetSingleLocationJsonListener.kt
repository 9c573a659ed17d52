/*
 * Deserializes the string body into one ChargingStation with Gson and forwards it to the listener
 * held by this adapter.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.dal.models.ChargingStation
import com.google.gson.GsonBuilder

class GetSingleLocationJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // When the body is empty nothing is parsed, so the listener is called with null.
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, ChargingStation::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }
}
