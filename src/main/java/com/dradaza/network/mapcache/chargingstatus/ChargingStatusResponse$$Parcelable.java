/*
 * Moves a ChargingStatusResponse into and out of an Android Parcel, handing its chargingStatus
 * session to ChargingSession$$Parcelable. The read and write methods share an int-keyed
 * IdentityCollection. The first write of an object emits a new key followed by its fields, and any
 * later reference to the same object emits only that key, so read can return the instance it
 * already built. CREATOR and writeToParcel each start a fresh IdentityCollection, so this sharing
 * only lasts for one parcel operation.
 */
package com.dradaza.network.mapcache.chargingstatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.map.ChargingSession$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChargingStatusResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse> {

  private com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse chargingStatusResponse$$0;

  public ChargingStatusResponse$$Parcelable(
      com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse chargingStatusResponse$$2) {
    chargingStatusResponse$$0 = chargingStatusResponse$$2;
  }

  @Override
  public com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse getParcel() {
    return chargingStatusResponse$$0;
  }

  public static final Creator<com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse$$Parcelable> CREATOR = new Creator<com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse$$Parcelable>() {
    @Override
    public com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse$$Parcelable createFromParcel(
        Parcel parcel$$0) {
      return new ChargingStatusResponse$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse$$Parcelable[] newArray(
        int size) {
      return new com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse$$Parcelable[size];
    }
  };

  public static com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse read(
      Parcel parcel$$1, IdentityCollection identityMap$$1) {
    // This is the key that write emitted; if it is already known, the object was read earlier in
    // this parcel and is returned as is.
    int key$$1 = parcel$$1.readInt();
    if (identityMap$$1.containsKey(key$$1)) {
      // A key that is reserved but not yet filled means this object is still being built, so
      // returning it would hand back an unfinished instance.
      if (identityMap$$1.isReserved(key$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse) identityMap$$1
          .get(key$$1);
    }
    // The new instance is registered before its fields are read, so a nested reference back to it
    // resolves to this object instead of recursing forever.
    int key$$2 = identityMap$$1.reserve();
    com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse chargingStatusResponse$$1 = new com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse();
    identityMap$$1.put(key$$2, chargingStatusResponse$$1);
    chargingStatusResponse$$1.chargingStatus = ChargingSession$$Parcelable
        .read(parcel$$1, identityMap$$1);
    // The key read from the parcel is also mapped, because later back-references in the parcel
    // will carry that key.
    identityMap$$1.put(key$$1, chargingStatusResponse$$1);
    return chargingStatusResponse$$1;
  }

  public static void write(
      com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse chargingStatusResponse$$3,
      Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$2) {
    int key$$3 = identityMap$$2.getKey(chargingStatusResponse$$3);
    // This object was already written in this parcel, so only its key goes out and read resolves
    // it from its map.
    if (key$$3 != -1) {
      parcel$$2.writeInt(key$$3);
      return;
    } else {
      key$$3 = identityMap$$2.put(chargingStatusResponse$$3);
    }
    parcel$$2.writeInt(key$$3);
    ChargingSession$$Parcelable
        .write(chargingStatusResponse$$3.chargingStatus, parcel$$2, flags$$0, identityMap$$2);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$3, int flags$$1) {
    write(chargingStatusResponse$$0, parcel$$3, flags$$1, new IdentityCollection());
  }
}
