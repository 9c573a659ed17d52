/*
 * Serializable, mutable holder of sign-in credentials along with device, session, token and
 * consumer key/secret strings.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable
data class SignInInfo(
    var userName: String,
    var password: String,
    var deviceToken: String,
    var sessionId: String,
    var tokenKey: String,
    var tokenSecret: String,
    var consumerKey: String,
    var consumerSecret: String
) {
    /**
     * Sets all eight fields to empty strings.
     */
    constructor() : this("", "", "", "", "", "", "", "")
}
