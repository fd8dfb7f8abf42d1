/*
 * Builds the JSON requests for listing, adding, editing and deleting saved places, and parses the
 * matching responses back into its own fields. A caller sets the inputs, calls buildQuery to
 * create mainJson, then calls one build...Query method to add its section; buildQuery must come
 * first because those methods put into mainJson. parse looks for one response section and fills
 * error, status, placeId or the places list. Each listed place may carry station clusters parsed
 * through MapMarker using a screen-density suffix.
 */
package com.dradaza.data.places.dto;

import com.dradaza.data.places.MapMarker;
import com.dradaza.data.places.StationCluster;
import com.dradaza.data.places.Utils;
import com.dradaza.network.data.filters.FiltersSerializer;
import com.dradaza.network.manager.ResponseBuilder;
import com.cp.CpApplication;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This the data transfer object used to collect data for a "Places" list query.
 */
public class CPMyPlacesDTO extends CPAbstractData implements Serializable, ResponseBuilder<CPMyPlacesDTO> {

    private static final long serialVersionUID = -7751524232696184347L;

    private static final String QUERY_TAG_PLACE = "place";
    private static final String QUERY_TAG_PLACE_MAP = "place_map";
    private static final String QUERY_TAG_SUMMARIES = "summaries";
    private static final String QUERY_TAG_PLACEINDEX = "place_index";
    private static final String QUERY_TAG_ERROR = "error";
    private static final String QUERY_TAG_STATUS = "status";
    private static final String QUERY_TAG_PLACE_ID = "place_id";
    private static final String QUERY_TAG_ADD_PLACE = "add_place";
    private static final String QUERY_TAG_EDIT_PLACE = "edit_place";
    private static final String QUERY_TAG_LIST_PLACE_COUNT = "list_place_count";
    private static final String QUERY_TAG_LIST_PLACE_STATION_COUNT = "list_place_page_size";
    private static final String QUERY_TAG_DELETE_PLACE = "delete_place";
    private static final String QUERY_TAG_LAT = "lat";
    private static final String QUERY_TAG_LON = "lon";
    private static final String QUERY_TAG_NAME = "name";
    private static final String QUERY_TAG_DESC = "description";
    private static final String QUERY_TAG_DISTANCE = "distance";

    /**
     * Filled by parse: error from an add or edit response, status from an edit or delete response,
     * placeId from an add response.
     */
    private String error;
    private boolean status;
    /**
     * Also an input: buildEditPlaceQuery and buildDeletePlaceQuery send it as place_id.
     */
    private long placeId;
    /**
     * Inputs for the add, edit and list queries; in the list query a lat or lon of exactly 0 is
     * left out.
     */
    private double lat;
    private double lon;
    private String name;
    private String desc;

    private int userId;
    /**
     * Sent as list_place_count and list_place_page_size by buildPlacesQuery; both default to 0.
     */
    private int pageSize;
    private int stationListSize;
    private long timestamp;
    private List<Place> places;

    /**
     * Computed from the application's display density when the object is created, and passed to
     * every MapMarker built in parsePlaceList.
     */
    private final String densitySting = Utils.getDensityString(CpApplication.getInstance());

    public static class NearestStation implements Serializable {

        private static final long serialVersionUID = 8294184470401557647L;

        private int deviceId;
        private double distance;

        public int getDeviceId() {
            return deviceId;
        }

        public double getDistance() {
            return distance;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

    }

    /**
     * One saved place as parsed from a list response. Its id comes from the place index,
     * stationsList stays null when the place has no summaries, and distanceFt stays 0 when no
     * distance is given.
     */
    public static class Place implements Serializable {

        private static final long serialVersionUID = -4928939838457913063L;

        private long id;
        private double lat;
        private double lon;
        private String name;
        private String description;
        private long timestamp;
        private List<StationCluster> stationsList;
        private boolean isEditable;
        public int distanceFt;

        public String getDescription() {
            return description;
        }

