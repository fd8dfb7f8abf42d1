/*
 * Lets a StationSummary travel through an Android Parcel by writing its fields in one fixed order
 * and reading them back in that same order. Each element of the summaries list is handed to the
 * Summary wrapper's static write and read. One IdentityCollection is threaded through a whole
 * write or read pass. An instance met a second time is therefore written only as its integer key,
 * and read hands back the object already rebuilt. A field added to write must be added to read at
 * the same position, or every later value is misread.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationSummary$$Parcelable implements Parcelable, ParcelWrapper<StationSummary> {

  private StationSummary stationSummary$$0;

  public StationSummary$$Parcelable(StationSummary stationSummary) {
    stationSummary$$0 = stationSummary;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    write(stationSummary$$0, parcel, i, new IdentityCollection());
  }

  public static void write(StationSummary stationSummary, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // getKey gives -1 for an instance not yet written in this pass; otherwise only that key goes
    // out, and read resolves it to the earlier object.
    int key = identityCollection.getKey(stationSummary);
    if (key != -1) {
      parcel.writeInt(key);
      return;
    }
    // put assigns the instance a new key and returns it; the reader meets that id as unknown and
    // takes the full decode path.
    parcel.writeInt(identityCollection.put(stationSummary));
    parcel.writeInt(stationSummary.watermark);
    parcel.writeInt(stationSummary.mapDataSize);
    parcel.writeString(stationSummary.time);
    if (stationSummary.summaries == null) {
      // -1 marks a null list, so after reading it stays null, while an empty list writes size 0
      // and reads back as an empty ArrayList.
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(stationSummary.summaries.size());
      for (StationSummary.Summary summary : stationSummary.summaries) {
        StationSummary$Summary$$Parcelable.write(summary, parcel, flags, identityCollection);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public StationSummary getParcel() {
    return stationSummary$$0;
  }

  public static final Parcelable.Creator<StationSummary$$Parcelable> CREATOR = new Creator<StationSummary$$Parcelable>() {
    @Override
    public StationSummary$$Parcelable[] newArray(int size) {
      return new StationSummary$$Parcelable[size];
    }

    @Override
    public StationSummary$$Parcelable createFromParcel(Parcel parcel) {
      return new StationSummary$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static StationSummary read(Parcel parcel, IdentityCollection identityCollection) {
    int id = parcel.readInt();
    // A known id means this instance was already rebuilt in this pass, so the same object is
    // returned instead of a copy.
    if (identityCollection.containsKey(id)) {
      if (identityCollection.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (StationSummary) identityCollection.get(id);
    }
    int reserve = identityCollection.reserve();
    StationSummary stationSummary = new StationSummary();
    // The new object is registered before its children are read, so a nested back-reference
    // resolves to it.
    identityCollection.put(reserve, stationSummary);
    stationSummary.watermark = parcel.readInt();
    stationSummary.mapDataSize = parcel.readInt();
    stationSummary.time = parcel.readString();
    int size = parcel.readInt();
    if (size < 0) {
      stationSummary.summaries = null;
    } else {
      ArrayList<StationSummary.Summary> list = new ArrayList<StationSummary.Summary>(size);
      for (int index = 0; index < size; index++) {
        StationSummary.Summary summary = StationSummary$Summary$$Parcelable.read(parcel, identityCollection);
        list.add(summary);
      }
      stationSummary.summaries = list;
    }
    // Registers the object under the id taken from the stream, the key that later back-references
    // carry.
    identityCollection.put(id, stationSummary);
    return stationSummary;
  }
}
