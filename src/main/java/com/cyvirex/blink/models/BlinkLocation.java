/*
 * Plain holder for one charging location: identity, address, coordinates, opening hours, charger
 * units and port counts, nearly all read-only. Only id, the coordinates and chargerType can be
 * changed through methods. getHours and getUnits return the stored maps themselves, so a caller
 * that edits them edits the location.
 */
package com.cyvirex.blink.models;

import com.cyvirex.blink.utils.ChargerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A charging location as the locations API returns it. units maps a charger level ("2",
 * "DCFAST") to that level's chargers; chargerType is set by the app, not read from JSON.
 */
public class BlinkLocation {
    private long id;
    private String name;
    private String addressFirst;
    private String city;
    private String state;
    private String country;
    private double latitude;
    private double longitude;
    private String description;
    /**
     * No default, so levels is null until filled, unlike the two maps below.
     */
    private List<String> levels;
    /**
     * Both maps start empty, so a location with no hours or units gives empty maps rather than
     * null.
     */
    private Map<String, List<String>> hours = new HashMap<>();
    private Map<String, Map<String, BlinkCharger>> units = new HashMap<>();
    private boolean restricted;
    /**
     * The port counts are independent ints, 0 by default; nothing ties portCount to readyCount +
     * busyCount + unavailableCount.
     */
    private int portCount;
    private int readyCount;
    private int busyCount;
    private int unavailableCount;
    private int portsService;
    /**
     * transient marks the type as outside the serialized form, so serializers that honor the
     * modifier neither read nor write it, and it stays null until setChargerType.
     */
    private transient ChargerUtils.CHARGER chargerType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getAddressFirst() {
        return addressFirst;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getLevels() {
        return levels;
    }

    public Map<String, List<String>> getHours() {
        return hours;
    }

    public Map<String, Map<String, BlinkCharger>> getUnits() {
        return units;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public int getPortCount() {
        return portCount;
    }

    public int getReadyCount() {
        return readyCount;
    }

    public int getBusyCount() {
        return busyCount;
    }

    public int getUnavailableCount() {
        return unavailableCount;
    }

    public int getPortsService() {
        return portsService;
    }

    public ChargerUtils.CHARGER getChargerType() {
        return chargerType;
    }

    public void setChargerType(ChargerUtils.CHARGER chargerType) {
        this.chargerType = chargerType;
    }
}
