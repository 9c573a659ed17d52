/*
 * Holds one header row of a RecyclerView list; bind writes the given text into that row's
 * headerTextView.
 */
package com.cyvirex.blink.views.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvirex.blink.R

class HeaderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    var header : String = ""
    fun bind(headerText: String) {
        // The TextView is looked up again on every bind call rather than cached.
        val headerTextView: TextView = view.findViewById(R.id.headerTextView)
        headerTextView.text = headerText
    }
}
