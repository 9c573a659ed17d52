package com.cyvirex.blink.models

/**
 * hashCode follows equals, so equal codes hash alike in sets and map keys.
 */
class CountryCode(var name: String, var iso: String, var dialCode: Int) {
    /**
     * Equality compares only iso, case-insensitively, so "us" and "US" match whatever name or
     * dialCode they have.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj is CountryCode) {
            val countryCode = obj as CountryCode?
            return if (countryCode!!.iso.toUpperCase() == iso.toUpperCase()) {
                true
            } else false
        }
        return false
    }

    override fun hashCode(): Int = iso.toUpperCase().hashCode()
}
