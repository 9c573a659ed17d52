/*
 * Makes a RecyclerView snap one page at a time by handing all snapping math to a wrapped
 * PagerSnapHelper. It also remembers the last target position and, when that changes, tells
 * onAction the new position and a swipe direction. The callback is optional and fires only after
 * onAction has been assigned.
 */
package com.cyvirex.blink.views.customview

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class PagingSnapHelper : SnapHelper() {

    enum class SwipeDirection {
        Left,
        Right
    }
    var currentPosition = 0

    var pagerSnapHelper = PagerSnapHelper()

    lateinit var onAction: (Int, SwipeDirection) -> Unit

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val position = pagerSnapHelper.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        // No callback fires when the fling resolves to the page already stored in currentPosition.
        if (position != currentPosition) {
            currentPosition = position
            // Only report the page change when a listener has been set
            if (this::onAction.isInitialized) {
                // Direction comes only from the sign of velocityX, so a zero velocity counts as
                // Left; e.g. a target of 3 with velocityX 1200 reports (3, Left).
                val direction =
                    if (velocityX >= 0) SwipeDirection.Left else SwipeDirection.Right
                onAction(currentPosition, direction)
            }
        }
        return position
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        return pagerSnapHelper.findSnapView(layoutManager)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        view: View
    ): IntArray? {
        return pagerSnapHelper.calculateDistanceToFinalSnap(layoutManager, view)
    }


}
