/*
 * Describes one charging port for display, built either from a JSON object whose port type and
 * plug types are looked up by code in a shared PortType table, or as a summary holding just a type
 * and a port count. The JSON factory collects plugs from numbered keys. The description method
 * joins their connectors and picks one of three string formats, by whether power is known or the
 * count is above one. The status string alone chooses the status drawable.
 */
package com.dradaza.data.places;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.DrawableRes;

import com.dradaza.data.places.dto.PortType;
import com.coulombtech.R;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Port {
    private static final String STATUS_AVAILABLE = "available";
    private static final String STATUS_IN_USE = "in_use";
    private static final String STATUS_UNKNOWN = "unknown";
    private static final String PLUG_TYPE_PREFIX = "plug_type_";
    /**
     * Formats power with up to two decimals and no trailing zeros, so 50.0 prints as 50 and 7.25
     * as 7.25.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.##");
    private final String status;
    @SerializedName("statusV2")
    public String statusV2;
    public final PortType portType;

    private final List<Plug> plugs;
    private final boolean hasPower;
    private final double power;
    private final boolean isPowerShared;
    private final int portCount;

    /**
     * Used only by the JSON factory, so a port built here has power when the JSON gives it and
     * counts as a single port.
     */
    private Port(String status, String statusV2, PortType portType, List<Plug> plugs, double power, boolean isPowerShared) {
        this.status = status;
        this.statusV2 = statusV2;
        this.portType = portType;
        this.plugs = plugs;
        // optDouble yields NaN when available_power is missing or not numeric, so NaN here means
        // the power is unknown.
        this.hasPower = !Double.isNaN(power);
        this.power = power;
        this.isPowerShared = isPowerShared;
        this.portCount = 1;
    }

    /**
     * Returns null when either argument is null. Plugs are read from plug_type_1, plug_type_2 and
     * so on, stopping at the first missing number, so with keys 1, 2 and 4 only two plugs are
     * kept. A port_type code absent from notes gives a null portType.
     */
    public static Port newInstance(JSONObject json, SparseArray<PortType> notes, boolean isPowerShared) {
        if (json != null && notes != null) {
            String status = json.optString("status");
            String statusV2 = json.optString("statusV2");
            PortType portType = notes.get(json.optInt("port_type"));
            double power = json.optDouble("available_power");
            List<Plug> plugs = new ArrayList<>();

            int plugId = 1;
            while (true) {
                JSONObject plugJson = json.optJSONObject(PLUG_TYPE_PREFIX + plugId);
                if (plugJson == null) break;
                plugs.add(Plug.newInstance(plugJson, notes));
                plugId += 1;
            }

            return new Port(status, statusV2, portType, plugs, power, isPowerShared);
        } else {
            return null;
        }
    }

    /**
     * Summary port with no status, so getStatusDrawable returns the unknown drawable. It has no
     * plugs and no power, so the description shows the count when it is above one.
     */
    public Port(PortType portType, int portCount) {
        this.status = null;
        this.statusV2 = null;
        this.portType = portType;
        this.plugs = null;
        this.hasPower = false;
        this.power = 0.0;
        this.isPowerShared = false;
        this.portCount = portCount;
    }

    /**
     * notes must not be null; an unknown code leaves portType null, which later renders as empty
     * level and connector text.
     */
    public static Port newInstance(int code, int portCount, SparseArray<PortType> notes) {
        PortType portType = notes.get(code);
        return new Port(portType, portCount);
    }

    /**
     * With no plugs, returns the port's own connector or empty text. Otherwise joins each plug's
     * connector with '/', dropping the final slash: plugs of types A and B give A/B, and a plug
     * with no type leaves an empty segment, as in A/.
     */
    private String getConnectorString() {
        if (plugs == null || plugs.isEmpty()) return portType == null ? "" : portType.connector;
        String connector = "";
        for (Plug plug : plugs) connector += (plug.portType == null ? "" : plug.portType.connector) + '/';
        return connector.substring(0, connector.length() - 1);
    }

    private String getLevelString(Context context) {
        return portType == null ? "" : portType.getLevelString(context);
    }

    /**
     * Picks the shared-power wording when the port was built with isPowerShared set, then fills in
     * the formatted kilowatt value.
     */
    private String getPowerString(Context context) {
        return context.getString(isPowerShared ? R.string.power_kw_shared : R.string.power_kw, DECIMAL_FORMAT.format(power));
    }

    private boolean isAvailable() {
        return STATUS_AVAILABLE.equals(status);
    }

    private boolean isInUse() {
        return STATUS_IN_USE.equals(status);
    }

    /**
     * JSON-built ports show power when it is known. Summary ports show the count only when it is above one.
     */
    public String getDescriptionString(Context context) {
        String level = getLevelString(context);
        String connector = getConnectorString();
        // Formatted for every port, but only used in the power branch below.
        String power = getPowerString(context);
        if (hasPower) {
            return context.getString(R.string.port_description_level_connector_power, level, connector, power);
        } else if (portCount > 1) {
            return context.getString(R.string.port_description_level_connector_ports, level, connector, String.valueOf(portCount));
        } else {
            return context.getString(R.string.port_description_level_connector, level, connector);
        }
    }

    @DrawableRes
    public int getStatusDrawable() {
        if (isAvailable()) {
            return R.drawable.port_status_available;
        } else if (isInUse()) {
            return R.drawable.port_status_occupied;
        } else {
            return R.drawable.port_status_unknown;
        }
    }

    /**
     * One plug of a port, carrying only its looked-up type, which is null when the code is not in
     * the table.
     */
    public static class Plug {
        public final PortType portType;

        public Plug(PortType portType) {
            this.portType = portType;
        }

        /**
         * Returns null when either argument is null; Port.newInstance never passes null for
         * either, so its plug list holds no nulls.
         */
        public static Plug newInstance(JSONObject json, SparseArray<PortType> notes) {
            if (json != null && notes != null) {
                PortType portType = notes.get(json.optInt("port_type"));
                return new Plug(portType);
            } else {
                return null;
            }
        }
    }
}
