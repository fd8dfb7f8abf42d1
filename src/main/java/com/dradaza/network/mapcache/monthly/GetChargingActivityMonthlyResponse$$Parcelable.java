/*
 * Lets a GetChargingActivityMonthlyResponse travel through an Android Parcel by wrapping it and
 * writing or reading its single chargingActivityMonthly field. Both directions share an
 * IdentityCollection that numbers each instance, so an object already seen is written as just its
 * number and read back as the same object. The nested ChargingActivityMonthly goes through its own
 * wrapper using the same collection. CREATOR rebuilds the wrapper from a parcel, and getParcel
 * returns the wrapped response.
 */
package com.dradaza.network.mapcache.monthly;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.charging.ChargingActivityMonthly$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GetChargingActivityMonthlyResponse$$Parcelable
    implements Parcelable, ParcelWrapper<GetChargingActivityMonthlyResponse>
{

  private GetChargingActivityMonthlyResponse getChargingActivityMonthlyResponse$$0;

  public static final Parcelable.Creator<GetChargingActivityMonthlyResponse$$Parcelable> CREATOR = new Parcelable.Creator<GetChargingActivityMonthlyResponse$$Parcelable>() {
    @Override
    public GetChargingActivityMonthlyResponse$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read starts a fresh identity collection, matching the fresh one that
      // writeToParcel uses.
      return new GetChargingActivityMonthlyResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public GetChargingActivityMonthlyResponse$$Parcelable[] newArray(int size) {
      return new GetChargingActivityMonthlyResponse$$Parcelable[size];
    }
  };

  public GetChargingActivityMonthlyResponse$$Parcelable(GetChargingActivityMonthlyResponse response) {
    getChargingActivityMonthlyResponse$$0 = response;
  }

  @Override
  public int describeContents() {
    // A value of 0 means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(getChargingActivityMonthlyResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(GetChargingActivityMonthlyResponse response, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(response);
    // An instance already written in this pass is replaced by its key, so a second reference to it
    // writes only one int.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(response));
      ChargingActivityMonthly$$Parcelable.write(response.chargingActivityMonthly, parcel, flags, identityCollection);
    }
  }

  public static GetChargingActivityMonthlyResponse read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      // A reserved key has no finished instance yet, so meeting it here would mean a circular
      // reference.
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (GetChargingActivityMonthlyResponse) identityCollection.get(identity);
    } else {
      int reservedKey = identityCollection.reserve();
      GetChargingActivityMonthlyResponse response;
      response = new GetChargingActivityMonthlyResponse();
      // Storing the new instance before reading its child lets lookups made during that read find
      // an object instead of a bare reservation.
      identityCollection.put(reservedKey, response);

      response.chargingActivityMonthly = ChargingActivityMonthly$$Parcelable.read(parcel, identityCollection);

      identityCollection.put(identity, response);
      return response;
    }
  }

  @Override
  public GetChargingActivityMonthlyResponse getParcel() {
    return getChargingActivityMonthlyResponse$$0;
  }
}
