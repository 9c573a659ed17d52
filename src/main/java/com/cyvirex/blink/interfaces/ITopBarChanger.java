/*
 * Callback that reports a top bar change by the clicked element's id string.
 */
package com.cyvirex.blink.interfaces;

public interface ITopBarChanger {
    public void onTopBarChange(String clickedId);
}
