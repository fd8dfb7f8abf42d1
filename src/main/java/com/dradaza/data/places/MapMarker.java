/*
 * Turns a station-map JSON response into a page offset, a map bound, a list of StationCluster
 * items and a DetectStation. parse picks one nested object by the first matching top-level key and
 * hands it to parseData. parseData reads each entry of that object's summaries array into a
 * StationCluster. Program names, network logos and port lists are resolved through lookup tables
 * (program_info, network_info, port_type_info) held in the same nested object. For a list_place
 * response, placeId must be set before parse is called, and densityString, fixed at construction,
 * is inserted into every network logo URL.
 */
package com.dradaza.data.places;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dradaza.data.places.dto.PortType;
import com.dradaza.network.manager.ResponseBuilder;
import com.cp.CpApplication;
import com.cp.util.log.Log;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the map marker response.
 * It contains the data for cluster item and map bound
 */
@SuppressWarnings("unused")
public class MapMarker implements ResponseBuilder<MapMarker>
{

    /**
     * Top-level keys that parse checks, in a fixed order, to decide which nested object to parse;
     * only the first one found is used.
     */
    private static final String      QUERY_TAG_NEAR_BY = "nearby";
    private static final String QUERY_TAG_RECENTLY_VISITED            = "recently_visited";
    private static final String QUERY_TAG_STATION_INFO                = "station_info";
    private static final String QUERY_TAG_LIST_PLACE                  = "list_place";
    private static final String QUERY_TAG_STATION_LIST                = "station_list";
    private static final String QUERY_TAG_MAP_DATA = "map_data";
    private static final String  QUERY_TAG_DETECTED_AVAILABLE         = "detect_available_station_list";
    private static final String QUERY_TAG_ENERGY = "energy";
    private static final String QUERY_TAG_LEVEL = "level";
    // key's
    private static final String QUERY_TAG_PORT_TYPE                   = "port_type";
    /**
     * Per-station keys read from each entry of the summaries array, plus the nested keys of the
     * map_bound and port_count objects.
     */
    private static final String QUERY_TAG_PORT_STATUS                 = "port_status";
    private static final String QUERY_TAG_PORT_TYPE_COUNT             = "port_type_count";
    private static final String QUERY_TAG_PORT_COUNT                  = "port_count";
    private static final String QUERY_TAG_PORT_COUNT_TOTAL            = "total";
    private static final String QUERY_TAG_PORT_COUNT_AVAILABLE        = "available";
    private static final String QUERY_TAG_DEVICE_ID                   = "device_id";
    private static final String QUERY_TAG_PAYMENT_TYPE                = "payment_type";
    private static final String QUERY_TAG_TOU_STATUS                  = "tou_status";
    private static final String QUERY_TAG_PRICING                     = "pricing";
    private static final String QUERY_TAG_PRICING_FREE                = "pricing_free";
    private static final String QUERY_TAG_PRICING_DETAIL              = "pricing_detail";
    private static final String QUERY_TAG_HOURS                       = "hours";
    private static final String QUERY_TAG_TOU_NEXT_UPDATE             = "tou_next_update";
    private static final String QUERY_TAG_TOU_NEXT_STATUS             = "tou_next_status";
    private static final String QUERY_TAG_IS_HOME                     = "is_home";
    private static final String QUERY_TAG_IS_RESERVABLE               = "is_reservable";
    private static final String QUERY_TAG_STATION_STATUS              = "station_status";
    private static final String QUERY_TAG_DISTANCE                    = "distance";
    private static final String QUERY_TAG_REFERENCE_DISTANCE          = "reference_distance";
    private static final String QUERY_TAG_USER_DISTANCE               = "user_distance";
    private static final String QUERY_TAG_POWER_SHARING               = "is_power_sharing";
    private static final String QUERY_TAG_NE_LAT                      = "ne_lat";
    private static final String QUERY_TAG_NE_LON                      = "ne_lon";
    private static final String QUERY_TAG_SW_LAT                      = "sw_lat";
    private static final String QUERY_TAG_SW_LON                      = "sw_lon";
    private static final String QUERY_TAG_PAGE_OFFSET                 = "page_offset";
    private static final String QUERY_TAG_MAP_BOUND                   = "map_bound";
    private static final String QUERY_TAG_SUMMARIES                   = "summaries";
    private static final String QUERY_TAG_DESCRIPTION                 = "description";
    private static final String QUERY_TAG_LAT                         = "lat";
    private static final String QUERY_TAG_LON                         = "lon";
    private static final String QUERY_TAG_STATION_NAME                = "station_name";
    private static final String QUERY_TAG_TIP_COUNT                   = "tip_count";
    private static final String QUERY_TAG_STATUS                      = "status";
    private static final String QUERY_TAG_IS_CONNECTED                = "is_connected";
    private static final String QUERY_TAG_CONNECTION_NAME             = "connection_name";
    private static final String QUERY_TAG_CURRENT_CHARGING            = "current_charging";
    private static final String QUERY_TAG_UNIT = "unit";
    private static final String QUERY_TAG_CONNECTOR                   = "connector";
    private static final String QUERY_TAG_ADDRESS                     = "address";
    private static final String QUERY_TAG_ADDRESS1 = "address1";
    private static final String QUERY_TAG_ADDRESS2 = "address2";
    private static final String QUERY_TAG_CITY = "city";
    private static final String QUERY_TAG_STATE_NAME = "state_name";
    private static final String QUERY_TAG_ZIP = "zipcode";
    private static final String QUERY_TAG_COUNTRY = "country";
    /**
     * Read from the object passed to parseData, not from the station entry; it is the port-type
     * table shared by all stations in one response.
     */
    private static final String QUERY_TAG_PORT_TYPE_TXT               = "port_type_info";
    private static final String TAG                                   = MapMarker.class.getName();
    /**
     * Outlets under port_status are numbered from 1, so keys are "outlet_1", "outlet_2" and so on.
     */
    private static final String OUTLET_KEY_PREFIX                     = "outlet_";
    /**
     * Maps station_status strings to the integer codes stored through setStatus. parseData reads
     * every code from here, so a changed value changes what every later parsed station carries.
     * The map is public, static and mutable, so it is shared by all instances.
     */
    public static Map<String, Integer> MapDataStatusMap           = new HashMap<>();

