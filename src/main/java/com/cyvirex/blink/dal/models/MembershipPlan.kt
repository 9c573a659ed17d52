/*
 * Holds one membership plan as a kotlinx.serialization data class, with availableFrom and
 * publishRatesFrom kept as plain unparsed strings.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class MembershipPlan(
    val membershipPlanId: Long,
    val name: String,
    val availableFrom: String,
    val publishRatesFrom: String,
    val description: String,
    val membershipModelType: String,
    val roleId: Long,
    val rank: Long,
    val dcfcBillingMethod:String,
    val discounts:List<Discount>,
    val paymentMethodTypes:List<String>,
    val rewardsPrograms: List<@Contextual Any>,
    val upgradeOptions: List<@Contextual Any>,
    val deleted:Boolean
)
