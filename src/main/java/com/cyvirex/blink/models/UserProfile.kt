/*
 * Holds a user's profile, account, membership, address and payment-card data as mutable properties
 * that Gson fills from JSON, and the whole object is java.io-serializable. Most properties are
 * nullable and start as null, so an absent JSON key leaves them null.
 */
package com.cyvirex.blink.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UserProfile : Serializable {
    /**
     * Filled from the JSON key userId; stays 0 when that key is absent, as roleId does.
     */
    @SerializedName("userId")
    var id: Long = 0
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var accountNumber: String? = null
    /**
     * A nullable Double, so an absent balance stays null rather than becoming 0.0.
     */
    var accountBalance: Double? = null
    var autoRenew: Boolean? = null
    var reloadAmount: Double? = null
    var reloadThreshold: Double? = null
    var memberNumber: String? = null
    var membershipPlanId: Int? = null
    var membershipPlanName: String? = null
    var membershipStatus: String? = null
    var membershipPlanType: String? = null
    var cellNumber: String? = null
    var provider: String? = null
    var customerType: String? = null
    var roleId: Long = 0
    var userRole: String? = null
    var city: String? = null
    var state: String? = null
    var currency: String? = null
    var languageCode: String? = null
    /**
     * Filled from the key timezone; Gson matches only that exact spelling.
     */
    @SerializedName("timezone")
    var timeZone: String? = null
    var isAdmin: Boolean? = null
    var billingAddress: BlinkAddress? = null
    var shippingAddress: BlinkAddress? = null
    var defaultCreditCard: BlinkCreditCard? = null
    var verificationCode: String? = null
    /**
     * Non-null and defaults to false, unlike the nullable Boolean flags above.
     */
    var isDefaultPaymentTokenPresent: Boolean = false
    /**
     * Filled from the JSON key incardInfo.
     */
    @SerializedName("incardInfo")
    var blinkInCards: List<BlinkInCard>? = null
    /**
     * Filled from the JSON key creditCards, separately from defaultCreditCard.
     */
    @SerializedName("creditCards")
    var blinkCreditCards: List<BlinkCreditCard>? = null

    /**
     * Prints a BlinkUser label with only some properties. It leaves out balance, reload settings,
     * membership status and type, currency, language, verification code and the payment-token
     * flag. A null string property prints quoted, as 'null'.
     */
    override fun toString(): String {
        return "BlinkUser{" +
                "id=" + id +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", email='" + email + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", memberNumber='" + memberNumber + '\'' +
                ", membershipPlanId=" + membershipPlanId +
                ", membershipPlanName='" + membershipPlanName + '\'' +
                ", cellNumber='" + cellNumber + '\'' +
                ", provider='" + provider + '\'' +
                ", customerType='" + customerType + '\'' +
                ", roleId=" + roleId +
                ", userRole='" + userRole + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", isAdmin=" + isAdmin +
                ", billingAddress=" + billingAddress +
                ", shippingAddress=" + shippingAddress +
                ", defaultCreditCard=" + defaultCreditCard +
                ", blinkInCards=" + blinkInCards +
                ", blinkCreditCards=" + blinkCreditCards +
                '}'
    }
}
