/*
 * Shows one rate entry in a RecyclerView row. bind looks up the label and value text views on
 * every call and writes the two strings it is given into them.
 */
package com.cyvirex.blink.views.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvirex.blink.R

class RateViewHolder(private val view: View): RecyclerView.ViewHolder(view){

    fun bind(label: String, rate: String){
        val locationRatesLabelTextView = view.findViewById<TextView>(R.id.locationHoursDayTextView)
        locationRatesLabelTextView.setText(label)

        val locationRatesValueTextView = view.findViewById<TextView>(R.id.locationHoursTextView)
        locationRatesValueTextView.setText(rate)
    }
}
