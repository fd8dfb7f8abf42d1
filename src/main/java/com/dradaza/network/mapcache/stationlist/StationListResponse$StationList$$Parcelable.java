/*
 * Serializes the inner StationList of a station-list response for Android parcels with the
 * Parceler runtime. write emits an identity int, then pageOffset, the waitlist through
 * Waitlist$$Parcelable, a station count followed by each station through Station$$Parcelable, and
 * finally the error string. read rebuilds the same fields in that exact sequence, so any change to
 * one side must be mirrored on the other. The shared IdentityCollection lets a station or waitlist
 * seen twice come back as one instance.
 */
package com.dradaza.network.mapcache.stationlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.Station$$Parcelable;
import com.dradaza.network.data.waitlist.Waitlist$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationListResponse$StationList$$Parcelable implements Parcelable, ParcelWrapper<StationListResponse.StationList> {
  private StationListResponse.StationList stationList$$0;

  public StationListResponse$StationList$$Parcelable(StationListResponse.StationList stationList$$2) {
    stationList$$0 = stationList$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(stationList$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(StationListResponse.StationList stationList$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(stationList$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    identity$$0 = identityMap$$0.put(stationList$$1);
    parcel$$1.writeInt(identity$$0);
    // The order of these writes is the parcel layout; read consumes pageOffset, waitlist, count,
    // stations and error in this same order.
    parcel$$1.writeString(stationList$$1.pageOffset);
    Waitlist$$Parcelable.write(stationList$$1.waitlist, parcel$$1, flags$$0, identityMap$$0);
    // A null list is written as count -1 so read can restore null, while an empty list writes 0
    // and comes back as an empty ArrayList.
    if (stationList$$1.stations == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(stationList$$1.stations.size());
      for (com.dradaza.core.data.map.Station station$$2 : stationList$$1.stations) {
        Station$$Parcelable.write(station$$2, parcel$$1, flags$$0, identityMap$$0);
      }
    }
    parcel$$1.writeString(stationList$$1.error);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public StationListResponse.StationList getParcel() {
    return stationList$$0;
  }

  public static StationListResponse.StationList read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
        if (identityMap$$1.isReserved(identity$$1)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (StationListResponse.StationList) identityMap$$1.get(identity$$1);
    }
    // The bare instance is registered under a reserved slot before nested reads, so a
    // back-reference to it surfaces as the loop error instead of endless recursion.
    int index$$0 = identityMap$$1.reserve();
    StationListResponse.StationList stationList$$6 = new StationListResponse.StationList();
    identityMap$$1.put(index$$0, stationList$$6);
    stationList$$6.pageOffset = parcel$$2.readString();
    stationList$$6.waitlist = Waitlist$$Parcelable.read(parcel$$2, identityMap$$1);
    int count$$0 = parcel$$2.readInt();
    List<Station> list$$0;
    // Any negative count, not only -1, yields a null list.
    if (count$$0 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new ArrayList<Station>(count$$0);
      for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
        list$$0.add(Station$$Parcelable.read(parcel$$2, identityMap$$1));
      }
    }
    stationList$$6.stations = list$$0;
    stationList$$6.error = parcel$$2.readString();
    // Only once every field is read is the instance stored under the parcel's identity, where
    // later references to that id find it.
    identityMap$$1.put(identity$$1, stationList$$6);
    return stationList$$6;
  }

  public static final Parcelable.Creator<StationListResponse$StationList$$Parcelable> CREATOR = new Parcelable.Creator<StationListResponse$StationList$$Parcelable>() {
    @Override
    public StationListResponse$StationList$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new StationListResponse$StationList$$Parcelable(StationListResponse$StationList$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public StationListResponse$StationList$$Parcelable[] newArray(int size) {
      return new StationListResponse$StationList$$Parcelable[size];
    }
  };
}
