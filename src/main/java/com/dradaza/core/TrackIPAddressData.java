/*
 * Holds a list of strings and a tracking flag that starts false. The list field is a raw List, and
 * getNos and setNos give it typed access.
 */
package com.dradaza.core;

import java.util.List;

public class TrackIPAddressData {
    public List nos;
    public Boolean trackIPAddress;
    public TrackIPAddressData() {
        this.trackIPAddress = Boolean.valueOf(false);
    }

    public List<String> getNos() {
        return nos;
    }

    public Boolean getTrackIPAddress() {
        return trackIPAddress;
    }

    public void setNos(List<String> list) {
        this.nos = list;
    }

    public void setTrackIPAddress(Boolean bool) {
        this.trackIPAddress = bool;
    }
}
