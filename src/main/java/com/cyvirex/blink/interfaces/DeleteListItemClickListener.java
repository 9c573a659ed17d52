/*
 * Callback for a list delete choice, with an isCancel flag.
 */
package com.cyvirex.blink.interfaces;

public interface DeleteListItemClickListener {
    public void deleteListItemSelected(boolean isCancel);
}
