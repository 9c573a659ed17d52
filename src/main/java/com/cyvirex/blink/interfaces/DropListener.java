/*
 * Callback for a drop that moves an item from one position to another.
 */
package com.cyvirex.blink.interfaces;

public interface DropListener {
    void onDrop(int from, int to);
}
