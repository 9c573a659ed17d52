package com.cyvirex.blink.Extensions

/**
 * Charger filters, matched against the keys of a location's units map.
 */
enum class ChargerType {
    Level2, // has chargingGroup "2"
    Level2Fast, // has chargingGroup "2" and a charger whose model starts with "IQW2"
    DCFC // has chargingGroup "DCFAST"
}
