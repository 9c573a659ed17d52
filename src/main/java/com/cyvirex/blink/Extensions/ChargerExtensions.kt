/*
 * Derives display facts from a charger: whether it has several ports, its availability status, and
 * whether its model counts as level 2 fast. The two status functions use the same mapping. One
 * reads the charger's own state, and the other reads a status string passed in, such as a single
 * port's.
 */
package com.cyvirex.blink.Extensions

import com.cyvirex.blink.models.BlinkCharger

/**
 * A charger is multi-port when it has more than one port status entry.
 */
fun BlinkCharger.isMultiPortCharger() = portStatus.size > 1

fun BlinkCharger.status(): ChargerStatus {

    val chargerStatus: ChargerStatus
    // The match ignores case. Any state other than OFFLINE or INUSE, including unknown ones,
    // counts as ready.
    when (state.toUpperCase()) {
        "OFFLINE" -> {
            chargerStatus = ChargerStatus.offline
        }
        "INUSE" -> {
            chargerStatus = ChargerStatus.busy
        }
        "AVAIL" -> {
            chargerStatus = ChargerStatus.ready
        }
        else -> {
            chargerStatus = ChargerStatus.ready
        }
    }
    return chargerStatus
}

fun BlinkCharger.isLevel2FastCharger() : Boolean {
    // A model such as "iqw2-x" matches, since the check ignores case.
    return model.toUpperCase().startsWith("IQW2", true)
}

fun BlinkCharger.statusForMultiPort(status: String): ChargerStatus {

    val chargerStatus: ChargerStatus
    when (status.toUpperCase()) {
        "OFFLINE" -> {
            chargerStatus = ChargerStatus.offline
        }
        "INUSE" -> {
            chargerStatus = ChargerStatus.busy
        }
        "AVAIL" -> {
            chargerStatus = ChargerStatus.ready
        }
        else -> {
            chargerStatus = ChargerStatus.ready
        }
    }
    return chargerStatus
}
