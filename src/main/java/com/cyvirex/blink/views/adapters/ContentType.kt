/*
 * Kinds of rows, each with a fixed Int value from 0 to 5.
 */
package com.cyvirex.blink.views.adapters

enum class ContentType(val value: Int) {
    SectionHeader(0),
    Overview(1),
    ChargerItem(2),
    Hours(3),
    Support(4),
    Rate(5),

}
