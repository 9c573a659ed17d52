/*
 * Callback asking its implementer to update for the given string key.
 */
package com.cyvirex.blink.interfaces;

public interface OnUpdateListener {
    public void doUpdate(String key);
}
