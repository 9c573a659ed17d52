/*
 * Plain holder for one plan's rate and a ready-made display string; it has no @Serializable
 * annotation.
 */
package com.cyvirex.blink.dal.models

data class MembershipRates(
    val planID: Int,
    val planName: String,
    val rate: Double,
    val rateType: String,
    val rateUnit: Int,
    val prettyString: String
)
