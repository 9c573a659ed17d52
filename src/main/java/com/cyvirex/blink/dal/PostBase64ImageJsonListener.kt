/*
 * Parses the reply into an ImageName object using Gson and forwards it to the wrapped listener, or
 * forwards null for an empty body.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.dal.models.ImageName
import com.google.gson.GsonBuilder

class PostBase64ImageJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        if(response.isNotEmpty()) {
            val res = GsonBuilder().create().fromJson(response, ImageName::class.java)
            // The unchecked cast means T must be ImageName for callers.
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }


}
