/*
 * Serializable model of one charger: its identity, electrical ratings, port states, restriction
 * and notify flags, and usage and parking pricing. Gson uses the field names as JSON keys, except
 * for prettyOccupancyRateString, which is read from prettyParkingRateString. Getters and setters
 * pass values straight through with no checks or copies, so a list that is read or set is the same
 * list object the charger holds.
 */
package com.cyvirex.blink.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlinkCharger implements Serializable {
    private long evseId;
    private String serialNumber;
    /**
     * maxAmps and voltage are boxed Doubles, so they stay null when absent; unboxing either into a
     * double while it is null throws a NullPointerException.
     */
    private Double maxAmps;
    private Double voltage;
    /**
     * The getter is isSuppressed() but the setter is setIsSuppressed(), and the JSON key follows
     * the field name isSuppressed.
     */
    private boolean isSuppressed;
    private String model;
    /**
     * Stored as given, so it is null until set or read from JSON, and callers share the list
     * itself.
     */
    private List<String> portStatus;
    private boolean restricted;
    private String state;
    private String blinkName;
    private boolean notifyChecked;

    /**
     * These rate values are primitives, so a missing value reads as 0 and cannot be told apart
     * from a real zero rate; the same holds for the parking fields below.
     */
    private double usageRate;
    private int usageRateUnit;
    private int rateType;

    private double parkingRate;
    private long parkingRateUnit;
    private double parkingRateCap;

    private String prettyGuestRateString;
    /**
     * The annotation controls the JSON key, so the Java field can be renamed safely, but changing
     * the annotation changes which key fills it.
     */
    @SerializedName("prettyParkingRateString")
    private String prettyOccupancyRateString;

    /**
     * Declared as an ArrayList rather than a List, so setter callers must pass an ArrayList; its
     * ChargeRate elements are tied to this enclosing class.
     */
    private ArrayList<ChargeRate> membershipRates;

    /**
     * A free-form string; nothing here checks its format.
     */
    private String currency;

    public long getEvseId() {
        return evseId;
    }

    public void setEvseId(long evseId) {
        this.evseId = evseId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Double getMaxAmps() {
        return maxAmps;
    }

    public void setMaxAmps(Double maxAmps) {
        this.maxAmps = maxAmps;
    }

    public Double getVoltage() {
        return voltage;
    }

    public void setVoltage(Double voltage) {
        this.voltage = voltage;
    }

    public boolean isSuppressed() {
        return isSuppressed;
    }

    public void setIsSuppressed(boolean isSuppressed) {
        this.isSuppressed = isSuppressed;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this charger's port
     * states.
     */
    public List<String> getPortStatus() {
        return portStatus;
    }

    public void setPortStatus(List<String> portStatus) {
        this.portStatus = portStatus;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBlinkName() {
        return blinkName;
    }

    public void setBlinkName(String blinkName) {
        this.blinkName = blinkName;
    }

    public double getUsageRate() {
        return usageRate;
    }

    public void setUsageRate(double usageRate) {
        this.usageRate = usageRate;
    }

    public int getUsageRateUnit() {
        return usageRateUnit;
    }

    public void setUsageRateUnit(int usageRateUnit) {
        this.usageRateUnit = usageRateUnit;
    }

    public int getRateType() {
        return rateType;
    }

    public void setRateType(int rateType) {
        this.rateType = rateType;
    }

    public double getParkingRate() {
        return parkingRate;
    }

    public void setParkingRate(double parkingRate) {
        this.parkingRate = parkingRate;
    }

    public long getParkingRateUnit() {
        return parkingRateUnit;
    }

    public void setParkingRateUnit(long parkingRateUnit) {
        this.parkingRateUnit = parkingRateUnit;
    }

    public double getParkingRateCap() {
        return parkingRateCap;
    }

    public void setParkingRateCap(double parkingRateCap) {
        this.parkingRateCap = parkingRateCap;
    }

    public String getPrettyGuestRateString() {
        return prettyGuestRateString;
    }

    public void setPrettyGuestRateString(String prettyGuestRateString) {
        this.prettyGuestRateString = prettyGuestRateString;
    }

    public String getPrettyOccupancyRateString() {
        return prettyOccupancyRateString;
    }

    public void setPrettyOccupancyRateString(String prettyOccupancyRateString) {
        this.prettyOccupancyRateString = prettyOccupancyRateString;
    }

    public ArrayList<ChargeRate> getMembershipRates() {
        return membershipRates;
    }

    public void setMembershipRates(ArrayList<ChargeRate> membershipRates) {
        this.membershipRates = membershipRates;
    }

    public boolean isNotifyChecked() {
        return notifyChecked;
    }

    public void setNotifyChecked(boolean notifyChecked) {
        this.notifyChecked = notifyChecked;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * One membership plan rate. It is an inner class, so each instance is tied to an enclosing
     * BlinkCharger, and it is Serializable so a charger whose rate list is filled can be
     * serialized with it.
     */
    public class ChargeRate implements Serializable {
        /**
         * All fields are boxed or strings, so any value missing from the source stays null, and
         * numeric reads must check for null before unboxing.
         */
        public Double rate;
        public Integer rateUnit;
        public String rateType;
        public String prettyString;
        public Integer planId;
        public String planName;
    }

}
