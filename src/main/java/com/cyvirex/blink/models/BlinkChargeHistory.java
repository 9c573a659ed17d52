/*
 * Read-only record: there are no setters, and every value, fee and elapsedKwh included, is kept as
 * a String that callers must parse or format themselves.
 */
package com.cyvirex.blink.models;

/**
 * One past charging session of the account.
 */
public class BlinkChargeHistory {
    private String date;
    private String fee;
    private String feeCurrency;
    private String elapsedKwh;
    private String locationName;

    public String getDate() {
        return date;
    }

    public String getFee() {
        return fee;
    }

    public String getFeeCurrency() {
        return feeCurrency;
    }

    public String getElapsedKwh() {
        return elapsedKwh;
    }

    public String getLocationName() {
        return locationName;
    }
}
