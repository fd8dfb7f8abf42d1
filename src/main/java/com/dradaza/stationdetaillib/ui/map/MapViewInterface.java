/*
 * Callers attach a MapCacheAdapter and a MapListener, read the visible bounds, map type and bottom
 * padding, toggle the my-location layer and a search-location marker, and move the camera to
 * bounds over a duration.
 */
package com.dradaza.stationdetaillib.ui.map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.data.Dimens;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * An interface for interaction with the map view.
 */
public interface MapViewInterface
{
	@Nullable
	MapCacheAdapter getAdapter();

	@NonNull
	Dimens getDimens();

	/**
	 * May be null, so callers must check before using the bounds.
	 */
	@Nullable
	LatLngBounds getLatLngBounds();

	int getMapType();

	boolean hasMap();

	int getPaddingBottom();

	void hideSearchLocation();

	void setAdapter(@Nullable MapCacheAdapter adapter);

	void setMapChangeListener(@Nullable MapListener mapListener);

	void setMyLocationEnabled(boolean enabled);

	void setMapType(int mapType);

	void setLocationSource(@Nullable LocationSource source);

	void setPaddingBottom(int padding);

	void showSearchLocation(@NonNull LatLng latLng);

	void showTargetBounds(@NonNull LatLngBounds bounds, int duration);

	/**
	 * Same move as the two-argument form; finishRunnable is the callback for when the move ends.
	 */
	void showTargetBounds(@NonNull LatLngBounds bounds, int duration, final Runnable finishRunnable);

	/***********************************************************************
	 *
	 *  An interface to obtain state changes from the map.
	 *  This includes marker clicks, map moves, and other pertinent changes to the map
	 *  view.
	 *
	 ***********************************************************************/
	interface MapListener {
		void onMapClicked();
		void onMapDestroyed();
		void onMapInitialized(@NonNull LatLng mapCenterLatLng, @NonNull LatLngBounds mapBounds);
		void onMapMoved(@NonNull LatLngBounds bounds);
		void onMapMoveStarted();
		/**
		 * The argument is a nullable Object, so receivers must check its type before using it.
		 */
		void onMarkerClicked(@Nullable Object markerInfoWindowType);
	}
}
