/*
 * kotlinx-serializable model pairing a username with a language code.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable
data class AccountVerification (
    var username: String,
    var languageCode: String
)
