/*
 * Holds a user registration request as a Gson-mapped object. Each property is bound to a JSON key
 * through @SerializedName, so renaming a Kotlin property leaves the wire format unchanged. Billing
 * address fields sit beside a parallel set of ship-prefixed shipping fields, with sameAsBilling
 * next to them. Every property is nullable and starts as null, so callers set only what they
 * collect.
 */
package com.cyvirex.blink.models

import com.google.gson.annotations.SerializedName

class UserRegistration {
    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("street")
    var street: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("zip")
    var zip: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("cellNumber")
    var cellNumber: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("shipStreet")
    var shipStreet: String? = null

    @SerializedName("shipCity")
    var shipCity: String? = null

    @SerializedName("shipState")
    var shipState: String? = null

    @SerializedName("shipZip")
    var shipZip: String? = null

    @SerializedName("country")
    var country: String? = null

    @SerializedName("shipCountry")
    var shipCountry: String? = null

    @SerializedName("birthMonth")
    var birthMonth: String? = null

    @SerializedName("birthYear")
    var birthYear: String? = null

    @SerializedName("verificationCode")
    var verificationCode: String? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("street2")
    var street2: String? = null

    /**
     * This is the only property whose Kotlin name differs from its JSON key; it reads and writes
     * "shipStreet2".
     */
    @SerializedName("shipStreet2")
    var shipStreetSecond: String? = null

    @SerializedName("timezone")
    var timezone: String? = null

    @SerializedName("languageCode")
    var languageCode: String? = null

    @SerializedName("membershipPlanId")
    var membershipPlanId: String? = null

    /**
     * The reload settings are integers, unlike the string fields, so Gson writes them as JSON
     * numbers.
     */
    @SerializedName("reloadAmount")
    var reloadAmount: Int? = null

    @SerializedName("reloadThreshold")
    var reloadThreshold: Int? = null

    @SerializedName("sameAsBilling")
    var sameAsBilling: Boolean? = null

    @SerializedName("autoRenew")
    var autoRenew: Boolean? = null

    @SerializedName("skipInCard")
    var skipInCard: Boolean? = null

    @SerializedName("needInCard")
    var needInCard: Boolean? = null
}
