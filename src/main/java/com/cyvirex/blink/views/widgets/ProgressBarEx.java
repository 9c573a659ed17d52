package com.cyvirex.blink.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cyvirex.blink.views.interfaces.ViewInteractionType;

/**
 * Overlay with a centred spinner. Each show must be matched by a dismiss, or one forced dismiss,
 * before it hides. While shown as blocking it takes the touches meant for the views under it.
 */
public class ProgressBarEx extends FrameLayout {
    /**
     * Shows not yet dismissed; never below zero.
     */
    private int showCount = 0;

    public ProgressBarEx(Context context) {
        this(context, null);
    }

    public ProgressBarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    public void showProgress() {
        showProgress(ViewInteractionType.blocking);
    }

    public void showProgress(ViewInteractionType viewInteractionType) {
        showCount++;
        // A clickable overlay consumes taps, so views under it get none; the latest show's type
        // wins.
        setClickable(viewInteractionType == ViewInteractionType.blocking);
        setVisibility(View.VISIBLE);
        // Moves the overlay above siblings added after it, so it draws and catches touches on top.
        bringToFront();
    }

    public void dismissProgress(boolean forceDismiss) {
        // Extra dismisses clamp at zero: two shows and three dismisses leave 0, not -1.
        showCount = forceDismiss ? 0 : Math.max(0, showCount - 1);
        if (showCount == 0) {
            setVisibility(View.GONE);
        }
    }
}
