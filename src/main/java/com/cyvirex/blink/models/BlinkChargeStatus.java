/*
 * Plain Serializable holder for one charging status snapshot, filled field by field by other code.
 * Every field is public and has only Java defaults, so strings start null, ints start 0 and
 * remoteStopAllowed starts false. toString prints every field in a single line.
 */
package com.cyvirex.blink.models;

import com.cyvirex.blink.utils.ChargerUtils;

import java.io.Serializable;

public class BlinkChargeStatus implements Serializable {
    public String status;
    public String totalCharge;
    public String percentage;

    public String chargerModel;
    public String chargerLabel;
    public String billingUnit;
    public String locationName;
    public String duration;
    public String rate;
    public String blinkName;
    public String connectionDate;
    public String connectionTime;
    public String billingInterval;
    public boolean remoteStopAllowed;

    /**
     * Held as an int here, while BlinkCharger and BlinkStartCharge hold evseId as a long, so
     * copying one in from them needs a narrowing cast.
     */
    public int evseId;
    public int port;
    public int transactionId;
    /**
     * Nothing ties this enum to the chargerModel string above; each must be set on its own.
     */
    public ChargerUtils.CHARGER chargerModelType;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the rest are printed raw, so a null
        // string shows as 'null' and an unset int shows as 0.
        return "BlinkChargeStatus{" +
                "status='" + status + '\'' +
                ", totalCharge='" + totalCharge + '\'' +
                ", percentage='" + percentage + '\'' +
                ", chargerModel='" + chargerModel + '\'' +
                ", chargerLabel='" + chargerLabel + '\'' +
                ", billingUnit='" + billingUnit + '\'' +
                ", locationName='" + locationName + '\'' +
                ", duration='" + duration + '\'' +
                ", rate='" + rate + '\'' +
                ", blinkName='" + blinkName + '\'' +
                ", connectionDate='" + connectionDate + '\'' +
                ", connectionTime='" + connectionTime + '\'' +
                ", billingInterval='" + billingInterval + '\'' +
                ", remoteStopAllowed=" + remoteStopAllowed +
                ", evseId=" + evseId +
                ", port=" + port +
                ", transactionId=" + transactionId +
                ", chargerModelType=" + chargerModelType +
                '}';
    }
}
