/*
 * RecyclerView row for a saved waitlist region: it shows the region's name, station count and a
 * lite map with station or blob markers, and offers join and delete actions over the network.
 * Because the map arrives asynchronously, bindViewHolder only stores the region and sets
 * isPendingIntent while no map exists, and onMapReady later replays the camera move and bindData.
 * Marker data comes from the ListItemListener's per-region cache when present; otherwise a
 * MapDataRequest runs, and its response is cached and drawn. Join and delete report back through
 * the listener and log response times to analytics.
 */
package com.cp.ui.activity.waitlist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.Dimens;
import com.dradaza.core.data.map.Blob;
import com.dradaza.core.templates.AllocT;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.mapcache.mapdata.MapDataRequest;
import com.dradaza.network.mapcache.mapdata.MapDataResponse;
import com.dradaza.network.waitlist.Region;
import com.dradaza.network.waitlist.WaitListApiActionResponse;
import com.dradaza.network.waitlist.managewaitlist.ActivateRegionRequest;
import com.dradaza.network.waitlist.managewaitlist.ActivateRegionRequestParams;
import com.dradaza.network.waitlist.managewaitlist.RemoveWaitlistRequest;
import com.dradaza.network.waitlist.managewaitlist.RemoveWaitlistRequestParams;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.ui.activity.map.MapActivity;
import com.cp.util.AndroidUtil;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashSet;
import java.util.Iterator;

public class WaitListItemViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback, View.OnClickListener
{
	public static String TAG = "WaitListItemViewHolder";
	public TextView stationCountView;
	public TextView nameView;
	public Button joinButton;
	/**
	 * Set when a region is bound before the map exists; onMapReady checks it to replay the camera
	 * move and marker bind for data.
	 */
	public boolean isPendingIntent;
	public Region data;
	public GoogleMap map;
	public MapView mapView;
	/**
	 * Markers currently on this row's map, pooled station markers and tagged blob markers alike;
	 * clearMarkers empties it before each rebind.
	 */
	public HashSet markers = new HashSet();
	/**
	 * Source of reusable station markers for obtainStationMarker and where clearMarkers returns
	 * them; its alloc can return null, which makes obtainStationMarker add a new marker.
	 */
	public AllocT markerPool = new AllocT(2);
	public Context context;
	public ImageButton overflowButton;
	public RelativeLayout stationInfoContainer;
	public View separator;
	public int position;
	public FrameLayout mapContainer;
	/**
	 * Latest map-data request; bindData cancels it before starting work for a newly bound region.
	 */
	public MapDataRequest mapDataRequest;
	/**
	 * Callbacks to the owning list: optimistic removal with rollback, loader display, and a cache
	 * of map-data responses keyed by region id.
	 */
	public interface ListItemListener
	{
		void removeItemFromUIImmediately(long regionId);

		void restoreItem(long regionId);

		void itemRemovedSuccessfully(long regionId);

		void showLoader();

		void hideLoader();

		MapDataResponse getCachedMapDataResponse(long regionId);

		void putMapDataResponseInCache(long regionId, MapDataResponse mapDataResponse);

	}

	public WaitListItemViewHolder.ListItemListener listener;


