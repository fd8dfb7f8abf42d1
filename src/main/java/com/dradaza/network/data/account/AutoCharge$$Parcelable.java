/*
 * Wraps an AutoCharge so Android can pass it in a Parcel, writing and reading its two fields in
 * one fixed order. writeToParcel and CREATOR each start a fresh IdentityCollection. write and read
 * use it to tag each object with an int identity, so a repeated reference is stored once and comes
 * back as the same instance. read must consume values exactly as write emits them: identity,
 * vehicleMacAddress, then enabled.
 */
package com.dradaza.network.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AutoCharge$$Parcelable
    implements Parcelable, ParcelWrapper<AutoCharge>
{
  private AutoCharge autoCharge$$0;
  public static final Creator<AutoCharge$$Parcelable> CREATOR = new Creator<AutoCharge$$Parcelable>() {
    public AutoCharge$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      return new AutoCharge$$Parcelable(AutoCharge$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public AutoCharge$$Parcelable[] newArray(int size)
    {
      return new AutoCharge$$Parcelable[size];
    }
  };

  public AutoCharge$$Parcelable(AutoCharge autoCharge$$2) {
    this.autoCharge$$0 = autoCharge$$2;
  }

  public AutoCharge getParcel()
  {
    return this.autoCharge$$0;
  }

  public void writeToParcel(Parcel parcel$$3, int flags)
  {
    write(this.autoCharge$$0, parcel$$3, flags, new IdentityCollection());
  }

  public static AutoCharge read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    AutoCharge autoCharge$$1;
    int identity$$2 = parcel$$4.readInt();
    // Every record starts with the identity int. A known identity means this object was already
    // read from the current parcel, so the existing instance is returned and no field values are
    // read.
    if (identityMap$$1.containsKey(Integer.valueOf(identity$$2))) {
      if (identityMap$$1.isReserved(Integer.valueOf(identity$$2))) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (AutoCharge)identityMap$$1.get(Integer.valueOf(identity$$2));
    }
    int id$$1 = identityMap$$1.reserve();
    autoCharge$$1 = new AutoCharge();

    identityMap$$1.put(id$$1, autoCharge$$1);
    autoCharge$$1.vehicleMacAddress = parcel$$4.readString();
    // enabled travels as an int: write sends 1 for true and 0 for false, and read treats only 1 as
    // true, so any other value becomes false.
    autoCharge$$1.enabled = (parcel$$4.readInt() == 1);
    identityMap$$1.put(identity$$2, autoCharge$$1);
    return autoCharge$$1;
  }

  public int describeContents() {
    return 0;
  }

  public static void write(AutoCharge autoCharge$$0, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(autoCharge$$0);
    if (identity$$0 != -1)
    {
      parcel$$0.writeInt(identity$$0);
      return;
    }
    identity$$0 = identityMap$$0.put(autoCharge$$0);
    parcel$$0.writeInt(identity$$0);
    parcel$$0.writeString(autoCharge$$0.vehicleMacAddress);
    parcel$$0.writeInt(autoCharge$$0.enabled ? 1 : 0);
  }
}
