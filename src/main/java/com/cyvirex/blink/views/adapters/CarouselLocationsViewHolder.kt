/*
 * Binds one charging location into a carousel card and passes taps on the card to a callback. The
 * owning CarouselLocationsRecyclerAdapter supplies the user's current position, and bindLocation
 * reads it to decide whether distance and address are filled in. bindLocation stores the location
 * that onClick later hands to onViewClick, which the owner assigns separately. The direction
 * button's listener is rebuilt on every bind, so it captures the location just bound.
 */
package com.cyvirex.blink.views.adapters

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.Extensions.ChargerType
import com.cyvirex.blink.Extensions.asHtml
import com.cyvirex.blink.Extensions.hasChargerType
import com.cyvirex.blink.R
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.utils.AppUtils
import com.cyvirex.blink.utils.Distance
import com.cyvirex.blink.utils.MapUtils
import com.cyvirex.blink.utils.getMeters

class CarouselLocationsViewHolder(view: View, private val adapter: CarouselLocationsRecyclerAdapter) : RecyclerView.ViewHolder(view), View.OnClickListener {
    companion object {
        private const val LOCATION_KEY = "LOCATION"
    }

    /**
     * Assigned by the owner after construction; onClick checks isInitialized first, so a tap
     * before assignment is only logged.
     */
    lateinit var onViewClick: (BlinkLocation?) -> Unit

    /**
     * Null until the first bindLocation call; after that it holds the most recently bound
     * location, which onClick reports.
     */
    var location: BlinkLocation? = null

    init {
        view.setOnClickListener(this)

    }



    /**
     * Overwrites every view in the card from blinkLocation, so a recycled holder shows the new
     * location's data.
     */
    fun bindLocation(blinkLocation: BlinkLocation) {
        this.location = blinkLocation

        val locationNameTextView = itemView.findViewById<TextView>(R.id.locationNameTextView)
        locationNameTextView.text = blinkLocation.name

        val formattedChargersStatus = AppStyling.getFormattedChargersStatusesString(blinkLocation)
        val chargersStatusTextView = itemView.findViewById<TextView>(R.id.chargersStatus)
        chargersStatusTextView.text = HtmlCompat.fromHtml(formattedChargersStatus, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Calculate the distance from the user's current location, in miles for US locations and kilometers otherwise
        val bLocationLatLng = AppUtils.getLatLngFromObject(blinkLocation)
        val locationDistanceTextView = itemView.findViewById<TextView>(R.id.locationDistance)
        // Distance and address are only written when both the adapter's current position and the
        // location's coordinates are known; otherwise these two text views are not touched by this
        // call.
        if (adapter.currentLocation != null && bLocationLatLng != null) {

            val locationDistanceFormatted: String
            val locationDistance: Double
            // Only the country code "US" switches to miles; every other country uses kilometers.
            // getMeters wraps the result of calculateDistance as meters, and to converts it to the
            // chosen unit.
            if (blinkLocation.country == "US") {
                val distance = (getMeters(AppUtils.calculateDistance(adapter.currentLocation, bLocationLatLng))).to(Distance.mile)
                locationDistance = distance.amount
                locationDistanceFormatted = AppStyling.getFormattedDistance(locationDistance, blinkLocation.country).asHtml("#000000")
                locationDistanceTextView.text = HtmlCompat.fromHtml(locationDistanceFormatted, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                val distance = (getMeters(AppUtils.calculateDistance(adapter.currentLocation, bLocationLatLng))).to(Distance.kilometer)
                locationDistance = distance.amount
                locationDistanceFormatted = AppStyling.getFormattedDistance(locationDistance, blinkLocation.country).asHtml("#000000")
                locationDistanceTextView.text = HtmlCompat.fromHtml(locationDistanceFormatted, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            val address = blinkLocation.addressFirst
            // The first address line is wrapped in a black font tag and parsed as HTML, so it
            // displays in black whatever the text view's default color is.
            val locationAddress = "<font color='black'>%s</font>".format(address)
            val locationAddressTextView = itemView.findViewById<TextView>(R.id.locationAddress)
            locationAddressTextView.text = HtmlCompat.fromHtml(locationAddress, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        // Level 2 and DC Fast charger list items properties
        val level2LinearLayoutView = itemView.findViewById<LinearLayout>(R.id.location_list_level2_linearlayout)
        val dcLinearLayoutView = itemView.findViewById<LinearLayout>(R.id.location_list_dcfc_linearlayout)

        // Retrieve charger types from the location's units
        val chargerTypes = blinkLocation.units.keys
        val chargerTypeSet = chargerTypes.distinct()

        // Set item layout(s) visibility
        level2LinearLayoutView.visibility = if (blinkLocation.hasChargerType(ChargerType.Level2)) View.VISIBLE else View.GONE
        dcLinearLayoutView.visibility = if (blinkLocation.hasChargerType(ChargerType.DCFC)) View.VISIBLE else View.GONE

        // Get item image views
        val chargerTypeImageView = itemView.findViewById<ImageView>(R.id.chargerIconImageView)

        // Set item image view icon
        if (blinkLocation.hasChargerType(ChargerType.Level2Fast)) {
                    chargerTypeImageView.setImageResource(R.drawable.ic_ev_station_dark_orange_48dp)
                } else {
                    chargerTypeImageView.setImageResource(R.drawable.ic_ev_station_green_48dp)
                }

        // Set item fields/labels
        val chargerTypeTextView = itemView.findViewById<TextView>(R.id.chargerTypeLevel2TextView)
        chargerTypeTextView.text = if (blinkLocation.hasChargerType(ChargerType.Level2Fast)) BlinkApplication.appContext.getString(R.string.all_level2_fast) else BlinkApplication.appContext.getString(R.string.all_level2)

        val directionButton = itemView.findViewById<AppCompatButton>(R.id.directionButton)
        // Each bind replaces the previous listener, so the button always opens directions for the
        // location currently shown. MapUtils builds the chooser intent, which is started from the
        // card's context.
        directionButton.setOnClickListener {
            val directionsIntentChooser: Intent = MapUtils.createDirectionsChooser(blinkLocation)
            ContextCompat.startActivity(itemView.context, directionsIntentChooser, null)
        }
    }



    /**
     * Logs every tap. The callback runs only if it has been assigned, because reading an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    override fun onClick(v: View?) {
        Log.d("Locations RecyclerView", "Clicked")
        if (this::onViewClick.isInitialized) {
            onViewClick(location)
        }
    }
}
