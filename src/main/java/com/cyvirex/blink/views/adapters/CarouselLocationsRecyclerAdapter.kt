/*
 * Feeds a RecyclerView with one row per BlinkLocation, letting CarouselLocationsViewHolder display
 * each location and forwarding row clicks to the adapter's onClick once it has been assigned.
 */
package com.cyvirex.blink.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyvirex.blink.R
import com.cyvirex.blink.models.BlinkLocation
import com.google.android.gms.maps.model.LatLng

class CarouselLocationsRecyclerAdapter(private val context: Context,
                                       val currentLocation: LatLng?,
                                       private val locations: List<BlinkLocation>)
: RecyclerView.Adapter<CarouselLocationsViewHolder>() {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselLocationsViewHolder {
        val view = inflater.inflate(R.layout.location_carousel_item, parent, false)
        return CarouselLocationsViewHolder(view, this)
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    override fun onBindViewHolder(viewHolder: CarouselLocationsViewHolder, position: Int) {
        viewHolder.apply {
            bindLocation(locations[position])
            // Reassigned on each bind; the lambda reads onClick only when a click happens, so a
            // handler set after binding still receives it.
            onViewClick = {
                // The click handler is optional; skip it until one has been assigned
                if (this@CarouselLocationsRecyclerAdapter::onClick.isInitialized) {
                    onClick(it!!)
                }
            }
        }
    }

    /**
     * Has no default value; until it is assigned, clicks are ignored, because reading it would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var onClick: (location: BlinkLocation) -> Unit
}
