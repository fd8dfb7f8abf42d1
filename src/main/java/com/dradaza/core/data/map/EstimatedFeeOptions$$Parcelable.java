/*
 * Moves an EstimatedFeeOptions, with its list of EstimatedFeeForDuration entries and its
 * defaultIndex, through an Android Parcel. write records the options object in the
 * IdentityCollection, writes the list count or -1, then hands each entry to
 * EstimatedFeeForDuration$$Parcelable.write with the same collection. It ends with defaultIndex.
 * read consumes exactly that sequence, rebuilding the list as an ArrayList, so the two methods
 * must change together.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EstimatedFeeOptions$$Parcelable
    implements Parcelable, ParcelWrapper<EstimatedFeeOptions>
{

  /**
   * The options instance carried by this wrapper.
   */
  private EstimatedFeeOptions estimatedFeeOptions;

  public static final Parcelable.Creator<EstimatedFeeOptions$$Parcelable> CREATOR
      = new Parcelable.Creator<EstimatedFeeOptions$$Parcelable>() {
    public EstimatedFeeOptions$$Parcelable createFromParcel(Parcel parcel) {
      return new EstimatedFeeOptions$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public EstimatedFeeOptions$$Parcelable[] newArray(int size) {
      return new EstimatedFeeOptions$$Parcelable[size];
    }
  };

  public EstimatedFeeOptions$$Parcelable(EstimatedFeeOptions options) {
    estimatedFeeOptions = options;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(estimatedFeeOptions, parcel, flags, new IdentityCollection());
  }

  public static void write(EstimatedFeeOptions options, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // A repeat instance is written as its identity number only, so it is never expanded twice in
    // one parcel.
    int identity = identityCollection.getKey(options);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(options));
      // A null list is written as -1. Otherwise the size comes first so read knows how many
      // entries follow, e.g. 3 followed by three entries.
      if (options.estimatedFeeForDurationList == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(options.estimatedFeeForDurationList.size());
        for (com.dradaza.core.data.map.EstimatedFeeForDuration feeForDuration : options.estimatedFeeForDurationList) {
          // Passing the same collection lets an entry that appears twice, here or elsewhere in the
          // graph, be written once.
          com.dradaza.core.data.map.EstimatedFeeForDuration$$Parcelable.write(feeForDuration, parcel, flags, identityCollection);
        }
      }
      // defaultIndex is written last, after all list entries, and read picks it up in that
      // position.
      parcel.writeInt(options.defaultIndex);
    }
  }

  public int describeContents() {
    return 0;
  }

  public EstimatedFeeOptions getParcel() {
    return estimatedFeeOptions;
  }

  public static EstimatedFeeOptions read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (EstimatedFeeOptions) identityCollection.get(identity);
    } else {
      // The options object is registered before its entries are read, so entries that refer back
      // to it resolve to this instance.
      int reservedIdentity = identityCollection.reserve();
      EstimatedFeeOptions options = new EstimatedFeeOptions();
      identityCollection.put(reservedIdentity, options);
      int count = parcel.readInt();
      ArrayList<EstimatedFeeForDuration> estimatedFeeForDurationList;
      // A negative count restores null rather than an empty list.
      if (count < 0) {
        estimatedFeeForDurationList = null;
      } else {
        estimatedFeeForDurationList = new ArrayList<EstimatedFeeForDuration>(count);
        for (int i = 0; i < count; i++) {
          estimatedFeeForDurationList.add(com.dradaza.core.data.map.EstimatedFeeForDuration$$Parcelable.read(parcel, identityCollection));
        }
      }
      options.estimatedFeeForDurationList = estimatedFeeForDurationList;
      // defaultIndex is stored as read, with no check against the list size.
      options.defaultIndex = parcel.readInt();
      identityCollection.put(identity, options);
      return options;
    }
  }

}
