/*
 * Carries a Balances object through an Android Parcel. Its CurrencyAmount and AccountBalance
 * fields go through their own wrappers' static read and write, which receive the same
 * IdentityCollection, so an object shared between fields is written once and comes back as one
 * instance. The promo program list is stored as a length followed by each element as a standard
 * Parcelable. write and read must agree on the order: identity, total, list,
 * paymentMethodExpiresSoon, accountBalance.
 */
package com.dradaza.network.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.account.AccountBalance$$Parcelable;
import com.dradaza.core.data.account.CurrencyAmount$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Balances$$Parcelable
    implements Parcelable, ParcelWrapper<Balances>
{
  private Balances balances$$0;
  public static final Creator<Balances$$Parcelable> CREATOR = new Creator<Balances$$Parcelable>() {
    public Balances$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      return new Balances$$Parcelable(Balances$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public Balances$$Parcelable[] newArray(int size)
    {
      return new Balances$$Parcelable[size];
    }
  };

  public Balances$$Parcelable(Balances balances$$2) {
    this.balances$$0 = balances$$2;
  }

  public Balances getParcel()
  {
    return this.balances$$0;
  }

  public void writeToParcel(Parcel parcel$$3, int flags)
  {
    write(this.balances$$0, parcel$$3, flags, new IdentityCollection());
  }

  public static Balances read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    Balances balances$$1;
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(Integer.valueOf(identity$$2))) {
      if (identityMap$$1.isReserved(Integer.valueOf(identity$$2))) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Balances)identityMap$$1.get(Integer.valueOf(identity$$2));
    }
    int id$$1 = identityMap$$1.reserve();
    balances$$1 = new Balances();

    identityMap$$1.put(id$$1, balances$$1);
    balances$$1.total = CurrencyAmount$$Parcelable.read(parcel$$4, identityMap$$1);
    // A negative length marks a null list. write emits -1 for null and 0 for an empty list, which
    // reads back as an empty ArrayList rather than null. For example, a list of two programs is
    // stored as 2 followed by two parcelables.
    int int$$0$$2 = parcel$$4.readInt();
    ArrayList<PromoProgram> list$$0 = int$$0$$2 < 0 ? null : new ArrayList<PromoProgram>(int$$0$$2);
    if (int$$0$$2 >= 0) {
      for (int i$$0 = 0; i$$0 < int$$0$$2; i$$0++) {
        // Each element is read with this class's class loader, which must be able to load the
        // concrete PromoProgram classes that writeParcelable recorded.
        list$$0.add((PromoProgram)parcel$$4.readParcelable(Balances$$Parcelable.class.getClassLoader()));
      }
    }
    balances$$1.promoPrograms = list$$0;
    balances$$1.paymentMethodExpiresSoon = (parcel$$4.readInt() == 1);
    balances$$1.accountBalance = AccountBalance$$Parcelable.read(parcel$$4, identityMap$$1);
    identityMap$$1.put(identity$$2, balances$$1);
    return balances$$1;
  }

  public int describeContents() {
    return 0;
  }

  public static void write(Balances balances$$0, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // An identity of -1 from getKey means this instance has not been written to this parcel yet,
    // so it is registered and its fields follow. Otherwise only the identity int is written, as a
    // back-reference.
    int identity$$0 = identityMap$$0.getKey(balances$$0);
    if (identity$$0 != -1)
    {
      parcel$$0.writeInt(identity$$0);
      return;
    }
    identity$$0 = identityMap$$0.put(balances$$0);
    parcel$$0.writeInt(identity$$0);
    CurrencyAmount$$Parcelable.write(balances$$0.total, parcel$$0, flags, identityMap$$0);
    ArrayList<PromoProgram> list$$0 = balances$$0.promoPrograms;
    if (list$$0 == null)
    {
      parcel$$0.writeInt(-1);
    }
    else
    {
      parcel$$0.writeInt(list$$0.size());
      for (PromoProgram object$$0$$0 : balances$$0.promoPrograms) {
        parcel$$0.writeParcelable(object$$0$$0, flags);
      }
    }
    parcel$$0.writeInt(balances$$0.paymentMethodExpiresSoon ? 1 : 0);
    AccountBalance$$Parcelable.write(balances$$0.accountBalance, parcel$$0, flags, identityMap$$0);
  }
}
