/*
 * Wraps an Address so it can cross an Android Parcel, writing and reading its seven string fields
 * in a fixed order. write first checks an IdentityCollection: an Address already written in this
 * pass is stored only as its integer key, and a new one gets a fresh key followed by its fields.
 * read mirrors this and returns the earlier instance for a known key, so shared references come
 * back shared. The field order in write and read must match exactly, or strings land in the wrong
 * fields.
 */
package com.dradaza.network.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Address$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.network.data.Address> {

  private com.dradaza.network.data.Address address$$0;

  public Address$$Parcelable(com.dradaza.network.data.Address address$$2) {
    address$$0 = address$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(address$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.network.data.Address address$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    // getKey gives -1 when this Address has not been written yet in this pass; any other value is
    // a back-reference, so only the key goes out.
    int identity$$1 = identityMap$$1.getKey(address$$1);
    if (identity$$1 != -1) {
       parcel$$1.writeInt(identity$$1);
    } else {
    // The new key is written before the fields so read can tell which instance the following
    // strings belong to.
    identity$$1 = identityMap$$1.put(address$$1);
    parcel$$1.writeInt(identity$$1);
    // Order is zip, country, address2, city, address1, floorLevel, state; read consumes them in
    // exactly this order.
    parcel$$1.writeString(address$$1.zip);
    parcel$$1.writeString(address$$1.country);
    parcel$$1.writeString(address$$1.address2);
    parcel$$1.writeString(address$$1.city);
    parcel$$1.writeString(address$$1.address1);
    parcel$$1.writeString(address$$1.floorLevel);
    parcel$$1.writeString(address$$1.state);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.dradaza.network.data.Address getParcel() {
    return address$$0;
  }

  public static final Parcelable.Creator<Address$$Parcelable> CREATOR = new Parcelable.Creator<Address$$Parcelable>() {
    @Override
    public Address$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Each createFromParcel starts a fresh IdentityCollection, so keys only refer to objects
      // within a single parcel.
      return new Address$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public Address$$Parcelable[] newArray(int size) {
      return new Address$$Parcelable[size];
    }
  };

  public static com.dradaza.network.data.Address read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
  int identity$$2 = parcel$$4.readInt();
  if (identityMap$$2.containsKey(identity$$2)) {
    // A key that is still reserved belongs to an object not yet finished, so reading it again
    // means a reference cycle that cannot be resolved.
    if (identityMap$$2.isReserved(identity$$2)) {
      throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }
    return (com.dradaza.network.data.Address) identityMap$$2.get(identity$$2);
  }
  // The instance is registered under a reserved key before its fields are read, and under the key
  // from the parcel once it is complete.
  int reserve = identityMap$$2.reserve();
  com.dradaza.network.data.Address address$$3 = new Address();
  identityMap$$2.put(reserve, address$$3);
  address$$3.zip = parcel$$4.readString();
  address$$3.country = parcel$$4.readString();
  address$$3.address2 = parcel$$4.readString();
  address$$3.city = parcel$$4.readString();
  address$$3.address1 = parcel$$4.readString();
  address$$3.floorLevel = parcel$$4.readString();
  address$$3.state = parcel$$4.readString();
  identityMap$$2.put(identity$$2, address$$3);
  return address$$3;
  }
}
