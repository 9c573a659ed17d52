/*
 * Mutable locale holder that defaults to language code EN and region code US.
 */
package com.cyvirex.blink.dal.models

class UserLocale {
    var languageCode = "EN"
    var regionCode = "US"
}
