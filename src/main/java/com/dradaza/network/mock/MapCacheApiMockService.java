/*
 * Stands in for MapCacheApiService. Each endpoint either forwards to the real delegate or returns
 * a MockCall naming an asset path; it mocks when a public static flag is on, or when SharedPrefs
 * reports record mode for diff testing. The nested MapCacheApiMock builds those MockCalls, and its
 * variants differ only in which Gson decodes the file and how the path is formed. Flags and mode
 * strings are shared statics, so changing one affects every instance on its next call. Rate plans
 * are always mocked, while many endpoints are pure pass-throughs. The static Gson pair reads
 * CPNetwork.instance at class initialisation, so that instance must already exist.
 */
package com.dradaza.network.mock;

import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.data.map.RecentlyVisitedResponse;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationStatesInfoResponse;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.GsonManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.adapters.BooleanAdapter;
import com.dradaza.network.data.homecharger.GetRatePlansResponse;
import com.dradaza.network.data.homecharger.PutRatePlanResponse;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse;
import com.dradaza.network.mapcache.homecharger.GetHomeChargerScheduleRequestParams;
import com.dradaza.network.mapcache.homecharger.GetHomeChargerScheduleResponse;
import com.dradaza.network.mapcache.homecharger.PutHomeChargerScheduleRequestParams;
import com.dradaza.network.mapcache.homecharger.PutHomeChargerScheduleResponse;
import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyRequestParams;
import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyResponse;
import com.dradaza.network.mapcache.MapCacheApiService;
import com.dradaza.network.mapcache.homecharger.GetRatePlansRequestParams;
import com.dradaza.network.mapcache.homecharger.PutRatePlanRequestParams;
import com.dradaza.network.mapcache.mapdata.MapDataAutoZoomRequestParams;
import com.dradaza.network.mapcache.mapdata.MapDataFixedZoomRequestParams;
import com.dradaza.network.mapcache.mapdata.MapDataResponse;
import com.dradaza.network.mapcache.myspots.AddMySpotRequestParam;
import com.dradaza.network.mapcache.myspots.AddMySpotResponse;
import com.dradaza.network.mapcache.myspots.DeleteMySpotRequestParam;
import com.dradaza.network.mapcache.myspots.DeleteMySpotResponse;
import com.dradaza.network.mapcache.myspots.EditMySpotRequestParam;
import com.dradaza.network.mapcache.myspots.EditMySpotResponse;
import com.dradaza.network.mapcache.myspots.MySpotsRequestParams;
import com.dradaza.network.mapcache.myspots.MySpotsResponse;
import com.dradaza.network.mapcache.stationinfo.StationInfoRequestParams;
import com.dradaza.network.mapcache.stationinfo.StationInfoResponse;
import com.dradaza.network.mapcache.stationlist.RecentlyVisitedRequestParams;
import com.dradaza.network.mapcache.stationlist.StationListRequestParams;
import com.dradaza.network.mapcache.stationlist.StationListResponse;
import com.dradaza.network.mapcache.stationsummaries.StationStatusSummariesRequestParams;
import com.dradaza.network.mapcache.stationsummaries.StationStatusSummariesResponse;
import com.dradaza.network.mapcache.trends.GetChargingTrendsRequestBody;
import com.dradaza.network.mapcache.trends.GetChargingTrendsResponse;
import com.dradaza.network.mapcache.userstatus.UserStatusRequestParams;
import com.dradaza.network.mapcache.userstatus.UserStatusResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;

public class MapCacheApiMockService implements MapCacheApiService
{
    /**
     * Pass-through paths, and the mocked paths that build the real call inline, dereference this
     * without a null check.
     */
    private MapCacheApiService mDelegate;

