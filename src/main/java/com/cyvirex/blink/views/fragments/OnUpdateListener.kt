/*
 * Declares a single no-argument callback, onUpdate, for implementers to receive update
 * notifications.
 */
package com.cyvirex.blink.views.fragments

interface OnUpdateListener {
    fun onUpdate()
}
