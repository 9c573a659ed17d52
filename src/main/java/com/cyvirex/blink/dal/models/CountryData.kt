/*
 * Serializable country record; no field is nullable or has a default, so decoding needs every key,
 * and only currency can change after construction.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable
data class CountryData(

    val name: String,
    val native: String,
    val phone: String,
    val continent: Continent,
    val capital: String,
var currency: String,
    val regionCode: String,
   val languages: List<String>,

)
