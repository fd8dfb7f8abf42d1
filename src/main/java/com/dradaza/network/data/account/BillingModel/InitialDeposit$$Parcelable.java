/*
 * Writes an InitialDeposit to a Parcel and restores it: an identity id, then an int amount and a
 * string currency. The shared IdentityCollection makes a repeated instance cost only its id. A
 * reserved id during read signals a self-reference still being built.
 */
package com.dradaza.network.data.account.BillingModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InitialDeposit$$Parcelable implements Parcelable, ParcelWrapper<InitialDeposit> {

  private InitialDeposit initialDeposit$$0;

  public static final Parcelable.Creator<InitialDeposit$$Parcelable> CREATOR = new Parcelable.Creator<InitialDeposit$$Parcelable>() {
    @Override
    public InitialDeposit$$Parcelable createFromParcel(Parcel parcel) {
      return new InitialDeposit$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public InitialDeposit$$Parcelable[] newArray(int size) {
      return new InitialDeposit$$Parcelable[size];
    }
  };

  public InitialDeposit$$Parcelable(InitialDeposit initialDeposit$$2) {
    initialDeposit$$0 = initialDeposit$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(initialDeposit$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(InitialDeposit initialDeposit$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$2) {
    // A key of -1 means a new object: it is registered, and its fields follow the id. Otherwise
    // only the existing id is written.
    int identity$$0 = identityMap$$2.getKey(initialDeposit$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$2.put(initialDeposit$$1));
      // The amount goes before the currency, and read takes them in that same order. Changing the
      // order on one side alone would misalign every value read after it.
      parcel$$0.writeInt(initialDeposit$$1.amount);
      parcel$$0.writeString(initialDeposit$$1.currency);
    }
  }

  public static InitialDeposit read(Parcel parcel$$1, IdentityCollection identityMap$$3) {
    int identity$$1 = parcel$$1.readInt();
    if(identityMap$$3.containsKey(identity$$1)) {
      if(identityMap$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (InitialDeposit) identityMap$$3.get(identity$$1);
    }
    // The slot is reserved and filled before any fields are read, which is the same pattern as the
    // other wrappers.
    int reservation$$1 = identityMap$$3.reserve();
    InitialDeposit initialDeposit$$3 = new InitialDeposit();
    identityMap$$3.put(reservation$$1, initialDeposit$$3);
    InitialDeposit initialDeposit$$2 = initialDeposit$$3;
    // For example, an amount of 500 with currency "USD" is written as the ints id and 500 followed
    // by the string, and read back in the same sequence.
    initialDeposit$$2.amount = parcel$$1.readInt();
    initialDeposit$$2.currency = parcel$$1.readString();
    // Stored under the parcel's id so that later back-references find this instance.
    identityMap$$3.put(identity$$1, initialDeposit$$3);
    return initialDeposit$$3;
  }

  @Override
  public InitialDeposit getParcel() {
    return initialDeposit$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
