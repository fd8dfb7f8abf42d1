/*
 * Moves one StationSummary.Summary in and out of a Parcel. Its nested PortCount and Address go
 * through their own wrappers' static write and read, and its scalars, strings and stationName list
 * are written inline. Reading follows the exact write order: the identity key, then portCount,
 * then address, then the remaining fields. The shared IdentityCollection makes a repeated instance
 * collapse to its key, so the reader returns the object it has already built.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.map.StationSummary.Summary;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationSummary$Summary$$Parcelable implements Parcelable, ParcelWrapper<Summary> {

  private Summary summary$$0;

  public StationSummary$Summary$$Parcelable(Summary summary) {
    summary$$0 = summary;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    write(summary$$0, parcel, i, new IdentityCollection());
  }

  public static void write(Summary summary, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // -1 means the instance is new to this pass; any other value is its earlier key, and that key
    // alone is written.
    int key = identityCollection.getKey(summary);
    if (key != -1) {
      parcel.writeInt(key);
      return;
    }
    parcel.writeInt(identityCollection.put(summary));
    // The nested wrappers run before any scalar field, so read has to call them first as well.
    StationSummary$Summary$PortCount$$Parcelable.write(summary.portCount, parcel, flags, identityCollection);
    StationSummary$Summary$Address$$Parcelable.write(summary.address, parcel, flags, identityCollection);
    parcel.writeLong(summary.distance);
    parcel.writeInt(summary.bearing);
    parcel.writeDouble(summary.latitude);
    parcel.writeString(summary.networkLogoUrl);
    parcel.writeInt(summary.outOfNetwork);
    parcel.writeString(summary.deviceId);
    parcel.writeString(summary.stationStatus);
    if (summary.stationName == null) {
      // A size of -1 stands for a null stationName list, and read turns it back into null. Size 0
      // stands for an empty list.
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(summary.stationName.size());
      for (String string : summary.stationName) {
        parcel.writeString(string);
      }
    }
    parcel.writeLong(summary.networkId);
    parcel.writeString(summary.touStatus);
    parcel.writeString(summary.networkDisplayName);
    parcel.writeString(summary.pricing);
    parcel.writeDouble(summary.longitude);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Summary getParcel() {
    return summary$$0;
  }

  public static final Parcelable.Creator<StationSummary$Summary$$Parcelable> CREATOR = new Creator<StationSummary$Summary$$Parcelable>() {
    @Override
    public StationSummary$Summary$$Parcelable[] newArray(int size) {
      return new StationSummary$Summary$$Parcelable[size];
    }

    @Override
    public StationSummary$Summary$$Parcelable createFromParcel(Parcel parcel) {
      return new StationSummary$Summary$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static Summary read(Parcel parcel, IdentityCollection identityCollection) {
    int id = parcel.readInt();
    // An id already in the collection points to an object rebuilt earlier in this pass. That
    // object is returned as it is.
    if (identityCollection.containsKey(id)) {
      if (identityCollection.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Summary) identityCollection.get(id);
    }
    int reserve = identityCollection.reserve();
    Summary summary = new Summary();
    // The Summary is registered before portCount and address are decoded, so a reference back to
    // it inside them finds this instance.
    identityCollection.put(reserve, summary);
    summary.portCount = StationSummary$Summary$PortCount$$Parcelable.read(parcel, identityCollection);
    summary.address = StationSummary$Summary$Address$$Parcelable.read(parcel, identityCollection);
    summary.distance = parcel.readLong();
    summary.bearing = parcel.readInt();
    summary.latitude = parcel.readDouble();
    summary.networkLogoUrl = parcel.readString();
    summary.outOfNetwork = parcel.readInt();
    summary.deviceId = parcel.readString();
    summary.stationStatus = parcel.readString();
    // Mirrors the size prefix from write. A negative size leaves stationName null, and n reads
    // exactly n strings.
    int size = parcel.readInt();
    List<String> list = null;
    if (size < 0) {
      list = null;
    } else {
      list = new ArrayList<String>(size);
      for (int index = 0; index < size; index++) {
        list.add(parcel.readString());
      }
    }
    summary.stationName = list;
    summary.networkId = parcel.readLong();
    summary.touStatus = parcel.readString();
    summary.networkDisplayName = parcel.readString();
    summary.pricing = parcel.readString();
    summary.longitude = parcel.readDouble();
    // Stores the object under the stream id that any later occurrence will carry.
    identityCollection.put(id, summary);
    return summary;
  }
}