    static {
        MapDataStatusMap.put("available",   1);
        MapDataStatusMap.put("in_use",      2);
        MapDataStatusMap.put("unknown",     3);
        MapDataStatusMap.put("out_of_network", 4);
        MapDataStatusMap.put("available_dc",   5);
        MapDataStatusMap.put("in_use_dc",      6);
        MapDataStatusMap.put("unknown_dc",     7);
        MapDataStatusMap.put("out_of_network_dc", 8);
    }

    /**
     * Inserted before ".png" in network logo URLs; set only by the constructors.
     */
    private String             densityString;
    /**
     * Kept as the raw string from page_offset; it stays unchanged when a response lacks the key.
     */
    private String          pageOffset;
    /**
     * Replaced with a new list each time a response carries summaries; a response without
     * summaries leaves the previous list, or null, in place.
     */
    private List<StationCluster> clusterList;
    /**
     * Created only when map_bound contains sw_lat, so it may be null after parsing.
     */
    private MapBound        mapBound;
    /**
     * Rebuilt from the whole response on every parse call, whichever branch ran.
     */
    private DetectStation detectStation;
    /**
     * Never set by parsing; only setDataType changes it.
     */
    private DataType dataType;
    /**
     * Used by parsePlace as the key of the station inside list_place, so it must be set before
     * parse is called on such a response.
     */
    private long placeId;

