/*
 * Plain mutable holder pairing a day-of-week label with its hours text, both starting null.
 */
package com.cyvirex.blink.views.adapters

class LocationDetailsHoursInformation {

    var dayOfWeek: String? = null
    var hours: String? = null
}
