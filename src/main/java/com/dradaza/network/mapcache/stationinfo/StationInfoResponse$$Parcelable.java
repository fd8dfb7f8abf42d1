/*
 * Moves a StationInfoResponse into and out of an Android Parcel through the Parceler runtime.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and hand off to the static
 * write and read. Those two must handle the same sequence: an identity int, then the nested
 * station summary through StationSummary$$Parcelable. The identity table lets an object reached
 * twice be written once and rebuilt as one shared instance.
 */
package com.dradaza.network.mapcache.stationinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.map.StationSummary$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationInfoResponse$$Parcelable implements Parcelable, ParcelWrapper<StationInfoResponse> {
  private StationInfoResponse stationInfoResponse$$0;

  public StationInfoResponse$$Parcelable(StationInfoResponse stationInfoResponse$$2) {
    stationInfoResponse$$0 = stationInfoResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(stationInfoResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(StationInfoResponse stationInfoResponse$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(stationInfoResponse$$1);
    // An object already in the table is written as its id alone; on the way back, read finds that
    // id and returns the instance it built earlier.
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    identity$$0 = identityMap$$0.put(stationInfoResponse$$1);
    parcel$$1.writeInt(identity$$0);
    StationSummary$$Parcelable.write(stationInfoResponse$$1.stationInfo, parcel$$1, flags$$0, identityMap$$0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public StationInfoResponse getParcel() {
    return stationInfoResponse$$0;
  }

  public static StationInfoResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
        if (identityMap$$1.isReserved(identity$$1)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (StationInfoResponse) identityMap$$1.get(identity$$1);
    }
    // The new instance sits in a reserved slot while its nested summary is read, so a nested
    // reference back to it is seen as reserved and raises the loop error above instead of
    // recursing without end.
    int index$$0 = identityMap$$1.reserve();
    StationInfoResponse stationInfoResponse$$6 = new StationInfoResponse();
    identityMap$$1.put(index$$0, stationInfoResponse$$6);
    stationInfoResponse$$6.stationInfo = StationSummary$$Parcelable.read(parcel$$2, identityMap$$1);
    identityMap$$1.put(identity$$1, stationInfoResponse$$6);
    return stationInfoResponse$$6;
  }

  public static final Parcelable.Creator<StationInfoResponse$$Parcelable> CREATOR = new Parcelable.Creator<StationInfoResponse$$Parcelable>() {
    @Override
    public StationInfoResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new StationInfoResponse$$Parcelable(StationInfoResponse$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public StationInfoResponse$$Parcelable[] newArray(int size) {
      return new StationInfoResponse$$Parcelable[size];
    }
  };
}