    /**
     * Adapter for Gson input: the tree is serialised to text and reparsed as an org.json object. A
     * JSONException is logged and swallowed, so fields set before the failure keep their new
     * values and the rest keep their old ones.
     */
    public void parseData(JsonObject mapMarkerData) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(mapMarkerData.toString());
            parseData(jsonObject);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Parse the json string
     *
     * @param jsonObject http response data
     * @throws JSONException
     */
    public void parseData(JSONObject jsonObject) throws JSONException
    {
        // getString returns a number as its text form, so a numeric page_offset is also accepted.
        if (jsonObject.has(QUERY_TAG_PAGE_OFFSET))
        {
            setPageOffset(jsonObject.getString(QUERY_TAG_PAGE_OFFSET));
        }
        if (jsonObject.has(QUERY_TAG_MAP_BOUND))
        {
            JSONObject bound = jsonObject.getJSONObject(QUERY_TAG_MAP_BOUND);
            // sw_lat alone decides whether a bound is built; any of the other three corners that
            // is missing becomes 0.0.
            if (bound.has(QUERY_TAG_SW_LAT))
            {
                mapBound = new MapBound();
                double swLat = bound.optDouble(QUERY_TAG_SW_LAT, 0.0);
                double swLng = bound.optDouble(QUERY_TAG_SW_LON, 0.0);
                double neLat = bound.optDouble(QUERY_TAG_NE_LAT, 0.0);
                double neLng = bound.optDouble(QUERY_TAG_NE_LON, 0.0);

                mapBound.setNeLat(neLat);
                mapBound.setNeLon(neLng);
                mapBound.setSwLat(swLat);
                mapBound.setSwLon(swLng);
            }
        }
        // Each summaries entry yields exactly one StationCluster, appended in array order at the
        // end of the loop; an exception in any entry aborts the whole loop.
        if (jsonObject.has(QUERY_TAG_SUMMARIES))
        {
            JSONArray list = jsonObject.getJSONArray(QUERY_TAG_SUMMARIES);
            int size = list.length();
            clusterList = new ArrayList<>(size);

            for (int i = 0; i < size; i++)
            {
                StationCluster station = new StationCluster();
                JSONObject stationObject = list.getJSONObject(i);

                // A missing lat or lon becomes 0.0, not an error.
                double lat,lng;
                lat = stationObject.optDouble(QUERY_TAG_LAT, 0.0);
                lng = stationObject.optDouble(QUERY_TAG_LON, 0.0);
                station.setLat(lat);
                station.setLng(lng);

                // The same two local variables are reused here for the south-west corner of the
                // cluster's own bounds.
                lat = stationObject.optDouble(QUERY_TAG_SW_LAT, 0.0);
                lng = stationObject.optDouble(QUERY_TAG_SW_LON, 0.0);
                double neLat = stationObject.optDouble(QUERY_TAG_NE_LAT, 0.0);
                double neLng = stationObject.optDouble(QUERY_TAG_NE_LON, 0.0);
                station.setNeLat(neLat);
                station.setNeLng(neLng);
                station.setSwLat(lat);
                station.setSwLng(lng);

                // Counts are set only when present; a missing port_count leaves the StationCluster
                // defaults.
                if (stationObject.has(QUERY_TAG_PORT_COUNT))
                {
                    JSONObject portCounts = stationObject.getJSONObject(QUERY_TAG_PORT_COUNT);
                    if (portCounts.has(QUERY_TAG_PORT_COUNT_TOTAL))
                    {
                        int count = portCounts.getInt(QUERY_TAG_PORT_COUNT_TOTAL);
                        station.setCount(count);
                    }
                    if (portCounts.has(QUERY_TAG_PORT_COUNT_AVAILABLE))
                    {
                        int availableCount = portCounts.getInt(QUERY_TAG_PORT_COUNT_AVAILABLE);
                        station.setAvailableCount(availableCount);
                    }
                }

                // -1 stays as the status when station_status is missing or holds a string outside
                // the eight listed values.
                int status = -1;

                // Program names are added only when both the station's id list and the shared
                // program_info table exist.
                if (stationObject.has("program_ids") && jsonObject.has("program_info"))
                {
                    JSONArray programIds = stationObject.getJSONArray("program_ids");
                    JSONObject programInfo = jsonObject.getJSONObject("program_info");

                    for (int p = 0; p < programIds.length(); p++)
                    {
                        // Each id is looked up as a key in program_info. An id with no entry makes
                        // getJSONObject throw, which ends the parse of the whole response.
                        JSONObject program = programInfo.getJSONObject(programIds.optString(p));
                        station.getProgramNames().add(program.optString("name"));
                    }
                }

                // Each recognised string is mapped through MapDataStatusMap. For example,
                // "in_use_dc" yields the code stored under that key.
                if (stationObject.has(QUERY_TAG_STATION_STATUS))
                {
                    String stationStatus = stationObject.getString(QUERY_TAG_STATION_STATUS);
                    if ("available".equals(stationStatus))
                    {
                        status = MapDataStatusMap.get("available");
                    }
                    else if ("in_use".equals(stationStatus))
                    {
                        status = MapDataStatusMap.get("in_use");
                    }
                    else if ("unknown".equals(stationStatus))
                    {
                        status = MapDataStatusMap.get("unknown");
                    }
                    else if ("out_of_network".equals(stationStatus))
                    {
                        status = MapDataStatusMap.get("out_of_network");
                    }
                    else if ("available_dc".equals(stationStatus))
                    {
                        status = MapDataStatusMap.get("available_dc");
                    }
                    else if ("in_use_dc".equals(stationStatus))
                    {
                        status = MapDataStatusMap.get("in_use_dc");
                    }
                    else if ("unknown_dc".equals(stationStatus))
                    {
                        status = MapDataStatusMap.get("unknown_dc");
                    }
                    else if ("out_of_network_dc".equals(stationStatus))
                    {
                        status = MapDataStatusMap.get("out_of_network_dc");
                    }
                }

                // optString and optBoolean fall back to the empty string and false when the fields
                // are missing.
                station.networkLogoUrl = stationObject.optString("network_logo_url");
                station.canRemoteStartCharge = stationObject.optBoolean("can_remote_start_charge");

                if (stationObject.has(QUERY_TAG_DEVICE_ID))
                {
                    int id = stationObject.getInt(QUERY_TAG_DEVICE_ID);
                    station.setId(id);
                }
                if (stationObject.has(QUERY_TAG_PAYMENT_TYPE))
                {
                    // Only the exact value "paid" marks the station as paid; any other value sets
                    // it to false.
                    station.setPaid("paid".equals(stationObject.getString(QUERY_TAG_PAYMENT_TYPE)));
                }
                // The weekly hours are read only inside this branch, so a station with hours but
                // no tou_status gets no schedule.
                if (stationObject.has(QUERY_TAG_TOU_STATUS))
                {
                    station.setTouStatus(stationObject.getString(QUERY_TAG_TOU_STATUS));
                    // Days without an entry under their Day name are left out, so the schedule can
                    // hold fewer than days entries.
                    if (stationObject.has(QUERY_TAG_HOURS))
                    {
                        JSONArray week = stationObject.getJSONArray(QUERY_TAG_HOURS);
                        int days = week.length();
                        if (days > 7)
                        {
                            Log.e(TAG, "Week longer than expected" + days);
                        }
                        ArrayList<DailyHours> dHours = new ArrayList<>(days);
                        for (int j = 0; j < days; j++)
                        {
                            JSONObject next = week.getJSONObject(j);
                            DailyHours dHour = new DailyHours();
                            // Entry j of the hours array is read under the name of the j-th Day
                            // constant, so the array must follow Day's declaration order. An
                            // entry without that key is skipped.
                            Day day = Day.values()[j];
                            if (next.has(day.toString()))
                            {
                                dHour.setDay(day);
                                dHour.addDailyHours(next.getJSONArray(day.toString()));
                                dHours.add(dHour);
                            }
                        }
                        station.setTouSchedule(dHours);
                        // The next-update time is read only together with the next status, and
                        // both are read only when hours are present.
                        if (stationObject.has(QUERY_TAG_TOU_NEXT_STATUS))
                        {
                            station.setTouNextUpdate(stationObject.getLong(QUERY_TAG_TOU_NEXT_UPDATE));
                            station.setTouNextStatus(stationObject.getString(QUERY_TAG_TOU_NEXT_STATUS));
                        }

                    }
                }
                if (stationObject.has(QUERY_TAG_CONNECTION_NAME))
                {
                    station.setConnectionName(stationObject.getString(QUERY_TAG_CONNECTION_NAME));
                }
                if (stationObject.has(QUERY_TAG_IS_HOME))
                {
                    station.setHome(stationObject.getBoolean(QUERY_TAG_IS_HOME));
                }
                if (stationObject.has(QUERY_TAG_POWER_SHARING))
                {
                    station.setPowerSharing(stationObject.getBoolean(QUERY_TAG_POWER_SHARING));
                }
                // At most one of the charging, charged and fault flags is set, and any other value
                // sets none of them.
                if (stationObject.has(QUERY_TAG_CURRENT_CHARGING))
                {
                    String currentCharging = stationObject.getString(QUERY_TAG_CURRENT_CHARGING);
                    if ("in_use".equals(currentCharging))
                    {
                        station.setCharging(true);
                    }
                    else if ("fully_charged".equals(currentCharging))
                    {
                        station.setCharged(true);
                    }
                    else if ("fault".equals(currentCharging))
                    {
                        station.setFault(true);
                    }
                }
                // Receives the shared response object for the port-type table and the station
                // entry for its own ports. The result is null when the response has no
                // port_type_info.
                station.ports = parsePorts(jsonObject, stationObject);
                // optInt after has means a value that is present but not numeric becomes 0.
                if (stationObject.has(QUERY_TAG_DISTANCE))
                {
                    station.distanceFt = stationObject.optInt(QUERY_TAG_DISTANCE);
                }
                if (stationObject.has(QUERY_TAG_DESCRIPTION))
                {
                    station.setDescription(stationObject.getString(QUERY_TAG_DESCRIPTION));
                }
                if (stationObject.has(QUERY_TAG_REFERENCE_DISTANCE))
                {
                    station.referenceDistanceFt = stationObject.optInt(QUERY_TAG_REFERENCE_DISTANCE);
                }
                if (stationObject.has(QUERY_TAG_USER_DISTANCE))
                {
                    station.userDistanceFt = stationObject.optInt(QUERY_TAG_USER_DISTANCE);
                }
                // The name array is copied element by element into a String array, keeping its
                // order.
                if (stationObject.has(QUERY_TAG_STATION_NAME))
                {
                    JSONArray snObject = stationObject.getJSONArray(QUERY_TAG_STATION_NAME);
                    String[] stationNames = null;
                    if (snObject != null)
                    {
                        stationNames = new String[snObject.length()];
                        for (int n = 0; n < snObject.length(); n++)
                        {
                            stationNames[n] = snObject.getString(n);
                        }
                    }
                    station.setStationName(stationNames);
                }
                // A missing tip_count is stored as 0.
                station.setTipCount(stationObject.optInt(QUERY_TAG_TIP_COUNT));

                // Non-empty parts are joined with ", " in the order address1, address2, city,
                // state_name, zipcode, country. For example, address1 "A", city "B" and zipcode
                // "C" give "A, B, C". An address object with no usable part gives the empty
                // string.
                if (stationObject.has(QUERY_TAG_ADDRESS))
                {
                    JSONObject address = stationObject.getJSONObject(QUERY_TAG_ADDRESS);
                    StringBuilder fullAddress = new StringBuilder();
                    if (address != null)
                    {
                        if (address.has(QUERY_TAG_ADDRESS1) && !TextUtils.isEmpty(address.getString(QUERY_TAG_ADDRESS1)))
                        {
                            fullAddress.append(address.getString(QUERY_TAG_ADDRESS1));
                        }
                        if (address.has(QUERY_TAG_ADDRESS2) && !TextUtils.isEmpty(address.getString(QUERY_TAG_ADDRESS2)))
                        {
                            fullAddress.append(", ");
                            fullAddress.append(address.getString(QUERY_TAG_ADDRESS2));
                        }
                        if (address.has(QUERY_TAG_CITY) && !TextUtils.isEmpty(address.getString(QUERY_TAG_CITY)))
                        {
                            fullAddress.append(", ");
                            fullAddress.append(address.getString(QUERY_TAG_CITY));
                        }
                        if (address.has(QUERY_TAG_STATE_NAME) && !TextUtils.isEmpty(address.getString(QUERY_TAG_STATE_NAME)))
                        {
                            fullAddress.append(", ");
                            fullAddress.append(address.getString(QUERY_TAG_STATE_NAME));
                        }
                        if (address.has(QUERY_TAG_ZIP) && !TextUtils.isEmpty(address.getString(QUERY_TAG_ZIP)))
                        {
                            fullAddress.append(", ");
                            fullAddress.append(address.getString(QUERY_TAG_ZIP));
                        }
                        if (address.has(QUERY_TAG_COUNTRY) && !TextUtils.isEmpty(address.getString(QUERY_TAG_COUNTRY)))
                        {
                            fullAddress.append(", ");
                            fullAddress.append(address.getString(QUERY_TAG_COUNTRY));
                        }
                    }
                    station.setAddress(fullAddress.toString());
                }

                // A missing pricing field gives "". A present but empty one leaves pricing unset.
                // "pricing_free" and "pricing_detail" give "Free" and "Paid".
                if (stationObject.has(QUERY_TAG_PRICING))
                {
                    String pricing = stationObject.getString(QUERY_TAG_PRICING);
                    if ("pricing_free".equals(pricing))
                    {
                        station.setPricing("Free");
                    }
                    else if ("pricing_detail".equals(pricing))
                    {
                        station.setPricing("Paid");
                    }
                    else if (!TextUtils.isEmpty(pricing))
                    {
                        // Any other value is shown as a price with each "/" turned into a line
                        // break: "0.25/kWh" becomes "$0.25", a newline, then "kWh".
                        station.setPricing("$" + pricing.replace("/", "\n"));
                    }
                }
                else
                {
                    station.setPricing("");
                }
                if (stationObject.has(QUERY_TAG_IS_RESERVABLE))
                {
                    station.setReservable(stationObject.getBoolean(QUERY_TAG_IS_RESERVABLE));
                }
                if (stationObject.has(QUERY_TAG_IS_CONNECTED))
                {
                    station.setConnected(stationObject.getBoolean(QUERY_TAG_IS_CONNECTED));
                }
                // Set here, after all other fields, from the value worked out in the
                // station_status branch above.
                station.setStatus(status);

                // The logo URL is set only when the station has a network_id that is also a key in
                // the shared network_info table and that entry has a non-empty logo_url.
                if(stationObject.has("network_id")) {

                    String networkId = stationObject.optString("network_id");

                    if(jsonObject.has("network_info")) {
                        JSONObject networkInfo = jsonObject.getJSONObject("network_info");

                        if(networkInfo.has(networkId)) {
                            JSONObject network = networkInfo.getJSONObject(networkId);
                            String logoUrl = network.optString("logo_url");
                            if(!TextUtils.isEmpty(logoUrl)) {
                                // String.replace changes every ".png" in the URL. With
                                // densityString "d", "logo.png" becomes "logod.png".
                                logoUrl = logoUrl.replace(".png",densityString+".png");
                                station.setNetworkURL(logoUrl);
                                Log.i("MapMarker","logoUrl = "+ logoUrl);
                            }
                        }
                    }
                }

                // The station is added only after all fields are filled, so an exception partway
                // through leaves it out of the list.
                clusterList.add(station);
            }
        }
    }

