/*
 * Pairs an amount with a unit and does arithmetic between quantities of one unit type; each
 * operator converts the right operand into the left operand's unit via to() and returns a new
 * Quantity in that unit.
 */
package com.cyvirex.blink.utils

open class Quantity<T: Unit>(val amount: Double, val unit: T) {

    operator fun plus(quantity: Quantity<T>): Quantity<T> {
        return Quantity(
            this.amount + quantity.to(this.unit).amount,
            this.unit
        )
    }

    operator fun minus(quantity: Quantity<T>): Quantity<T> {
        return Quantity(
            this.amount - quantity.to(this.unit).amount,
            this.unit
        )
    }

    operator fun times(quantity: Quantity<T>): Quantity<T> {
        return Quantity(
            this.amount * quantity.to(this.unit).amount,
            this.unit
        )
    }

    operator fun div(quantity: Quantity<T>): Quantity<T> {
        return Quantity(
            this.amount / quantity.to(this.unit).amount,
            this.unit
        )
    }

    /**
     * Goes through the base unit: 2 seconds is 2 × 1000 = 2000 in the base, and 2000 / 60000 gives
     * about 0.033 minutes.
     */
    fun to(unit: T): Quantity<T> {
        val amountInBaseUnit = this.unit.convertToBaseUnit(this.amount)
        val amountInTargetUnit = unit.convertFromBaseUnit(amountInBaseUnit)
        return Quantity(amountInTargetUnit, unit)
    }
}
