/*
 * A named unit that scales amounts into a shared base unit by multiplying by ratio, and back by
 * dividing.
 */
package com.cyvirex.blink.utils

open class Unit constructor(val name: String, val ratio: Double) {

    fun convertToBaseUnit(amount: Double): Double {
        return amount * this.ratio
    }

    fun convertFromBaseUnit(amount: Double): Double {
        return amount / this.ratio
    }
}
