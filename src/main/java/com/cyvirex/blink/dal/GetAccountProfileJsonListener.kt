/*
 * Deserializes the reply into a UserProfile with Gson and forwards it to the wrapped listener;
 * empty bodies forward null instead of a profile.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.models.UserProfile
import com.google.gson.GsonBuilder

class GetAccountProfileJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, UserProfile::class.java)
            // The unchecked cast means T must be UserProfile for the caller's listener to receive
            // the expected type.
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }


}
