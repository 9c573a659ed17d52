package com.cyvirex.blink.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner of countries, as placed in the profile and sign-up layouts.
 */
public class CountrySpinner extends Spinner {

    public CountrySpinner(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor; without it the XML tag cannot be inflated.
     */
    public CountrySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
