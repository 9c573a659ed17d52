/*
 * Parses the string reply into a MembershipPlans object using Gson and passes it to the wrapped
 * listener given at construction.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.dal.models.MembershipPlans
import com.google.gson.GsonBuilder

class GetAccountPlansJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // An empty reply skips parsing, so the wrapped listener receives null and must handle it.
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, MembershipPlans::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }
}
