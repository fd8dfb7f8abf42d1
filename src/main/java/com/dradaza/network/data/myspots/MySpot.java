/*
 * Represents a saved spot with a position, optional distance and a list of nearby Station
 * summaries, which can be built empty, from explicit values, or from a Gson JsonObject. The JSON
 * constructor fills each Station from the summaries array. Both classes carry Parceler's @Parcel
 * so their generated wrappers can copy the public fields directly.
 */
package com.dradaza.network.data.myspots;

import com.dradaza.core.IDable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MySpot implements IDable
{
    public long id;
    public String name;
    public String description;
    public double lat;
    public double lon;
    public Integer distance;
    public List<Station> summaries;

    public MySpot()
    {

    }

    public MySpot(final long id, final String description, final double lat, final double lon)
    {
        this.id = id;
        this.description = description;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * name and description default to empty strings when absent. lat and lon must be present,
     * because a missing key makes json.get return null before getAsDouble is called.
     */
    public MySpot(long id, JsonObject json)
    {
        this.id = id;
        this.name = "";
        this.description = "";
        if (json.get("name") != null)
        {
            this.name = json.get("name").getAsString();
        }
        if (json.get("description") != null)
        {
            this.description = json.get("description").getAsString();
        }
        this.lat = json.get("lat").getAsDouble();
        this.lon = json.get("lon").getAsDouble();
        JsonElement distance = json.get("distance");
        // distance stays null when the key is absent, which the parcel wrapper then encodes with
        // its -1 flag.
        this.distance = distance == null ? null : distance.getAsInt();

        JsonArray summariesJson = json.getAsJsonArray("summaries");
        // Starts with an empty list even without a summaries array, so objects built from JSON
        // never have null summaries.
        summaries = new ArrayList<>();
        if (summariesJson != null)
        {
            for (JsonElement element : summariesJson)
            {
                JsonObject summaryObject = element.getAsJsonObject();
                Station station = new Station(summaryObject);
                summaries.add(station);
            }
        }
    }

    @Override
    public long getId()
    {
        return id;
    }

    @Parcel
    public static class Station implements IDable
    {
        public long deviceId;
        public double lat;
        public double lon;
        public int distance;
        public String stationStatus;

        public Station()
        {

        }

        /**
         * Expects device_id, lat, lon, distance and station_status all to be present, since each
         * value is read without a null check.
         */
        public Station(JsonObject json)
        {
            this.deviceId = json.get("device_id").getAsLong();
            this.lat = json.get("lat").getAsDouble();
            this.lon = json.get("lon").getAsDouble();
            this.distance = json.get("distance").getAsInt();
            this.stationStatus = json.get("station_status").getAsString();
        }

        @Override
        public long getId()
        {
            return 0;
        }

        public boolean isDCFastStation()
        {
            // The match is a case-sensitive substring test, so only a lowercase dc anywhere in the
            // status string counts.
            return stationStatus.contains("dc");
        }
    }
}
