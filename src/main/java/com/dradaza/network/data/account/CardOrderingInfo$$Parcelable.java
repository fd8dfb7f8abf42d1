/*
 * Serializes CardOrderingInfo to an Android Parcel and back as two doubles, two ints and a
 * currency string, after an identity int that lets the shared IdentityCollection collapse repeated
 * references into one instance. CREATOR reads a top-level parcel with a fresh collection and wraps
 * the result, and getParcel returns the unwrapped object. Parcel values carry no names, so the
 * read sequence must mirror write exactly. Swapping costPerCard and costPerMailer on one side
 * would silently exchange the two prices.
 */
package com.dradaza.network.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CardOrderingInfo$$Parcelable
    implements Parcelable, ParcelWrapper<CardOrderingInfo>
{
  private CardOrderingInfo cardOrderingInfo$$0;
  public static final Creator<CardOrderingInfo$$Parcelable> CREATOR = new Creator<CardOrderingInfo$$Parcelable>() {
    public CardOrderingInfo$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      return new CardOrderingInfo$$Parcelable(CardOrderingInfo$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public CardOrderingInfo$$Parcelable[] newArray(int size)
    {
      return new CardOrderingInfo$$Parcelable[size];
    }
  };

  public CardOrderingInfo$$Parcelable(CardOrderingInfo cardOrderingInfo$$2) {
    this.cardOrderingInfo$$0 = cardOrderingInfo$$2;
  }

  public CardOrderingInfo getParcel()
  {
    return this.cardOrderingInfo$$0;
  }

  public void writeToParcel(Parcel parcel$$3, int flags)
  {
    write(this.cardOrderingInfo$$0, parcel$$3, flags, new IdentityCollection());
  }

  public static CardOrderingInfo read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    CardOrderingInfo cardOrderingInfo$$1;
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(Integer.valueOf(identity$$2))) {
      if (identityMap$$1.isReserved(Integer.valueOf(identity$$2))) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (CardOrderingInfo)identityMap$$1.get(Integer.valueOf(identity$$2));
    }
    // The new instance is registered under a reserved id before its fields are read. It is
    // registered under the stream identity only once every field is set, and after that, later
    // references to that identity return this object.
    int id$$1 = identityMap$$1.reserve();
    cardOrderingInfo$$1 = new CardOrderingInfo();

    identityMap$$1.put(id$$1, cardOrderingInfo$$1);
    cardOrderingInfo$$1.costPerCard = parcel$$4.readDouble();
    cardOrderingInfo$$1.costPerMailer = parcel$$4.readDouble();
    cardOrderingInfo$$1.freeCardsAllowed = parcel$$4.readInt();
    cardOrderingInfo$$1.cardsPerMailer = parcel$$4.readInt();
    // currencyCode goes through writeString, so a null code survives the round trip as null.
    cardOrderingInfo$$1.currencyCode = parcel$$4.readString();
    identityMap$$1.put(identity$$2, cardOrderingInfo$$1);
    return cardOrderingInfo$$1;
  }

  /**
   * Zero declares that the parcel carries no file descriptors.
   */
  public int describeContents() {
    return 0;
  }

  public static void write(CardOrderingInfo cardOrderingInfo$$0, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(cardOrderingInfo$$0);
    if (identity$$0 != -1)
    {
      parcel$$0.writeInt(identity$$0);
      return;
    }
    identity$$0 = identityMap$$0.put(cardOrderingInfo$$0);
    parcel$$0.writeInt(identity$$0);
    parcel$$0.writeDouble(cardOrderingInfo$$0.costPerCard);
    parcel$$0.writeDouble(cardOrderingInfo$$0.costPerMailer);
    parcel$$0.writeInt(cardOrderingInfo$$0.freeCardsAllowed);
    parcel$$0.writeInt(cardOrderingInfo$$0.cardsPerMailer);
    parcel$$0.writeString(cardOrderingInfo$$0.currencyCode);
  }
}
