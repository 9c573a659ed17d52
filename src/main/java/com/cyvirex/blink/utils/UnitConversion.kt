/*
 * Extension properties give readable unit syntax. On a Quantity they convert the existing value
 * into another unit through to(); on a Number they only wrap the number as a Quantity of that
 * unit, with no conversion.
 */
package com.cyvirex.blink.utils

val Quantity<Distance>.miles: Quantity<Distance> get() = this.to(Distance.mile)
val Quantity<Distance>.kilometers: Quantity<Distance> get() = this.to(Distance.kilometer)
val Quantity<Distance>.meters: Quantity<Distance> get() = this.to(Distance.meter)
val Quantity<Distance>.centimeters: Quantity<Distance> get() = this.to(Distance.centimeter)
val Quantity<Distance>.millimeters: Quantity<Distance> get() = this.to(Distance.millimeter)

val Number.meters: Quantity<Distance> get() =
    Quantity(this.toDouble(), Distance.meter)

/**
 * The getter of Number.meters already has the JVM signature getMeters(Number), so this function
 * needs another JVM name to avoid a clash; Java callers see it as metersOf.
 */
@JvmName("metersOf")
fun getMeters(value: Number): Quantity<Distance> = value.meters

val Number.kilometers: Quantity<Distance> get() =
    Quantity(this.toDouble(), Distance.kilometer)

val Number.miles: Quantity<Distance> get() =
    Quantity(this.toDouble(), Distance.mile)

val Number.centimeter: Quantity<Distance> get() =
    Quantity(this.toDouble(), Distance.centimeter)

val Number.millimeter: Quantity<Distance> get() =
    Quantity(this.toDouble(), Distance.millimeter)


/**
 * For example, 90.seconds.minutes gives 90 × 1000 = 90000 in the base, then 90000 / 60000 = 1.5
 * minutes.
 */
val Quantity<Time>.hours: Quantity<Time> get() = this.to(Time.hour)
val Quantity<Time>.minutes: Quantity<Time> get() = this.to(Time.minute)
val Quantity<Time>.seconds: Quantity<Time> get() = this.to(Time.second)
val Quantity<Time>.milliseconds: Quantity<Time> get() = this.to(Time.millisecond)

val Number.hours: Quantity<Time> get() =
    Quantity(this.toDouble(), Time.hour)

val Number.minutes: Quantity<Time> get() =
    Quantity(this.toDouble(), Time.minute)

val Number.seconds: Quantity<Time> get() =
    Quantity(this.toDouble(), Time.second)

val Number.milliseconds: Quantity<Time> get() =
    Quantity(this.toDouble(), Time.millisecond)
