package com.cyvirex.blink.Extensions

import java.text.SimpleDateFormat

/**
 * Mark: - Extension function wrapping the text in an HTML font tag with the given color
 */
fun String.asHtml(colorValue: String): String {
    return "<font color='$colorValue'>$this</font>"
}

fun String.isValidEmail(): Boolean {
    // Blank or whitespace-only input is rejected before the pattern is tried.
    if (this.trim { it <= ' ' }.isEmpty()) return false
    return this.matches(regex = "[^@]{1,20}@[^@.]{1,20}(\\.[^@.]{1,20}){1,5}".toRegex())
}

fun String.isValidPassword(): Boolean {
    if (this.trim { it <= ' ' }.isEmpty()) return false
    // Needs at least 8 characters with one lowercase letter and one digit; "abcdefg1" passes.
    return this.matches(regex = "^(?=.*?[a-z])(?=.*?[0-9]).{8,}".toRegex())
}

fun String.getFormattedTimeString(): String {
    val dateformat = SimpleDateFormat("HHmm")
    return dateformat.format(this)
}


/**
 * Mark: - Extension function returning the bullet symbol
 */
fun String.Companion.bullet(): String {
    return "\u2022"
}
