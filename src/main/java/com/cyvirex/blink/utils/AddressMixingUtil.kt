/*
 * Answers per-country questions about address forms and display by matching two-letter country
 * codes in when lookups. The "US" default applies only when the argument is omitted; an explicit
 * null takes the else branch, like any unlisted code.
 */
package com.cyvirex.blink.utils

class AddressMixingUtil {

    companion object {

        /**
         * Only "AW" hides the postal code field, and every other value, null included, shows it.
         */
        fun isPostalCodeToBeShown(countryCode: String? = "US"): Boolean {
            return when (countryCode) {
                //Countries with no zip code
                "AW" // Aruba
                -> false

                else
                 -> true
            }
        }

        /**
         * The six listed codes make the postal code optional, so "CL" gives false while "US" gives
         * true.
         */
        fun isPostalCodeMandatory(countryCode: String? = "US"): Boolean {
            return when (countryCode) {
                //Countries where the zip code is optional
                "IE" // Ireland
                , "CL" // Chile
                , "PE" // Peru
                , "AW" // Aruba
                , "DO" // Dominican Republic
                , "GT" // Guatemala
                -> false

                else -> true
            }
        }

        fun isAdhocStartChargingDisabled(countryCode: String? = "US"): Boolean {
            return when (countryCode) {
                "GR" // Greece
                 -> false

                else -> false
            }
        }

        fun isOperationHoursToShow(countryCode: String? = "US"): Boolean {
            return when (countryCode) {
                "GR" // Greece
                 -> false

                else -> true
            }
        }

        /**
         * Only "GR" yields the euro sign; the listed codes and the else branch all yield "$".
         */
        fun getCurrencySymbolForCountry(countryCode: String? = "US"): String {
            return when (countryCode) {
                "US" // US
                , "CA" // CA
                , "MX" // MX
                , "AW" // AW
                -> "$"
                "GR" // Greece
                 -> "€"

                else -> "$"
            }
        }
    }
}
