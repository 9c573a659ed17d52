/*
 * Defines time units whose ratio is the number of milliseconds in one unit, so milliseconds, with
 * ratio 1.0, act as the base for every conversion.
 */
package com.cyvirex.blink.utils

import java.util.concurrent.TimeUnit

class Time: Unit {

    constructor(name: String, ratio: Double): super(name, ratio)

    /**
     * Shared unit instances that the conversion properties refer to.
     */
    companion object Factory {
        val hour: Time = Time(
            name = "Hour",
            ratio = TimeUnit.HOURS.toMillis(1).toDouble()
        )
        val minute: Time = Time(
            name = "Minute",
            ratio = TimeUnit.MINUTES.toMillis(1).toDouble()
        )
        val second: Time = Time(
            name = "Second",
            ratio = TimeUnit.SECONDS.toMillis(1).toDouble()
        )
        val millisecond: Time = Time(
            name = "Millisecond",
            ratio = 1.0
        )
    }
}
