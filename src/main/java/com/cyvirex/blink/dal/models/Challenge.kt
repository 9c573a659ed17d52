/*
 * Immutable holder for a challenge's reference, url, jwt and payload strings.
 */
package com.cyvirex.blink.dal.models

data class Challenge(val reference: String, val url: String, val jwt: String, val payload: String)
