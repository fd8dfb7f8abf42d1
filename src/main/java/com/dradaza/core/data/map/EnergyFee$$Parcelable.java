/*
 * Wraps an EnergyFee so Android can send it in a Parcel, and rebuilds it on the other side. The
 * CREATOR and writeToParcel each start a fresh IdentityCollection, then hand off to the static
 * write and read methods. Those methods delegate each nested TouFee and the fixed Fee to their own
 * wrappers, passing the same collection along. As a result, an instance reached twice is written
 * once and later referred to by its identity number. write and read must walk the fields in the
 * same order: the identity, the TouFee list count and its items, then fixedFee.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EnergyFee$$Parcelable
    implements Parcelable, ParcelWrapper<EnergyFee>
{

  /**
   * The instance carried by this wrapper; writeToParcel serializes it and getParcel hands it back.
   */
  private EnergyFee energyFee;

  public static final Parcelable.Creator<EnergyFee$$Parcelable> CREATOR
      = new Parcelable.Creator<EnergyFee$$Parcelable>() {
    public EnergyFee$$Parcelable createFromParcel(Parcel parcel) {
      // A new IdentityCollection per top-level read means identity numbers only link objects
      // inside this one parcel.
      return new EnergyFee$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public EnergyFee$$Parcelable[] newArray(int size) {
      return new EnergyFee$$Parcelable[size];
    }
  };

  public EnergyFee$$Parcelable(EnergyFee fee) {
    energyFee = fee;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(energyFee, parcel, flags, new IdentityCollection());
  }

  public static void write(EnergyFee fee, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // getKey gives -1 for an instance not yet written in this pass; a known instance is written as
    // its identity number alone, so a Fee or TouFee shared by several parents is stored once.
    int identity = identityCollection.getKey(fee);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(fee));
      // A null list is written as count -1, and read turns any negative count into null, so a null
      // list and an empty list (count 0) stay distinct.
      if (fee.touFeeList == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(fee.touFeeList.size());
        for (com.dradaza.core.data.map.TouFee touFee : fee.touFeeList) {
          com.dradaza.core.data.map.TouFee$$Parcelable.write(touFee, parcel, flags, identityCollection);
        }
      }
      // fixedFee comes after the list, which is where read expects it.
      com.dradaza.core.data.map.Fee$$Parcelable.write(fee.fixedFee, parcel, flags, identityCollection);
    }
  }

  public int describeContents() {
    return 0;
  }

  public EnergyFee getParcel() {
    return energyFee;
  }

  public static EnergyFee read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (EnergyFee) identityCollection.get(identity);
    } else {
      // The empty EnergyFee is registered under a reserved key before its fields are read, so
      // nested reads that meet the same identity share this instance.
      int reservedIdentity = identityCollection.reserve();
      EnergyFee fee = new EnergyFee();
      identityCollection.put(reservedIdentity, fee);
      int count = parcel.readInt();
      List<TouFee> touFeeList;
      if (count < 0) {
        touFeeList = null;
      } else {
        touFeeList = new ArrayList<TouFee>(count);
        for (int i = 0; i < count; i++) {
          touFeeList.add(com.dradaza.core.data.map.TouFee$$Parcelable.read(parcel, identityCollection));
        }
      }
      fee.touFeeList = touFeeList;
      fee.fixedFee = com.dradaza.core.data.map.Fee$$Parcelable.read(parcel, identityCollection);
      // Once all fields are filled in, the finished instance is recorded under the identity number
      // read from the parcel.
      identityCollection.put(identity, fee);
      return fee;
    }
  }

}
