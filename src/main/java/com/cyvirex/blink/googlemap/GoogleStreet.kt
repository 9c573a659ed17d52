package com.cyvirex.blink.googlemap

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.util.Locale

/**
 * Looks up the street address of a map position with the platform Geocoder, off the main thread,
 * and hands the first address found to the listener on the main thread.
 */
class GoogleStreet(context: Context, private val listener: OnGoogleAddressFoundListener) {

    interface OnGoogleAddressFoundListener {
        fun onGoogleAddressFound(address: Address)
    }

    private val geocoder = Geocoder(context, Locale.getDefault())
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Nothing is reported when no geocoder is present, the lookup fails or nothing is found.
     */
    fun findAddress(latLng: LatLng) {
        if (!Geocoder.isPresent()) return
        // Each call starts its own thread, so answers to quick successive calls may arrive out of
        // order.
        Thread {
            try {
                // Asks for one match only and handles both a null and an empty result list.
                val address = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()
                if (address != null) {
                    mainHandler.post { listener.onGoogleAddressFound(address) }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }
}
