/*
 * Writes an Address into an Android Parcel and rebuilds it with the same key-then-fields layout as
 * the other wrappers in this package. The layout is an int identity key, four strings, then the
 * two nullable Long ids. Parcel has no null Long, so each id goes out as a flag int, followed by a
 * long only when the id is present. read must take the values in exactly the order write puts
 * them.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Address$$Parcelable
    implements Parcelable, ParcelWrapper<Address> {

  private Address address$$0;

  public Address getParcel() {
    return address$$0;
  }

  public static final Creator<Address$$Parcelable> CREATOR = new Creator<Address$$Parcelable>() {


    public Address$$Parcelable createFromParcel(Parcel parcel) {
      return new Address$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Address$$Parcelable[] newArray(int size) {
      return new Address$$Parcelable[size];
    }
  };

  public Address$$Parcelable(Address address$$2) {
    address$$0 = address$$2;
  }


  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(address$$0, parcel, flags, new IdentityCollection());
  }

  public static Address read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
       if (identityMap.isReserved(key)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Address) identityMap.get(key);
    } else {
      int key2 = identityMap.reserve();
      Address address = new Address();
      identityMap.put(key2, address);
      address.zipCode = parcel.readString();
      address.address2 = parcel.readString();
      address.city = parcel.readString();
      address.address1 = parcel.readString();
      // Flag -1 marks a null id and no long follows; any other value means the next long is the
      // id. Example: stateId null and countryId 5 is read as -1, then 1, 5.
      int int1 = parcel.readInt();
      address.stateId = int1 < 0 ? null : parcel.readLong();
      int int2 = parcel.readInt();
      address.countryId = int2 < 0 ? null : parcel.readLong();
      identityMap.put(key, address);
      return address;
    }
  }

  public static void write(Address address, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(address);
    if (key != -1) {
       parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(address));
      parcel.writeString(address.zipCode);
      parcel.writeString(address.address2);
      parcel.writeString(address.city);
      parcel.writeString(address.address1);
      // A null id writes only -1, and a present id writes 1 then the value, so read knows whether
      // a long follows.
      if (address.stateId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(address.stateId);
      }
      if (address.countryId == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(address.countryId);
      }
    }
  }
}
