/*
 * Parses the body as a JSON array of IssueType entries with Gson and hands the array to the
 * listener supplied at construction.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.cyvirex.blink.models.IssueType
import com.google.gson.GsonBuilder

class GetIssuesJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // Empty body forwards null; an empty JSON array would forward a zero-length array instead.
        if(response.isNotEmpty())
        {
            val res = GsonBuilder().create().fromJson(response, Array<IssueType>::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }
}
