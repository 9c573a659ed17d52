/*
 * Wraps the membershipPlan list so that an object holding that array decodes in one step.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable
data class MembershipPlans(
    val membershipPlan: List<MembershipPlan>
)
