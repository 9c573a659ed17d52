/*
 * Deserializes the reply into a single ChargingStation with Gson and forwards it to the wrapped
 * listener, or null when the body is empty.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.dal.models.ChargingStation
import com.google.gson.GsonBuilder

class GetLocationBySerNumJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, ChargingStation::class.java)
            // The cast is unchecked, so T must be ChargingStation for the caller to receive a
            // usable value.
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }
}
