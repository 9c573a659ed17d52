/*
 * Mutable bag of four doubles, each 0.0 until set; the setters take any value, so a caller must
 * set all four and keep latitude and longitude within range itself.
 */
package com.cyvirex.blink.models;

/**
 * The map area to search: the centre and the spans around it.
 */
public class LocationRequest {
    private double lat;
    private double lng;
    private double latd;
    private double lngd;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLatd() {
        return latd;
    }

    public void setLatd(double latd) {
        this.latd = latd;
    }

    public double getLngd() {
        return lngd;
    }

    public void setLngd(double lngd) {
        this.lngd = lngd;
    }
}
