package com.cyvirex.blink.views.fragments

import androidx.fragment.app.Fragment
import com.cyvirex.blink.interfaces.MapSearchItemClickListener

/**
 * Stand-in: holds only the listener type that the location details adapter takes. Picking a
 * location from a list is the same callback as picking it from the map search results.
 */
class BrowseChargesFragment : Fragment() {
    /**
     * It declares no members of its own, so implementers provide only the
     * MapSearchItemClickListener callbacks.
     */
    interface OnListFragmentInteractionListener : MapSearchItemClickListener
}
