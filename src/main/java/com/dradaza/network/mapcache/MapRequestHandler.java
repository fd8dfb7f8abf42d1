/*
 * Turns MapRequest objects into Retrofit calls that all yield a MapDataResponse and posts them
 * through the inherited RequestHandler. The public request methods build a MapRequest; requestData
 * drops requests without usable bounds or that repeat a held target-less request, and newCall
 * picks an endpoint by request type. Fixed-zoom and station-list requests go through adapter
 * classes implementing Call, which run the underlying request with themselves as network callback
 * and forward each result to the Retrofit callback given to enqueue. That lets RequestHandler
 * treat all three kinds as one call type.
 */
package com.dradaza.network.mapcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.data.Dimens;
import com.dradaza.core.data.map.Bounds;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.callback.RequestHandler;
import com.dradaza.network.mapcache.mapdata.MapDataAutoZoomRequest;
import com.dradaza.network.mapcache.mapdata.MapDataAutoZoomRequestParams;
import com.dradaza.network.mapcache.mapdata.MapDataRequest;
import com.dradaza.network.mapcache.mapdata.MapDataResponse;
import com.dradaza.network.mapcache.stationlist.StationListApiRequest;
import com.dradaza.network.mapcache.stationlist.StationListRequestParams;
import com.dradaza.network.mapcache.stationlist.StationListResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class handles map requests.
 */
public class MapRequestHandler extends RequestHandler<MapRequest, MapDataResponse>
{
	private static final String TAG = MapRequestHandler.class.getSimpleName();
	private static final boolean DEBUG = false;

	/**
	 * This is the core of the requestor - will call off to whatever request will return a MapData response
	 */
	@NonNull
	private Call<MapDataResponse> newCall( @NonNull MapRequest request )
	{
		// Each branch returns a Call whose response type is MapDataResponse, whatever endpoint it
		// really uses.
		switch ( request.getRequestType() )
		{
			case FIXED_ZOOM:
			{
				MapDataRequest dataRequest = new MapDataRequest( request.getLatLngBounds(), request.getDimens(), request.allowCentering(), false );
				return new FixedZoomMapDataCall( request, dataRequest );
			}

			case AUTO_ZOOM:
			{
				// Requests built by the LatLng constructor always carry a target, whose
				// coordinates become the zoom center.
				LatLng ll = request.getTarget().getLatLng();
				Dimens d = request.getDimens();
				MapDataAutoZoomRequest dataRequest = new MapDataAutoZoomRequest( new MapDataAutoZoomRequestParams( request.allowCentering(), ll, d ) );
				// The auto-zoom endpoint already returns MapDataResponse, so its own Call is
				// returned without a wrapper.
				return dataRequest.getCall();
			}
			// Covers STATION_LIST, the only remaining request type.
			default:
			{
				Dimens d = request.getDimens();
				// The station-list query is scoped to the session's active user as well as the
				// bounds, dimensions and maximum count.
				StationListRequestParams requestParams = new StationListRequestParams( request.getLatLngBounds(), d, request.getMaxCount(), null, CPNetwork.instance.sessionDetails().getActiveUserId(), false, false, false );
				StationListApiRequest requestStation = new StationListApiRequest( requestParams );
				// The adapter converts the station-list result into a MapDataResponse when it
				// arrives.
				return new StationListToMapDataCall( request, requestStation );
			}
		}
	}


	public void requestAutoZoom( @NonNull LatLng latLng, @NonNull Dimens dimens, boolean allowCentering, boolean selectStation,
			@NonNull RequestCallback<MapRequest, MapDataResponse> callback )
	{
		// Auto-zoom requests start with showStationDetails off.
		MapRequest request = new MapRequest( latLng, dimens, allowCentering, selectStation, false );
		requestData( request, callback );
	}


