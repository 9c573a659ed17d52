/*
 * Callback for a login status change; it carries no data, so implementers must read the new state
 * themselves.
 */
package com.cyvirex.blink.interfaces;

public interface OnLoginStatusChangeListener {
    public void onLoginStatusChange();
}
