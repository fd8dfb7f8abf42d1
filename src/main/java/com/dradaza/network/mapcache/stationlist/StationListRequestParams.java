/*
 * Builds the station-list query for the map cache as one StationList whose concrete type the
 * chosen constructor decides: plain StationList, PhoneStationList, AutomotiveStationList or
 * WidgetStationList. Every variant copies the northeast and southwest corners of the visible
 * bounds and the page size, then sets a JSON filter from FiltersSerializer. The mfhs request is
 * attached only while a session is active and a home-charger device id other than "-1" is stored.
 */
package com.dradaza.network.mapcache.stationlist;

import androidx.annotation.NonNull;

import com.dradaza.core.data.Dimens;
import com.dradaza.core.data.map.MFHS;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.Versions;
import com.dradaza.network.data.filters.FiltersSerializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.Objects;

public class StationListRequestParams {

  public final StationList stationList;

  public StationListRequestParams(@NonNull LatLngBounds bounds, @NonNull Dimens dimens, int pageSize,
      String pageOffset, long userLevelQualification, boolean availableOnly, boolean dcOnly, boolean autoZoom) {
    // The available-only branch uses bounds, pageSize and dcOnly alone, so screen size, pageOffset
    // and autoZoom are not carried; the other branch lets dcOnly pick between the DC-only and the
    // full filter set.
    if (availableOnly) {
      stationList = new StationList(bounds, pageSize, dcOnly);
    } else {
      stationList = new PhoneStationList(bounds, dimens, pageSize, pageOffset, dcOnly, autoZoom);
    }
  }

  public StationListRequestParams(@NonNull LatLngBounds bounds, @NonNull Dimens dimens, int pageSize,
      String pageOffset, boolean showFavoritesOnly, boolean showAlsoOpen247, boolean showAlsoFreeParking,
      boolean showNearCars, boolean autoZoom, boolean showToday, boolean showTomorrow) {
    stationList = new AutomotiveStationList(bounds, dimens, pageSize, pageOffset,
        showFavoritesOnly, showAlsoOpen247, showAlsoFreeParking, showNearCars, autoZoom, showToday, showTomorrow);
  }

  public StationListRequestParams(@NonNull LatLngBounds bounds, @NonNull Dimens dimens, int pageSize,
      String pageOffset, boolean showOnlyAvailable, boolean autoZoom) {
    stationList = new WidgetStationList(bounds, dimens, pageSize, pageOffset, showOnlyAvailable, autoZoom);
  }

  public static class StationList {

    double neLat;
    double neLon;
    double swLat;
    double swLon;
    int pageSize;
    JsonElement filter;
    @Since(Versions.MFHS_VERSION)
    MFHS.Request mfhs;

    public StationList(@NonNull LatLngBounds bounds, int pageSize, boolean dcOnly) {
      this.neLat = bounds.northeast.latitude;
      this.neLon = bounds.northeast.longitude;
      this.swLat = bounds.southwest.latitude;
      this.swLon = bounds.southwest.longitude;
      this.pageSize = pageSize;
      this.filter = dcOnly ? FiltersSerializer.serializeAvailableDCOnlyFilters() : FiltersSerializer.serializeAvailableFilters();
      // sessionDetails is checked for null first so hasActiveSession is never called on null; a
      // stored id of "-1" blocks mfhs just as a missing id does.
      if (CPNetwork.instance.sessionDetails() != null && CPNetwork.instance.sessionDetails().hasActiveSession()
          && SharedPrefs.getHomeChargerDeviceId() != null && !Objects.equals(SharedPrefs.getHomeChargerDeviceId(), "-1")) {
        mfhs = new MFHS.Request();
      }
    }

    /**
     * Lets the nested subclasses start with empty fields and set corners, page size and mfhs
     * themselves, skipping the filter choice of the public constructor.
     */
    private StationList() {}
  }

  public static class PhoneStationList extends StationList {
    final boolean waitlist;

    @SerializedName("auto_zoom")
    boolean autoZoom;

    final int screenWidth;

    final int screenHeight;

    public String pageOffset;

    {
      // This initializer runs before each PhoneStationList constructor body, so waitlist is always
      // true and autoZoom stays false unless a constructor assigns it.
      waitlist = true;
      autoZoom = false;
    }

    /**
     * Assigns no filter, so filter stays null unless an overload or subclass sets it afterwards.
     */
    public PhoneStationList(@NonNull LatLngBounds bounds, @NonNull Dimens dimens, int pageSize, String pageOffset) {
      this.neLat = bounds.northeast.latitude;
      this.neLon = bounds.northeast.longitude;
      this.swLat = bounds.southwest.latitude;
      this.swLon = bounds.southwest.longitude;
      this.screenWidth = dimens.w;
      this.screenHeight = dimens.h;
      this.pageSize = pageSize;
      this.pageOffset = pageOffset;
      if (CPNetwork.instance.sessionDetails() != null && CPNetwork.instance.sessionDetails().hasActiveSession()
          && SharedPrefs.getHomeChargerDeviceId() != null && !Objects.equals(SharedPrefs.getHomeChargerDeviceId(), "-1")) {
        mfhs = new MFHS.Request();
      }
    }

    public PhoneStationList(@NonNull LatLngBounds bounds, @NonNull Dimens dimens, int pageSize, String pageOffset,
        boolean dcOnly, boolean autoZoom) {
      this(bounds, dimens, pageSize, pageOffset);
      this.filter = dcOnly ? FiltersSerializer.serializeDCOnlyFilters() : FiltersSerializer.serialize();
      this.autoZoom = autoZoom;
    }
  }

  public static class AutomotiveStationList extends PhoneStationList {
    public AutomotiveStationList(@NonNull LatLngBounds bounds, @NonNull Dimens dimens, int pageSize, String pageOffset,
        boolean showFavoritesOnly, boolean showAlsoOpen247, boolean showAlsoFreeParking, boolean showNearCars,
        boolean autoZoom, boolean showToday,
        boolean showTomorrow) {
      super(bounds, dimens, pageSize, pageOffset);
      // The four-argument parent constructor assigns no filter, so a null car filter leaves filter
      // null.
      JsonElement filterMap = FiltersSerializer.serializeFiltersForCar(showFavoritesOnly, showAlsoOpen247,
          showAlsoFreeParking, showNearCars, showToday, showTomorrow);
      // keep the previous filter when no car filter could be built
      this.filter = filterMap == null ? this.filter : filterMap;
      this.autoZoom = autoZoom;
    }
  }

  public static class WidgetStationList extends PhoneStationList {
    public WidgetStationList(@NonNull LatLngBounds bounds, @NonNull Dimens dimens, int pageSize, String pageOffset,
        boolean showOnlyAvailable, boolean autoZoom) {
      // The parent constructor first sets the full non-DC filter; the widget filter then replaces
      // it, so only showOnlyAvailable shapes what is sent.
      super(bounds, dimens, pageSize, pageOffset, false, autoZoom);
      this.filter = FiltersSerializer.serializeWidgetFilters(showOnlyAvailable);
      this.autoZoom = autoZoom;
    }
  }
}
