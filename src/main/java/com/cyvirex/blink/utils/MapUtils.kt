/*
 * Holds map-screen flags and two helpers: one builds a directions chooser, and the other computes
 * a map region around given bounds and a point. The chooser always includes a Google directions
 * intent and adds a Waze one only when Waze is installed and resolves the Waze URL.
 */
package com.cyvirex.blink.utils

import android.content.Intent
import android.net.Uri
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.DirectionsApp
import com.cyvirex.blink.Extensions.getDirectionsUrl
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.models.MapLatdLngd
import com.google.android.gms.maps.model.LatLng

object MapUtils {

    const val initialZoomLevel: Float = 13.0f

    @JvmField
    var isOverlayWindowOpened: Boolean = false

    @JvmField
    var isMapUpdateEnable: Boolean = true

    fun createDirectionsChooser(blinkLocation: BlinkLocation): Intent {

        val intentList = ArrayList<Intent>()

        val googleUri = blinkLocation.getDirectionsUrl(DirectionsApp.Google)
        intentList.add(Intent(Intent.ACTION_VIEW, Uri.parse(googleUri)))

        val packageManager = BlinkApplication.appContext.packageManager
        if (ApplicationUtils.isPackageInstalled("com.waze", packageManager)) {
            val wazeUri = blinkLocation.getDirectionsUrl(DirectionsApp.Waze)
            val wazeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(wazeUri))
            val lists = ApplicationUtils.retrieveIntentList(wazeIntent)

            for (list in lists) {
                if (list.`package` == "com.waze") {
                    intentList.add(list)
                    break
                }
                println(list.`package`)
            }
        }

        // The last intent becomes the chooser target and the rest become initial intents. With
        // Waze present, Waze is the target and Google is the extra entry; without Waze, Google is
        // the only entry.
        val chooser = Intent.createChooser(intentList.removeAt(intentList.size - 1), "Open with")
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())

        return chooser
    }

    fun calculateLatdLngd(topLeft: LatLng, bottomRight: LatLng, point: LatLng): MapLatdLngd {
        val north = topLeft.latitude
        val west = topLeft.longitude
        val south = bottomRight.latitude
        val east = bottomRight.longitude

        // The bounds are widened to include the point. For example, topLeft (10, 20), bottomRight
        // (0, 30) and point (12, 25) give a centre of (6, 25) and deltas, padded by 10%, of 13.2
        // and 11.0.
        var N = Math.max(north, point.latitude)
        var W = Math.min(west, point.longitude)
        val S = Math.min(south, point.latitude)
        val E = Math.max(east, point.longitude)

        val latLongObj = MapLatdLngd()
        latLongObj.latitude = N - ((N - S) * 0.5)
        latLongObj.longitude = W + ((E - W) * 0.5)
        latLongObj.latDelta = Math.abs(N - S) * 1.1
        latLongObj.lngDelta = Math.abs(E - W) * 1.1

        // A zero-size box, such as when all three positions coincide, gets a span of 0.01 in both
        // directions.
        if (latLongObj.latDelta == 0.0 && latLongObj.lngDelta == 0.0) {
            latLongObj.lngDelta = 0.01
            latLongObj.latDelta = latLongObj.lngDelta
        }

        return latLongObj
    }

}
