/*
 * Serializable holder for the inputs to a start-charge action: port, percentage, a blinkCode
 * string and the charger's evseId, with plain getters and setters and a one-line toString.
 */
package com.cyvirex.blink.models;

import java.io.Serializable;

public class BlinkStartCharge implements Serializable {
    /**
     * port and percentage are boxed Integers, so they stay null until set, while the primitive
     * evseId reads 0.
     */
    private Integer port;
    private Integer percentage;
    private String blinkCode;
    private long evseId;

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public String getBlinkCode() {
        return blinkCode;
    }

    public void setBlinkCode(String blinkCode) {
        this.blinkCode = blinkCode;
    }

    public long getEvseId() {
        return evseId;
    }

    public void setEvseId(long evseId) {
        this.evseId = evseId;
    }

    @Override
    public String toString() {
        // Only blinkCode is quoted, and a null port or percentage prints as null.
        return "BlinkStartCharge{" +
                "port=" + port +
                ", percentage=" + percentage +
                ", blinkCode='" + blinkCode + '\'' +
                ", evseId=" + evseId +
                '}';
    }
}
