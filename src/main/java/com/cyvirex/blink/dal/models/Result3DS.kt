/*
 * Pairs an outcome string with a Challenge that may be null; it has no @Serializable annotation.
 */
package com.cyvirex.blink.dal.models

data class Result3DS(val outcome: String, val challenge: Challenge?)
