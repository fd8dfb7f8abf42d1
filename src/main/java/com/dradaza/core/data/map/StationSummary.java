/*
 * Holds a station summary response for Gson and Parceler. It carries top-level counters and a time
 * string plus a list of per-station Summary entries, each with nested PortCount and Address
 * objects.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class StationSummary {
    public int watermark;
    /**
     * Gson maps the JSON key map_data_size onto this field. Fields without the annotation use
     * their own names as keys.
     */
    @SerializedName("map_data_size")
    public int mapDataSize;
    public String time;
    /**
     * May be null when absent from the JSON. The parcel wrapper keeps null apart from an empty
     * list.
     */
    public List<Summary> summaries;

    @Parcel
    public static class Summary {
        //STATION DATA
        @SerializedName("device_id")
        public String deviceId;
         /**
          * A list of name strings, not a single name.
          */
         @SerializedName("station_name")
        public List<String> stationName;
        public Address address;
         @SerializedName("port_count")
        public PortCount portCount;
        public int bearing;
        public long distance;
        /**
         * Gson reads the short keys lat and lon into latitude and longitude.
         */
        @SerializedName("lat")
        public double latitude;
        @SerializedName("lon")
        public double longitude;
        public String pricing;
        //STATION STATUS
        @SerializedName("tou_status")
        public String touStatus;
        @SerializedName("station_status")
        public String stationStatus;
        @SerializedName("out_of_network")
        public int outOfNetwork;
        //NETWORK
        @SerializedName("network_id")
        public long networkId;
        @SerializedName("network_display_name")
        public String networkDisplayName;
        @SerializedName("network_logo_url")
        public String networkLogoUrl;

        /**
         * Port totals for a station, moved through the Parcel by their own wrapper.
         */
        @Parcel
        public static class PortCount {
            public int total;
            public int available;
        }

        @Parcel
        public static class Address {
            public String city;
            public String address1;
        }
    }
}
