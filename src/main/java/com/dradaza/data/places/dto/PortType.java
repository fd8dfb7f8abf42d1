/*
 * Pairs a charging level with a connector name, and turns the level into localized text.
 */
package com.dradaza.data.places.dto;

import android.content.Context;

import com.coulombtech.R;

import org.json.JSONObject;

public class PortType {

    public final String level;
    public final String connector;

    public PortType(String level, String connector) {
        this.level = level;
        this.connector = connector;
    }

    public static PortType newInstance(JSONObject json) {
        String level = json.optString("level");
        String connector = json.optString("connector");
        return new PortType(level, connector);
    }

    public String getLevelString(Context context) {
        // "DC" and "Level 1" get their own strings; any other level, including the empty text
        // newInstance stores for a missing key, shows as level 2.
        int id = "DC".equals(level) ? R.string.dc_fast : "Level 1".equals(level) ? R.string.level_1 : R.string.level_2;
        return context.getString(id);
    }
}
