/*
 * Lets a Card cross an Android Parcel by writing an identity int and then its six fields, and
 * reading them back in the same order into a new Card. The static read and write share an
 * IdentityCollection with any caller that nests a Card in a larger parcel, so a Card referenced
 * twice is written once and restored as a single instance.
 */
package com.dradaza.network.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Card$$Parcelable
    implements Parcelable, ParcelWrapper<Card>
{
  private Card card$$0;
  public static final Creator<Card$$Parcelable> CREATOR = new Creator<Card$$Parcelable>() {
    public Card$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      return new Card$$Parcelable(Card$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public Card$$Parcelable[] newArray(int size)
    {
      return new Card$$Parcelable[size];
    }
  };

  public Card$$Parcelable(Card card$$2) {
    this.card$$0 = card$$2;
  }

  public Card getParcel()
  {
    return this.card$$0;
  }

  public void writeToParcel(Parcel parcel$$3, int flags)
  {
    write(this.card$$0, parcel$$3, flags, new IdentityCollection());
  }

  public static Card read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    Card card$$1;
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(Integer.valueOf(identity$$2))) {
      // A reserved identity means the object that owns it is still being built, a reference loop
      // this reader cannot resolve, so reading stops with an exception.
      if (identityMap$$1.isReserved(Integer.valueOf(identity$$2))) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Card)identityMap$$1.get(Integer.valueOf(identity$$2));
    }
    int id$$1 = identityMap$$1.reserve();
    card$$1 = new Card();

    identityMap$$1.put(id$$1, card$$1);
    card$$1.serialNumber = parcel$$4.readString();
    card$$1.virtualCard = (parcel$$4.readInt() == 1);
    card$$1.nickname = parcel$$4.readString();
    // id is a primitive long, so it is always written and never null; type is a raw int copied
    // unchanged.
    card$$1.id = parcel$$4.readLong();
    card$$1.type = parcel$$4.readInt();
    card$$1.hceCard = (parcel$$4.readInt() == 1);
    identityMap$$1.put(identity$$2, card$$1);
    return card$$1;
  }

  public int describeContents() {
    return 0;
  }

  public static void write(Card card$$0, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(card$$0);
    if (identity$$0 != -1)
    {
      parcel$$0.writeInt(identity$$0);
      return;
    }
    identity$$0 = identityMap$$0.put(card$$0);
    parcel$$0.writeInt(identity$$0);
    parcel$$0.writeString(card$$0.serialNumber);
    // Both boolean flags are stored as 1 for true and 0 for false.
    parcel$$0.writeInt(card$$0.virtualCard ? 1 : 0);
    parcel$$0.writeString(card$$0.nickname);
    parcel$$0.writeLong(card$$0.id);
    parcel$$0.writeInt(card$$0.type);
    parcel$$0.writeInt(card$$0.hceCard ? 1 : 0);
  }
}
