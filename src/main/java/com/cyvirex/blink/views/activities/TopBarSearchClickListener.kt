/*
 * A click listener that reads the top bar search view's current query and trims the surrounding
 * whitespace.
 */
package com.cyvirex.blink.views.activities

import android.view.View

internal class TopBarSearchClickListener(private val navigation: HomeActivity.TopBarNavigation) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Throws NullPointerException if searchView is null when clicked.
        val query = navigation.searchView!!.query.toString().trim()
    }
}
