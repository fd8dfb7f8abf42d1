/*
 * Moves a ChargingTrends across an Android Parcel in Parceler's identity-tracked format.
 * writeToParcel and the CREATOR each open a fresh IdentityCollection and delegate to the static
 * write and read, which enclosing wrappers can also call with a shared collection. For a
 * first-seen object, write emits an identity int and then the home charger id, MFHS response,
 * manual price, utility, trend list and primary vehicle. read must consume the fields in that same
 * order. Nested values go through their own wrappers, which share the collection so repeated
 * instances are written once.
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

public class ChargingTrends$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.charging.ChargingTrends> {

  /**
   * The wrapped instance, set by the constructor and returned by getParcel.
   */
  private com.dradaza.core.data.charging.ChargingTrends chargingTrends$$0;

  public ChargingTrends$$Parcelable(com.dradaza.core.data.charging.ChargingTrends chargingTrends$$2) {
    chargingTrends$$0 = chargingTrends$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Identity keys start fresh for each top-level parcel write.
    write(chargingTrends$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.charging.ChargingTrends chargingTrends$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
    // -1 from getKey means first sighting in this parcel, so the key and all fields follow;
    // otherwise the key alone marks a back-reference.
    int identity$$0 = identityMap$$0.getKey(chargingTrends$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(chargingTrends$$1));
      parcel$$0.writeString(chargingTrends$$1.homeChargerId);
      MFHS$Response$$Parcelable.write(chargingTrends$$1.mfhs, parcel$$0, flags$$0, identityMap$$0);
      // The -1.0 "no manual price" default is written unchanged.
      parcel$$0.writeDouble(chargingTrends$$1.manualEnergyPricePerKwh);
      Utility$$Parcelable.write(chargingTrends$$1.utility, parcel$$0, flags$$0, identityMap$$0);
      // A null trend list is written as length -1 and an empty one as 0, so the two stay distinct
      // after read.
      if (chargingTrends$$1.trends == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(chargingTrends$$1.trends.size());
        for (com.dradaza.core.data.charging.MonthlyChargingTrend monthlyChargingTrend$$0: chargingTrends$$1.trends) {
          MonthlyChargingTrend$$Parcelable.write(monthlyChargingTrend$$0, parcel$$0, flags$$0, identityMap$$0);
        }
      }
      Vehicle$$Parcelable.write(chargingTrends$$1.primaryVehicle, parcel$$0, flags$$0, identityMap$$0);
    }
  }

  @Override
  public com.dradaza.core.data.charging.ChargingTrends getParcel() {
    return chargingTrends$$0;
  }

  public static final Parcelable.Creator<ChargingTrends$$Parcelable> CREATOR = new Parcelable.Creator<ChargingTrends$$Parcelable>() {

    @Override
    public ChargingTrends$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new ChargingTrends$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public ChargingTrends$$Parcelable[] newArray(int size) {
      return new ChargingTrends$$Parcelable[size];
    }

  };

  public static com.dradaza.core.data.charging.ChargingTrends read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    // A known identity returns the earlier instance; a reserved one means the object is still
    // being built, and read throws instead of returning a partial object.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.dradaza.core.data.charging.ChargingTrends) identityMap$$1.get(identity$$1);
    }
    // The new instance is registered under a reservation before its fields are read, matching the
    // order every wrapper here follows.
    int reservation$$0 = identityMap$$1.reserve();
    com.dradaza.core.data.charging.ChargingTrends chargingTrends$$5 = new com.dradaza.core.data.charging.ChargingTrends();
    identityMap$$1.put(reservation$$0, chargingTrends$$5);
    chargingTrends$$5.homeChargerId = parcel$$1.readString();
    chargingTrends$$5.mfhs = MFHS$Response$$Parcelable.read(parcel$$1, identityMap$$1);
    chargingTrends$$5.manualEnergyPricePerKwh = parcel$$1.readDouble();
    chargingTrends$$5.utility = Utility$$Parcelable.read(parcel$$1, identityMap$$1);
    int int$$0 = parcel$$1.readInt();
    ArrayList<com.dradaza.core.data.charging.MonthlyChargingTrend> monthlyChargingTrendList$$0;
    // Any negative count restores a null list; a count of 0 gives an empty ArrayList.
    if (int$$0 < 0) {
      monthlyChargingTrendList$$0 = null;
    } else {
      monthlyChargingTrendList$$0 = new ArrayList<com.dradaza.core.data.charging.MonthlyChargingTrend>(int$$0);
      for (int i$$0 = 0; i$$0 < int$$0; i$$0++) {
        monthlyChargingTrendList$$0.add(MonthlyChargingTrend$$Parcelable.read(parcel$$1, identityMap$$1));
      }
    }
    chargingTrends$$5.trends = monthlyChargingTrendList$$0;
    chargingTrends$$5.primaryVehicle = Vehicle$$Parcelable.read(parcel$$1, identityMap$$1);
    // Stores the completed instance under the parcel's identity so later back-references in this
    // parcel resolve to it.
    identityMap$$1.put(identity$$1, chargingTrends$$5);
    return chargingTrends$$5;
  }
}
