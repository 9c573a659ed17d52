/*
 * Serializable billing data: the card name, a reassignable payment session id, and a
 * BillingAddress.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable
data class TokenBillingInfo(
    val nameOnCard: String,
    var paymentSessionId: String,
    val billingAddress: BillingAddress
)
