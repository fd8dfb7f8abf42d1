/*
 * Moves a Currency through an Android Parcel using Parceler's IdentityCollection, so an instance
 * met twice in one pass is written in full once and afterwards only as an integer id.
 * writeToParcel starts a fresh collection and calls write; CREATOR starts another fresh
 * collection, calls read and wraps the result. write and read must handle the twelve fields in the
 * same order and with the same types, because the Parcel holds only raw values with no field
 * names.
 */
package com.dradaza.core.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Currency$$Parcelable implements Parcelable, ParcelWrapper<Currency>
{
  private Currency currency;
  /**
   * Used by Android to rebuild the wrapper from a Parcel; getParcel then hands out the rebuilt
   * Currency.
   */
  public static final Parcelable.Creator<Currency$$Parcelable> CREATOR = new Parcelable.Creator<Currency$$Parcelable>()
  {
    public Currency$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Currency$$Parcelable(Currency$$Parcelable.read(parcel, new IdentityCollection()));
    }

    public Currency$$Parcelable[] newArray(int size)
    {
      return new Currency$$Parcelable[size];
    }

  };

  public Currency$$Parcelable (Currency currency)
  {
    this.currency = currency;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    Currency$$Parcelable.write(currency, parcel, flags, new IdentityCollection());
  }

  public static void write(Currency currency, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // An instance already recorded in this pass is written as its id alone, with no fields after
    // it.
    int identity = identityMap.getKey(currency);
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    // A new instance gets its id written ahead of its fields, and read looks up that same leading
    // int.
    int newIdentity = identityMap.put(currency);
    parcel.writeInt(newIdentity);
    // Each string, int and double here has a matching read in the same position in read; adding a
    // field means adding it at the same spot in both.
    parcel.writeString(currency.symbol);
    parcel.writeString(currency.code);
    parcel.writeInt(currency.initialDeposit);
    parcel.writeString(currency.walletPaymentParamsId);
    parcel.writeString(currency.merchantId);
    parcel.writeDouble(currency.cardCost);
    parcel.writeString(currency.name);
    parcel.writeInt(currency.replenishmentThreshold);
    parcel.writeInt(currency.maxDecimalPlaces);
    parcel.writeString(currency.cmid);
    parcel.writeString(currency.publicKey);
    parcel.writeString(currency.ellipticCurvePoint);
  }

  public int describeContents()
  {
    return 0;
  }

  public Currency getParcel()
  {
    return currency;
  }

  public static Currency read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    int key = identity;
    // A known id is either a finished object, which is returned as is, or a reserved slot whose
    // fields are still being read, which is treated as a loop and aborts.
    if (identityMap.containsKey(key))
    {
      if (identityMap.isReserved(key))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Currency) identityMap.get(key);
    }

    // A slot is reserved and the empty object stored in it before any field is read.
    int reservedIdentity = identityMap.reserve();
    Currency currency = new Currency();
    identityMap.put(reservedIdentity, currency);
    currency.symbol = parcel.readString();
    currency.code = parcel.readString();
    currency.initialDeposit = parcel.readInt();
    currency.walletPaymentParamsId = parcel.readString();
    currency.merchantId = parcel.readString();
    currency.cardCost = parcel.readDouble();
    currency.name = parcel.readString();
    currency.replenishmentThreshold = parcel.readInt();
    currency.maxDecimalPlaces = parcel.readInt();
    currency.cmid = parcel.readString();
    currency.publicKey = parcel.readString();
    currency.ellipticCurvePoint = parcel.readString();
    // Stores the finished object under the id read from the stream, so later references carrying
    // that id resolve to it.
    identityMap.put(key, currency);
    return currency;
  }
}
