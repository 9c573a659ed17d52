/*
 * Implements OnUpdateListener by printing a rates-confirmed message to standard output.
 */
package com.cyvirex.blink.views.fragments

class RatesConfirmationUpdateListener : OnUpdateListener {
    override fun onUpdate() {
        println("Rates Confirmed")
    }
}
