/*
 * Wraps the map view in a FrameLayout that sets a shared flag while a finger is down on the map
 * and clears it when the finger lifts or the gesture is cancelled. Every event is still passed on
 * to the map, so map gestures behave as usual.
 */
package com.cyvirex.blink.views.maps

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.SupportMapFragment

/**
 * Map fragment that records whether the user is touching the map, so the map's automatic reload
 * waits until the touch ends.
 */
class BlinkSupportMapFragment : SupportMapFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val touchWrapper = TouchWrapper(inflater.context)
        touchWrapper.addView(super.onCreateView(inflater, container, savedInstanceState))
        return touchWrapper
    }

    private class TouchWrapper(context: Context) : FrameLayout(context) {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> mMapIsTouched = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mMapIsTouched = false
            }
            return super.dispatchTouchEvent(event)
        }
    }

    companion object {
        /**
         * Kept in the companion object, so there is one flag for all instances, and it can be read
         * without a reference to the fragment.
         */
        var mMapIsTouched = false
    }
}