        public long getId() {
            return id;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public String getName() {
            return name;
        }

        public List<StationCluster> getStationsList() {
            return stationsList;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public boolean isEditable() {
            return isEditable;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEditable(boolean isEditable) {
            this.isEditable = isEditable;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStationsList(List<StationCluster> stationsList) {
            this.stationsList = stationsList;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    @Override
    public CPMyPlacesDTO parse(JSONObject response) throws JSONException {
        // Checks sections in a fixed order and handles only the first one present, so a response
        // holding both place and add_place is parsed as a list. With none present, nothing changes
        // and this object is returned as is.
        if (response.has(CPMyPlacesDTO.QUERY_TAG_PLACE)) parsePlaceList(response);
        else if (response.has(CPMyPlacesDTO.QUERY_TAG_ADD_PLACE)) parseAddPlace(response);
        else if (response.has(CPMyPlacesDTO.QUERY_TAG_EDIT_PLACE)) parseEditPlace(response);
        else if (response.has(CPMyPlacesDTO.QUERY_TAG_DELETE_PLACE)) parseDeletePlace(response);

        return this;
    }

    @Override
    public CPMyPlacesDTO buildQuery() throws JSONException {
        // Only calls the base to create mainJson; returns this so callers can chain a
        // build...Query call.
        super.buildQuery();
        return this;
    }

    /**
     * place_id wins over error when both are present; with neither, placeId and error keep their
     * earlier values.
     */
    private void parseAddPlace(JSONObject ob) throws JSONException {

        JSONObject json = ob.getJSONObject(CPMyPlacesDTO.QUERY_TAG_ADD_PLACE);

        if (json.has(CPMyPlacesDTO.QUERY_TAG_PLACE_ID))  {
            setPlaceId(json.getLong(CPMyPlacesDTO.QUERY_TAG_PLACE_ID));
        } else if (json.has(CPMyPlacesDTO.QUERY_TAG_ERROR)) {
            setError(json.getString(CPMyPlacesDTO.QUERY_TAG_ERROR));
        }
    }

    /**
     * status is required here; a missing or non-boolean status throws JSONException out of parse.
     */
    private void parseDeletePlace(JSONObject ob) throws JSONException {

        JSONObject json = ob.getJSONObject(CPMyPlacesDTO.QUERY_TAG_DELETE_PLACE);
        setStatus(json.getBoolean(CPMyPlacesDTO.QUERY_TAG_STATUS));

    }

    /**
     * An error hides status: status is read only when no error is present, and then it must be
     * present.
     */
    private void parseEditPlace(JSONObject ob) throws JSONException {

        JSONObject json = ob.getJSONObject(CPMyPlacesDTO.QUERY_TAG_EDIT_PLACE);

        if (json.has(CPMyPlacesDTO.QUERY_TAG_ERROR)) {
            setError(json.getString(CPMyPlacesDTO.QUERY_TAG_ERROR));
        } else {
            setStatus(json.getBoolean(CPMyPlacesDTO.QUERY_TAG_STATUS));
        }
    }

    /**
     * Replaces places with a new list on each call, so without place_map the result is an empty
     * list rather than the earlier one.
     */
    private void parsePlaceList(JSONObject ob) throws JSONException {

        JSONObject json = ob.getJSONObject(CPMyPlacesDTO.QUERY_TAG_PLACE);
        places = new ArrayList<>();

        if (json.has(CPMyPlacesDTO.QUERY_TAG_PLACE_MAP)) {

            JSONObject map = json.getJSONObject(CPMyPlacesDTO.QUERY_TAG_PLACE_MAP);
            // place_index is required once place_map is present; each entry serves both as the key
            // into place_map and as the place id.
            JSONArray pi = json.getJSONArray(CPMyPlacesDTO.QUERY_TAG_PLACEINDEX);

            for (int i = 0; i < pi.length(); i++) {

                // Example: an index entry of 42 is looked up as key "42" in place_map and also
                // read as the long id 42. A key missing from the map throws outside the try below,
                // ending the whole parse.
                String index = pi.getString(i);
                JSONObject imap = map.getJSONObject(index);

                Place place = new Place();

                try {

                    place.setId(pi.getLong(i));
                    place.setLat(imap.getDouble(CPMyPlacesDTO.QUERY_TAG_LAT));
                    place.setLon(imap.getDouble(CPMyPlacesDTO.QUERY_TAG_LON));
                    place.setName(imap.getString(CPMyPlacesDTO.QUERY_TAG_NAME));
                    place.setDescription(imap.getString(CPMyPlacesDTO.QUERY_TAG_DESC));

                    if (imap.has(CPMyPlacesDTO.QUERY_TAG_DISTANCE)) {
                        // optInt truncates a fractional value, so a distance of 12.7 is stored as
                        // 12, and it gives 0 for a non-numeric value.
                        place.distanceFt = imap.optInt(CPMyPlacesDTO.QUERY_TAG_DISTANCE);
                    }

                    if (imap.has(CPMyPlacesDTO.QUERY_TAG_SUMMARIES)) {
                        // MapMarker reads the summaries from the same place object and yields the
                        // station clusters for this place.
                        MapMarker mapMarker = new MapMarker(densitySting);
                        mapMarker.parseData(imap);
                        place.setStationsList(mapMarker.getClusterList());
                    }

                } catch (Exception e) {
                    // A field that fails to parse stops filling this place. A place whose id,
                    // coordinates or name failed is skipped; a later failure keeps the place.
                    e.printStackTrace();
                    if (place.getName() == null) continue;
                }

                places.add(place);
            }
        }
    }

    /**
     * Sends the current lat, lon, name and description under add_place; org.json drops a key whose
     * value is null, so an unset name or description is left out.
     */
    public CPMyPlacesDTO buildAddPlaceQuery() throws JSONException {

        JSONObject add = new JSONObject();

        add.put(CPMyPlacesDTO.QUERY_TAG_LAT, getLat());
        add.put(CPMyPlacesDTO.QUERY_TAG_LON, getLon());
        add.put(CPMyPlacesDTO.QUERY_TAG_NAME, getName());
        add.put(CPMyPlacesDTO.QUERY_TAG_DESC, getDesc());

        mainJson.put(CPMyPlacesDTO.QUERY_TAG_ADD_PLACE, add);

        return this;
    }

    /**
     * Sends only placeId; an id that was never set goes out as 0.
     */
    public CPMyPlacesDTO buildDeletePlaceQuery() throws JSONException {

        JSONObject ob = new JSONObject();
        ob.put(CPMyPlacesDTO.QUERY_TAG_PLACE_ID, getPlaceId());
        mainJson.put(CPMyPlacesDTO.QUERY_TAG_DELETE_PLACE, ob);

        return this;
    }

    /**
     * Sends placeId together with the same four fields as the add query, under edit_place; null
     * name or description are dropped as in the add query.
     */
    public CPMyPlacesDTO buildEditPlaceQuery() throws JSONException {

        JSONObject edit = new JSONObject();

        edit.put(CPMyPlacesDTO.QUERY_TAG_PLACE_ID, getPlaceId());
        edit.put(CPMyPlacesDTO.QUERY_TAG_NAME, getName());
        edit.put(CPMyPlacesDTO.QUERY_TAG_DESC, getDesc());
        edit.put(CPMyPlacesDTO.QUERY_TAG_LAT, getLat());
        edit.put(CPMyPlacesDTO.QUERY_TAG_LON, getLon());

        mainJson.put(CPMyPlacesDTO.QUERY_TAG_EDIT_PLACE, edit);

        return this;
    }

    public CPMyPlacesDTO buildPlacesQuery() throws JSONException {

        JSONObject place = new JSONObject();

        // Page size and station list size are always sent, even when left at 0.
        place.put(CPMyPlacesDTO.QUERY_TAG_LIST_PLACE_COUNT, getPageSize());
        place.put(CPMyPlacesDTO.QUERY_TAG_LIST_PLACE_STATION_COUNT, getStationListSize());
        // Comparing against 0f is the same as comparing against 0.0, so a caller can leave lat or
        // lon unset to send no location.
        if (this.getLat() != 0f) place.put(CPMyPlacesDTO.QUERY_TAG_LAT, getLat());
        if (this.getLon() != 0f) place.put(CPMyPlacesDTO.QUERY_TAG_LON, getLon());

        // Add filters serialization object into the request.

        JsonElement entries = FiltersSerializer.serialize();

        // The serialized filters are round-tripped through text into an org.json object; this
        // needs the serializer to produce a JSON object, otherwise JSONException is thrown.
        place.put("filter", new JSONObject(entries.toString()));

        mainJson.put(CPMyPlacesDTO.QUERY_TAG_PLACE, place);

        return this;

    }

    public String getDesc() {
        return desc;
    }

    public String getError() {
        return error;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getPlaceId() {
        return placeId;
    }

    public List<Place> getPlaces() {
        return places;
    }

    public int getStationListSize() {
        return stationListSize;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }

    public void setPlaces(List<Place> places) {
        this.places = places;
    }

    public void setStationListSize(int stationListSize) {
        this.stationListSize = stationListSize;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
