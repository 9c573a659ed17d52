/*
 * Serializable record of a member's plan, account balance, currency, auto-renew setting and reload
 * settings; all fields are mutable.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable
data class MembershipInfo(
    var membershipPlanId: String,
    var membershipPlanType: String,
    var membershipPlanName: String,
    var accountBalance: Double,
    var accountCurrency: String,
    var autoRenew: Boolean,
    var reloadAmount: Int,
    var reloadThreshold: Int,
    var membershipStatus: String
) {
    /**
     * The no-argument constructor sets empty strings, a 0.0 balance, auto-renew on, and 10 for
     * both reloadAmount and reloadThreshold.
     */
    constructor() : this("", "", "", 0.0, "", true, 10, 10, "")
}
