/*
 * Lets a ChargingSchedule travel inside an Android Parcel. It writes an identity int and then
 * hands each of the four StartEndTime fields to StartEndTime$$Parcelable, in the order weekends,
 * sundays, saturdays, weekdays, and read repeats that order. The same IdentityCollection is passed
 * down to the nested calls. If one StartEndTime object sits in two fields, it is written once and
 * read back as a single shared object.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class ChargingSchedule$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.dradaza.network.data.homecharger.ChargingSchedule>
{

    public ChargingSchedule$$Parcelable(com.dradaza.network.data.homecharger.ChargingSchedule chargingSchedule)
    {
        chargingSchedule$$0 = chargingSchedule;
    }

    public static com.dradaza.network.data.homecharger.ChargingSchedule read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An identity already in the map means this schedule was read earlier in this pass. A
        // reserved key still being filled means a loop, and read throws.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.network.data.homecharger.ChargingSchedule) identityMap.get(identity);
        }
        // The schedule is reserved and stored before the nested reads, so those reads can refer
        // back to it.
        int reservation = identityMap.reserve();
        com.dradaza.network.data.homecharger.ChargingSchedule chargingSchedule = new com.dradaza.network.data.homecharger.ChargingSchedule();
        identityMap.put(reservation, chargingSchedule);
        // This order must match write exactly. Swapping two lines would put one day's times on
        // another day.
        chargingSchedule.weekends = StartEndTime$$Parcelable.read(parcel, identityMap);
        chargingSchedule.sundays = StartEndTime$$Parcelable.read(parcel, identityMap);
        chargingSchedule.saturdays = StartEndTime$$Parcelable.read(parcel, identityMap);
        chargingSchedule.weekdays = StartEndTime$$Parcelable.read(parcel, identityMap);
        // Stores the schedule under the key read from the parcel, so later references to that key
        // return this instance.
        identityMap.put(identity, chargingSchedule);
        return chargingSchedule;
    }

    public static void write(com.dradaza.network.data.homecharger.ChargingSchedule chargingSchedule, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means this schedule has not been written yet in this pass. Otherwise only its
        // identity is written.
        int identity = identityMap.getKey(chargingSchedule);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(chargingSchedule));
        // The shared identityMap is passed along. If weekends and weekdays are the same object,
        // the second write emits just its identity, and read then puts the same object in both
        // fields.
        StartEndTime$$Parcelable.write(chargingSchedule.weekends, parcel, flags, identityMap);
        StartEndTime$$Parcelable.write(chargingSchedule.sundays, parcel, flags, identityMap);
        StartEndTime$$Parcelable.write(chargingSchedule.saturdays, parcel, flags, identityMap);
        StartEndTime$$Parcelable.write(chargingSchedule.weekdays, parcel, flags, identityMap);
    }

    public int describeContents()
    {
        return 0;
    }

    public com.dradaza.network.data.homecharger.ChargingSchedule getParcel()
    {
        return chargingSchedule$$0;
    }

    /**
     * Starts a new IdentityCollection for each top-level write.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        write(chargingSchedule$$0, parcel, i, new IdentityCollection());
    }

    private com.dradaza.network.data.homecharger.ChargingSchedule chargingSchedule$$0;

    /**
     * Rebuilds the wrapper from a parcel, starting with an empty IdentityCollection, to match
     * writeToParcel.
     */
    public static final android.os.Parcelable.Creator<ChargingSchedule$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ChargingSchedule$$Parcelable>()
    {
        public ChargingSchedule$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ChargingSchedule$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ChargingSchedule$$Parcelable[] newArray(int size)
        {
            return new ChargingSchedule$$Parcelable[size];
        }
    };

}
