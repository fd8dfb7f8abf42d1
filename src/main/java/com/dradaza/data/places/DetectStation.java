/*
 * Reads a boolean status from the detect_available_station object of a JSON response and exposes
 * it through a getter.
 */
package com.dradaza.data.places;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model object for detect_available_station data.
 */

public class DetectStation  {

    private static final String QUERY_TAG_STATUS = "status";
    private static final String QUERY_TAG_DETECT_STATIONS = "detect_available_station";

    private boolean status;

    public boolean isStatus() {
        return status;
    }

    /**
     * A missing object or key leaves status unchanged, false on a new instance; a status value
     * that is neither a boolean nor its string form throws JSONException.
     */
    public void parse(JSONObject json) throws JSONException {
        if (json.has(QUERY_TAG_DETECT_STATIONS)) {
            JSONObject detect_stations = json.getJSONObject(QUERY_TAG_DETECT_STATIONS);
            if (detect_stations.has(QUERY_TAG_STATUS)) {
                setStatus(detect_stations.getBoolean(QUERY_TAG_STATUS));
            }
        }
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
