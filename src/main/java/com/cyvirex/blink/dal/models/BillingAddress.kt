/*
 * kotlinx-serializable billing address in which every field is a required, mutable string.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable
data class BillingAddress (
    var country: String,
    var address1: String,
    var city: String,
    var zip: String,
    var state: String
)
