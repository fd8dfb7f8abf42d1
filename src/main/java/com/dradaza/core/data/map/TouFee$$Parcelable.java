/*
 * Writes a TouFee into an Android Parcel and reads it back, wrapping it as a Parcelable. The
 * nested Fee goes through Fee$$Parcelable with the same IdentityCollection, so a Fee shared within
 * one pass is written once and restored as one object. Each pass started by writeToParcel or
 * createFromParcel opens a new collection, so this sharing holds only within a single parcel. The
 * write order (identity, fee, start time, end time, day) must match the read order exactly.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TouFee$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.TouFee>
{

  private com.dradaza.core.data.map.TouFee touFee$$0;

  public TouFee$$Parcelable(com.dradaza.core.data.map.TouFee touFee$$2) {
    touFee$$0 = touFee$$2;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(touFee$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.map.TouFee TouFee$$0, android.os.Parcel parcel$$1, int flags, IdentityCollection identityMap$$2) {
    int identity$$3 = identityMap$$2 .getKey(TouFee$$0);
    if (identity$$3 != -1) {
      parcel$$1 .writeInt(identity$$3);
    } else {
      parcel$$1 .writeInt(identityMap$$2 .put(TouFee$$0));
      Fee$$Parcelable.write(TouFee$$0 .fee, parcel$$1, flags, identityMap$$2);
      // Each nullable Integer time is written as a flag int, -1 for null, or 1 followed by the
      // value: a start of 480 writes 1 and then 480.
      if (TouFee$$0 .startTime == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(TouFee$$0 .startTime);
      }
      if (TouFee$$0 .endTime == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(TouFee$$0 .endTime);
      }
      // The day travels as its constant name, or as a null string when unset, so reordering the
      // enum constants does not change the stream.
      parcel$$1 .writeString((TouFee$$0 .day == null)?null:TouFee$$0 .day .name());
    }
  }

  @Override
  public com.dradaza.core.data.map.TouFee getParcel() {
    return touFee$$0;
  }

  public final static Parcelable.Creator<TouFee$$Parcelable> CREATOR = new Parcelable.Creator<TouFee$$Parcelable>() {


        @Override
        public TouFee$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
          return new TouFee$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public TouFee$$Parcelable[] newArray(int size) {
          return new TouFee$$Parcelable[size];
        }
      }
    ;

  public static com.dradaza.core.data.map.TouFee read(android.os.Parcel parcel$$5, IdentityCollection identityMap$$6) {
    com.dradaza.core.data.map.TouFee TouFee$$1;
    int identity$$7 = parcel$$5 .readInt();
    if (identityMap$$6 .containsKey(identity$$7)) {
      if (identityMap$$6 .isReserved(identity$$7)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return  ((com.dradaza.core.data.map.TouFee) identityMap$$6 .get(identity$$7));
    } else {
      // The new instance is registered before the fee is read. A nested read that points back at
      // it hits the reserved entry and stops with the loop exception instead of recursing without
      // end.
      int key = identityMap$$6 .reserve();
      TouFee$$1 = new com.dradaza.core.data.map.TouFee();
      identityMap$$6 .put(key, TouFee$$1);
      TouFee$$1 .fee = Fee$$Parcelable.read(parcel$$5, identityMap$$6);
      if (parcel$$5 .readInt() < 0) {
        TouFee$$1 .startTime = null;
      } else {
        TouFee$$1 .startTime = parcel$$5 .readInt();
      }
      if (parcel$$5 .readInt() < 0) {
        TouFee$$1 .endTime = null;
      } else {
        TouFee$$1 .endTime = parcel$$5 .readInt();
      }
      String enumName$$1 = parcel$$5 .readString();
      // Enum.valueOf throws IllegalArgumentException for a name that is not a Day constant.
      TouFee$$1 .day = ((enumName$$1 == null)?null:Enum .valueOf(com.dradaza.core.data.map.TouFee.Day.class, enumName$$1));
      identityMap$$6 .put(identity$$7, TouFee$$1);
    }
    return TouFee$$1;
  }

}
