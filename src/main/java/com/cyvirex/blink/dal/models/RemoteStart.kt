/*
 * Serializable payload that pairs a blinkCode, evseId and port with a percentage.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteStart(
    val percentage: Int,
    val blinkCode: String,
    val evseId: Int,
    val port: Int
)
