/*
 * kotlinx-serializable wrapper holding a single Code value under blinkCode.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable
data class BlinkCode (
    val blinkCode: Code
)
