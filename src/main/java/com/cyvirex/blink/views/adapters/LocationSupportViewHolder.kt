/*
 * Holds the support row, whose button calls onAction, a callback the owner assigns after
 * construction. A tap before that assignment is skipped by the isInitialized check, and bind does
 * nothing.
 */
package com.cyvirex.blink.views.adapters

import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.cyvirex.blink.R

class LocationSupportViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
	
	private lateinit var supportButton: AppCompatButton
	
	lateinit var onAction: () -> Unit
	
	init {
		supportButton = view.findViewById(R.id.locationDetailsSupportButton)
		supportButton.setOnClickListener {
			if (::onAction.isInitialized) {
				onAction.invoke()
			}
		}
	}
	
	fun bind() {
	}
}
