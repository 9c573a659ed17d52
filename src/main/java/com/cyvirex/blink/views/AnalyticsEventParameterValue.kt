/*
 * Holds fixed string values for analytics event parameters; only one is defined.
 */
package com.cyvirex.blink.views

enum class AnalyticsEventParameterValue(val value: String) {
    Success("success")
}
