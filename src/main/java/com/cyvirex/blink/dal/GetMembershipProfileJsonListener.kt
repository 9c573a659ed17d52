/*
 * Converts the string body into a MembershipInfo object through Gson and forwards it to the
 * listener given at construction.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.dal.models.MembershipInfo
import com.google.gson.GsonBuilder

class GetMembershipProfileJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // An empty body skips deserialization entirely and the wrapped listener receives null in
        // its place.
        if(response.isNotEmpty()) {
            val o = GsonBuilder().create().fromJson(response, MembershipInfo::class.java)
            resultListener.onResponse(o as T)
        }
        else
            resultListener.onResponse(null)
    }


}
