/*
 * Pairs a code string with its expiration, both held as text.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so serialized input must supply both.
 */
@Serializable
data class Code constructor(
    val expiration: String,
    val code: String
)
