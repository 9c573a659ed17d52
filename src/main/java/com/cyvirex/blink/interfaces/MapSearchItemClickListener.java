/*
 * Callback that delivers the BlinkLocation chosen from a map search list.
 */
package com.cyvirex.blink.interfaces;

import com.cyvirex.blink.models.BlinkLocation;

public interface MapSearchItemClickListener {
    void onSearchItemSelected(BlinkLocation blinkLocation);
}