    /**
     * When on, getStationDetails uses its per-station file even outside record mode.
     */
    public static boolean ENABLE_MOCK_STATION_DETAILS_PLAY_STORE = false;
    /**
     * This is a base name only: getUserStatus wraps it as map/userstatus/<name>.json. The default
     * gives map/userstatus/user_status.json.
     */
    public static String MOCK_USER_STATUS_RESPONSE_FILE_NAME = "user_status";
    /**
     * When on, getStationList returns station_list_response.json, decoded with the
     * underscore-policy GSON.
     */
    public static boolean ENABLE_MOCK_STATIONLIST_RESPONSE_FOR_SCREENSHOT_WIDGET = false;
    /**
     * When on, getUserStatus is mocked; the file is picked by MOCK_USER_STATUS_RESPONSE_FILE_NAME.
     */
    public static boolean ENABLE_MOCK_USER_STATUS = false;

    // Turns ON the Mocking of the charging trends response
    public static boolean ENABLE_MOCK_CHARGING_TRENDS = false;

    // Turns ON the Mocking of the charging status response
    public static boolean ENABLE_MOCK_CHARGING_STATUS = false;

    // Turns ON the Mocking of the charging status response for Leaseco
    public static boolean ENABLE_MOCK_CHARGING_STATUS_LEASECO = false;

    // Turns ON the Mocking of the charging status response for widget screenshot
    public static boolean ENABLE_MOCK_CHARGING_STATUS_SCREENSHOT_WIDGET = true;

    // Turns ON the Mocking of the delete MySpotResponse
    public static boolean ENABLE_MOCK_DELETE_MY_SPOT = false;

    /**
     * Read only inside getMySpots' record-mode branch, where it picks the empty My Spots file over
     * the populated one. Outside record mode it has no effect.
     */
    public static boolean ENABLE_MOCK_EMPTY_MY_SPOT_RESPONSE = false;


    /**
     * These mode names are spliced into the fixed-zoom map data file name. With the default
     * MODE_PLAY_STORE_SCREENSHOT of stations, the file is mapdata_fixedzoom_stations.json.
     */
    public static final String MODE_STATIONS = "stations";
    public static final String MODE_BLOBS_COUNTRY = "blobs_country";
    public static final String MODE_BLOBS_STREET = "blobs_street";
    public static final String MODE_BLOBS_CITY = "blobs_city";
    public static String MODE_PLAY_STORE_SCREENSHOT = MODE_STATIONS;
    public static String TEST_COUNTRY_PLAY_STORE_SCREENSHOT = "us";
    /**
     * Passed to every mocked call; it is false unless the two-argument constructor sets it.
     */
    private boolean loadResponseFromJunitTestAsset;
    /**
     * A per-instance Gson carrying the extra PowerSource and MySpots adapters; only getMySpots
     * decodes with it.
     */
    private Gson mapCacheGsonWithTypeAdapters;
    // Turns ON the Mocking of the MapData Fixed Zoom response
    public static boolean ENABLE_MOCK_MAP_DATA_FIXED_ZOOM_RESPONSE_FOR_PLAY_STORE_SCREENSHOT = false;

