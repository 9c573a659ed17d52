/*
 * Parses a Volley error's network response body as UTF-8 JSON into a Response, yielding null when
 * parsing throws.
 */
package com.cyvirex.blink.Extensions

import com.android.volley.VolleyError
import com.cyvirex.blink.models.Response
import com.google.gson.GsonBuilder

fun VolleyError.blinkResponse() : Response? {
    return try {
        GsonBuilder().create().fromJson(this.networkResponse?.data?.toString(Charsets.UTF_8), Response::class.java)
    } catch (_ : Exception) {
        null
    }
}
