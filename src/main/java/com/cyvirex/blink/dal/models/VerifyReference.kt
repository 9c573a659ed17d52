/*
 * Immutable data class wrapping a single challenge string.
 */
package com.cyvirex.blink.dal.models

data class VerifyReference(val challenge: String)
