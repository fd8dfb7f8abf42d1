/*
 * Serializes a PublicChargingSettings to an Android Parcel and back, as an int id followed by the
 * chargingInterrupted, fullyCharged and receipt flags. Each flag is written as 1 or 0, and read
 * restores it by comparing with 1. The static methods share an IdentityCollection with the caller,
 * so an instance seen twice in one pass is written in full once and then only by id. Both the
 * write and read sides must keep the same field order, because the parcel carries no names.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationSettings$PublicChargingSettings$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.account.NotificationSettings.PublicChargingSettings>
{

  private com.dradaza.core.data.account.NotificationSettings.PublicChargingSettings publicChargingSettings$$0;

  public NotificationSettings$PublicChargingSettings$$Parcelable(com.dradaza.core.data.account.NotificationSettings.PublicChargingSettings publicChargingSettings$$2) {
    publicChargingSettings$$0 = publicChargingSettings$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    // The identity map lives only for this call, so id sharing does not carry over between
    // separate writes.
    write(publicChargingSettings$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.account.NotificationSettings.PublicChargingSettings publicChargingSettings$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(publicChargingSettings$$1);
    // A non-negative key means this instance was written earlier in the pass, so only its id is
    // needed.
    if (identity$$0 != -1) {
      parcel$$3.writeInt(identity$$0);
    } else {
      parcel$$3.writeInt(identityMap$$0.put(publicChargingSettings$$1));
      // For example, chargingInterrupted false, fullyCharged true and receipt true give id, 0, 1,
      // 1.
      parcel$$3.writeInt(publicChargingSettings$$1.chargingInterrupted ? 1 : 0);
      parcel$$3.writeInt(publicChargingSettings$$1.fullyCharged ? 1 : 0);
      parcel$$3.writeInt(publicChargingSettings$$1.receipt ? 1 : 0);
    }
  }

  @Override
  public com.dradaza.core.data.account.NotificationSettings.PublicChargingSettings getParcel() {
    return publicChargingSettings$$0;
  }

  public static final Parcelable.Creator<NotificationSettings$PublicChargingSettings$$Parcelable> CREATOR = new Parcelable.Creator<NotificationSettings$PublicChargingSettings$$Parcelable>() {
    @Override
    public NotificationSettings$PublicChargingSettings$$Parcelable createFromParcel(Parcel parcel$$4) {
      // This unparcels a standalone PublicChargingSettings, starting from an empty identity map.
      return new NotificationSettings$PublicChargingSettings$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public NotificationSettings$PublicChargingSettings$$Parcelable[] newArray(int size) {
      // The returned array holds only nulls until Android fills it.
      return new NotificationSettings$PublicChargingSettings$$Parcelable[size];
    }
  };

  public static com.dradaza.core.data.account.NotificationSettings.PublicChargingSettings read(android.os.Parcel parcel$$5, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$5.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // The id is still reserved because this object's own fields are being read, so it is treated
      // as a loop and reading fails.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.dradaza.core.data.account.NotificationSettings.PublicChargingSettings) identityMap$$1.get(identity$$1);
    }
    // The object is put in the map before its fields are read and re-put under the parcel's id
    // afterwards, so later references to that id resolve to it.
    int key$$0 = identityMap$$1.reserve();
    com.dradaza.core.data.account.NotificationSettings.PublicChargingSettings publicChargingSettings$$3 = new com.dradaza.core.data.account.NotificationSettings.PublicChargingSettings();
    identityMap$$1.put(key$$0, publicChargingSettings$$3);
    // Reads the three ints in write order. A stored 0 or any value other than 1 becomes false.
    publicChargingSettings$$3.chargingInterrupted = parcel$$5.readInt() == 1;
    publicChargingSettings$$3.fullyCharged = parcel$$5.readInt() == 1;
    publicChargingSettings$$3.receipt = parcel$$5.readInt() == 1;
    identityMap$$1.put(identity$$1, publicChargingSettings$$3);
    return publicChargingSettings$$3;
  }
}
