/*
 * Serializable view of one charger: its evseId, a CHARGER_TYPE level, a restricted flag and a list
 * of per-port entries, each pairing a port number with its status text.
 */
package com.cyvirex.blink.models;

import com.cyvirex.blink.utils.ChargerUtils;

import java.io.Serializable;
import java.util.List;

public class ChargerUnit implements Serializable {
    private long evseId;
    private ChargerUtils.CHARGER_TYPE level;
    private boolean restricted;
    /**
     * Elements are of the private inner type below, so code outside this class can pass the list
     * around but cannot name or build its elements.
     */
    private List<PortStatus> portStatus;

    public long getEvseId() {
        return evseId;
    }

    public void setEvseId(long evseId) {
        this.evseId = evseId;
    }

    public ChargerUtils.CHARGER_TYPE getLevel() {
        return level;
    }

    public void setLevel(ChargerUtils.CHARGER_TYPE level) {
        this.level = level;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public List<PortStatus> getPortStatus() {
        return portStatus;
    }

    public void setPortStatus(List<PortStatus> portStatus) {
        this.portStatus = portStatus;
    }

    /**
     * This class is non-static, so each instance belongs to an enclosing ChargerUnit. It is
     * Serializable so the port list can be serialized with its owner.
     */
    private class PortStatus implements Serializable {
        private long portNo;
        private String portStatus;

        public long getPortNo() {
            return portNo;
        }

        public void setPortNo(long portNo) {
            this.portNo = portNo;
        }

        public String getPortStatus() {
            return portStatus;
        }

        public void setPortStatus(String portStatus) {
            this.portStatus = portStatus;
        }
    }
}
