/*
 * Response of a station-list call holding one page of stations, with helpers that fill each
 * station's distance from a location, reorder the list and pick the nearby ones.
 */
package com.dradaza.network.mapcache.stationlist;

import android.location.Location;

import com.dradaza.core.data.map.Station;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.data.waitlist.Waitlist;
import com.dradaza.network.util.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class StationListResponse {
  private static String TAG = "StationListResponse";

  @Parcel
  public static class StationList {
    public String error;
    public String pageOffset;
    public Waitlist waitlist;

    public List<Station> stations;

  }

  public StationList stationList;

  /**
   * Sorts the shared list in place, then keeps stations at most Constants.HALF_MILE_IN_METERS
   * away; stationList and its stations must be non-null or the loops throw.
   */
  public List<Station> filteredStationsForParkNCharge(Location location) {
    List<Station> stationListTemp = new ArrayList<>();
    sortStationsBasedOnDistance(location);

    for (Station station : stationList.stations) {
      Log.d("station distance in meter is " + station.distanceInMeter);
      if (station.distanceInMeter <= Constants.HALF_MILE_IN_METERS) {
        stationListTemp.add(station);
      }
    }
    return stationListTemp;
  }

  public void sortStationsBasedOnDistance(Location location) {
    // Distances must be filled before sorting, because Collections.sort then reorders by Station's
    // natural ordering, and filteredStationsForParkNCharge reads the stored distance.
    for (Station station : stationList.stations) {
      station.distanceInMeter = UnitsUtil.calculateDistanceMeters(location,
          station.getLatLng());

    }
    Collections.sort(stationList.stations);
  }
}
