/*
 * Moves an EstimatedFeeForDuration through an Android Parcel. Each object is written as an
 * identity number followed by its fields, or by the identity alone if the instance was already
 * written with the same IdentityCollection. read reverses this in the same order: identity,
 * duration, a null marker, then the price. Containers such as EstimatedFeeOptions call these
 * static methods directly so that one collection spans the whole object graph.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EstimatedFeeForDuration$$Parcelable
    implements Parcelable, ParcelWrapper<EstimatedFeeForDuration>
{

  private EstimatedFeeForDuration estimatedFeeForDuration;

  public static final Parcelable.Creator<EstimatedFeeForDuration$$Parcelable> CREATOR
      = new Parcelable.Creator<EstimatedFeeForDuration$$Parcelable>() {
    public EstimatedFeeForDuration$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read begins with an empty IdentityCollection.
      return new EstimatedFeeForDuration$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public EstimatedFeeForDuration$$Parcelable[] newArray(int size) {
      return new EstimatedFeeForDuration$$Parcelable[size];
    }
  };

  public EstimatedFeeForDuration$$Parcelable(EstimatedFeeForDuration feeForDuration) {
    estimatedFeeForDuration = feeForDuration;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(estimatedFeeForDuration, parcel, flags, new IdentityCollection());
  }

  public static void write(EstimatedFeeForDuration feeForDuration, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // -1 means this instance has not been written in this pass; any other value means it has, so
    // only that number is written.
    int identity = identityCollection.getKey(feeForDuration);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(feeForDuration));
      // duration is a primitive int, so it is written with no null marker.
      parcel.writeInt(feeForDuration.duration);
      // A boxed price needs a marker: -1 for null, or 1 followed by the float, e.g. 2.5f becomes 1
      // then 2.5.
      if (feeForDuration.price == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(feeForDuration.price);
      }
    }
  }

  public int describeContents() {
    return 0;
  }

  public EstimatedFeeForDuration getParcel() {
    return estimatedFeeForDuration;
  }

  public static EstimatedFeeForDuration read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (EstimatedFeeForDuration) identityCollection.get(identity);
    } else {
      // The new instance is registered under a reserved key before its fields are read, matching
      // the other wrappers.
      int reservedIdentity = identityCollection.reserve();
      EstimatedFeeForDuration feeForDuration = new EstimatedFeeForDuration();
      identityCollection.put(reservedIdentity, feeForDuration);
      feeForDuration.duration = parcel.readInt();
      Float price;
      // Any negative marker means null; otherwise the float that follows is read.
      if (parcel.readInt() < 0) {
        price = null;
      } else {
        price = parcel.readFloat();
      }
      feeForDuration.price = price;
      identityCollection.put(identity, feeForDuration);
      return feeForDuration;
    }
  }

}
