/*
 * Moves a ConnectionCategory through an Android Parcel as an identity int, then name, index and an
 * optional id. The boxed Long id needs a presence marker before its value, and read and write must
 * handle the two in the same order. Identities kept in the IdentityCollection let a category
 * referenced twice in one parcel be stored once.
 */
package com.dradaza.network.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ConnectionCategory$$Parcelable
    implements Parcelable, ParcelWrapper<ConnectionCategory>
{
  private ConnectionCategory connectionCategory$$0;
  public static final Creator<ConnectionCategory$$Parcelable> CREATOR = new Creator<ConnectionCategory$$Parcelable>() {
    public ConnectionCategory$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      return new ConnectionCategory$$Parcelable(ConnectionCategory$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public ConnectionCategory$$Parcelable[] newArray(int size)
    {
      return new ConnectionCategory$$Parcelable[size];
    }
  };

  public ConnectionCategory$$Parcelable(ConnectionCategory connectionCategory$$2) {
    this.connectionCategory$$0 = connectionCategory$$2;
  }

  public ConnectionCategory getParcel()
  {
    return this.connectionCategory$$0;
  }

  public void writeToParcel(Parcel parcel$$3, int flags)
  {
    write(this.connectionCategory$$0, parcel$$3, flags, new IdentityCollection());
  }

  public static ConnectionCategory read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    ConnectionCategory connectionCategory$$1;
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(Integer.valueOf(identity$$2))) {
      if (identityMap$$1.isReserved(Integer.valueOf(identity$$2))) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ConnectionCategory)identityMap$$1.get(Integer.valueOf(identity$$2));
    }
    int id$$1 = identityMap$$1.reserve();
    connectionCategory$$1 = new ConnectionCategory();

    identityMap$$1.put(id$$1, connectionCategory$$1);
    connectionCategory$$1.name = parcel$$4.readString();
    // index is a primitive int, so unlike id it always has a value, 0 if it was never assigned.
    connectionCategory$$1.index = parcel$$4.readInt();
    Long categoryId;
    // The marker decides whether a long follows. A negative marker gives a null id and no further
    // read, and reading the long anyway would shift every later value in the parcel. For example,
    // id 42 is stored as 1 then 42, and a null id as -1 alone.
    if (parcel$$4.readInt() < 0)
      categoryId = null;
    else {
      categoryId = Long.valueOf(parcel$$4.readLong());
    }
    connectionCategory$$1.id = categoryId;
    identityMap$$1.put(identity$$2, connectionCategory$$1);
    return connectionCategory$$1;
  }

  public int describeContents() {
    return 0;
  }

  public static void write(ConnectionCategory connectionCategory$$0, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(connectionCategory$$0);
    if (identity$$0 != -1)
    {
      parcel$$0.writeInt(identity$$0);
      return;
    }
    identity$$0 = identityMap$$0.put(connectionCategory$$0);
    parcel$$0.writeInt(identity$$0);
    parcel$$0.writeString(connectionCategory$$0.name);
    parcel$$0.writeInt(connectionCategory$$0.index);
    // A null id writes only -1, which matches read's negative check; a non-null id writes 1 and
    // then its unboxed value.
    if (connectionCategory$$0.id == null)
    {
      parcel$$0.writeInt(-1);
    }
    else
    {
      parcel$$0.writeInt(1);
      parcel$$0.writeLong(connectionCategory$$0.id.longValue());
    }
  }
}
