/*
 * Parcels a MonthlyChargingTrend through an Android Parcel, delegating cost, energyKwh and
 * milesAdded to the Cost, Energy and Miles wrappers with one shared IdentityCollection per pass.
 * The record layout is the identity int, then cost, month, year, energyKwh and milesAdded, read
 * back in the same order. Unlike MonthInfo it carries no session list. CREATOR and writeToParcel
 * each start their own collection, so identity sharing spans a single top-level parcel call.
 */
package com.dradaza.core.data.charging;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class MonthlyChargingTrend$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.core.data.charging.MonthlyChargingTrend> {

    private com.dradaza.core.data.charging.MonthlyChargingTrend monthlyChargingTrend$$0;

    public MonthlyChargingTrend$$Parcelable(com.dradaza.core.data.charging.MonthlyChargingTrend monthlyChargingTrend$$2) {
        monthlyChargingTrend$$0 = monthlyChargingTrend$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(monthlyChargingTrend$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.charging.MonthlyChargingTrend monthlyChargingTrend$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(monthlyChargingTrend$$1);
        // An instance already registered in this pass is written as its id alone. Nested Cost,
        // Energy or Miles objects repeated across trends are handled the same way inside their own
        // write methods.
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(monthlyChargingTrend$$1));
            Cost$$Parcelable.write(monthlyChargingTrend$$1.cost, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1.writeInt(monthlyChargingTrend$$1.month);
            parcel$$1.writeInt(monthlyChargingTrend$$1.year);
            Energy$$Parcelable.write(monthlyChargingTrend$$1.energyKwh, parcel$$1, flags$$0, identityMap$$0);
            Miles$$Parcelable.write(monthlyChargingTrend$$1.milesAdded, parcel$$1, flags$$0, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.dradaza.core.data.charging.MonthlyChargingTrend read(android.os.Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        // A known id returns the earlier instance, unless the id is still reserved. A reserved id
        // means the object is mid-construction, and read throws.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.charging.MonthlyChargingTrend) identityMap$$1.get(identity$$1);
        }
        com.dradaza.core.data.charging.MonthlyChargingTrend monthlyChargingTrend$$3;
        int reservedId$$0 = identityMap$$1.reserve();
        monthlyChargingTrend$$3 = new com.dradaza.core.data.charging.MonthlyChargingTrend();
        // The object is reserved and registered before the nested reads, so any nested record
        // referring to it is detected. It gets the parcel's id only after its fields are set.
        identityMap$$1.put(reservedId$$0, monthlyChargingTrend$$3);
        monthlyChargingTrend$$3.cost = Cost$$Parcelable.read(parcel$$2, identityMap$$1);
        monthlyChargingTrend$$3.month = parcel$$2.readInt();
        monthlyChargingTrend$$3.year = parcel$$2.readInt();
        monthlyChargingTrend$$3.energyKwh = Energy$$Parcelable.read(parcel$$2, identityMap$$1);
        monthlyChargingTrend$$3.milesAdded = Miles$$Parcelable.read(parcel$$2, identityMap$$1);
        identityMap$$1.put(identity$$1, monthlyChargingTrend$$3);
        return monthlyChargingTrend$$3;
    }

    public static final Creator<MonthlyChargingTrend$$Parcelable> CREATOR = new Creator<MonthlyChargingTrend$$Parcelable>() {

        @Override
        public MonthlyChargingTrend$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
            return new MonthlyChargingTrend$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public MonthlyChargingTrend$$Parcelable[] newArray(int size) {
            return new MonthlyChargingTrend$$Parcelable[size];
        }
    };

    @Override
    public com.dradaza.core.data.charging.MonthlyChargingTrend getParcel() {
        return monthlyChargingTrend$$0;
    }
}
