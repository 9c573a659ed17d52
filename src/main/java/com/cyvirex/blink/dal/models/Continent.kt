/*
 * Seven fixed continent codes; CountryData stores one per country, and kotlinx serialization reads
 * and writes each by its constant name.
 */
package com.cyvirex.blink.dal.models

enum class Continent {
    AF,
    An,
    As,
    Eu,
    Na,
    Oc,
    Sa
}
