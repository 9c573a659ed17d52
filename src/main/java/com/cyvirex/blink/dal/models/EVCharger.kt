/*
 * Holds one charger's status and pricing as read-only properties; only the rate strings,
 * membership rates, serial number and amp limit are nullable and default to null, so callers can
 * omit them.
 */
package com.cyvirex.blink.dal.models

data class EVCharger(
    val evseID: Int,
    val isSuppressed: Boolean,
    val model: String,
    val portStatus: Array<String>,
    val restricted: Boolean,
    val state: String,

    val blinkName: String,
    val usageRate: Double,
    val memberRate: Double,
    val rateType: Int,
    val usageRateUnit: Int,
    val parkingRate: Double,
    val parkingRateUnit: Int,
    val parkingRateCap: Int,
    val prettyGuestRateString: String? = null,
    val prettyParkingRateString: String? = null,
    val membershipRates: Array<MembershipRates>? = null,

    val notifyChecked: Boolean,
    val serialNumber: String? = null,
    val maxAmps: Double? = null,
    val currency: String

)
