/*
 * Packs an Evatar into an Android Parcel as an identity int, its long id and its url string, and
 * unpacks it in the same order. The IdentityCollection shared by read and write turns a second
 * reference to the same Evatar into just its identity. On reading, that identity returns the
 * instance already built.
 */
package com.dradaza.network.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Evatar$$Parcelable
    implements Parcelable, ParcelWrapper<Evatar>
{
  private Evatar evatar$$0;
  public static final Creator<Evatar$$Parcelable> CREATOR = new Creator<Evatar$$Parcelable>() {
    public Evatar$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      // Each top-level unparcel starts with an empty IdentityCollection, so identities only refer
      // to objects within that one parcel.
      return new Evatar$$Parcelable(Evatar$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public Evatar$$Parcelable[] newArray(int size)
    {
      return new Evatar$$Parcelable[size];
    }
  };

  public Evatar$$Parcelable(Evatar evatar$$2) {
    this.evatar$$0 = evatar$$2;
  }

  public Evatar getParcel()
  {
    return this.evatar$$0;
  }

  public void writeToParcel(Parcel parcel$$3, int flags)
  {
    write(this.evatar$$0, parcel$$3, flags, new IdentityCollection());
  }

  public static Evatar read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    Evatar evatar$$1;
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(Integer.valueOf(identity$$2))) {
      if (identityMap$$1.isReserved(Integer.valueOf(identity$$2))) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Evatar)identityMap$$1.get(Integer.valueOf(identity$$2));
    }
    int id$$1 = identityMap$$1.reserve();
    evatar$$1 = new Evatar();

    identityMap$$1.put(id$$1, evatar$$1);
    // id is read before url, exactly as write emits them; reading them in another order would
    // misread both the long and the string.
    evatar$$1.id = parcel$$4.readLong();
    evatar$$1.url = parcel$$4.readString();
    identityMap$$1.put(identity$$2, evatar$$1);
    return evatar$$1;
  }

  public int describeContents() {
    return 0;
  }

  public static void write(Evatar evatar$$0, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(evatar$$0);
    if (identity$$0 != -1)
    {
      parcel$$0.writeInt(identity$$0);
      return;
    }
    identity$$0 = identityMap$$0.put(evatar$$0);
    parcel$$0.writeInt(identity$$0);
    parcel$$0.writeLong(evatar$$0.id);
    parcel$$0.writeString(evatar$$0.url);
  }
}
