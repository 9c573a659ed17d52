/*
 * Implements OnUpdateListener by printing a filters-updated message to standard output.
 */
package com.cyvirex.blink.views.fragments

class SearchFiltersUpdateListener : OnUpdateListener {
    override fun onUpdate() {
        println("Search Filters Updated")
    }
}