    /**
     * Takes the density string from Utils.getDensityString for the application instance, so it
     * needs CpApplication to be initialised.
     */
    public MapMarker()
    {
        this(Utils.getDensityString(CpApplication.getInstance()));
    }

    /**
     * Lets the density string be supplied directly instead of asking the application.
     */
    public MapMarker(String densityString) { this.densityString = densityString; }


    /**
     * Stored only through setDataType; nothing in this class reads it.
     */
    public enum DataType
    {
        FAVORITE, STATION, CLUSTER, SEARCHED, LOCATION
    }

    /**
     * Checks the keys in the order map_data, station_list, list_place, station_info,
     * recently_visited, nearby, detect_available_station_list, and parses only the first one
     * found. A response with none of them still gets a DetectStation, and the instance itself is
     * returned so calls can be chained.
     */
    @Override
    public MapMarker parse(JSONObject object)
            throws JSONException
    {
        if (object.has(QUERY_TAG_MAP_DATA))
        {
            this.parseMapData(object);
        }
        else if (object.has(QUERY_TAG_STATION_LIST))
        {
            this.parseStationList(object);
        }
        else if (object.has(QUERY_TAG_LIST_PLACE))
        {
            this.parsePlace(object);
        }
        else if (object.has(QUERY_TAG_STATION_INFO))
        {
            this.parseStationInfo(object);
        }
        else if (object.has(QUERY_TAG_RECENTLY_VISITED))
        {
            this.parseRecentlyVisitedList(object);
        }
        else if (object.has(QUERY_TAG_NEAR_BY))
        {
            this.parseNearbyList(object);
        }
        else if (object.has(QUERY_TAG_DETECTED_AVAILABLE))
        {
            this.parseAvailableList(object);
        }
        // Always built from the full response object rather than from the nested object parsed
        // above.
        this.detectStation = new DetectStation();
        this.detectStation.parse(object);
        return this;
    }

