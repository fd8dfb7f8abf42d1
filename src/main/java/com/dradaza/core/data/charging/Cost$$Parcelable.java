/*
 * Writes and reads a Cost through an Android Parcel as an identity int, then the public amount,
 * currency code and home amount. The static write and read take a caller's IdentityCollection, so
 * a Cost repeated within one parcel is written once and later referenced by key. read must consume
 * the fields in the same order write emits them.
 */
package com.dradaza.core.data.charging;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Cost$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.charging.Cost> {

  private com.dradaza.core.data.charging.Cost cost$$0;

  public Cost$$Parcelable(com.dradaza.core.data.charging.Cost cost$$2) {
    cost$$0 = cost$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(cost$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.charging.Cost cost$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
    // -1 means first sighting, so the fields follow; any other key is written alone as a
    // back-reference.
    int identity$$0 = identityMap$$0.getKey(cost$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(cost$$1));
      // The order public int, currency string, home int must match the reads below.
      parcel$$0.writeInt(cost$$1.publicUsage);
      parcel$$0.writeString(cost$$1.currencyIsoCode);
      parcel$$0.writeInt(cost$$1.home);
    }
  }

  @Override
  public com.dradaza.core.data.charging.Cost getParcel() {
    return cost$$0;
  }

  public static final Parcelable.Creator<Cost$$Parcelable> CREATOR = new Parcelable.Creator<Cost$$Parcelable>() {

    @Override
    public Cost$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new Cost$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public Cost$$Parcelable[] newArray(int size) {
      return new Cost$$Parcelable[size];
    }

  };

  public static com.dradaza.core.data.charging.Cost read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    // A known identity returns the earlier Cost; a reserved one means it is still being built, and
    // read throws.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.dradaza.core.data.charging.Cost) identityMap$$1.get(identity$$1);
    }
    // The empty Cost is registered under a reservation before its fields are read.
    int reservation$$0 = identityMap$$1.reserve();
    com.dradaza.core.data.charging.Cost cost$$5 = new com.dradaza.core.data.charging.Cost();
    identityMap$$1.put(reservation$$0, cost$$5);
    cost$$5.publicUsage = parcel$$1.readInt();
    cost$$5.currencyIsoCode = parcel$$1.readString();
    cost$$5.home = parcel$$1.readInt();
    // Registers the Cost under the parcel's identity so repeats later in the parcel resolve to it.
    identityMap$$1.put(identity$$1, cost$$5);
    return cost$$5;
  }
}
