/*
 * Reacts to any focus change on the top bar search, whether gaining or losing focus. It closes the
 * navigation drawers and, when the map fragment is found by its tag, hides the map views for
 * search.
 */
package com.cyvirex.blink.views.activities

import android.view.View

import com.cyvirex.blink.views.fragments.BlinkMapFragment

internal class TopBarSearchFocusListener(private val navigation: HomeActivity.TopBarNavigation) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val drawerLayout = navigation.activity.mDrawerLayout
        // Throws NullPointerException if the activity has no drawer layout.
        drawerLayout!!.closeDrawers()
        val blinkMapFragment =
            navigation.activity.supportFragmentManager.findFragmentByTag(BlinkMapFragment.TAG)
        // The type check also skips the call when no fragment carries the tag.
        if (blinkMapFragment is BlinkMapFragment) {
            blinkMapFragment.hideViewsForSearch()
        }
    }
}
