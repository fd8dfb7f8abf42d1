/*
 * Immutable-for-the-most-part value describing one map query: what to center on or which bounds to
 * cover, the screen dimensions, and whether to center or auto-select. The public constructors fix
 * the request type and route to the full constructor, which snapshots the current filters and
 * reports the bounds to the wait-list session. equals and hashCode compare the fields that shape
 * the server query, so MapRequestHandler can compare a new request with the one it holds.
 */
package com.dradaza.network.mapcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.data.Dimens;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.util.ObjectsUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.data.filters.FiltersSerializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonObject;

/**
 * A map request: target, bounds and dimensions plus the current filters.
 */
public class MapRequest
{
	/**
	 * These are all the different kind of map requests.
	 */
	public enum MapRequestType
	{
		AUTO_ZOOM,
		FIXED_ZOOM,
		STATION_LIST
	}

	/**
	 * Cap on returned stations used by the auto-zoom and fixed-zoom constructors; station-list
	 * requests pass their own value.
	 */
	public static final int DEFAULT_MAX_COUNT = 250;

	private final boolean allowCentering;
	private final boolean autoSelect;
	/**
	 * The only mutable flag besides filters; it is left out of equals and hashCode, so changing it
	 * does not alter a request's identity.
	 */
	private boolean showStationDetails;
	private final Dimens dimens;
	private final StationInfo target;
	private final MapRequestType requestType;
	private final LatLngBounds latLngBounds;
	private final int maxCount;
	private JsonObject filters;

	/**
	 * This constructor is meant for cases where we have a location that is the center,
	 * and we are auto-zooming around it.
	 */
	public MapRequest( @NonNull LatLng target, Dimens dimens,
			boolean allowCentering, boolean autoSelect, boolean showStationDetails )
	{
		// The coordinates are wrapped in a StationInfo with device id "-1", which marks a bare
		// location rather than a station; bounds stay null, which requestData accepts only for
		// AUTO_ZOOM.
		this( new StationInfo( "-1", target.latitude, target.longitude ),
				null, dimens, allowCentering, autoSelect, showStationDetails,
				MapRequestType.AUTO_ZOOM, DEFAULT_MAX_COUNT );
	}


	/**
	 * This constructor is meant for cases where we have a fixed-zoom level, and request stations
	 * within those bounds.
	 */
	public MapRequest( @Nullable StationInfo target, @NonNull LatLngBounds latLngBounds,
			@NonNull Dimens dimens, boolean allowCentering, boolean autoSelect, boolean showStationDetails )
	{
		this( target, latLngBounds, dimens, allowCentering, autoSelect, showStationDetails,
				MapRequestType.FIXED_ZOOM, DEFAULT_MAX_COUNT );
	}

	/**
	 * Requests a list of stations by its lat-long bounds, without centering.
	 */
	public MapRequest( @Nullable StationInfo target, @NonNull LatLngBounds latLngBounds,
			@NonNull Dimens dimens, boolean autoSelect, boolean showStationDetails, int maxCount )
	{
		// allowCentering is forced to false, so station-list requests never recenter the map.
		this( target, latLngBounds, dimens, false, autoSelect, showStationDetails,
				MapRequestType.STATION_LIST, maxCount );
	}

	public MapRequest( StationInfo target, LatLngBounds latLngBounds,
			Dimens dimens, boolean allowCentering, boolean autoSelect, boolean showStationDetails,
			MapRequestType requestType, int maxCount )
	{
		this.target = target;
		this.latLngBounds = latLngBounds;
		this.dimens = dimens;
		this.allowCentering = allowCentering;
		this.autoSelect = autoSelect;
		this.showStationDetails = showStationDetails;
		this.requestType = requestType;
		this.maxCount = maxCount;
		// Filters are captured once here: later filter changes don't affect this request, and two
		// requests built under different filters compare unequal.
		this.filters = FiltersSerializer.serialize();
		// Runs on every construction, including auto-zoom requests whose bounds are null.
		CPNetwork.instance.utility().updateLatLngBoundsInWaitListSession( latLngBounds );
	}

	public boolean allowCentering()
	{
		return allowCentering;
	}

	public boolean autoSelectStation()
	{
		return autoSelect;
	}


	@Override
	public boolean equals( Object obj )
	{
		if ( this == obj )
		{
			return true;
		}
		if ( obj == null || !(obj instanceof MapRequest) )
		{
			return false;
		}
		MapRequest that = (MapRequest)obj;
		// autoSelect and showStationDetails are not compared, so requests differing only in those
		// two flags are equal.
		return this.allowCentering == that.allowCentering
				&& this.requestType == that.requestType
				&& ObjectsUtil.equals( this.target, that.target )
				&& ObjectsUtil.equals( this.latLngBounds, that.latLngBounds )
				&& ObjectsUtil.equals( this.dimens, that.dimens )
				&& ObjectsUtil.equals( this.filters, that.filters )
				&& this.maxCount == that.maxCount;
	}

	@Override
	public int hashCode()
	{
		// Combines exactly the fields equals compares, with 31 as multiplier, keeping equal
		// requests at equal hash codes.
		int result = allowCentering ? 1 : 0;
		result = 31 * result + (requestType != null ? requestType.hashCode() : 0);
		result = 31 * result + (target != null ? target.hashCode() : 0);
		result = 31 * result + (latLngBounds != null ? latLngBounds.hashCode() : 0);
		result = 31 * result + (dimens != null ? dimens.hashCode() : 0);
		result = 31 * result + (filters != null ? filters.hashCode() : 0);
		result = 31 * result + maxCount;
		return result;
	}

	public Dimens getDimens()
	{
		return dimens;
	}

	public JsonObject getFilters()
	{
		return filters;
	}

	/**
	 * For a fixed zoom with bounds, the center of the bounds; otherwise the target's latlng, or null.
	 */
	public LatLng getLatLng()
	{
		// A fixed-zoom request over bounds from (10, 20) to (12, 24) returns (11, 22), the bounds
		// center; other types return the target's coordinates, and null when there is no target.
		if ( isFixedZoom() && latLngBounds != null )
		{
			return latLngBounds.getCenter();
		}
		if( target != null )
		{
			return target.getLatLng();
		}
		return null;
	}

	public LatLngBounds getLatLngBounds()
	{
		return latLngBounds;
	}

	public int getMaxCount()
	{
		return maxCount;
	}

	public MapRequestType getRequestType()
	{
		return requestType;
	}

	public boolean getShowStationDetails()
	{
		return showStationDetails;
	}

	public StationInfo getTarget()
	{
		return target;
	}

	public boolean isFixedZoom()
	{
		return requestType == MapRequestType.FIXED_ZOOM;
	}

	public void setShowStationDetails( boolean showStationDetails )
	{
		this.showStationDetails = showStationDetails;
	}
}
