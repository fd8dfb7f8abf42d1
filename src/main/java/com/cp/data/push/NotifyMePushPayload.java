package com.cp.data.push;

import com.dradaza.core.data.map.StationInfo;
import com.google.gson.Gson;

/**
 * An object that models a push notification. This is a data container class used by the app to read
 * notify-me push messages.
 */
public class NotifyMePushPayload {
    
    /**
     * Filled only by Gson reflection. There is no setter, so this stays null unless the object was
     * deserialized.
     */
    private StationInfo stationInfo;

    public StationInfo getStationInfo() {
        return stationInfo;
    }

    //*********************************************** Json Marshalling ********************************************************
    
    public String toJsonString() {
        // Gson writes every non-transient field, so stationInfo is emitted as a nested object.
        return new Gson().toJson(this);
    }
}
