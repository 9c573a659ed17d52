package com.cyvirex.blink.views.interfaces

/**
 * A screen with a ProgressBarEx, shown blocking or interactive.
 */
interface IProgressBarEx {
    /**
     * Blocking is the default; Java callers get no default and must pass a type.
     */
    fun showProgress(viewInteractionType: ViewInteractionType = ViewInteractionType.blocking)
    fun dismissProgress(forceDismiss: Boolean)
}
