/*
 * Parses the reply into a BlinkPreference object using Gson and forwards it to the wrapped
 * listener; an empty body forwards null.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.models.BlinkPreference
import com.google.gson.GsonBuilder

class GetNotificationSettingsJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, BlinkPreference::class.java)
            // The unchecked cast relies on the caller choosing T as BlinkPreference.
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }
}
