/*
 * Moves a Summary.PortCount, made of total and available, through a Parcel. An integer identity
 * key is written first. On later meetings of the same instance within one pass only that key is
 * written, so read returns the instance it already built and does not decode a second one. total
 * is always written and read before available.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.map.StationSummary.Summary;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationSummary$Summary$PortCount$$Parcelable implements Parcelable, ParcelWrapper<Summary.PortCount> {

  private Summary.PortCount portCount$$0;

  public StationSummary$Summary$PortCount$$Parcelable(Summary.PortCount portCount) {
    portCount$$0 = portCount;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    write(portCount$$0, parcel, i, new IdentityCollection());
  }

  public static void write(Summary.PortCount portCount, Parcel parcel, int i, IdentityCollection identityCollection) {
    // -1 from getKey means this PortCount is written in full; any other value is sent alone as a
    // back-reference.
    int key = identityCollection.getKey(portCount);
    if (key != -1) {
      parcel.writeInt(key);
      return;
    }
    // The key from put precedes total and available, and read consumes it first to decide between
    // reuse and decode.
    parcel.writeInt(identityCollection.put(portCount));
    parcel.writeInt(portCount.total);
    parcel.writeInt(portCount.available);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Summary.PortCount getParcel() {
    return portCount$$0;
  }

  public static final Parcelable.Creator<StationSummary$Summary$PortCount$$Parcelable> CREATOR = new Creator<StationSummary$Summary$PortCount$$Parcelable>() {
    @Override
    public StationSummary$Summary$PortCount$$Parcelable[] newArray(int size) {
      return new StationSummary$Summary$PortCount$$Parcelable[size];
    }

    @Override
    public StationSummary$Summary$PortCount$$Parcelable createFromParcel(Parcel parcel) {
      return new StationSummary$Summary$PortCount$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static Summary.PortCount read(Parcel parcel, IdentityCollection identityCollection) {
    int id = parcel.readInt();
    // An id already present refers to an instance decoded earlier. It is returned unless its slot
    // is still reserved, which raises the loop exception.
    if (identityCollection.containsKey(id)) {
      if (identityCollection.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Summary.PortCount) identityCollection.get(id);
    }
    int reserve = identityCollection.reserve();
    Summary.PortCount portCount = new Summary.PortCount();
    identityCollection.put(reserve, portCount);
    portCount.total = parcel.readInt();
    portCount.available = parcel.readInt();
    identityCollection.put(id, portCount);
    return portCount;
  }
}
