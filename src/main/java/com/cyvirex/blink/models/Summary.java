/*
 * Serializable tally of charger counts for one charger type. The ready, busy and unavailable
 * counts come through the constructor, and the type, total and restricted counts are set
 * afterwards through setters.
 */
package com.cyvirex.blink.models;

import com.cyvirex.blink.utils.ChargerUtils;

import java.io.Serializable;

public class Summary implements Serializable {
    private ChargerUtils.CHARGER chargerType;
    /**
     * Stored on its own and never derived from the three state counts. For example, ready 2, busy
     * 1 and unavailable 0 with a total of 5 is accepted without complaint.
     */
    private int totalCount;
    private int restrictedCount;

    private int readyCount;
    private int busyCount;
    private int unavailableCount;

    /**
     * There is no no-arg constructor, so every instance needs the three counts. chargerType stays
     * null, and totalCount and restrictedCount stay 0, until their setters run.
     */
    public Summary(int readyCount, int busyCount, int unavailableCount) {
        this.readyCount = readyCount;
        this.busyCount = busyCount;
        this.unavailableCount = unavailableCount;
    }

    public ChargerUtils.CHARGER getChargerType() {
        return chargerType;
    }

    public void setChargerType(ChargerUtils.CHARGER type) {
        this.chargerType = type;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getRestrictedCount() {
        return restrictedCount;
    }

    public void setRestrictedCount(int restrictedCount) {
        this.restrictedCount = restrictedCount;
    }

    public int getUnavailableCount() {
        return unavailableCount;
    }

    public void setUnavailableCount(int unavailableCount) {
        this.unavailableCount = unavailableCount;
    }

    public int getBusyCount() {
        return busyCount;
    }

    public void setBusyCount(int busyCount) {
        this.busyCount = busyCount;
    }

    public int getReadyCount() {
        return readyCount;
    }

    public void setReadyCount(int readyCount) {
        this.readyCount = readyCount;
    }
}
