/*
 * Serializable record holding a language's name and its native form.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable data class Language(
    val name: String,
    val native: String
)