	public void requestData( MapRequest request, RequestCallback<MapRequest, MapDataResponse> callback )
	{
		// Requests without bounds pass only when they are AUTO_ZOOM; anything else, or null,
		// returns without posting and without calling the callback.
		if ( request != null && (request.getLatLngBounds() != null || request.getRequestType() == MapRequest.MapRequestType.AUTO_ZOOM) )
		{
			// Compares against the request RequestHandler currently holds, if any.
			MapRequest parent = getRequest();
			boolean ok = true;
			if ( parent != null )
			{
				StationInfo parentTarget = parent.getTarget();
				StationInfo requestTarget = request.getTarget();
				if ( parentTarget == null )
				{
					// Example: the held request and this one both have no target and their filters
					// are equal, so ok becomes false and the request is not posted; a different
					// filter set or any target lets it through.
					ok = !(requestTarget == null && parent.getFilters().equals( request.getFilters() ));
					// We have a target, and the target has a deviceID that isnt -1
				}
				else if ( requestTarget != null && requestTarget.getDeviceId() != null &&
						!requestTarget.getDeviceId().equalsIgnoreCase( "-1" ) )
				{
					// This branch is reached only with a device id that is non-null and not "-1",
					// so the expression always yields true here.
					ok = !(requestTarget.getDeviceId() == null || requestTarget.getDeviceId().equalsIgnoreCase( "-1" ) && !requestTarget.hasLatLng());
				}
			}
			// Checked case by case, the only request dropped is a target-less one following a
			// target-less held request with equal filters; every other path leaves ok true.
			if ( ok )
			{
				// Posted with zero delay; the call comes from newCall, so its kind follows the
				// request type.
				super.postRequest( request, newCall( request ), callback, 0L );
			}
		}
	}

	public boolean requestFixedZoom( @Nullable StationInfo target, @NonNull LatLngBounds bounds, @NonNull Dimens dimens,
			boolean allowCentering, boolean autoSelect, @NonNull RequestHandler.RequestCallback<MapRequest, MapDataResponse> callback )
	{
		MapRequest request = new MapRequest( target, bounds, dimens, allowCentering, autoSelect, false );
		requestData( request, callback );
		// Returns true even when requestData did not post the request.
		return true;
	}

	public void requestStationList( @Nullable StationInfo target, @NonNull LatLngBounds bounds, @NonNull Dimens dimens, int maxCount,
			boolean showStationDetails, @NonNull RequestCallback<MapRequest, MapDataResponse> callback )
	{
		// If we are doing this just to get the list, we dont want to follow the target def'd by lat,long
		MapRequest request = new MapRequest( target, bounds, dimens,
				(target == null || target.getDeviceId() == null || target.getDeviceId().equals( "-1" )),
				showStationDetails, maxCount );
		requestData( request, callback );
	}

	/**
	 * This is basically a wrapper around request to feed the call
	 */
	public static class StationListToMapDataCall extends NetworkCallbackCP<StationListResponse> implements Call<MapDataResponse>
	{
		/**
		 * Kept for its bounds, which processResponse copies into the result, and for clone.
		 */
		MapRequest mRequest;
		Callback<MapDataResponse> mCallback;
		StationListApiRequest mStationListRequest;

		public StationListToMapDataCall( MapRequest mapRequest, StationListApiRequest stationListRequest )
		{
			this.mRequest = mapRequest;
			this.mCallback = null;
			this.mStationListRequest = stationListRequest;
		}

		@Override
		public Call<MapDataResponse> clone()
		{
			// The clone shares the same MapRequest and StationListApiRequest objects and starts
			// with no callback.
			return new StationListToMapDataCall( this.mRequest, this.mStationListRequest );
		}

		@Override
		public void success( StationListResponse stationListResponse )
		{
			// Results are forwarded only after enqueue has stored a callback; execute returns its
			// result directly instead.
			if ( mCallback != null )
			{
				Response<MapDataResponse> response = processResponse( stationListResponse );
				mCallback.onResponse( this, response );
			}
		}

		private Response<MapDataResponse> processResponse( StationListResponse stationListResponse )
		{
			// Station-list requests are built with non-null bounds, since requestData rejects them
			// otherwise.
			LatLngBounds bounds = this.mRequest.getLatLngBounds();
			MapDataResponse mapDataResponse = new MapDataResponse();
			// Copy the station list and the requested bounds into a map data response
			if ( stationListResponse != null && stationListResponse.stationList != null )
			{
				mapDataResponse.mapData.waitlist = stationListResponse.stationList.waitlist;
				mapDataResponse.mapData.stations = stationListResponse.stationList.stations;
				// Example: bounds with northeast (40, -73) and southwest (39, -74) become
				// Bounds(40, -73, 39, -74), northeast pair first.
				mapDataResponse.mapData.bounds = new Bounds( bounds.northeast.latitude, bounds.northeast.longitude, bounds.southwest.latitude, bounds.southwest.longitude );
			}
			// Always a success, even when the station-list body or its list was null; the map data
			// then keeps whatever MapDataResponse starts with.
			return Response.success( mapDataResponse );
		}

