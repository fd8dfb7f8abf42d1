/*
 * Moves a ChargingActivityMonthly across an Android Parcel in Parceler's identity-tracked format.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and pass it to the static
 * write and read. Wrappers of enclosing objects can also call write and read directly with their
 * own shared collection. For an object it has not seen before, write emits an identity int
 * followed by the fields in a fixed order, and read must consume them in exactly that order. Any
 * field added or moved in one method has to be mirrored in the other. Nested MonthInfo,
 * MFHS$Response, Utility and Vehicle values go through their own wrappers with the same
 * collection.
 */
package com.dradaza.core.data.charging;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.homecharger.Utility$$Parcelable;
import com.dradaza.core.data.map.MFHS$Response$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChargingActivityMonthly$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.charging.ChargingActivityMonthly> {

  /**
   * The wrapped instance; it is set once by the constructor and handed back unchanged by
   * getParcel.
   */
  private com.dradaza.core.data.charging.ChargingActivityMonthly chargingActivityMonthly$$0;

  public ChargingActivityMonthly$$Parcelable(com.dradaza.core.data.charging.ChargingActivityMonthly chargingActivityMonthly$$2) {
    chargingActivityMonthly$$0 = chargingActivityMonthly$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new IdentityCollection per top-level write means identity keys start over for every
    // parcel, while nested writes below reuse this one collection.
    write(chargingActivityMonthly$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.charging.ChargingActivityMonthly chargingActivityMonthly$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey returns -1 for an instance not yet written in this parcel; otherwise only its key is
    // written, so a second reference to the same object becomes a back-reference instead of a
    // second copy.
    int identity$$0 = identityMap$$0.getKey(chargingActivityMonthly$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      // put assigns the next key, and that key is written before any field so the reader learns
      // the identity first.
      parcel$$0.writeInt(identityMap$$0.put(chargingActivityMonthly$$1));
      parcel$$0.writeString(chargingActivityMonthly$$1.helpText);
      parcel$$0.writeString(chargingActivityMonthly$$1.homeChargerId);
      // A null list is encoded as length -1 and an empty list as 0, so read can restore null and
      // empty as different values.
      if (chargingActivityMonthly$$1.monthInfoList == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(chargingActivityMonthly$$1.monthInfoList.size());
        for (com.dradaza.core.data.charging.MonthInfo monthInfo$$0: chargingActivityMonthly$$1.monthInfoList) {
          MonthInfo$$Parcelable.write(monthInfo$$0, parcel$$0, flags$$0, identityMap$$0);
        }
      }
      MFHS$Response$$Parcelable.write(chargingActivityMonthly$$1.mfhs, parcel$$0, flags$$0, identityMap$$0);
      // The -1.0 default is written as-is, so "no manual rate" survives the round trip.
      parcel$$0.writeDouble(chargingActivityMonthly$$1.manualEnergyPricePerKwh);
      parcel$$0.writeString(chargingActivityMonthly$$1.pageOffset);
      Utility$$Parcelable.write(chargingActivityMonthly$$1.utility, parcel$$0, flags$$0, identityMap$$0);
      Vehicle$$Parcelable.write(chargingActivityMonthly$$1.primaryVehicle, parcel$$0, flags$$0, identityMap$$0);
    }
  }

  @Override
  public com.dradaza.core.data.charging.ChargingActivityMonthly getParcel() {
    return chargingActivityMonthly$$0;
  }

  public static final Parcelable.Creator<ChargingActivityMonthly$$Parcelable> CREATOR = new Parcelable.Creator<ChargingActivityMonthly$$Parcelable>() {

    @Override
    public ChargingActivityMonthly$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new ChargingActivityMonthly$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public ChargingActivityMonthly$$Parcelable[] newArray(int size) {
      return new ChargingActivityMonthly$$Parcelable[size];
    }

  };

  public static com.dradaza.core.data.charging.ChargingActivityMonthly read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    // A known identity means this instance was already read earlier in the same parcel and is
    // reused; a key still marked reserved belongs to an object that is mid-construction, so read
    // throws rather than return it.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.dradaza.core.data.charging.ChargingActivityMonthly) identityMap$$1.get(identity$$1);
    }
    // The empty instance is registered under a reservation before any field is read, so nested
    // reads that meet the same identity find it in the collection.
    int reservation$$0 = identityMap$$1.reserve();
    com.dradaza.core.data.charging.ChargingActivityMonthly chargingActivityMonthly$$5 = new com.dradaza.core.data.charging.ChargingActivityMonthly();
    identityMap$$1.put(reservation$$0, chargingActivityMonthly$$5);
    chargingActivityMonthly$$5.helpText = parcel$$1.readString();
    chargingActivityMonthly$$5.homeChargerId = parcel$$1.readString();
    int int$$0 = parcel$$1.readInt();
    ArrayList<com.dradaza.core.data.charging.MonthInfo> monthInfoList$$0;
    // Any negative count, not only -1, is read back as a null list.
    if (int$$0 < 0) {
      monthInfoList$$0 = null;
    } else {
      monthInfoList$$0 = new ArrayList<com.dradaza.core.data.charging.MonthInfo>(int$$0);
      for (int i$$0 = 0; i$$0 < int$$0; i$$0++) {
        monthInfoList$$0.add(MonthInfo$$Parcelable.read(parcel$$1, identityMap$$1));
      }
    }
    chargingActivityMonthly$$5.monthInfoList = monthInfoList$$0;
    chargingActivityMonthly$$5.mfhs = MFHS$Response$$Parcelable.read(parcel$$1, identityMap$$1);
    chargingActivityMonthly$$5.manualEnergyPricePerKwh = parcel$$1.readDouble();
    chargingActivityMonthly$$5.pageOffset = parcel$$1.readString();
    chargingActivityMonthly$$5.utility = Utility$$Parcelable.read(parcel$$1, identityMap$$1);
    chargingActivityMonthly$$5.primaryVehicle = Vehicle$$Parcelable.read(parcel$$1, identityMap$$1);
    // Stores the finished instance under the identity taken from the parcel, so later
    // back-references in this parcel resolve to it.
    identityMap$$1.put(identity$$1, chargingActivityMonthly$$5);
    return chargingActivityMonthly$$5;
  }
}
