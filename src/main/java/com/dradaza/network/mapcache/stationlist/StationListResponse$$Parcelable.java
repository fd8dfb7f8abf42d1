/*
 * Writes a StationListResponse to an Android Parcel and rebuilds it, using Parceler's identity
 * tracking. writeToParcel and the CREATOR each open a new IdentityCollection and call the static
 * write or read. Both sides handle an identity int followed by the inner StationList, delegated to
 * StationListResponse$StationList$$Parcelable with the same table, so shared objects stay shared.
 */
package com.dradaza.network.mapcache.stationlist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationListResponse$$Parcelable implements Parcelable, ParcelWrapper<StationListResponse> {
  private StationListResponse stationListResponse$$0;

  public StationListResponse$$Parcelable(StationListResponse stationListResponse$$2) {
    stationListResponse$$0 = stationListResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(stationListResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(StationListResponse stationListResponse$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(stationListResponse$$1);
    // When the response was already written, only its id goes out; read maps that id back to the
    // same rebuilt object.
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    identity$$0 = identityMap$$0.put(stationListResponse$$1);
    parcel$$1.writeInt(identity$$0);
    StationListResponse$StationList$$Parcelable.write(stationListResponse$$1.stationList, parcel$$1, flags$$0, identityMap$$0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public StationListResponse getParcel() {
    return stationListResponse$$0;
  }

  public static StationListResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
        if (identityMap$$1.isReserved(identity$$1)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (StationListResponse) identityMap$$1.get(identity$$1);
    }
    // Storing the empty response in a reserved slot before reading the inner list makes any
    // reference back to it hit the isReserved check and fail with the loop error rather than
    // recursing.
    int index$$0 = identityMap$$1.reserve();
    StationListResponse stationListResponse$$6 = new StationListResponse();
    identityMap$$1.put(index$$0, stationListResponse$$6);
    stationListResponse$$6.stationList = StationListResponse$StationList$$Parcelable.read(parcel$$2, identityMap$$1);
    identityMap$$1.put(identity$$1, stationListResponse$$6);
    return stationListResponse$$6;
  }

  public static final Parcelable.Creator<StationListResponse$$Parcelable> CREATOR = new Parcelable.Creator<StationListResponse$$Parcelable>() {
    @Override
    public StationListResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new StationListResponse$$Parcelable(StationListResponse$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public StationListResponse$$Parcelable[] newArray(int size) {
      return new StationListResponse$$Parcelable[size];
    }
  };
}
