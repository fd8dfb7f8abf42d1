/*
 * Moves a HomeChargerSettings into and out of an Android Parcel using the same id-then-fields
 * layout as the other settings wrappers. write and read are static so the NotificationSettings
 * wrapper can call them with its own IdentityCollection, while the instance methods let the object
 * travel in a parcel on its own. The three flags are stored as ints in the order powerReduced,
 * chargingInterrupted, fullyCharged, and read must follow that order exactly.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationSettings$HomeChargerSettings$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.account.NotificationSettings.HomeChargerSettings>
{

  private com.dradaza.core.data.account.NotificationSettings.HomeChargerSettings homeChargerSettings$$0;

  public NotificationSettings$HomeChargerSettings$$Parcelable(com.dradaza.core.data.account.NotificationSettings.HomeChargerSettings homeChargerSettings$$2) {
    homeChargerSettings$$0 = homeChargerSettings$$2;
  }

  @Override
  public int describeContents() {
    // 0 says the parcel holds no file descriptors or other special objects.
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(homeChargerSettings$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.account.NotificationSettings.HomeChargerSettings homeChargerSettings$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(homeChargerSettings$$1);
    // The object was already seen in this pass, so only its id is written and the reader reuses
    // the instance it built earlier.
    if (identity$$0 != -1) {
      parcel$$3.writeInt(identity$$0);
    } else {
      parcel$$3.writeInt(identityMap$$0.put(homeChargerSettings$$1));
      // Booleans go out as 1 or 0. For example, powerReduced true with the other two flags false
      // gives the ints id, 1, 0, 0.
      parcel$$3.writeInt(homeChargerSettings$$1.powerReduced ? 1 : 0);
      parcel$$3.writeInt(homeChargerSettings$$1.chargingInterrupted ? 1 : 0);
      parcel$$3.writeInt(homeChargerSettings$$1.fullyCharged ? 1 : 0);
    }
  }

  @Override
  public com.dradaza.core.data.account.NotificationSettings.HomeChargerSettings getParcel() {
    return homeChargerSettings$$0;
  }

  public static final Parcelable.Creator<NotificationSettings$HomeChargerSettings$$Parcelable> CREATOR = new Parcelable.Creator<NotificationSettings$HomeChargerSettings$$Parcelable>() {
    @Override
    public NotificationSettings$HomeChargerSettings$$Parcelable createFromParcel(Parcel parcel$$4) {
      // Android calls this to unparcel a standalone HomeChargerSettings, with a fresh identity map
      // for that read.
      return new NotificationSettings$HomeChargerSettings$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public NotificationSettings$HomeChargerSettings$$Parcelable[] newArray(int size) {
      // The array comes back filled with nulls, as the Creator contract expects.
      return new NotificationSettings$HomeChargerSettings$$Parcelable[size];
    }
  };

  public static com.dradaza.core.data.account.NotificationSettings.HomeChargerSettings read(android.os.Parcel parcel$$5, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$5.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved id means the object is still under construction, so a reference back to it
      // cannot be satisfied.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.dradaza.core.data.account.NotificationSettings.HomeChargerSettings) identityMap$$1.get(identity$$1);
    }
    // The instance is registered before its fields are read and again under the parcel's id
    // afterwards, which is what lets later id-only entries resolve to it.
    int key$$0 = identityMap$$1.reserve();
    com.dradaza.core.data.account.NotificationSettings.HomeChargerSettings homeChargerSettings$$3 = new com.dradaza.core.data.account.NotificationSettings.HomeChargerSettings();
    identityMap$$1.put(key$$0, homeChargerSettings$$3);
    // Only exactly 1 reads as true, so any other int, not just 0, yields false.
    homeChargerSettings$$3.powerReduced = parcel$$5.readInt() == 1;
    homeChargerSettings$$3.chargingInterrupted = parcel$$5.readInt() == 1;
    homeChargerSettings$$3.fullyCharged = parcel$$5.readInt() == 1;
    identityMap$$1.put(identity$$1, homeChargerSettings$$3);
    return homeChargerSettings$$3;
  }
}
