/*
 * Turns a location into a directions URL for the chosen app and checks whether the location offers
 * a given charger type. Both work from the location's fields. The charger check looks at the group
 * keys of the units map and, for the fast type, also at each charger's model.
 */
package com.cyvirex.blink.Extensions

import com.cyvirex.blink.models.BlinkLocation

fun BlinkLocation.getDirectionsUrl(directionsApp: DirectionsApp): String {
    return when(directionsApp) {
        DirectionsApp.Google -> {
            String.format(
                "%s %s, %s %s",
                "https://www.google.com/maps/dir/?api=1&destination=",
                this.addressFirst,
                this.city,
                if (this.state.equals("NA", ignoreCase = true) || this.state == null) "" else this.state
            )
        }
        DirectionsApp.Waze -> {
            String.format(
                "%s%s,%s",
                "https://waze.com/ul?ll=",
                this.latitude,
                this.longitude
            )
        }
        else -> {
            ""
        }
    }
}
fun BlinkLocation.hasChargerType(chargerType: ChargerType) : Boolean {
    return when (chargerType) {
        ChargerType.Level2 -> {
             // Only the group key is checked here. The chargers inside the group are not examined.
             this.units.containsKey("2")
        }
        ChargerType.Level2Fast -> {
            val chargersMap = this.units
            // Only locations with a level 2 group qualify; then any charger in any group may match
            this.units.containsKey("2") && chargersMap.values.any { map ->
                map.values.any { charger ->
                    charger.isLevel2FastCharger()
                }
            }
        }
        ChargerType.DCFC -> {
            this.units.containsKey("DCFAST")
        }
    }
}
