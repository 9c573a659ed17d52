package com.cyvirex.blink.models

/**
 * hashCode follows equals, so equal codes hash alike in sets and map keys.
 */
class CountryCode(var name: String, var iso: String, var dialCode: Int) {
    /**
     * Equality compares only iso, case-insensitively, so "us" and "US" match whatever name or
     * dialCode they have.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CountryCode) {
            return if (other.iso.toUpperCase() == iso.toUpperCase()) {
                true
            } else false
        }
        return false
    }

    override fun hashCode(): Int = iso.toUpperCase().hashCode()
}
