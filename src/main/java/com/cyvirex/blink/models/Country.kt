package com.cyvirex.blink.models

/**
 * A country as the states API returns it, with its states and currencies.
 */
class Country {
    var countryCode: String? = null
    var countryName: String = ""
    var countryNativeName: String? = null
    var states: List<State>? = null
    var currency: List<String>? = null

    class State {
        /**
         * Read-only with defaults, so values can only be filled by reflection-based parsing.
         */
        val name: String = ""
        val nativeName: String? = null
        val value: String = ""
    }
}
