/*
 * Formats doubles as text, either dropping a zero fraction or fixing the number of decimals.
 */
package com.cyvirex.blink.Extensions

fun Double.clean(precision: Int): String {
    println(this % 1)
    // A whole value loses its decimals, so 3.0 becomes "3". A fractional value keeps Kotlin's
    // default text, so 3.25 stays "3.25".
    return if ((this % 1).equals(0.0)) {
        String.format("%.0f", this)
    } else {
        this.toString()
    }
}
fun Double.format(digits: Int) : String {
    // Rounds to the given number of decimals, so 2.345 with 1 gives "2.3". The decimal separator
    // follows the default locale.
    return java.lang.String.format("%." + digits + "f", this)
}
