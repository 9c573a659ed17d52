/*
 * Holds six address parts as strings, each null until its setter is called, with no validation,
 * trimming or formatting. Because the class is Serializable, an instance can travel whole inside
 * an Intent extra or another serialized object.
 */
package com.cyvirex.blink.models;

import java.io.Serializable;

/**
 * A billing or shipping address of the profile.
 */
public class BlinkAddress implements Serializable {
    /**
     * streetFirst and streetSecond are the two street lines; nothing here joins them or requires
     * the second.
     */
    private String streetFirst;
    private String streetSecond;
    private String city;
    private String state;
    private String zip;
    private String country;

    public String getStreetFirst() {
        return streetFirst;
    }

    public void setStreetFirst(String streetFirst) {
        this.streetFirst = streetFirst;
    }

    public String getStreetSecond() {
        return streetSecond;
    }

    public void setStreetSecond(String streetSecond) {
        this.streetSecond = streetSecond;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
