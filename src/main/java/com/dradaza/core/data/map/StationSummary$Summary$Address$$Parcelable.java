/*
 * Moves a Summary.Address, made of city and address1, in and out of a Parcel behind an integer
 * identity key. A repeat of the same instance within one pass is written as its key alone. read
 * checks the key first and returns the object already rebuilt, or else creates a new Address and
 * reads city then address1. The reading order must match the writing order.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.map.StationSummary.Summary;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationSummary$Summary$Address$$Parcelable implements Parcelable, ParcelWrapper<Summary.Address> {

  private Summary.Address address$$0;

  public StationSummary$Summary$Address$$Parcelable(Summary.Address address) {
    address$$0 = address;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    write(address$$0, parcel, i, new IdentityCollection());
  }

  public static void write(Summary.Address address, Parcel parcel, int i, IdentityCollection identityCollection) {
    // getKey gives -1 for an unseen address; otherwise only the key is written and no strings
    // follow.
    int key = identityCollection.getKey(address);
    if (key != -1) {
      parcel.writeInt(key);
      return;
    }
    // put both registers the address and returns the key written ahead of its fields.
    parcel.writeInt(identityCollection.put(address));
    parcel.writeString(address.city);
    parcel.writeString(address.address1);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Summary.Address getParcel() {
    return address$$0;
  }

  public static final Parcelable.Creator<StationSummary$Summary$Address$$Parcelable> CREATOR = new Creator<StationSummary$Summary$Address$$Parcelable>() {
    @Override
    public StationSummary$Summary$Address$$Parcelable[] newArray(int size) {
      return new StationSummary$Summary$Address$$Parcelable[size];
    }

    @Override
    public StationSummary$Summary$Address$$Parcelable createFromParcel(Parcel parcel) {
      return new StationSummary$Summary$Address$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static Summary.Address read(Parcel parcel, IdentityCollection identityCollection) {
    int id = parcel.readInt();
    // A known, non-reserved id returns the shared instance. A reserved id means the object is
    // still being built, which is reported as an instance loop.
    if (identityCollection.containsKey(id)) {
      if (identityCollection.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Summary.Address) identityCollection.get(id);
    }
    int reserve = identityCollection.reserve();
    Summary.Address address = new Summary.Address();
    // Registered under the reserved slot before its strings are read, then again under the stream
    // id once they are in place.
    identityCollection.put(reserve, address);
    address.city = parcel.readString();
    address.address1 = parcel.readString();
    identityCollection.put(id, address);
    return address;
  }
}
