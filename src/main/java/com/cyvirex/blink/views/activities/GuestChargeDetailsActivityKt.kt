/*
 * Declares a file-private log tag for the guest charge details screen.
 */
package com.cyvirex.blink.views.activities

private const val TAG = "GuestChargeDetails"
