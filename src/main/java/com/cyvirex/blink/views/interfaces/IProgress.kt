package com.cyvirex.blink.views.interfaces

/**
 * A screen that can show and dismiss a progress view.
 */
interface IProgress {
    /**
     * Kotlin default arguments do not reach Java callers, which must pass both values.
     */
    fun showProgress(show: Boolean, forceDismiss: Boolean = false)
}