    /**
     * Unlike parseNearbyList, this throws JSONException when the key is missing or not an object.
     */
    private void parseAvailableList(JSONObject object) throws
                                                       JSONException {
        JSONObject jsonObject = object.getJSONObject(QUERY_TAG_DETECTED_AVAILABLE);
        parseData(jsonObject);
    }

    public void parseMapData(JSONObject object)
            throws JSONException
    {
        JSONObject jsonObject = object.getJSONObject(QUERY_TAG_MAP_DATA);
        parseData(jsonObject);
    }

    /**
     * The extra check means a missing nearby key leaves the instance unchanged instead of
     * throwing.
     */
    public void parseNearbyList(JSONObject object)
            throws JSONException
    {
        if (object.has(QUERY_TAG_NEAR_BY))
        {
            JSONObject jsonObject = object.getJSONObject(QUERY_TAG_NEAR_BY);
            parseData(jsonObject);
        }
    }

    /**
     * list_place holds stations keyed by place id, and only the one matching placeId is parsed.
     */
    public void parsePlace(JSONObject object) throws JSONException
    {
        JSONObject jsonObject = object.getJSONObject(QUERY_TAG_LIST_PLACE);
        // The key is the decimal text of placeId, so placeId 42 reads the entry "42". A missing
        // entry throws JSONException.
        JSONObject station = jsonObject.getJSONObject("" + getPlaceId());
        parseData(station);
    }

