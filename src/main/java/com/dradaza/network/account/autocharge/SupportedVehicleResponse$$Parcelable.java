/*
 * Wraps a SupportedVehicleResponse so it can travel in an Android Parcel, using Parceler's
 * IdentityCollection so an object is written once and later occurrences are stored as its key.
 * write emits an identity int and then eleven fields in a fixed order, and read must consume them
 * in exactly that order and with the same types. Changing one side alone shifts every later field.
 * createFromParcel and writeToParcel each start a fresh identity map, so references are shared
 * only within one parcel operation.
 */
package com.dradaza.network.account.autocharge;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SupportedVehicleResponse$$Parcelable
    implements Parcelable, ParcelWrapper<SupportedVehicleResponse> {

  public static final Parcelable.Creator<SupportedVehicleResponse$$Parcelable> CREATOR
      = new Parcelable.Creator<SupportedVehicleResponse$$Parcelable>() {
    @Override
    public SupportedVehicleResponse$$Parcelable createFromParcel(Parcel parcel) {
      // A new IdentityCollection per unwrap means keys from earlier parcels are never matched.
      return new SupportedVehicleResponse$$Parcelable(SupportedVehicleResponse$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public SupportedVehicleResponse$$Parcelable[] newArray(int size) {
      return new SupportedVehicleResponse$$Parcelable[size];
    }
  };

  private SupportedVehicleResponse supportedVehicleResponse$$0;

  @Override
  public SupportedVehicleResponse getParcel() {
    return supportedVehicleResponse$$0;
  }

  public SupportedVehicleResponse$$Parcelable(SupportedVehicleResponse response) {
    supportedVehicleResponse$$0 = response;
  }

  public static SupportedVehicleResponse read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known identity means this object was already read, so the same instance is returned. A
    // still-reserved entry means a cycle was reached before construction finished, and reading
    // cannot continue.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SupportedVehicleResponse) identityMap.get(identity);
    }
    // The empty instance is stored under a reserved slot before any field is read. It is bound to
    // its written identity only after all fields are set.
    int reservation = identityMap.reserve();
    SupportedVehicleResponse response = new SupportedVehicleResponse();
    identityMap.put(reservation, response);
    // Order and types must match write exactly. For example, year is read with readInt between the
    // longs modelId and colorId, so reading it as a long would misalign every later field.
    response.makeId = parcel.readLong();
    response.colorName = parcel.readString();
    response.trim = parcel.readString();
    response.modelId = parcel.readLong();
    response.year = parcel.readInt();
    response.colorId = parcel.readLong();
    response.imageUrl = parcel.readString();
    response.model = parcel.readString();
    response.make = parcel.readString();
    response.yearId = parcel.readLong();
    response.status = parcel.readString();
    identityMap.put(identity, response);
    return response;
  }

  public static void write(SupportedVehicleResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 when this object has not yet been written in the current map.
    int key = identityMap.getKey(response);
    if (key != -1) {
      // Already written; only the reference key is stored
      parcel.writeInt(key);
      return;
    }
    // put registers the object and returns its new key, which is written first so that read can
    // recognise repeats.
    parcel.writeInt(identityMap.put(response));
    parcel.writeLong(response.makeId);
    parcel.writeString(response.colorName);
    parcel.writeString(response.trim);
    parcel.writeLong(response.modelId);
    parcel.writeInt(response.year);
    parcel.writeLong(response.colorId);
    parcel.writeString(response.imageUrl);
    parcel.writeString(response.model);
    parcel.writeString(response.make);
    parcel.writeLong(response.yearId);
    parcel.writeString(response.status);
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are set.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(supportedVehicleResponse$$0, parcel, flags, new IdentityCollection());
  }
}
