package com.cyvirex.blink.models;

/**
 * A point on the map.
 */
public class Location {
    /**
     * No setters, so the fields stay 0.0 unless filled by a parser.
     */
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