	/**
	 * Inflates the row without attaching it to parent, since RecyclerView attaches rows itself,
	 * then looks up the views; they must be found before initializeView uses mapView and
	 * joinButton.
	 */
	public WaitListItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, Context context, ListItemListener listener)
	{
		super(inflater.inflate(R.layout.saved_waitlist_item, parent, false));
		this.context = context;
		this.listener = listener;
		mapView = itemView.findViewById(R.id.lite_listrow_map);
		nameView = itemView.findViewById(R.id.waitlist_name);
		stationCountView = itemView.findViewById(R.id.noof_stations);
		joinButton = itemView.findViewById(R.id.btn_join);
		overflowButton = itemView.findViewById(R.id.ImageButton_overflow);
		stationInfoContainer = itemView.findViewById(R.id.stationinfo_container);
		mapContainer = itemView.findViewById(R.id.map_container);
		separator = itemView.findViewById(R.id.separator);
		initializeView();
	}

	/**
	 * Adds a new, unpooled marker for a blob and tags it with the blob so clearMarkers removes it
	 * instead of returning it to the pool. Does nothing before the map is ready.
	 */
	private void addBlobMarker(Blob blob)
	{
		if (map != null)
		{
			blob.ignoreAvailability = true;
			MarkerOptions options = blob.getPinMarkerOptions();
			Marker marker = map.addMarker(options);
			marker.setTag(blob);
			markers.add(marker);
		}
	}

	/**
	 * Map view size in dp for the map-data request; before the view is measured, a width or height
	 * of 0 falls back to the whole display's dimensions.
	 */
	private Dimens getMapDimens()
	{
		Dimens dimens = null;
		int width = mapView.getMeasuredWidth();
		int height = mapView.getMeasuredHeight();
		if (width == 0 || height == 0)
		{
			dimens = AndroidUtil.getDisplayDimens();
		}
		else
		{
			dimens = new Dimens(AndroidUtil.pixelsToDp(width), AndroidUtil.pixelsToDp(height));
		}

		return dimens;
	}

	/**
	 * Use this to bind different values/types when list data is bound to recycler view.
	 */
	public void bindViewHolder(final Region waitList, int adapterPosition, int totalDataSize)
	{
		// With a map, the camera and markers are set now; otherwise only the region is stored, and
		// onMapReady does both once the map arrives.
		if (map != null)
		{
			moveCameraWhenReady(map, createBounds(waitList));
			bindData(waitList);
		}
		else
		{
			isPendingIntent = true;
			this.data = waitList;
		}
		this.position = adapterPosition;
		String noOfStationsString = context.getResources().getQuantityString(R.plurals.x_stations, waitList.noOfStations, waitList.noOfStations);
		// adapterPosition + 1 makes the spoken position one-based, so the first row is announced
		// as item 1.
		stationInfoContainer.setContentDescription(context.getString(R.string.station_info_content_description, adapterPosition + 1, waitList.waitlistName, noOfStationsString));
		joinButton.setContentDescription(context.getString(R.string.join_waitlist_content_description, waitList.waitlistName));
		// setupOverflowMenu reads data, which both branches above have just set.
		setupOverflowMenu();
		// A single row hides its separator; any larger list shows it.
		if (totalDataSize == 1)
		{
			separator.setVisibility(View.GONE);
		}
		else
		{
			separator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a region's name, station count and markers. A cached response is drawn at once;
	 * otherwise a request for the region's bounds runs, and its success caches the response and
	 * draws markers only while the app is in the foreground.
	 */
	public void bindData(Region region)
	{
		data = region;
		if (mapDataRequest != null)
		{
			mapDataRequest.cancel();
		}
		mapContainer.setContentDescription(context.getString(R.string.savedwaitlist_map_content_description, region.waitlistName));
		/*
		 * The container carries the description, so the map view and its children are hidden from accessibility.
		 * */
		mapView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
		// A recycled row still holds markers from the region bound before, so they are cleared
		// before new ones are added.
		clearMarkers();
		nameView.setText(region.waitlistName);
		String stationString = context.getResources().getQuantityString(R.plurals.x_stations, region.noOfStations, region.noOfStations);
		stationCountView.setText(stationString);
		if (listener != null && listener.getCachedMapDataResponse(region.getId()) != null)
		{
			MapDataResponse mapd = listener.getCachedMapDataResponse(region.getId());
			// A station list takes precedence; blobs are drawn only when the response has no
			// station list.
			if (mapd != null && mapd.mapData != null && mapd.mapData.stations != null)
			{
				Log.d(TAG, "Using cached map data response for region:" + region.getId());
				for (int i = 0; i < mapd.mapData.stations.size(); i++)
				{
					markers.add(obtainStationMarker(mapd.mapData.stations.get(i).getLatLng()));
				}
			}
			else if (mapd != null && mapd.mapData != null && mapd.mapData.blobs != null)
			{
				for (int i = 0; i < mapd.mapData.blobs.size(); i++)
				{
					addBlobMarker(mapd.mapData.blobs.get(i));
				}
			}
		}
		else
		{
			Log.d(TAG, "Making mapdata request for map data response for region:" + region.getId());
			// The request covers the region's bounds at the size returned by getMapDimens.
			mapDataRequest = new MapDataRequest(createBounds(region), getMapDimens(), false,
					true);
			mapDataRequest.makeAsync(new NetworkCallbackCP<MapDataResponse>()
			{
				@Override
				public void success(MapDataResponse mapDataResponse)
				{
					if (CpApplication.getInstance().isAppRunningInTheForeground())
					{
						if (mapDataResponse != null && listener != null)
						{
							// Caching first means a later bind of the same region takes the cached
							// branch and makes no request.
							listener.putMapDataResponseInCache(region.getId(), mapDataResponse);
						}

						if (mapDataResponse != null && mapDataResponse.mapData != null && mapDataResponse.mapData.stations != null)
						{
							for (int i = 0; i < mapDataResponse.mapData.stations.size(); i++)
							{
								markers.add(obtainStationMarker(mapDataResponse.mapData.stations.get(i).getLatLng()));
							}
						}
						else if (mapDataResponse != null && mapDataResponse.mapData != null && mapDataResponse.mapData.blobs != null)
						{
							for (int i = 0; i < mapDataResponse.mapData.blobs.size(); i++)
							{
								addBlobMarker(mapDataResponse.mapData.blobs.get(i));
							}
						}
					}
				}

				@Override
				public void failure(NetworkErrorCP error)
				{
					Log.d(TAG, "Map Data failed:" + error.getMessage());
				}
			});
		}
	}

	/**
	 * Reuses a pooled marker by moving it to latLng, or adds a new pin when the pool gives none.
	 * Either way the marker is made visible, because clearMarkers hides pooled markers. Adding a
	 * new marker needs map to be set; bindData runs only after it is.
	 */
	public final Marker obtainStationMarker(final LatLng latLng)
	{
		Marker marker = (Marker)markerPool.alloc();

		if (marker == null)
		{
			MarkerOptions options = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_l2_wait_active));
			marker = map.addMarker(options);
		}
		else
		{
			marker.setPosition(latLng);
		}
		marker.setVisible(true);
		return marker;
	}

	public static String getLogTag()
	{
		return TAG;
	}

	/**
	 * Builds a new popup on each bind with the edit entry hidden, so only delete is offered, and
	 * gives delete a spoken description naming the bound region; tapping the overflow button shows
	 * the popup.
	 */
	public final void setupOverflowMenu()
	{
		PopupMenu popupMenu = new PopupMenu(context, overflowButton);
		popupMenu.getMenuInflater().inflate(R.menu.edit_delete, popupMenu.getMenu());
		popupMenu.getMenu().findItem(R.id.edit).setVisible(false);
		MenuItem deleteItem = popupMenu.getMenu().findItem(R.id.delete);
		MenuItemCompat.setContentDescription(deleteItem, context.getString(R.string.delete_waitlist_content_description, data.waitlistName));
		popupMenu.setOnMenuItemClickListener(this::handleMenuItem);
		overflowButton.setOnClickListener(v -> {
			popupMenu.show();
		});
	}

	/**
	 * Reports both edit and delete as handled; edit does nothing. Delete removes data.regionId,
	 * the region bound when the item is clicked.
	 */
	public final boolean handleMenuItem(MenuItem item)
	{
		int itemclick = item.getItemId();
		switch (itemclick)
		{
		case R.id.edit:
			return true;

		case R.id.delete:
			removeRegion(data.regionId);
			return true;
		}
		return false;
	}

	/**
	 * Optimistic delete: the row leaves the UI before the request is sent; a successful response
	 * confirms removal, and an error response or network failure restores the row. Callbacks touch
	 * the UI only while the app is in the foreground, and each logs the time elapsed since
	 * requestStartTime.
	 */
	public final void removeRegion(long regionId)
	{
		long requestStartTime = System.currentTimeMillis();
		if (listener != null)
		{
			listener.removeItemFromUIImmediately(regionId);
		}
		RemoveWaitlistRequest removeWaitlistRequest = new RemoveWaitlistRequest(new RemoveWaitlistRequestParams(regionId));
		removeWaitlistRequest.makeAsync(new NetworkCallbackCP<WaitListApiActionResponse>()
		{
			@Override
			public void success(WaitListApiActionResponse response)
			{
				if (CpApplication.getInstance().isAppRunningInTheForeground())
				{
					// With no listener there is nothing to restore, so any response takes the
					// success path for toast and analytics.
					if (listener == null || response.isSuccessful())
					{
						if (listener != null)
						{
							listener.itemRemovedSuccessfully(regionId);
						}

						ToastUtil.showMessage(context, response.content.message);
						// Status 200 is logged for both response outcomes; the event status tells
						// them apart.
						AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_DELETE_WAITLIST_API,
								(System.currentTimeMillis() - requestStartTime),
								200,
								AnalyticsWrapper.EventStatus.SUCCESS.toString());
					}
					else
					{
						// listener is non-null here, because a null listener takes the branch
						// above.
						listener.restoreItem(regionId);
						ToastUtil.showMessage(context, response.content.error);
						AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_DELETE_WAITLIST_API,
								(System.currentTimeMillis() - requestStartTime),
								200,
								AnalyticsWrapper.EventStatus.API_ERROR.toString());
					}
				}
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				if (CpApplication.getInstance().isAppRunningInTheForeground())
				{
					if (listener != null)
					{
						/*
						 * Restore item as the network call was a failure.
						 * */
						listener.restoreItem(regionId);
						ToastUtil.showNetworkError(context, error);
					}
				}
				// Failure timing is logged even in the background, unlike the response path, which
				// logs only in the foreground.
				AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_DELETE_WAITLIST_API,
						(System.currentTimeMillis() - requestStartTime),
						error);
			}
		});
	}

	/**
	 * Builds the smallest bounds that contain both the region's south-west and north-east corners.
	 */
	public final LatLngBounds createBounds(Region region)
	{
		LatLng southwest = new LatLng(region.swLat, region.swLng);
		LatLng northeast = new LatLng(region.neLat, region.neLng);
		LatLngBounds.Builder builder = LatLngBounds.builder();
		builder.include(southwest);
		builder.include(northeast);
		return builder.build();
	}


	/**
	 * MapView needs onCreate before getMapAsync; null passes no saved state. The map then arrives
	 * in onMapReady.
	 */
	public void initializeView()
	{
		if (mapView != null)
		{
			Log.d(TAG, "MapView getting initialized");
			mapView.onCreate(null);
			mapView.getMapAsync(this);
			mapView.setClickable(false);
		}

		if (joinButton != null)
		{
			joinButton.setOnClickListener(this);
		}
	}

	/**
	 * Join: shows the loader and asks the server to activate the bound region. On success it
	 * toasts, returns to MapActivity and finishes the host activity; an error response or a
	 * network failure shows a one-button dialog instead.
	 */
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_join)
		{
			long requestStartTime = System.currentTimeMillis();
			if (listener != null)
			{
				listener.showLoader();
			}
			ActivateRegionRequest activateRegionRequest = new ActivateRegionRequest(new ActivateRegionRequestParams(data.regionId));
			activateRegionRequest.makeAsync(new NetworkCallbackCP<WaitListApiActionResponse>()
			{
				@Override
				public void success(WaitListApiActionResponse response)
				{
					if (CpApplication.getInstance().isAppRunningInTheForeground())
					{
						if (listener != null)
						{
							listener.hideLoader();
						}
						// A null response is also treated as an error, and the dialog then shows
						// the generic network-error message.
						if (response == null || !response.isSuccessful())
						{
							DialogUtil.getAlertDialogWithPositiveBtnOnly(context, "", response != null ? response.content.error : context.getString(
									R.string.cp_global_message_network_error), new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
								}
							}).show();
							AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_JOIN_SAVED_WAITLIST_API,
									(System.currentTimeMillis() - requestStartTime),
									200,
									AnalyticsWrapper.EventStatus.API_ERROR.toString());
						}
						else
						{
							ToastUtil.showMessage(context, R.string.well_notify_you_when_a_station_is_available);
							Intent intent = new Intent(context, MapActivity.class);
							// CLEAR_TOP with SINGLE_TOP brings an existing MapActivity to the
							// front and drops the activities above it, instead of stacking a new
							// instance.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							context.startActivity(intent);
							((Activity)context).finish();
							AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_JOIN_SAVED_WAITLIST_API,
									(System.currentTimeMillis() - requestStartTime),
									200,
									AnalyticsWrapper.EventStatus.SUCCESS.toString());
						}
					}
					// Logged on every response callback, foreground or not, in addition to the
					// status-tagged event logged above while in the foreground.
					AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_JOIN_SAVED_WAITLIST_API,
							(System.currentTimeMillis() - requestStartTime));
				}

				@Override
				public void failure(NetworkErrorCP error)
				{
					if (CpApplication.getInstance().isAppRunningInTheForeground())
					{
						if (listener != null)
						{
							listener.hideLoader();
						}
						DialogUtil.getAlertDialogWithPositiveBtnOnly(context, "", error != null ? error.getLocalizedMessage() : context.getString(
								R.string.cp_global_message_network_error), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						}).show();
					}
					AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_JOIN_SAVED_WAITLIST_API,
							(System.currentTimeMillis() - requestStartTime),
							error);
				}
			});
		}
	}

	/**
	 * Stores the map and, if a region was bound before it existed, replays the camera move and
	 * marker bind for data. It then disables the map toolbar and applies the night style under the
	 * dark theme; both casts of context require an Activity.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		MapsInitializer.initialize(CpApplication.getInstance().getApplicationContext());
		map = googleMap;
		if (isPendingIntent)
		{
			Log.d(TAG, "Processing pending intent after map is ready");
			moveCameraWhenReady(map, createBounds(data));
			bindData(data);
		}
		map.getUiSettings().setMapToolbarEnabled(false);
		if (AndroidUtil.isDarkTheme((Activity)context))
		{
			map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.mapstyle_nightmode));
		}
	}

	/**
	 * Fits the camera to the bound region with 25 px padding, provided both the map and a region
	 * are present.
	 */
	public void onViewAttachedToWindow()
	{
		if (map != null && data != null)
		{
			map.moveCamera(CameraUpdateFactory.newLatLngBounds(createBounds(data), 25));
			Log.d(TAG, "Camera moved for:" + data.waitlistName);
		}
	}

	/**
	 * Fits the camera only after the map view has laid out and the map has loaded, in either
	 * order. The two flags are passed to MapLayoutListener crossed, so each event sets the flag
	 * the other reads, and the event that arrives second moves the camera. Example: layout fires
	 * first and sets this cameraPending, but layoutReady is false, so nothing moves; onMapLoaded
	 * then sets layoutReady, finds cameraPending true and moves.
	 */
	public final void moveCameraWhenReady(GoogleMap googlemap, LatLngBounds latLngBounds)
	{
		boolean[] layoutReady = new boolean[1];
		boolean[] cameraPending = new boolean[1];
		// If the observer is not alive, no listener is added, cameraPending stays false and
		// onMapLoaded never moves the camera.
		if (mapView.getViewTreeObserver().isAlive())
		{
			ViewTreeObserver observer = mapView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new MapLayoutListener(this, cameraPending, layoutReady, googlemap, latLngBounds));
		}

		// Replaces any loaded callback left by an earlier bind of this recycled row, so the latest
		// bounds are used.
		googlemap.setOnMapLoadedCallback(() -> {
			onMapLoaded(layoutReady, cameraPending, googlemap, latLngBounds);
		});
		googlemap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	}

	/**
	 * Map-load half of the handshake set up in moveCameraWhenReady; it moves the camera directly
	 * rather than posting, and its logging needs data to be bound.
	 */
	public final void onMapLoaded(boolean[] layoutReady, boolean[] cameraPending, GoogleMap googleMap, LatLngBounds latLngBounds)
	{
		Log.d(TAG, data.waitlistName);
		layoutReady[0] = true;
		if (cameraPending[0])
		{
			googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 25));
			Log.d(TAG, "Camera moved after map load for:" + data.waitlistName);
		}
	}

	/**
	 * Empties markers by kind: blob markers lose their tag and are removed from the map, while
	 * station markers go back to the pool and are hidden, or are removed when the pool's free
	 * returns false.
	 */
	public final void clearMarkers()
	{
		Iterator iter = markers.iterator();
		while (iter.hasNext())
		{
			Marker m = (Marker)iter.next();
			if (m.getTag() instanceof Blob)
			{
				m.setTag(null);
				m.remove();
			}
			else if (!markerPool.free(m))
			{
				m.remove();
			}
			else
			{
				m.setVisible(false);
			}
		}

		markers.clear();
	}

}
