/*
 * Moves a StationSummaryInfo through a Parcel with deviceId, lat and lon in that order, behind an
 * integer identity key. Unlike the field-assigning wrappers, read pulls all three values into
 * locals first and only then calls the three-argument constructor. So the object cannot be
 * registered until its fields are already read.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationSummaryInfo$$Parcelable implements Parcelable, ParcelWrapper<StationSummaryInfo> {

  private StationSummaryInfo stationSummaryInfo$$0;

  public StationSummaryInfo$$Parcelable(StationSummaryInfo stationSummaryInfo) {
    stationSummaryInfo$$0 = stationSummaryInfo;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    write(stationSummaryInfo$$0, parcel, i, new IdentityCollection());
  }

  public static void write(StationSummaryInfo stationSummaryInfo, Parcel parcel, int i, IdentityCollection identityCollection) {
    // -1 from getKey means this info is new to the pass; otherwise only its key is written.
    int key = identityCollection.getKey(stationSummaryInfo);
    if (key != -1) {
      parcel.writeInt(key);
      return;
    }
    parcel.writeInt(identityCollection.put(stationSummaryInfo));
    parcel.writeLong(stationSummaryInfo.deviceId);
    parcel.writeDouble(stationSummaryInfo.lat);
    parcel.writeDouble(stationSummaryInfo.lon);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public StationSummaryInfo getParcel() {
    return stationSummaryInfo$$0;
  }

  public static final Parcelable.Creator<StationSummaryInfo$$Parcelable> CREATOR = new Creator<StationSummaryInfo$$Parcelable>() {
    @Override
    public StationSummaryInfo$$Parcelable[] newArray(int size) {
      return new StationSummaryInfo$$Parcelable[size];
    }

    @Override
    public StationSummaryInfo$$Parcelable createFromParcel(Parcel parcel) {
      return new StationSummaryInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static StationSummaryInfo read(Parcel parcel, IdentityCollection identityCollection) {
    int id = parcel.readInt();
    // A known id returns the existing instance. A reserved id means it is still being built, which
    // is reported as a loop.
    if (identityCollection.containsKey(id)) {
      if (identityCollection.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (StationSummaryInfo) identityCollection.get(id);
    }
    // The slot stays reserved while the values are read, so a reference back to it here would fail
    // the isReserved check.
    int reserve = identityCollection.reserve();
    long deviceId = parcel.readLong();
    double lat = parcel.readDouble();
    double lon = parcel.readDouble();
    // Built through the constructor, because the fields are package-private with no setters used
    // here.
    StationSummaryInfo stationSummaryInfo = new StationSummaryInfo(deviceId, lat, lon);
    // Registered under both the reserved slot and the stream id, so later references from either
    // path find it.
    identityCollection.put(reserve, stationSummaryInfo);
    identityCollection.put(id, stationSummaryInfo);
    return stationSummaryInfo;
  }
}
