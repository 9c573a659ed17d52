/*
 * Holds one charging station's location, postal address, foreign network details, supported levels
 * and models, hours grouped by key, and its charger and port counts, each split into in use,
 * available and offline.
 */
package com.cyvirex.blink.dal.models

/**
 * Because levels, models and the hours values are arrays, the generated equals and hashCode
 * compare them by reference. Only description and units default to null.
 */
data class ChargingStation constructor(
    val id: Int,
    val encid: String,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val address1: String,
    val address2: String,
    val city: String,
    val state: String,
    val zip: String,
    val country: String,
    val type: String,
    val description: String? = null,
    val foreignNetworkColorCode: String?,
    val foreignNetworkName: String?,
    val foreignNetworkID: String?,
    val levels: Array<String>,
    val models: Array<String>,
    val hours: Map<String, Array<String>>,
    val restricted: Boolean,
    val favorite: Boolean,
    val chargers: Int,
    val inuse: Int,
    val avail: Int,
    val offline: Int,
    val portCount: Int,
    val portsInUse: Int,
    val portsAvail: Int,
    val portsOffline: Int,
    val units: EVChargers? = null
)
