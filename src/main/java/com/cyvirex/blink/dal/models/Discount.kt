/*
 * Serializable discount tied to a plan id and plan version id; level, type and currency are free
 * strings, and discountValue is a Double.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable
data class Discount(
    val discountId: Long,
    val planId: Long,
    val planVid: Long,
    val level: String,
    val type: String,
    val currency: String,
    val discountValue: Double,
    val billingUnitTypeId: Long)