    public void parseRecentlyVisitedList(JSONObject object)
            throws JSONException
    {
        JSONObject jsonObject = object.getJSONObject(QUERY_TAG_RECENTLY_VISITED);
        parseData(jsonObject);
    }

    public void parseStationInfo(JSONObject object)
            throws JSONException
    {
        JSONObject jsonObject = object.getJSONObject(QUERY_TAG_STATION_INFO);
        parseData(jsonObject);
    }

    public void parseStationList(JSONObject object)
            throws JSONException
    {
        JSONObject jsonObject = object.getJSONObject(QUERY_TAG_STATION_LIST);
        parseData(jsonObject);
    }

    /**
     * Port.newInstance receives the shared type table and the isHome flag for each outlet.
     * Numbering must have no gaps: with outlet_1, outlet_2 and outlet_4, only two ports are
     * returned.
     */
    private static List<Port> parsePortStatus(JSONObject portStatus, SparseArray<PortType> portTypes, boolean isHome)
    {
        // Reads outlet_1, outlet_2, ... until the first missing key
        List<Port> ports = new ArrayList<>();
        int key = 1;
        JSONObject port;
        // optJSONObject returns null for a missing key and for a value that is not an object, and
        // either one ends the loop.
        while ((port = portStatus.optJSONObject(OUTLET_KEY_PREFIX + key)) != null)
        {
            ports.add(Port.newInstance(port, portTypes, isHome));
            key++;
        }
        return ports;
    }

