/*
 * Opens the search filters dialog fragment from HomeActivity and wires its update callback to the
 * map. Setup and show run in a runnable posted with zero delay on the current thread's looper, so
 * they happen after the current click handling returns. On update, the map fragment found by its
 * tag is refreshed after the keyboard is hidden, but only if it is a BlinkMapFragment. The top
 * bar's search focus is then cleared.
 */
package com.cyvirex.blink.views.activities

import android.os.Handler
import android.view.View
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.views.fragments.BlinkMapFragment
import com.cyvirex.blink.views.fragments.OnUpdateListener
import com.cyvirex.blink.views.fragments.SearchFiltersFragment

class SearchFiltersClickListener(private val activity : HomeActivity) : View.OnClickListener{
    override fun onClick(view : View) {
        val searchFiltersFragment = SearchFiltersFragment()
        Handler().postDelayed({
            searchFiltersFragment.onUpdateListener = (object : OnUpdateListener {
                override fun onUpdate() {
                    val mapFrag = activity.supportFragmentManager.findFragmentByTag(BlinkMapFragment.TAG)
                    if (mapFrag is BlinkMapFragment) {
                        activity.hideKeyboard()
                        mapFrag.refreshMap()
                    }
                    // Runs whether or not a map fragment was found, and requires topBarNavigation
                    // to be set.
                    activity.topBarNavigation!!.clearSearchFocus()
                }
            })
            // The fragment receives the activity's current args as its arguments before it is
            // shown.
            searchFiltersFragment.arguments = activity.args
            searchFiltersFragment.show(
                activity.supportFragmentManager,
                SearchFiltersFragment.TAG
            )

        }, 0)
    }
}
