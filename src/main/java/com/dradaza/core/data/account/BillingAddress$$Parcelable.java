/*
 * Sends a BillingAddress through an Android Parcel and rebuilds it. write emits an identity key,
 * eight strings and the primitive countryId, and read consumes the same sequence. Adding or
 * reordering a field therefore means changing both methods together. writeString and readString
 * carry null themselves, so no flag ints are needed here, unlike the Long ids in Address.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BillingAddress$$Parcelable
    implements Parcelable, ParcelWrapper<BillingAddress> {

  private BillingAddress billingAddress$$0;

  public BillingAddress getParcel() {
    return billingAddress$$0;
  }

  public static final Creator<BillingAddress$$Parcelable> CREATOR = new Creator<BillingAddress$$Parcelable>() {


    public BillingAddress$$Parcelable createFromParcel(Parcel parcel) {
      return new BillingAddress$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public BillingAddress$$Parcelable[] newArray(int size) {
      return new BillingAddress$$Parcelable[size];
    }
  };

  public BillingAddress$$Parcelable(BillingAddress billingAddress$$2) {
    billingAddress$$0 = billingAddress$$2;
  }


  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(billingAddress$$0, parcel, flags, new IdentityCollection());
  }

  public static BillingAddress read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    // A reserved key means that instance is still under construction, so the back-reference cannot
    // be satisfied and read throws.
    if (identityMap.containsKey(key)) {
       if (identityMap.isReserved(key)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BillingAddress) identityMap.get(key);
    } else {
      int key2 = identityMap.reserve();
      BillingAddress billingAddress = new BillingAddress();
      identityMap.put(key2, billingAddress);
      billingAddress.zipCode = parcel.readString();
      billingAddress.emailAddress = parcel.readString();
      billingAddress.address2 = parcel.readString();
      billingAddress.city = parcel.readString();
      billingAddress.address1 = parcel.readString();
      billingAddress.countryCode = parcel.readString();
      billingAddress.name = parcel.readString();
      billingAddress.stateCode = parcel.readString();
      // countryId is a primitive long, so it is read with no null flag; an address that never had
      // it set arrives as 0.
      billingAddress.countryId = parcel.readLong();
      identityMap.put(key, billingAddress);
      return billingAddress;
    }
  }

  public static void write(BillingAddress billingAddress, Parcel parcel, int flags, IdentityCollection identityMap) {
    // An object already in identityMap is written as its key only, and read then returns the
    // instance it built earlier for that key.
    int key = identityMap.getKey(billingAddress);
    if (key != -1) {
       parcel.writeInt(key);
    } else {
      // put assigns a new key and records the object before its fields are written, so any later
      // write of the same object becomes a back-reference.
      parcel.writeInt(identityMap.put(billingAddress));
      parcel.writeString(billingAddress.zipCode);
      parcel.writeString(billingAddress.emailAddress);
      parcel.writeString(billingAddress.address2);
      parcel.writeString(billingAddress.city);
      parcel.writeString(billingAddress.address1);
      parcel.writeString(billingAddress.countryCode);
      parcel.writeString(billingAddress.name);
      parcel.writeString(billingAddress.stateCode);
      parcel.writeLong(billingAddress.countryId);
    }
  }
}
