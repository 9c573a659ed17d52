/*
 * Names the parameters attached to analytics events, each mapped to its string key.
 */
package com.cyvirex.blink.views

enum class AnalyticsEventParameterName(val value: String) {
    Success("success"),
    Error("error_detail")
}
