/*
 * Wraps a VinLookupResponse for an Android Parcel with Parceler's identity tracking, so a repeated
 * object is stored once and referred to by key afterwards. write emits an identity int followed by
 * trim, year, model, vin, make and status, and read must consume them in that same order and with
 * the same types. Each top-level read or write starts its own identity map, so references resolve
 * only within that operation.
 */
package com.dradaza.network.account.autocharge;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VinLookupResponse$$Parcelable
    implements Parcelable, ParcelWrapper<VinLookupResponse> {

  public static final Parcelable.Creator<VinLookupResponse$$Parcelable> CREATOR
      = new Parcelable.Creator<VinLookupResponse$$Parcelable>() {
    @Override
    public VinLookupResponse$$Parcelable createFromParcel(Parcel parcel) {
      // A fresh identity map per unwrap keeps keys from other parcels out of this read.
      return new VinLookupResponse$$Parcelable(VinLookupResponse$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public VinLookupResponse$$Parcelable[] newArray(int size) {
      return new VinLookupResponse$$Parcelable[size];
    }
  };

  private VinLookupResponse vinLookupResponse$$0;

  @Override
  public VinLookupResponse getParcel() {
    return vinLookupResponse$$0;
  }

  public VinLookupResponse$$Parcelable(VinLookupResponse response) {
    vinLookupResponse$$0 = response;
  }

  public static VinLookupResponse read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A seen identity returns the existing instance. If that identity is still reserved, a cycle
    // was hit mid-construction and an exception is thrown.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (VinLookupResponse) identityMap.get(identity);
    }
    // The instance is stored under a reservation before its fields are read, and is bound to its
    // written identity only at the end.
    int reservation = identityMap.reserve();
    VinLookupResponse response = new VinLookupResponse();
    identityMap.put(reservation, response);
    // Five strings come first and status is read last with readInt, mirroring write.
    response.trim = parcel.readString();
    response.year = parcel.readString();
    response.model = parcel.readString();
    response.vin = parcel.readString();
    response.make = parcel.readString();
    response.status = parcel.readInt();
    identityMap.put(identity, response);
    return response;
  }

  public static void write(VinLookupResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means the object has not been written yet in this map.
    int key = identityMap.getKey(response);
    if (key != -1) {
      // Already written; only the reference key is stored
      parcel.writeInt(key);
      return;
    }
    // The key returned by put comes first so that read can spot a later repeat of the same object.
    parcel.writeInt(identityMap.put(response));
    parcel.writeString(response.trim);
    parcel.writeString(response.year);
    parcel.writeString(response.model);
    parcel.writeString(response.vin);
    parcel.writeString(response.make);
    parcel.writeInt(response.status);
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are set.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(vinLookupResponse$$0, parcel, flags, new IdentityCollection());
  }
}