    /**
     * Builds one Port per type entry, carrying its count instead of per-outlet details. Order
     * follows the JSON object's key iteration.
     */
    private static List<Port> parsePortTypeCount(JSONObject portTypeCount, SparseArray<PortType> portTypes)
    {
        // Could not get port info, using port count only
        List<Port> ports = new ArrayList<>();
        Iterator<?> keys = portTypeCount.keys();
        while (keys.hasNext())
        {
            String type = (String) keys.next();
            // Keys must be integer type ids. A non-numeric key throws NumberFormatException, which
            // is not a JSONException and so passes through parseData's catch.
            int typeInt = Integer.parseInt(type);
            int count = portTypeCount.optInt(type);
            // SparseArray.get returns null for an id missing from port_type_info, so the Port is
            // then built with a null type.
            PortType portType = portTypes.get(typeInt);
            ports.add(new Port(portType, count));
        }
        return ports;
    }

    /**
     * Builds the lookup from integer type id to PortType used by both port parsers; keys must be
     * numeric strings.
     */
    private static SparseArray<PortType> parsePortTypeInfo(JSONObject typeInfo)
    {
        SparseArray<PortType> portTypes = new SparseArray<>();

        Iterator<?> keys = typeInfo.keys();
        while (keys.hasNext())
        {
            String key = (String) keys.next();
            PortType portType = PortType.newInstance(typeInfo.optJSONObject(key));
            // A value that is not an object reaches PortType.newInstance as null from
            // optJSONObject.
            portTypes.put(Integer.parseInt(key), portType);
        }
        return portTypes;
    }

