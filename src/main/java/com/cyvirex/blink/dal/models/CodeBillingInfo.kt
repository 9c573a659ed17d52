/*
 * Mutable serializable holder for card details, contact email, billing address and language code;
 * every field defaults to null (snm to false), so it can start empty and be filled in later.
 */
package com.cyvirex.blink.dal.models

import kotlinx.serialization.Serializable

@Serializable
data class CodeBillingInfo(

    var nameOnCard : String? = null,
    var cvv : String? = null,
    var expMonth : String? = null,
    var email : String? = null,
    var cardNumber : String? = null,
    var snm : Boolean =false,
    var expYear : String? = null,
    var billingAddress : BillingAddress?=null,
    var languageCode : String? = null)
