/*
 * Callback for removing an item, with one int saying which item.
 */
package com.cyvirex.blink.interfaces;

public interface RemoveListener {
    public void onRemove(int which);
}
