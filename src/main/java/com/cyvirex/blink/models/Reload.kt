/*
 * Reload options: an optional currency, defaulting to null, with required lists of amount and
 * threshold entries.
 */
package com.cyvirex.blink.models

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class Reload (
    @SerializedName("currency")
    val currency: String? = null,

    @SerializedName("reloadAmounts")
    val reloadAmounts: List<ReloadAmounts>,

    @SerializedName("reloadThresholds")
    val reloadThresholds: List<ReloadThresholds>
)
