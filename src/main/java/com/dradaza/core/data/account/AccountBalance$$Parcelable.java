/*
 * Moves an AccountBalance across an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to the static write
 * and read, and the wrappers for nested types take that same collection. An object that appears
 * twice in a graph is therefore sent once and afterwards only as its key. write emits an int key,
 * then the balance through CurrencyAmount$$Parcelable, then accountNumber, and read must consume
 * that sequence in the same order.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AccountBalance$$Parcelable
    implements Parcelable, ParcelWrapper<AccountBalance> {

  private AccountBalance accountBalance$$0;

  public AccountBalance getParcel() {
    return accountBalance$$0;
  }

  public static final Creator<AccountBalance$$Parcelable> CREATOR = new Creator<AccountBalance$$Parcelable>() {


    public AccountBalance$$Parcelable createFromParcel(Parcel parcel) {
      return new AccountBalance$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public AccountBalance$$Parcelable[] newArray(int size) {
      return new AccountBalance$$Parcelable[size];
    }
  };

  public AccountBalance$$Parcelable(AccountBalance accountBalance$$2) {
    accountBalance$$0 = accountBalance$$2;
  }


  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(accountBalance$$0, parcel, flags, new IdentityCollection());
  }

  public static AccountBalance read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    // A key already in the map means write sent only a back-reference, so the instance built
    // earlier is returned. A key that is still reserved belongs to an object whose construction
    // has not finished, which read cannot resolve.
    if (identityMap.containsKey(key)) {
       if (identityMap.isReserved(key)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (AccountBalance) identityMap.get(key);
    } else {
      int key2 = identityMap.reserve();
      AccountBalance accountBalance = new AccountBalance();
      // The instance is registered before its nested fields are read, so nested reads that share
      // identityMap can find it.
      identityMap.put(key2, accountBalance);
      accountBalance.balance = CurrencyAmount$$Parcelable.read(parcel, identityMap);
      accountBalance.accountNumber = parcel.readString();
      identityMap.put(key, accountBalance);
      return accountBalance;
    }
  }

  public static void write(AccountBalance accountBalance, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(accountBalance);
    // getKey returns -1 for an unseen object. An object seen before is written as its key alone,
    // so its fields are never written twice.
    if (key != -1) {
       parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(accountBalance));
      CurrencyAmount$$Parcelable.write(accountBalance.balance, parcel, flags, identityMap);
      parcel.writeString(accountBalance.accountNumber);
    }
  }
}
