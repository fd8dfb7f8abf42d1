/*
 * Writes a MonthInfo into an Android Parcel and rebuilds it. It recurses into the ChargingSession,
 * Cost, Energy and Miles wrappers with the same IdentityCollection, so an object shared between
 * fields or sessions is sent once and comes back as one instance. After the identity int, the
 * record holds the session list, cost, month, year, energyKwh and milesAdded, and read takes them
 * in that order. Changing one side without the other shifts every later value.
 */
package com.dradaza.core.data.charging;

import android.os.Parcelable;

import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.ChargingSession$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class MonthInfo$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.core.data.charging.MonthInfo> {

    private com.dradaza.core.data.charging.MonthInfo monthInfo$$0;

    public MonthInfo$$Parcelable(com.dradaza.core.data.charging.MonthInfo monthInfo$$2) {
        monthInfo$$0 = monthInfo$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(monthInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.charging.MonthInfo monthInfo$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(monthInfo$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(monthInfo$$1));
            // A count of -1 marks a null list so that read can restore null. An empty list writes
            // 0 and comes back as an empty ArrayList.
            if (monthInfo$$1.sessions == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(monthInfo$$1.sessions.size());
                // Each session is written right after the count. With two sessions the parcel
                // holds 2 followed by two session records, or a bare id for any session already
                // written in this pass.
                for (com.dradaza.core.data.map.ChargingSession chargingSession$$1 : monthInfo$$1.sessions) {
                    com.dradaza.core.data.map.ChargingSession$$Parcelable.write(chargingSession$$1, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            Cost$$Parcelable.write(monthInfo$$1.cost, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1.writeInt(monthInfo$$1.month);
            parcel$$1.writeInt(monthInfo$$1.year);
            Energy$$Parcelable.write(monthInfo$$1.energyKwh, parcel$$1, flags$$0, identityMap$$0);
            Miles$$Parcelable.write(monthInfo$$1.milesAdded, parcel$$1, flags$$0, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.dradaza.core.data.charging.MonthInfo read(android.os.Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.charging.MonthInfo) identityMap$$1.get(identity$$1);
        }
        com.dradaza.core.data.charging.MonthInfo monthInfo$$3;
        int reservedId$$0 = identityMap$$1.reserve();
        monthInfo$$3 = new com.dradaza.core.data.charging.MonthInfo();
        // The half-built MonthInfo sits under a reserved id while its children are read. A child
        // record pointing back to that id makes read throw.
        identityMap$$1.put(reservedId$$0, monthInfo$$3);
        ArrayList<ChargingSession> list$$1;
        int count$$0 = parcel$$2.readInt();
        // Any negative count, not only -1, yields a null list.
        if (count$$0 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new ArrayList<ChargingSession>(count$$0);
            for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                list$$1.add(ChargingSession$$Parcelable.read(parcel$$2, identityMap$$1));
            }
        }
        monthInfo$$3.sessions = list$$1;
        monthInfo$$3.cost = Cost$$Parcelable.read(parcel$$2, identityMap$$1);
        monthInfo$$3.month = parcel$$2.readInt();
        monthInfo$$3.year = parcel$$2.readInt();
        monthInfo$$3.energyKwh = Energy$$Parcelable.read(parcel$$2, identityMap$$1);
        monthInfo$$3.milesAdded = Miles$$Parcelable.read(parcel$$2, identityMap$$1);
        // Only after every field is set is the object stored under the parcel's own id, which
        // later back-references in the same pass resolve to.
        identityMap$$1.put(identity$$1, monthInfo$$3);
        return monthInfo$$3;
    }

    public static final Creator<MonthInfo$$Parcelable> CREATOR = new Creator<MonthInfo$$Parcelable>() {

        @Override
        public MonthInfo$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
            return new MonthInfo$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public MonthInfo$$Parcelable[] newArray(int size) {
            return new MonthInfo$$Parcelable[size];
        }
    };

    @Override
    public com.dradaza.core.data.charging.MonthInfo getParcel() {
        return monthInfo$$0;
    }
}