		@Override
		public void cancel()
		{
			this.mStationListRequest.cancel();
		}

		@Override
		public void enqueue( Callback<MapDataResponse> callback )
		{
			// Starts the station-list request with this adapter as its network callback, then
			// stores the Retrofit callback that success and failure forward to.
			this.mStationListRequest.makeAsync( this );
			this.mCallback = callback;
		}

		@Override
		public Response<MapDataResponse> execute() throws IOException
		{
			// Runs synchronously on the caller's thread; only a successful response is converted.
			Response<StationListResponse> response = this.mStationListRequest.makeSync();
			if ( response.isSuccessful() )
			{
				StationListResponse stationListResponse = response.body();
				return processResponse( stationListResponse );
			}
			// On an HTTP error the status code and error body are passed through unchanged, with
			// no conversion.
			return Response.error( response.code(), response.errorBody() );
		}

		@Override
		public void failure( @NonNull NetworkErrorCP error )
		{
			if ( this.mCallback != null )
			{
				// Only the underlying cause of the network error reaches the Retrofit callback.
				this.mCallback.onFailure( this, error.getCause() );
			}
		}

		@Override
		public boolean isCanceled()
		{
			return this.mStationListRequest.isCanceled();
		}

		@Override
		public boolean isExecuted()
		{
			return this.mStationListRequest.isExecuted();
		}

		@Override
		public Request request()
		{
			return this.mStationListRequest.request();
		}

		@Override
		public Timeout timeout()
		{
			Call<StationListResponse> call = this.mStationListRequest.getCall();
			// Before the underlying Call exists there is no timeout to report, so Timeout.NONE
			// stands in.
			return call == null ? Timeout.NONE : call.timeout();
		}
	}

	/**
	 * This is basically a wrapper around request to feed the call
	 */
	public static class FixedZoomMapDataCall extends NetworkCallbackCP<MapDataResponse> implements Call<MapDataResponse>
	{

		/**
		 * Stored only so clone can rebuild the adapter; the response is not derived from it.
		 */
		MapRequest mRequest;
		Callback<MapDataResponse> mCallback;
		MapDataRequest mapDataRequest;

		@Override
		public Call<MapDataResponse> clone()
		{
			// Shares the same MapRequest and MapDataRequest objects; only the callback starts
			// empty.
			return new FixedZoomMapDataCall( this.mRequest, this.mapDataRequest );
		}

		@Override
		public void success( MapDataResponse mapDataResponse )
		{
			if ( mCallback != null )
			{
				// The fixed-zoom endpoint already yields MapDataResponse, so the body is wrapped
				// without conversion.
				Response<MapDataResponse> response = Response.success( mapDataResponse );
				mCallback.onResponse( this, response );
			}
		}

		@Override
		public void cancel()
		{
			this.mapDataRequest.cancel();
		}

		@Override
		public void enqueue( Callback<MapDataResponse> callback )
		{
			// Same order as the station-list adapter: start the request with this object as
			// network callback, then store the callback to forward to.
			this.mapDataRequest.makeAsync( this );
			this.mCallback = callback;
		}

		@Override
		public Response<MapDataResponse> execute() throws IOException
		{
			// Success bodies are rewrapped as a new success Response; errors keep their status
			// code and error body.
			Response<MapDataResponse> response = this.mapDataRequest.makeSync();
			if ( response.isSuccessful() )
			{
				MapDataResponse mapDataResponse = response.body();
				return Response.success( mapDataResponse );
			}
			return Response.error( response.code(), response.errorBody() );
		}

		@Override
		public void failure( @NonNull NetworkErrorCP error )
		{
			if ( this.mCallback != null )
			{
				this.mCallback.onFailure( this, error.getCause() );
			}
		}

		public FixedZoomMapDataCall( MapRequest request, MapDataRequest autoZoomRequest )
		{
			this.mRequest = request;
			this.mCallback = null;
			this.mapDataRequest = autoZoomRequest;
		}

		@Override public boolean isCanceled()
		{
			return this.mapDataRequest.isCanceled();
		}

		@Override public boolean isExecuted()
		{
			return this.mapDataRequest.isExecuted();
		}

		@Override public Request request()
		{
			return this.mapDataRequest.request();
		}

		@Override public Timeout timeout()
		{
			// Falls back to Timeout.NONE when the request has not yet created its Call.
			Call<MapDataResponse> call = this.mapDataRequest.getCall();
			return call == null ? Timeout.NONE : call.timeout();
		}
	}

}
