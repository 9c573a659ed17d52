/*
 * One reload threshold choice: an integer value with its integer bonus percentage.
 */
package com.cyvirex.blink.models

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class ReloadThresholds (
    @SerializedName("value")
    val value: Int,

    @SerializedName("bonusPercent")
    val bonusPercent: Int
)
