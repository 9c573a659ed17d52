/*
 * A ProgressBar that shows itself by adding itself to the hosting activity's content view and
 * hides itself by removing itself from whatever parent it has. show works only when the view's
 * context is an Activity, and each show needs a dismiss before the next one, because a view can
 * have only one parent.
 */
package com.cyvirex.blink.views.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class AppProgressBar extends ProgressBar {

    public AppProgressBar(Context context) {
        super(context);
    }

    public AppProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AppProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void show() {
        if (getContext() instanceof Activity) {
            // Tries the activity's own lookup first and falls back to the decor view; if neither
            // finds the content view, or the context is not an Activity, show does nothing.
            View container = ((Activity) getContext()).findViewById(android.R.id.content);
            if (container == null) {
                container = ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
            }

            if (container != null) {
                LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Side margins are 30 raw pixels. The top margin is half the screen height, so on
                // a 1920-pixel-tall display the bar starts 960 pixels down, near the vertical
                // middle.
                lParam.setMargins(30, (int) (getResources().getDisplayMetrics().heightPixels / 2), 30, 30);
                lParam.gravity = Gravity.CENTER;

                setLayoutParams(lParam);
                setIndeterminate(true);
                setVisibility(VISIBLE);

                if (container instanceof ViewGroup) {
                    ViewGroup v = (ViewGroup) container;
                    // Adding a bar that already has a parent throws, so callers must dismiss
                    // before showing again.
                    v.addView(AppProgressBar.this);
                }
            }
        }
    }

    /**
     * Safe to call when not shown: without a ViewGroup parent it only writes a debug log.
     */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        } else {
            Log.d("ProgressBar", "dismiss getParent failed");
        }
    }



}
