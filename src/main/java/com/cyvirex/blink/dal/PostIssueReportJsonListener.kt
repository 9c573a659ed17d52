/*
 * Runs the body through Gson as a JSON string value and forwards the decoded text to the wrapped
 * listener.
 */
package com.cyvirex.blink.dal

import com.android.volley.Response
import com.google.gson.GsonBuilder

class PostIssueReportJsonListener<T>(private val resultListener: Response.Listener<T>) : Response.Listener<String>
{
    override fun onResponse(response: String) {
        // An empty body forwards null without calling Gson.
        if(response.isNotEmpty()) {
            val res = GsonBuilder().create().fromJson(response, String::class.java)
            resultListener.onResponse(res as T)
        }
        else
            resultListener.onResponse(null)
    }


}
