/*
 * Lists analytics event names, each paired with its lowercase string in value.
 */
package com.cyvirex.blink.views

enum class AnalyticsEventName(val value: String) {
    SignUp("sign_up"),
    SignIn("sign_in")
}
