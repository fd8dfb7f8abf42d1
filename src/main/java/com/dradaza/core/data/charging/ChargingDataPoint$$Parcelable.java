/*
 * Writes and reads a ChargingDataPoint through an Android Parcel as an identity int followed by
 * two doubles and a long. The static write and read accept a caller's IdentityCollection, so an
 * instance that repeats within one parcel is written once and referred to by key after that. read
 * must consume fields in the same order that write emits them.
 */
package com.dradaza.core.data.charging;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChargingDataPoint$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.charging.ChargingDataPoint> {

  private com.dradaza.core.data.charging.ChargingDataPoint chargingDataPoint$$0;

  public ChargingDataPoint$$Parcelable(com.dradaza.core.data.charging.ChargingDataPoint chargingDataPoint$$2) {
    chargingDataPoint$$0 = chargingDataPoint$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(chargingDataPoint$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.charging.ChargingDataPoint chargingDataPoint$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
    // -1 means this point has not been written yet in this parcel, so its fields follow; any other
    // key is written alone as a back-reference.
    int identity$$0 = identityMap$$0.getKey(chargingDataPoint$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(chargingDataPoint$$1));
      // Field order power, energy, timestamp must match the order of the reads in read.
      parcel$$0.writeDouble(chargingDataPoint$$1.powerKw);
      parcel$$0.writeDouble(chargingDataPoint$$1.energyKwh);
      parcel$$0.writeLong(chargingDataPoint$$1.timestamp);
    }
  }

  @Override
  public com.dradaza.core.data.charging.ChargingDataPoint getParcel() {
    return chargingDataPoint$$0;
  }

  public static final Parcelable.Creator<ChargingDataPoint$$Parcelable> CREATOR = new Parcelable.Creator<ChargingDataPoint$$Parcelable>() {

    @Override
    public ChargingDataPoint$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new ChargingDataPoint$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public ChargingDataPoint$$Parcelable[] newArray(int size) {
      return new ChargingDataPoint$$Parcelable[size];
    }

  };

  public static com.dradaza.core.data.charging.ChargingDataPoint read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    // A known identity returns the earlier instance, and a reserved one means an instance loop,
    // which throws.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.dradaza.core.data.charging.ChargingDataPoint) identityMap$$1.get(identity$$1);
    }
    // Reserving a key and registering the empty object before filling it is the same order every
    // wrapper here uses.
    int reservation$$0 = identityMap$$1.reserve();
    com.dradaza.core.data.charging.ChargingDataPoint chargingDataPoint$$5 = new com.dradaza.core.data.charging.ChargingDataPoint();
    identityMap$$1.put(reservation$$0, chargingDataPoint$$5);
    chargingDataPoint$$5.powerKw = parcel$$1.readDouble();
    chargingDataPoint$$5.energyKwh = parcel$$1.readDouble();
    chargingDataPoint$$5.timestamp = parcel$$1.readLong();
    // Registers the point under the parcel's identity so repeats later in the parcel resolve to
    // this object.
    identityMap$$1.put(identity$$1, chargingDataPoint$$5);
    return chargingDataPoint$$5;
  }
}
