/*
 * Logs an analytics event carrying one combined error-text parameter.
 */
package com.cyvirex.blink.Extensions

import android.os.Bundle

import com.cyvirex.blink.views.AnalyticsEventParameterName
import com.google.firebase.analytics.FirebaseAnalytics

fun FirebaseAnalytics.logErrorEvent(eventName: String, status: String, message: String) {
    // Status "404" and message "Not found" give "Error: 404, Message: Not found".
    val param = "Error: $status, Message: $message"
    val bundle = Bundle()
    bundle.putString(AnalyticsEventParameterName.Error.value, param)
    logEvent(eventName, bundle)
}
