package com.cyvirex.blink.views.interfaces

/**
 * Whether the screen under a progress view takes touches while it shows (interactive) or not
 * (blocking).
 */
enum class ViewInteractionType {
    /**
     * ProgressBarEx makes itself clickable only for blocking, so touches stop at the overlay.
     */
    blocking,
    interactive
}
