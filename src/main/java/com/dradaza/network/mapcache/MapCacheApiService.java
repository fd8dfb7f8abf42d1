/*
 * Retrofit endpoint declarations for the MapCache API; each method returns a Call that sends
 * nothing until it is executed or enqueued. Most operations POST to the same relative path "v2",
 * so the server can tell them apart only by the JSON body; each body class is serialized with the
 * Gson settings from MapCacheApiManager. The two GET methods instead use v3 paths and send their
 * inputs as query parameters. Response bodies are parsed into the declared type by the same
 * converter.
 */
package com.dradaza.network.mapcache;

import com.dradaza.core.data.map.RecentlyVisitedResponse;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationStatesInfoResponse;
import com.dradaza.network.data.homecharger.GetRatePlansResponse;
import com.dradaza.network.data.homecharger.PutRatePlanResponse;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse;
import com.dradaza.network.mapcache.homecharger.GetHomeChargerScheduleRequestParams;
import com.dradaza.network.mapcache.homecharger.GetHomeChargerScheduleResponse;
import com.dradaza.network.mapcache.homecharger.GetRatePlansRequestParams;
import com.dradaza.network.mapcache.homecharger.PutHomeChargerScheduleRequestParams;
import com.dradaza.network.mapcache.homecharger.PutHomeChargerScheduleResponse;
import com.dradaza.network.mapcache.homecharger.PutRatePlanRequestParams;
import com.dradaza.network.mapcache.mapdata.MapDataAutoZoomRequestParams;
import com.dradaza.network.mapcache.mapdata.MapDataFixedZoomRequestParams;
import com.dradaza.network.mapcache.mapdata.MapDataResponse;
import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyRequestParams;
import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyResponse;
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * MapCache api service.
 */
public interface MapCacheApiService
{
	/**
	 * The four my-spots operations share the path "v2" and differ only in the body type sent.
	 */
	@POST( "v2" )
	Call<AddMySpotResponse> addNewMySpot( @Body AddMySpotRequestParam params );

	@POST( "v2" )
	Call<DeleteMySpotResponse> deleteMySpot( @Body DeleteMySpotRequestParam params );

	@POST( "v2" )
	Call<EditMySpotResponse> editNewMySpot( @Body EditMySpotRequestParam params );

	@POST( "v2" )
	Call<MySpotsResponse> getMySpots( @Body MySpotsRequestParams requestParams );

	/**
	 * The one endpoint that takes no input at all.
	 */
	@GET( "v3/station/states/info" )
	Call<StationStatesInfoResponse> getStationStatesInfo();

	/**
	 * deviceId and use_cache go into the query string; Gson's snake_case naming policy applies to
	 * body fields, not to these query names, which are used as written.
	 */
	@GET( "v3/station/info" )
	Call<StationDetails> getStationDetails( @Query( "deviceId" ) String deviceId,
			@Query( "use_cache" ) boolean useCache );

	/**
	 * getMapData is overloaded by body type: Java picks the auto-zoom or fixed-zoom version from
	 * the parameter's static type, and both post to "v2" with that body.
	 */
	@POST( "v2")
	Call<MapDataResponse> getMapData( @Body MapDataAutoZoomRequestParams params );

	@POST( "v2")
	Call<MapDataResponse> getMapData( @Body MapDataFixedZoomRequestParams params );

	@POST( "v2")
	Call<UserStatusResponse> getUserStatus( @Body UserStatusRequestParams requestParams );

	@POST( "v2")
	Call<StationInfoResponse> getStationInfo( @Body StationInfoRequestParams requestParams );

	/**
	 * Rate-plan and home-charger schedule calls follow the same pattern: the put method sends the
	 * new values, the get method a body naming what to read.
	 */
	@POST( "v2" )
	Call<PutRatePlanResponse> putRatePlan( @Body PutRatePlanRequestParams params );

	@POST( "v2" )
	Call<GetRatePlansResponse> getRatePlans( @Body GetRatePlansRequestParams params );

	/**
	 * Status summaries, station list and recently visited all post a params body to "v2" and get
	 * back different response shapes.
	 */
	@POST( "v2")
	Call<StationStatusSummariesResponse> getStationStatusSummaries(@Body StationStatusSummariesRequestParams requestParams);

	@POST( "v2" )
	Call<StationListResponse> getStationList( @Body StationListRequestParams requestParams );

	@POST( "v2" )
	Call<RecentlyVisitedResponse> getRecentlyVisited( @Body RecentlyVisitedRequestParams params );

	/**
	 * Its parameter is a RequestBody class rather than RequestParams, but it is serialized into
	 * the POST body the same way.
	 */
	@POST( "v2" )
	Call<GetChargingTrendsResponse> getChargingTrends( @Body GetChargingTrendsRequestBody params );

	@POST( "v2" )
	Call<GetHomeChargerScheduleResponse> getHomeChargerSchedule( @Body GetHomeChargerScheduleRequestParams params );

	@POST( "v2" )
	Call<PutHomeChargerScheduleResponse> putHomeChargerSchedule( @Body PutHomeChargerScheduleRequestParams params );

	@POST( "v2" )
	Call<ChargingStatusResponse> getChargingStatus( @Body ChargingStatusRequestParams params );

	/**
	 * The monthly charging-activity call also posts to "v2"; its params body alone selects the
	 * operation.
	 */
	@POST( "v2" )
	Call<GetChargingActivityMonthlyResponse> getChargingActivityMonthly( @Body GetChargingActivityMonthlyRequestParams params );
}
