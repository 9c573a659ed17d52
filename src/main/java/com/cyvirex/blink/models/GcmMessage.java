/*
 * Message holder whose fields start as empty strings and a new BlinkLocation, so none is null
 * until reassigned.
 */
package com.cyvirex.blink.models;

public class GcmMessage {
    public String message = "";
    public String type = "";
    public BlinkLocation location = new BlinkLocation();
}
