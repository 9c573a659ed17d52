/*
 * Serializable statistics record: two int ids, a long start time, and the total time, energy used
 * and status as text. Its accessors store values exactly as given, with no checks.
 */
package com.cyvirex.blink.models;

import java.io.Serializable;

public class LastStatistics implements Serializable {

    private int incardId;
    private int chargerId;
    /**
     * Held as a raw long, and toString prints the number, not a formatted date.
     */
    private long startDateTime;
    /**
     * totalTime and energyConsumed are strings, so any units or formatting come from whoever sets
     * them.
     */
    private String totalTime;
    private String energyConsumed;
    private String status;

    public int getIncardId() {
        return incardId;
    }

    public void setIncardId(int incardId) {
        this.incardId = incardId;
    }

    public int getChargerId() {
        return chargerId;
    }

    public void setChargerId(int chargerId) {
        this.chargerId = chargerId;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getEnergyConsumed() {
        return energyConsumed;
    }

    public void setEnergyConsumed(String energyConsumed) {
        this.energyConsumed = energyConsumed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Strings print unquoted, so a null field shows as null and an empty one shows as nothing
        // after the equals sign.
        return "Last Statistics [incardId=" + incardId + ", chargerId="
                + chargerId + ", startDateTime=" + startDateTime + ", totalTime="
                + totalTime + ", energyConsumed=" + energyConsumed + ", status="
                + status + "]";
    }
}