    /**
     * GSON is created with the underscore policy and GSON2 with IDENTITY. Each mocked endpoint
     * picks one of these or the instance Gson.
     */
    static Gson GSON = GsonManager.createGson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES, CPNetwork.instance.utility().currentVersion());
    static Gson GSON2 = GsonManager.createGson(FieldNamingPolicy.IDENTITY, CPNetwork.instance.utility().currentVersion());

    public MapCacheApiMockService(MapCacheApiService delegate) {
        GsonBuilder gsonBuilder = new
                                    GsonBuilder()
                                        .setVersion(CPNetwork.instance.utility().currentVersion())
                                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        BooleanAdapter boolAdapter = new BooleanAdapter();
        this.mapCacheGsonWithTypeAdapters = gsonBuilder.registerTypeAdapter(boolean.class, boolAdapter)
            .registerTypeAdapter(PowerSource.class, new PowerSource.Serializer())
            .registerTypeAdapter(MySpotsResponse.MySpots.class, new MySpotsResponse.MySpots.Deserializer())
            .create();
        mDelegate = delegate;
    }

    /**
     * Builds the same Gson as above and also stores the asset-location flag that every mocked call
     * receives.
     */
    public MapCacheApiMockService(MapCacheApiService delegate, boolean loadResponseFromJunitTestAsset) {
        GsonBuilder gsonBuilder = new
                GsonBuilder()
                .setVersion(CPNetwork.instance.utility().currentVersion())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        BooleanAdapter boolAdapter = new BooleanAdapter();
        this.mapCacheGsonWithTypeAdapters = gsonBuilder.registerTypeAdapter(boolean.class, boolAdapter)
                .registerTypeAdapter(PowerSource.class, new PowerSource.Serializer())
                .registerTypeAdapter(MySpotsResponse.MySpots.class, new MySpotsResponse.MySpots.Deserializer())
                .create();
        mDelegate = delegate;
        this.loadResponseFromJunitTestAsset = loadResponseFromJunitTestAsset;
    }

    public static class MapCacheApiMock
    {
        /**
         * The file name is used exactly as given, extension included, and decoded with GSON2.
         */
        public static <T> Call<T> mock(final String filename, final Class<T> objClass, Call<T> realCall, final boolean loadResponseFromJunitTestAsset)
        {
            return new MockCall<T>(realCall) {
                @Override
                public Response<T> execute() throws IOException
                {
                    return execute(filename, GSON2, objClass, loadResponseFromJunitTestAsset);
                }
            };
        }

        /**
         * Same as mock, but decodes with the underscore-policy GSON; getStationList uses this one.
         */
        public static <T> Call<T> mockForWidget(final String filename, final Class<T> objClass, Call<T> realCall, final boolean loadResponseFromJunitTestAsset)
        {
            return new MockCall<T>(realCall) {
                @Override
                public Response<T> execute() throws IOException
                {
                    return execute(filename, GSON, objClass, loadResponseFromJunitTestAsset);
                }
            };
        }

        /**
         * The path is formed at execute time by prefixing map/ and appending .json, so a name
         * monthly_activity becomes map/monthly_activity.json. The file is decoded with GSON2.
         */
        public static <T> Call<T> mockChargingActivity(final String filename, final Class<T> objClass, Call<T> realCall, final boolean loadResponseFromJunitTestAsset)
        {
            return new MockCall<T>(realCall) {
                @Override
                public Response<T> execute() throws IOException
                {
                    String mockFileName = "map/" + filename + ".json";
                    return execute(mockFileName, GSON2, objClass, loadResponseFromJunitTestAsset);
                }
            };
        }

        /**
         * The caller chooses the Gson, such as the instance Gson with custom adapters, and the
         * path is used unchanged. Most mocked endpoints below go through this variant.
         */
        public static <T> Call<T> mockWithSpecificGson(final String filename, final Class<T> objClass, Call<T> realCall, final Gson gson, final boolean loadResponseFromJunitTestAsset)
        {
            return new MockCall<T>(realCall) {
                @Override
                public Response<T> execute() throws IOException
                {
                    return execute(filename, gson, objClass, loadResponseFromJunitTestAsset);
                }
            };
        }
    }

    @Override
    public Call<StationListResponse> getStationList(final StationListRequestParams params) {
        // The real call is only created when a delegate exists, so the widget mock works without
        // one. The fall-through return needs a non-null delegate.
        if(ENABLE_MOCK_STATIONLIST_RESPONSE_FOR_SCREENSHOT_WIDGET)
        {
            Call<StationListResponse> delegateCall = null;
            if (mDelegate != null)
                delegateCall = mDelegate.getStationList(params);
            return MapCacheApiMock.mockForWidget("station_list_response.json", StationListResponse.class, delegateCall, this.loadResponseFromJunitTestAsset);
        }
        return mDelegate.getStationList(params);
    }

    @Override
    public Call<DeleteMySpotResponse> deleteMySpot(final DeleteMySpotRequestParam params)
    {
        // The mocked delete decodes map/delete_my_spot.json with GSON. The request params only
        // reach the real call, so every mocked delete names the same file.
        if (ENABLE_MOCK_DELETE_MY_SPOT)
        {
            Call<DeleteMySpotResponse> delegateCall = null;
            if (mDelegate != null)
                delegateCall = mDelegate.deleteMySpot(params);
            return MapCacheApiMock.mockWithSpecificGson("map/delete_my_spot.json", DeleteMySpotResponse.class, delegateCall, this.GSON, this.loadResponseFromJunitTestAsset);
        }
        return mDelegate.deleteMySpot(params);
    }

    @Override
    public Call<StationDetails> getStationDetails(String stationId, boolean refresh) {
        // Record mode for diff testing, or the Play Store flag, switches to a per-station file;
        // stationId 123 gives map/mapCache_stationDetail_123.json.
        if (SharedPrefs.isRecordModeDiffTesting() || ENABLE_MOCK_STATION_DETAILS_PLAY_STORE) {
            String mock_file_loc = "map/mapCache_stationDetail_" + stationId + ".json";
            // On the mocked path the wrapped real call is always requested with refresh false,
            // whatever the caller passed.
            Call<StationDetails> delegateCall = null;
            if (mDelegate != null)
                delegateCall = mDelegate.getStationDetails(stationId, false);
            return MapCacheApiMock.mockWithSpecificGson(mock_file_loc, StationDetails.class, delegateCall, this.GSON2, this.loadResponseFromJunitTestAsset);
        }
        return mDelegate.getStationDetails(stationId, refresh);
    }

    @Override
    public Call<StationStatesInfoResponse> getStationStatesInfo() {
        return mDelegate.getStationStatesInfo();
    }

    @Override
    public Call<GetRatePlansResponse> getRatePlans(final GetRatePlansRequestParams getRatePlansRequestParams) {
        Call<GetRatePlansResponse> delegateCall = null;
        if (mDelegate != null)
            delegateCall = mDelegate.getRatePlans(getRatePlansRequestParams);
        return MapCacheApiMock.mockWithSpecificGson("cph-25/get_rate_plans.json", GetRatePlansResponse.class, delegateCall, this.GSON, this.loadResponseFromJunitTestAsset);
    }

    @Override
    public Call<PutRatePlanResponse> putRatePlan(PutRatePlanRequestParams putRatePlanRequestParams) {
        return mDelegate.putRatePlan(putRatePlanRequestParams);
    }

    @Override
    public Call<RecentlyVisitedResponse> getRecentlyVisited(final RecentlyVisitedRequestParams getRecentlyVisitedRequestParams) {
        // Only record mode mocks here. The real call is built inline, so this path also needs a
        // non-null delegate.
        if (SharedPrefs.isRecordModeDiffTesting())
            return MapCacheApiMock.mockWithSpecificGson("map/mapCache_recentlyVisitedStations.json", RecentlyVisitedResponse.class, mDelegate.getRecentlyVisited(getRecentlyVisitedRequestParams), this.GSON2, this.loadResponseFromJunitTestAsset);
        return mDelegate.getRecentlyVisited(getRecentlyVisitedRequestParams);
    }

    @Override
    public Call<AddMySpotResponse> addNewMySpot(AddMySpotRequestParam params){
        return null;
    }

    @Override
    public Call<EditMySpotResponse> editNewMySpot(EditMySpotRequestParam params){
        return null;
    }

    /**
     * Auto-zoom map data has no mock path; only the fixed-zoom overload below can be mocked.
     */
    @Override
    public Call<MapDataResponse> getMapData(MapDataAutoZoomRequestParams params)
    {
        return mDelegate.getMapData(params);
    }

    @Override
    public Call<MapDataResponse> getMapData(MapDataFixedZoomRequestParams params)
    {
        if (ENABLE_MOCK_MAP_DATA_FIXED_ZOOM_RESPONSE_FOR_PLAY_STORE_SCREENSHOT)
        {
            // The file follows MODE_PLAY_STORE_SCREENSHOT: blobs_city gives
            // map/mapdata_fixed_zoom_playstore/mapdata_fixedzoom_blobs_city.json. The real call is
            // built inline, so a delegate is required.
            String fileName = "map/mapdata_fixed_zoom_playstore/mapdata_fixedzoom_" + MODE_PLAY_STORE_SCREENSHOT + ".json";
            return MapCacheApiMock.mockWithSpecificGson(fileName, MapDataResponse.class, mDelegate.getMapData(params), this.GSON, this.loadResponseFromJunitTestAsset);
        }
        return mDelegate.getMapData(params);
    }

    @Override
    public Call<StationStatusSummariesResponse> getStationStatusSummaries(final StationStatusSummariesRequestParams params)
    {
        return mDelegate.getStationStatusSummaries(params);
    }

    @Override
    public Call<GetChargingTrendsResponse> getChargingTrends(@Body GetChargingTrendsRequestBody requestParams)
    {
        // The trends mock decodes map/charging_trends.json with GSON. The request body only
        // reaches the real call.
        if (ENABLE_MOCK_CHARGING_TRENDS) {
            String mock_file_loc = "map/charging_trends.json";
            Call<GetChargingTrendsResponse> delegateCall = null;
            if (mDelegate != null)
                delegateCall = mDelegate.getChargingTrends(requestParams);

            return MapCacheApiMock.mockWithSpecificGson(mock_file_loc, GetChargingTrendsResponse.class, delegateCall, this.GSON, this.loadResponseFromJunitTestAsset);
        }
        return mDelegate.getChargingTrends(requestParams);
    }

    @Override
    public Call<MySpotsResponse> getMySpots(final MySpotsRequestParams params) {
        // Both My Spots mocks need record mode. ENABLE_MOCK_EMPTY_MY_SPOT_RESPONSE then chooses
        // mapCache_mySpots_empty.json or mapCache_mySpots.json. Both are decoded with the instance
        // Gson, so its registered adapters apply.
        if (SharedPrefs.isRecordModeDiffTesting()) {
            if (ENABLE_MOCK_EMPTY_MY_SPOT_RESPONSE) {
                Call<MySpotsResponse> delegateCall = null;
                if (mDelegate != null)
                    delegateCall = mDelegate.getMySpots(params);
                return MapCacheApiMock.mockWithSpecificGson("map/mapCache_mySpots_empty.json", MySpotsResponse.class, delegateCall, this.mapCacheGsonWithTypeAdapters, this.loadResponseFromJunitTestAsset);
            } else {
                Call<MySpotsResponse> delegateCall = null;
                if (mDelegate != null)
                    delegateCall = mDelegate.getMySpots(params);
                return MapCacheApiMock.mockWithSpecificGson("map/mapCache_mySpots.json", MySpotsResponse.class, delegateCall, this.mapCacheGsonWithTypeAdapters, this.loadResponseFromJunitTestAsset);
            }
        }
        return mDelegate.getMySpots(params);
    }

    @Override
    public Call<UserStatusResponse> getUserStatus(final UserStatusRequestParams params) {
        // The file name is read from MOCK_USER_STATUS_RESPONSE_FILE_NAME each time this runs, so
        // changing that field switches the file for later calls. The real call is built inline, so
        // a delegate is required.
        if(ENABLE_MOCK_USER_STATUS)
            return MapCacheApiMock.mockWithSpecificGson("map/userstatus/" + MOCK_USER_STATUS_RESPONSE_FILE_NAME + ".json", UserStatusResponse.class, mDelegate.getUserStatus(params), this.GSON2, this.loadResponseFromJunitTestAsset);
        return mDelegate.getUserStatus(params);
    }

    @Override
    public Call<StationInfoResponse> getStationInfo(final StationInfoRequestParams params) {
        return mDelegate.getStationInfo(params);
    }

    /**
     * Home charger schedule reads and writes, charging status and monthly activity all return the
     * delegate's call as is. Each of them needs a non-null delegate.
     */
    @Override
    public Call<GetHomeChargerScheduleResponse> getHomeChargerSchedule(GetHomeChargerScheduleRequestParams params) {
        return mDelegate.getHomeChargerSchedule(params);
    }

    @Override
    public Call<PutHomeChargerScheduleResponse> putHomeChargerSchedule(PutHomeChargerScheduleRequestParams params) {
        return mDelegate.putHomeChargerSchedule(params);
    }

    @Override
    public Call<ChargingStatusResponse> getChargingStatus(ChargingStatusRequestParams params) {
        return mDelegate.getChargingStatus(params);
    }

    @Override
    public Call<GetChargingActivityMonthlyResponse> getChargingActivityMonthly(GetChargingActivityMonthlyRequestParams params) {
        return mDelegate.getChargingActivityMonthly(params);
    }
}
