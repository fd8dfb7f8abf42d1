// Stands in for play-services-maps' GoogleMap, whose drawing and callbacks come from Google Play services (absent
// under Robolectric). It keeps the camera (Web Mercator over its view's size, or the display's while unmeasured) and
// the markers, and reports camera moves to the app's listeners on the main looper as the services do: a move made by
// the app starts with REASON_DEVELOPER_ANIMATION and ends with the idle callback.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap
{
	public static final int MAP_TYPE_NONE = 0;
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface CancelableCallback
	{
		void onFinish();

		void onCancel();
	}

	public interface OnCameraIdleListener
	{
		void onCameraIdle();
	}

	public interface OnCameraMoveStartedListener
	{
		int REASON_GESTURE = 1;
		int REASON_API_ANIMATION = 2;
		int REASON_DEVELOPER_ANIMATION = 3;

		void onCameraMoveStarted(int reason);
	}

	public interface OnMapClickListener
	{
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLoadedCallback
	{
		void onMapLoaded();
	}

	private static final float MAX_ZOOM = 21;

	private final View view;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<Marker> markers = new ArrayList<>();
	private final UiSettings uiSettings = new UiSettings();
	LatLng center = new LatLng(0, 0);
	float zoom = 2;
	private int mapType = MAP_TYPE_NORMAL;
	private OnCameraIdleListener idleListener;
	private OnCameraMoveStartedListener moveStartedListener;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;

	GoogleMap(View view)
	{
		this.view = view;
	}

	// region projection helpers (Web Mercator, 256 px tiles)

	static double worldSize(float zoom)
	{
		return 256 * Math.pow(2, zoom);
	}

	static double x(double longitude)
	{
		return (longitude + 180) / 360;
	}

	static double y(double latitude)
	{
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	static double latitude(double y)
	{
		return 90 - Math.toDegrees(2 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)));
	}

	int width()
	{
		return view.getWidth() > 0 ? view.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	int height()
	{
		return view.getHeight() > 0 ? view.getHeight() : Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	// endregion

	public Marker addMarker(MarkerOptions options)
	{
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		return marker;
	}

	public void clear()
	{
		markers.clear();
	}

	public void moveCamera(CameraUpdate update)
	{
		move(update, null);
	}

	public void animateCamera(CameraUpdate update)
	{
		move(update, null);
	}

	public void animateCamera(CameraUpdate update, CancelableCallback callback)
	{
		move(update, callback);
	}

	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback)
	{
		// The duration is ignored: the camera jumps at once and the finish and idle callbacks run
		// on the next main-looper turn, while the real map animates over time.
		move(update, callback);
	}

	private void move(CameraUpdate update, final CancelableCallback callback)
	{
		if (update.bounds != null)
		{
			// When the view has no size yet, the display size is used, so a bounds update before
			// layout works in this stub, while the real map throws IllegalStateException.
			int w = update.width > 0 ? update.width : width();
			int h = update.height > 0 ? update.height : height();
			double dx = x(update.bounds.northeast.longitude) - x(update.bounds.southwest.longitude);
			double dy = y(update.bounds.southwest.latitude) - y(update.bounds.northeast.latitude);
			double fit = Math.min((w - 2.0 * update.padding) / Math.max(dx, 1e-12), (h - 2.0 * update.padding) / Math.max(dy, 1e-12));
			zoom = (float) Math.min(MAX_ZOOM, Math.log(fit / 256) / Math.log(2));
			center = new LatLng(latitude((y(update.bounds.southwest.latitude) + y(update.bounds.northeast.latitude)) / 2), update.bounds.getCenter().longitude);
		}
		else
		{
			center = update.target;
			if (!Float.isNaN(update.zoom))
			{
				zoom = Math.min(MAX_ZOOM, update.zoom);
			}
		}
		if (moveStartedListener != null)
		{
			moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
		}
		main.post(() -> {
			if (callback != null)
			{
				callback.onFinish();
			}
			if (idleListener != null)
			{
				idleListener.onCameraIdle();
			}
		});
	}

	public CameraPosition getCameraPosition()
	{
		return new CameraPosition(center, zoom, 0, 0);
	}

	public Projection getProjection()
	{
		return new Projection(this);
	}

	public UiSettings getUiSettings()
	{
		return uiSettings;
	}

	public void setMapType(int type)
	{
		mapType = type;
	}

	public int getMapType()
	{
		return mapType;
	}

	public boolean setMapStyle(MapStyleOptions style)
	{
		// Always true in this stub, even for a style the real map would fail to parse and report
		// false for.
		return true;
	}

	public void setBuildingsEnabled(boolean enabled)
	{
	}

	public boolean setIndoorEnabled(boolean enabled)
	{
		return true;
	}

	public void setMyLocationEnabled(boolean enabled)
	{
	}

	public void setLocationSource(LocationSource source)
	{
	}

	/**
	 * The padding is dropped, so it never shifts the camera centre or the projection as it does on
	 * the real map.
	 */
	public void setPadding(int left, int top, int right, int bottom)
	{
	}

	public void setOnCameraIdleListener(OnCameraIdleListener listener)
	{
		idleListener = listener;
	}

	public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener)
	{
		moveStartedListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		// No tap ever reaches this listener or the map click listener in this stub.
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener)
	{
		mapClickListener = listener;
	}

	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback)
	{
		if (callback != null)
		{
			main.post(callback::onMapLoaded);
		}
	}
}
