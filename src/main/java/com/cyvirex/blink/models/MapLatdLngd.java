package com.cyvirex.blink.models;

/**
 * Simple utility class for latitude and longitude
 */
public class MapLatdLngd {
    /**
     * Map position in degrees with the span around it, such as the lat and lng deltas of a visible
     * region.
     */
    public double latitude;
    public double longitude;
    public double latDelta;
    public double lngDelta;

}
