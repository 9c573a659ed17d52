/*
 * Looks up a typed place with the platform Geocoder and centres the map on the match, retrying
 * once with the text prefixed by "City of" when the plain lookup finds nothing. A search phase
 * drives the loop in run: it moves from the plain term to the prefixed term and then to complete,
 * and a match or an IOException jumps straight to complete. Map and dialog work is posted through
 * runOnUiThread. The no-results dialog appears only when no attempt produced an address.
 */
package com.cyvirex.blink.views.activities

import android.content.DialogInterface
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.util.Log

import com.cyvirex.blink.Extensions.showKeyboard
import com.cyvirex.blink.R
import com.cyvirex.blink.models.MapLatdLngd
import com.cyvirex.blink.views.fragments.BlinkMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.io.IOException
import java.util.Locale

internal class ChargerSearchGeocodeTask(
    private val activity: HomeActivity,
    private val originalSearchTerm: String,
    private val searchText: String,
    private val geocoder: Geocoder,
    private val mapFragment: BlinkMapFragment
) : Runnable {
    override fun run() {
        var searchPhase =
            HomeActivity.SearchPhase.SEARCH_TERM
        var locationWasFound = false
        do {
            try {
                // Example: for "Springfield" the first pass geocodes "Springfield"; if that
                // returns nothing, the second pass geocodes "City of Springfield".
                val addressLookup = when (searchPhase) {
                    HomeActivity.SearchPhase.SEARCH_TERM -> originalSearchTerm
                    else -> "City of $originalSearchTerm"
                }
                val bundle = Bundle()
                // This is logged on every pass, so a search that falls back to the prefixed term
                // records two events; the logged value is searchText, not addressLookup.
                bundle.putString("search_term", searchText.lowercase(Locale.getDefault()))
                activity.firebaseAnalytics?.logEvent("search", bundle)
                val list: List<Address> =
                    geocoder.getFromLocationName(addressLookup, 1)
                if (list.isNotEmpty()) {
                    for (i in list) {
                        searchPhase = HomeActivity.SearchPhase.SEARCH_COMPLETE
                        val location = String.format("%s, %s", i.latitude, i.longitude)
                        Log.d("GeocodeAddress", location)
                        locationWasFound = true
                        val coordinate = LatLng(i.latitude, i.longitude)
                        activity.runOnUiThread {
                            mapFragment.mapRegion
                            MapLatdLngd().apply {
                                latDelta = 0.21694535449818916
                                lngDelta = 0.25072864070533146
                            }
                            activity.dismissProgress(true)
                            mapFragment.centerMapOnLocation(coordinate)
                        }
                        locationWasFound = true
                    }
                } else {
                    // With no match, advance one phase, so at most two lookups run before the loop
                    // ends.
                    searchPhase =
                        if (searchPhase == HomeActivity.SearchPhase.SEARCH_TERM) {
                            HomeActivity.SearchPhase.SEARCH_TERM_CITYOF
                        } else {
                            HomeActivity.SearchPhase.SEARCH_COMPLETE
                        }
                }
            } catch (e: IOException) {
                // An I/O failure ends the search without trying the fallback; locationWasFound
                // stays false, so the no-results dialog is shown.
                searchPhase = HomeActivity.SearchPhase.SEARCH_COMPLETE
                e.printStackTrace()
            }
        } while (searchPhase !== HomeActivity.SearchPhase.SEARCH_COMPLETE)
        // Reached with false after both lookups came back empty, or after a geocoder I/O failure.
        if (!locationWasFound) {
            activity.runOnUiThread {
                @Suppress("DEPRECATION")
                activity.dismissProgress(true)
                activity.showKeyboard()
                val errorMessage: String = activity.getString(R.string.noSearchResult)
                val alertDialog = MaterialAlertDialogBuilder(activity).apply {
                    setTitle(activity.getString(R.string.no_search_result_title))
                    setMessage(errorMessage)
                    setPositiveButton(
                        activity.getString(R.string.OKLabel)
                    ) { _: DialogInterface, _: Int -> }
                }
                alertDialog.show()
            }

        }
    }
}
