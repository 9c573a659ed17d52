/*
 * A bottom-sheet callback that ignores slide progress and logs one line on every state change,
 * whatever newState is.
 */
package com.cyvirex.blink.views.fragments

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BlinkMapCarouselSheetCallback: BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        println("Carousel State Changed")
    }
}
