/*
 * Holds one RecyclerView row of opening hours; bind copies dayOfWeek and hours from the given
 * record into the row's two text views.
 */
package com.cyvirex.blink.views.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvirex.blink.R

class LocationHoursViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
	
	fun bind(hoursInformation: LocationDetailsHoursInformation) {
		// Both views are looked up anew on each bind.
		val hoursDayTextView = view.findViewById<TextView>(R.id.locationHoursDayTextView)
		hoursDayTextView.text = hoursInformation.dayOfWeek
		
		val hoursTextView = view.findViewById<TextView>(R.id.locationHoursTextView)
		hoursTextView.text = hoursInformation.hours
	}
}
