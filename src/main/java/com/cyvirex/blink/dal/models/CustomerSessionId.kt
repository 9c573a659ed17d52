/*
 * Pairs a customer session id with a currency code; unlike its neighbours, it is not marked
 * Serializable.
 */
package com.cyvirex.blink.dal.models

data class CustomerSessionId(val customerSessionId: String, val currencyCode: String)
