/*
 * Writes a ConnectionField into an Android Parcel as an identity int followed by name, id, value
 * and key, and rebuilds it in that order. Reading creates the object with the no-argument
 * ConnectionField constructor and then assigns each public field directly. The IdentityCollection
 * passed through read and write maps each instance to an int, so an object repeated within one
 * parcel is stored once and restored as a single shared instance.
 */
package com.dradaza.network.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ConnectionField$$Parcelable
    implements Parcelable, ParcelWrapper<ConnectionField>
{
  private ConnectionField connectionField$$0;
  public static final Creator<ConnectionField$$Parcelable> CREATOR = new Creator<ConnectionField$$Parcelable>() {
    public ConnectionField$$Parcelable createFromParcel(Parcel parcel$$2)
    {
      return new ConnectionField$$Parcelable(ConnectionField$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public ConnectionField$$Parcelable[] newArray(int size)
    {
      return new ConnectionField$$Parcelable[size];
    }
  };

  public ConnectionField$$Parcelable(ConnectionField connectionField$$2) {
    this.connectionField$$0 = connectionField$$2;
  }

  public ConnectionField getParcel()
  {
    return this.connectionField$$0;
  }

  public void writeToParcel(Parcel parcel$$3, int flags)
  {
    // A fresh collection on each call means identities from one top-level write do not carry into
    // another.
    write(this.connectionField$$0, parcel$$3, flags, new IdentityCollection());
  }

  public static ConnectionField read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    ConnectionField connectionField$$1;
    // A previously seen identity returns the existing object without consuming any field values,
    // because write emitted only the identity in that case.
    int identity$$2 = parcel$$4.readInt();
    if (identityMap$$1.containsKey(Integer.valueOf(identity$$2))) {
      if (identityMap$$1.isReserved(Integer.valueOf(identity$$2))) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ConnectionField)identityMap$$1.get(Integer.valueOf(identity$$2));
    }
    int id$$1 = identityMap$$1.reserve();
    connectionField$$1 = new ConnectionField();

    identityMap$$1.put(id$$1, connectionField$$1);
    connectionField$$1.name = parcel$$4.readString();
    // The long id sits between two strings, so any change to its type or position has to be made
    // in both read and write.
    connectionField$$1.id = parcel$$4.readLong();
    connectionField$$1.value = parcel$$4.readString();
    connectionField$$1.key = parcel$$4.readString();
    identityMap$$1.put(identity$$2, connectionField$$1);
    return connectionField$$1;
  }

  public int describeContents() {
    return 0;
  }

  public static void write(ConnectionField connectionField$$0, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(connectionField$$0);
    if (identity$$0 != -1)
    {
      parcel$$0.writeInt(identity$$0);
      return;
    }
    identity$$0 = identityMap$$0.put(connectionField$$0);
    parcel$$0.writeInt(identity$$0);
    parcel$$0.writeString(connectionField$$0.name);
    parcel$$0.writeLong(connectionField$$0.id);
    parcel$$0.writeString(connectionField$$0.value);
    parcel$$0.writeString(connectionField$$0.key);
  }
}
