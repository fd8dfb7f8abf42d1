/*
 * Moves a Fee through an Android Parcel. After the identity number, it writes in fixed order:
 * duration, amount, unit by name, unitAmount, localizedDisplay. Each boxed number is preceded by a
 * marker (-1 for null, 1 for present). The enum travels as its constant name, or null. read
 * consumes the same order and uses the IdentityCollection to reuse instances already seen in the
 * parcel.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Fee$$Parcelable
    implements Parcelable, ParcelWrapper<Fee>
{

  /**
   * The Fee carried by this wrapper.
   */
  private Fee fee;

  public static final Parcelable.Creator<Fee$$Parcelable> CREATOR
      = new Parcelable.Creator<Fee$$Parcelable>() {
    public Fee$$Parcelable createFromParcel(Parcel parcel) {
      return new Fee$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Fee$$Parcelable[] newArray(int size) {
      return new Fee$$Parcelable[size];
    }
  };

  public Fee$$Parcelable(Fee wrappedFee) {
    fee = wrappedFee;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(fee, parcel, flags, new IdentityCollection());
  }

  public static void write(Fee fee, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // getKey gives -1 for a Fee not yet written in this pass; otherwise only its identity number
    // is written.
    int identity = identityCollection.getKey(fee);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(fee));
      // duration is a boxed Long: -1 for null, or 1 followed by the long value.
      if (fee.duration == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(fee.duration);
      }
      if (fee.amount == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeFloat(fee.amount);
      }
      Fee.FeeUnit unit = fee.unit;
      // The unit is stored by constant name, so renaming a FeeUnit constant changes what read has
      // to match.
      parcel.writeString(unit == null ? null : unit.name());
      if (fee.unitAmount == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(fee.unitAmount);
      }
      parcel.writeString(fee.localizedDisplay);
    }
  }

  public int describeContents() {
    return 0;
  }

  public Fee getParcel() {
    return fee;
  }

  public static Fee read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Fee) identityCollection.get(identity);
    } else {
      // The empty Fee is registered under a reserved key before its fields are read.
      int reservedIdentity = identityCollection.reserve();
      Fee fee = new Fee();
      identityCollection.put(reservedIdentity, fee);
      Long duration;
      // Any negative marker yields null; other markers are followed by the value.
      if (parcel.readInt() < 0) {
        duration = null;
      } else {
        duration = parcel.readLong();
      }
      fee.duration = duration;
      Float amount;
      if (parcel.readInt() < 0) {
        amount = null;
      } else {
        amount = parcel.readFloat();
      }
      fee.amount = amount;
      String feeUnitName = parcel.readString();
      // Enum.valueOf throws IllegalArgumentException if the name matches no FeeUnit constant.
      fee.unit = feeUnitName == null ? null : Enum.valueOf(Fee.FeeUnit.class, feeUnitName);
      Integer unitAmount;
      if (parcel.readInt() < 0) {
        unitAmount = null;
      } else {
        unitAmount = parcel.readInt();
      }
      fee.unitAmount = unitAmount;
      // localizedDisplay is read last, mirroring write.
      fee.localizedDisplay = parcel.readString();
      identityCollection.put(identity, fee);
      return fee;
    }
  }

}
