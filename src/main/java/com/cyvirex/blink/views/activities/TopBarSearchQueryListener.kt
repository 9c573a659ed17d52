/*
 * Handles the top bar search text. A submitted query goes to the activity's chargerSearch, and the
 * field is then reset. Every text change, including that reset, hides the map views for search
 * when the map fragment is present.
 */
package com.cyvirex.blink.views.activities

import android.widget.SearchView

import com.cyvirex.blink.views.fragments.BlinkMapFragment

internal class TopBarSearchQueryListener(private val navigation: HomeActivity.TopBarNavigation) :
    SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(searchQuery: String): Boolean {
        navigation.activity.chargerSearch(searchQuery) // Handle search
        navigation.searchView!!.clearFocus()
        // The false flag empties the field without submitting the empty string again.
        navigation.searchView!!.setQuery("", false) // Clear query text
        // Keeps the search view expanded after the reset so it stays visible for the next query.
        navigation.searchView!!.onActionViewExpanded()
        // Returning false lets SearchView also run its default submit action.
        return false
    }

    override fun onQueryTextChange(searchQuery: String): Boolean {
        val blinkMapFragment =
            navigation.activity.supportFragmentManager.findFragmentByTag(BlinkMapFragment.TAG)
        if (blinkMapFragment is BlinkMapFragment) {
            blinkMapFragment.hideViewsForSearch()
        }
        return false
    }
}
