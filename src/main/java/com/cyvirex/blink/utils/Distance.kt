/*
 * Defines fixed distance units whose ratios are in meters: Meter is 1.0, Kilometer 1000 and Mile
 * 1609.34.
 */
package com.cyvirex.blink.utils

class Distance (name: String, ratio: Double) : Unit(name, ratio) {
    companion object Factory {
        val mile = Distance("Mile", 1609.34)
        val kilometer = Distance("Kilometer", 1000.0)
        val meter = Distance("Meter", 1.0)
        val centimeter = Distance("Centimeter", 0.01)
        val millimeter = Distance("Millimeter", 0.001)
    }
}
