/*
 * Renders a location's summary row: name, distance from the cached user position, address, charger
 * statuses and an optional description. The constructor wires the directions button once, while
 * bind stores the location and refreshes every view. The click handler reads that stored location,
 * so bind must run before the button is tapped.
 */
package com.cyvirex.blink.views.adapters

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.Extensions.asHtml
import com.cyvirex.blink.R
import com.cyvirex.blink.models.BlinkLocation
import com.cyvirex.blink.utils.AppUtils
import com.cyvirex.blink.utils.Distance
import com.cyvirex.blink.utils.MapUtils
import com.cyvirex.blink.utils.meters
import com.google.android.gms.maps.model.LatLng

class LocationOverviewViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
	
	/**
	 * Reassigned on each bind; a tap before the first bind throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var blinkLocation: BlinkLocation
	
	init {
		view.findViewById<AppCompatButton>(R.id.locationDetailsDirectionButton)
			.setOnClickListener {
				// Builds the chooser from the location the row was last bound to, so a recycled
				// row directs to its current item.
				ContextCompat.startActivity(view.context,
					MapUtils.createDirectionsChooser(blinkLocation),
					null)
			}
	}
	
	/**
	 * A null cached location clears the distance text, so a recycled row never keeps an old value.
	 */
	fun bind(blinkLocation: BlinkLocation, currentCachedLocation: LatLng?) {
		
		this.blinkLocation = blinkLocation
		
		val nameTextView = view.findViewById<TextView>(R.id.locationNameTextView)
		nameTextView.text = blinkLocation.name
		
		val blinkLocationLatLng = AppUtils
			.getLatLngFromObject(blinkLocation)
		
		// Distance
		val distanceTextView = view.findViewById<TextView>(R.id.locationDistanceTextView)
		// A location whose coordinates resolve to null also falls to the blank branch.
		if (currentCachedLocation != null && blinkLocationLatLng != null) {
			// US locations are measured in miles, all others in kilometers.
			val distance = if (blinkLocation.country == "US") {
				AppUtils.calculateDistance(
					currentCachedLocation,
					blinkLocationLatLng
				).meters.to(Distance.Factory.mile).amount
			} else {
				AppUtils.calculateDistance(
					currentCachedLocation,
					blinkLocationLatLng
				).meters.to(Distance.Factory.kilometer).amount
			}
			
			val country = blinkLocation.country
			distanceTextView.text =
				HtmlCompat.fromHtml(AppStyling
					.getFormattedDistance(distance, country)
					.asHtml("#000000"), HtmlCompat.FROM_HTML_MODE_LEGACY)
		} else {
			distanceTextView.text = ""
		}
		
		// Address
		val addressTextView = view.findViewById<TextView>(R.id.locationAddressTextView)
		// A state of NA in any letter case prints as an empty third field; state TX gives "1 Main
		// St, Austin TX".
		addressTextView.text = if (blinkLocation.state != null) {
			String
				.format(
					"%s, %s %s",
					blinkLocation.addressFirst,
					blinkLocation.city,
					if (blinkLocation.state.equals(
						"NA",
						true
					) || (blinkLocation.state == null)
					) {
						""
					} else {
						blinkLocation.state
					}
				)
		} else {
			// Without a state, only street and city are joined, as in "1 Main St, Austin".
			String
				.format(
					"%s, %s",
					blinkLocation.addressFirst,
					blinkLocation.city
				)
		}
		
		// Charger status
		val locationStatusHtmlString =
			AppStyling
				.getFormattedChargersStatusesString(blinkLocation)
		
		val chargerStatusTextView = view.findViewById<TextView>(R.id.chargersStatusTextView)
		// The statuses string is HTML, parsed in legacy mode so its markup shows as styled text.
		chargerStatusTextView.text =
			HtmlCompat.fromHtml(locationStatusHtmlString,
				HtmlCompat.FROM_HTML_MODE_LEGACY)
		
		// Additional details
		val additionalDetailsTextView = view.findViewById<TextView>(R.id.additionalDetailsTextView)
		// Blank descriptions clear the text and hide the view, so the row takes no space.
		additionalDetailsTextView.text =
			if (blinkLocation.description.isNullOrBlank()) ""
		    else blinkLocation.description.trim()
		
		view.findViewById<TextView>(R.id.additionalDetailsTextView).visibility =
			if (blinkLocation.description.isNullOrBlank()) View.GONE
		    else View.VISIBLE
	}
}
