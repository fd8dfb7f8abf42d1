/*
 * Binds the top block of a station details list: a paged strip of station photos over a lite-mode
 * map and, when asked, a horizontal station summary strip with a directions button.
 * onViewAttachedToWindow creates and adds the map fragment, and bind draws the station pin only if
 * that fragment already exists, so attachment must come before bind for the marker to appear. bind
 * stores the details, and setStationPhotos later needs them for the images base URL before it
 * hands photos to StationPhotosAdapter. slide scales the view's height by a slide offset.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.stationdetail.StationPhoto;
import com.dradaza.core.log.Log;
import com.dradaza.core.session.map.PinMarkerIcon;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.IntentUtil;
import com.dradaza.core.util.StationPinFetcher;
import com.dradaza.core.util.StationUtil;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.adapters.StationSummaryListAdapter;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.rallarix.common.CirclePageIndicator;
import com.rallarix.common.LinearLayoutManagerWrapper;

import java.util.ArrayList;

import kotlin.Unit;

public class StationPhotosViewHolder extends RecyclerView.ViewHolder implements StationDetailsRegularHolder
{
	public static final String TAG = "StationPhotosViewHolder";

	public final ViewPager photoPager;
	public final CirclePageIndicator pageIndicator;
	public final StationPhotosAdapter photosAdapter;
	public StationDetails details;
	public Context context;

	/**
	 * Lite mode draws a static map. Satellite is only the starting type, because bind later
	 * applies the utility's map type.
	 */
	public final GoogleMapOptions mapOptions = new GoogleMapOptions().liteMode(true).useViewLifecycleInFragment(true).mapType(GoogleMap.MAP_TYPE_SATELLITE);
	public SupportMapFragment mapFragment;

	/**
	 * Makes the fragment transaction run once per holder, even if onViewAttachedToWindow is called
	 * again.
	 */
	public boolean mapFragmentAdded;
	/**
	 * Full height of the view in pixels, which slide scales.
	 */
	public int photoHeightPx;

	public boolean hasSummary;
	public ImageView carImage;
	public FrameLayout directionsButton;
	public RecyclerView summaryRecycler;
	public LinearLayoutManagerWrapper summaryLayoutManager;
	public StationSummaryListAdapter summaryAdapter;
	public boolean isMultipleStations;

	public StationPhotosViewHolder(final Context context, ViewGroup parent, boolean hasSummary, StationSummaryListAdapter adapter, int initialSelection)
	{
		super(LayoutInflater.from(context).inflate(R.layout.station_details_station_photos, parent, false));
		this.context = context;
		this.photoHeightPx = StationDetailLib.getInstance().getCONTEXT().getResources().getDimensionPixelSize(R.dimen.station_details_map_photo_height);
		photoPager = (ViewPager) itemView.findViewById(R.id.ViewPager_stationPhotos);
		pageIndicator = (CirclePageIndicator) itemView.findViewById(R.id.CirclePageIndicator_stationPhotos);
		photoPager.setVisibility(View.VISIBLE);

		pageIndicator.setVisibility(View.VISIBLE);

		photosAdapter = new StationPhotosAdapter(pageIndicator);
		// With at most six pages, a limit of five keeps every page instantiated at once. Every
		// photo page therefore issues its load, and the adapter's counter can reach its threshold.
		photoPager.setOffscreenPageLimit(5);
		photoPager.setAdapter(photosAdapter);
		pageIndicator.setViewPager(photoPager);
		pageIndicator.setCurrentItem(0);
		photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
				// track swipe gesture
				AnalyticsWrapper.mMainInstance.trackMiniSwipe();
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});

		this.hasSummary = hasSummary;
		if (hasSummary)
		{
			carImage = itemView.findViewById(R.id.car_image);
			directionsButton = itemView.findViewById(R.id.FAB_directions);
			summaryRecycler = itemView.findViewById(R.id.RecyclerView_stationSummary);
			summaryLayoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false, getClass().getSimpleName());
			summaryRecycler = itemView.findViewById(R.id.RecyclerView_stationSummary);
			summaryRecycler.setLayoutManager(summaryLayoutManager);
			// Must be set before bind, which reads its current position.
			summaryAdapter = adapter;

			summaryRecycler.setVisibility(View.VISIBLE);
			directionsButton.setVisibility(View.VISIBLE);
			summaryRecycler.setAdapter(adapter);
			summaryRecycler.setNestedScrollingEnabled(false);
			// Needs summaryLayoutManager, so selectStation is only called on holders built with
			// hasSummary.
			selectStation(initialSelection);

			tintCarIcon(carImage, 1.0f);

		}
	}

	@Override
	public void bind(StationDetails stationDetails)
	{
		if (stationDetails != null)
		{
			//save station details
			this.details = stationDetails;

			// Null until onViewAttachedToWindow runs; without it, the map gets no camera move and
			// no pin.
			if (mapFragment != null)
			{
				mapFragment.getMapAsync(googleMap -> {
					googleMap.setIndoorEnabled(false);
					googleMap.setMapType(StationDetailLib.getInstance().getUtility().getMapType());
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stationDetails.latitude, stationDetails.longitude), StationDetailLib.getInstance().getUtility().getMapDefaultZoomLevel()));
					final Station station = new Station(stationDetails);
					final MarkerOptions options = PinMarkerIcon.valueOf(station).markerOptions(station.getLatLng(), station);
					final String pinUrl = StationUtil.getPinIconUrl(station, false, CPNetworkSharedPrefs.getUniNosConfig().stationStatesUrl);
					// The pin icon is an SVG fetched by URL. The callback rasterizes it at its
					// intrinsic size into an ARGB_8888 bitmap, because map markers take bitmap
					// descriptors.
					StationPinFetcher.INSTANCE.loadSvgFromUrl(pinUrl, drawable -> {
						// Bounds must be set before draw, or the drawable renders into an empty
						// rectangle.
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
						drawable.draw(new Canvas(bitmap));
						options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
						Marker marker = googleMap.addMarker(options);
						marker.setTag(station);
						marker.setVisible(true);
						// Unit.INSTANCE is the return value the callback's Kotlin function type
						// expects.
						return Unit.INSTANCE;
					});
				});
			}

			String title = null;
			if (stationDetails.name != null)
			{
				if (stationDetails.name.size() > 1)
				{
					title = stationDetails.name.get(0) + " " + stationDetails.name.get(1);
				}
				else if (stationDetails.name.size() > 0)
				{
					title = stationDetails.name.get(0);
				}
			}
			if (title == null && details.address != null && details.address.address1 != null)
			{
			}

			// Passed on to the adapter, which hands it to the add-photo intent.
			isMultipleStations = stationDetails.addPhotoOption == StationDetails.AddPhotoOption.MULTIPLE_STATIONS;
			photosAdapter.setStationPhotosSite(isMultipleStations);

			getStationPhotos(details);// get user photos
		}
		else if (photosAdapter != null)
		{
			// Clearing leaves only the add-photo page, since getCount gives 1 for an empty list.
			photosAdapter.setPhotos(null, null);
			photosAdapter.notifyDataSetChanged();
		}
		if (hasSummary)
		{
			// Re-selects the summary adapter's current station and refreshes that row, then
			// disables horizontal scrolling of the strip.
			int position = summaryAdapter.getCurrentPosition();
			selectStation(position);
			summaryAdapter.notifyItemChanged(position);
			summaryLayoutManager.setHorizontalScrollEnabled(false);
			// The listener captures bind's argument, so a tap after bind(null) does nothing.
			directionsButton.setOnClickListener(v -> {
				if (stationDetails != null)
				{
					// Index 1 of the name list is read through CollectionUtil.get as the
					// navigation label.
					StationInfo stationInfo = new StationInfo(stationDetails.deviceId, stationDetails.latitude, stationDetails.longitude, CollectionUtil.get(stationDetails.name, 1));
					final Intent showNavigationIntent = IntentUtil.getLaunchIntentForGoogleMaps(stationInfo);
					context.startActivity(showNavigationIntent);
				}
			});
		}
	}

	public void getStationPhotos(StationDetails details)
	{
	}

	public final void tintCarIcon(ImageView view, float scale)
	{
		// The drawable is wrapped so DrawableCompat can apply the orange background tint on every
		// API level.
		Drawable wrappedDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(StationDetailLib.getInstance().getCONTEXT(), R.drawable.ic_directions_car_white_24dp));
		DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(StationDetailLib.getInstance().getCONTEXT(), R.color.bg_orange_normal));
		view.setImageDrawable(wrappedDrawable);
	}

	//triggered when entering the view
	public void onViewAttachedToWindow()
	{
		// Created lazily and reused. The context must be a FragmentActivity, and commit is
		// asynchronous, so the fragment attaches after this method returns.
		if (mapFragment == null) mapFragment = SupportMapFragment.newInstance(mapOptions);
		if (!mapFragmentAdded)
		{
			Log.d(TAG, "Adding map fragment to the Stations Photos View holder");
			((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment).commit();
			mapFragmentAdded = true;
		}
	}

	//sets the station selection to a position
	public void selectStation(int position)
	{
		// Puts the chosen station at the leading edge of the strip with zero offset.
		summaryLayoutManager.scrollToPositionWithOffset(position, 0);
	}

	//to refresh photos again
	public void setStationPhotos(ArrayList<StationPhoto> photos)
	{
		if (photosAdapter != null)
		{
			// details must already be set by a bind with non-null details, since its base images
			// URL is read here. notifyDataSetChanged then rebuilds every page.
			photosAdapter.setPhotos(photos,details.baseEvatarImagesUrl);
			photosAdapter.notifyDataSetChanged();
		}
	}

	//updates the height of the view based on the slide offset
	public void slide(float slideOffset)
	{
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
		// The absolute value makes negative offsets act like positive ones: with photoHeightPx
		// 600, an offset of -0.25 or 0.25 gives 150 px, and 1 gives the full 600.
		params.height = (int) (photoHeightPx * Math.abs(slideOffset));
		itemView.setLayoutParams(params);
		itemView.requestLayout();
	}


}
