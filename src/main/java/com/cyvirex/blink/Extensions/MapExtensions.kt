/*
 * Filters a CountryData map to entries matched in a Country list, by region code or name, and
 * finds a key by iteration position.
 */
package com.cyvirex.blink.Extensions

import com.cyvirex.blink.dal.models.CountryData
import com.cyvirex.blink.models.Country

fun Map<String, CountryData>.countryCodes(countriesWithStates: List<Country>): MutableMap<String, CountryData> {
    return this.filter {
        countriesWithStates.filter { country -> country.countryCode == it.value.regionCode}.isNotEmpty()
    }.toMutableMap()
}

fun Map<String, CountryData>.countryNames(countriesWithStates: List<Country>): MutableMap<String, CountryData> {
    return this.filter {
        countriesWithStates.filter { country -> country.countryName == it.value.name}.isNotEmpty()
    }.toMutableMap()
}

/**
 * With keys [A, B, C], position 1 yields B; positions outside the key range return an empty
 * string.
 */
fun Map<String, CountryData>.countryCode(position: Int): String {
    this.forEach { (code, _) ->
        if (this.keys.indexOf(code) == position) {
            return code
        }
    }
    return ""
}