    /**
     * Uses per-outlet port_status when present and falls back to port_type_count otherwise. It
     * returns an empty list when the station has neither.
     */
    private static List<Port> parsePorts(JSONObject info, JSONObject data)
            throws JSONException
    {
        JSONObject typeInfo = info.optJSONObject(QUERY_TAG_PORT_TYPE_TXT);
        if (typeInfo == null)
        {
            // Without the type table no ports are built at all, and the station's ports field
            // becomes null rather than empty.
            return null;
        }
        SparseArray<PortType> portTypes = parsePortTypeInfo(typeInfo);
        // The is_power_sharing field is passed as the isHome flag of each outlet Port, and it
        // defaults to false when missing.
        boolean isHome = data.optBoolean(QUERY_TAG_POWER_SHARING);
        JSONObject portStatus = data.optJSONObject(QUERY_TAG_PORT_STATUS);
        JSONObject portTypeCount = data.optJSONObject(QUERY_TAG_PORT_TYPE_COUNT);

        List<Port> ports = new ArrayList<>();
        // port_status wins when both are present, so a station's type counts are ignored if it has
        // outlet details.
        if (portStatus != null)
        {
            ports = parsePortStatus(portStatus, portTypes, isHome);
        }
        else if (portTypeCount != null)
        {
            ports = parsePortTypeCount(portTypeCount, portTypes);
        }
        return ports;
    }

    /**
     * Returns null unless setDataType was called.
     */
    public DataType getDataType()
    {
        return dataType;
    }

    public void setDataType(DataType dataType)
    {
        this.dataType = dataType;
    }

    /**
     * Defaults to 0 until setPlaceId is called.
     */
    public long getPlaceId()
    {
        return placeId;
    }

    public void setPlaceId(long placeId)
    {
        this.placeId = placeId;
    }

    public String getPageOffset()
    {
        return pageOffset;
    }

    public void setPageOffset(String pageOffset)
    {
        this.pageOffset = pageOffset;
    }

    /**
     * May be null when no parsed response contained summaries.
     */
    public List<StationCluster> getClusterList()
    {
        return clusterList;
    }

    public void setClusterList(List<StationCluster> clusterList)
    {
        this.clusterList = clusterList;
    }

    /**
     * Null unless a parsed map_bound contained sw_lat or setMapBound was called.
     */
    public MapBound getMapBound()
    {
        return mapBound;
    }

    public void setMapBound(MapBound mapBound)
    {
        this.mapBound = mapBound;
    }

    public DetectStation getDetectStation()
    {
        return detectStation;
    }

    public void setDetectStation(DetectStation detectStation)
    {
        this.detectStation = detectStation;
    }

}
