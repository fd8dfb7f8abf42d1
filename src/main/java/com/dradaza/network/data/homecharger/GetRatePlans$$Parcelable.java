/*
 * Lets a GetRatePlans travel inside an Android Parcel. After the identity int, it writes
 * selectedRatePlan, basedOnAddress and manualRatePlan through their own Parcelable helpers, then
 * the utilities list as a count followed by each Utility. read takes them back in the same order.
 * One IdentityCollection is shared by every nested call, so an object reached twice within one
 * parcel is written once and comes back as one instance.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.homecharger.Utility;
import com.dradaza.core.data.homecharger.Utility$$Parcelable;
import com.dradaza.network.data.Address$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class GetRatePlans$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.dradaza.network.data.homecharger.GetRatePlans>
{

    public GetRatePlans$$Parcelable(com.dradaza.network.data.homecharger.GetRatePlans getRatePlans)
    {
        getRatePlans$$0 = getRatePlans;
    }

    public static com.dradaza.network.data.homecharger.GetRatePlans read(Parcel parcel, IdentityCollection identityMap)
    {
        // A known identity returns the object already built in this pass. A reserved key that is
        // still being filled is treated as an instance loop and throws.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.network.data.homecharger.GetRatePlans) identityMap.get(identity);
        }
        // The object is reserved and stored before the nested reads, so they can resolve
        // references back to it.
        int reservation = identityMap.reserve();
        com.dradaza.network.data.homecharger.GetRatePlans getRatePlans = new com.dradaza.network.data.homecharger.GetRatePlans();
        identityMap.put(reservation, getRatePlans);
        // The order selectedRatePlan, basedOnAddress, manualRatePlan, utilities must match write.
        // Each nested reader takes its own identity int first.
        getRatePlans.selectedRatePlan = GetRatePlans$SelectedRatePlan$$Parcelable.read(parcel, identityMap);
        getRatePlans.basedOnAddress = Address$$Parcelable.read(parcel, identityMap);
        getRatePlans.manualRatePlan = ManualRatePlan$$Parcelable.read(parcel, identityMap);
        // A negative count gives a null list. Otherwise an ArrayList of that size is filled, so a
        // List written as any implementation comes back as an ArrayList.
        int size = parcel.readInt();
        ArrayList<Utility> list;
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                list.add(Utility$$Parcelable.read(parcel, identityMap));
            }
        }
        getRatePlans.utilities = list;
        // Stores the object under the parcel's identity for later references within this pass.
        identityMap.put(identity, getRatePlans);
        return getRatePlans;
    }

    public static void write(com.dradaza.network.data.homecharger.GetRatePlans getRatePlans, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means a first write. Otherwise only the identity is written, to pair with read's
        // early return.
        int identity = identityMap.getKey(getRatePlans);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(getRatePlans));
        GetRatePlans$SelectedRatePlan$$Parcelable.write(getRatePlans.selectedRatePlan, parcel, flags, identityMap);
        Address$$Parcelable.write(getRatePlans.basedOnAddress, parcel, flags, identityMap);
        ManualRatePlan$$Parcelable.write(getRatePlans.manualRatePlan, parcel, flags, identityMap);
        // A null list is written as -1 and the method stops. Otherwise the count is followed by
        // each Utility's record, so two utilities give 2 and then two records, each starting with
        // its own identity.
        List<Utility> utilities = getRatePlans.utilities;
        if (utilities == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(utilities.size());
        for (Utility utility : getRatePlans.utilities) {
            Utility$$Parcelable.write(utility, parcel, flags, identityMap);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.dradaza.network.data.homecharger.GetRatePlans getParcel()
    {
        return getRatePlans$$0;
    }

    /**
     * Uses a fresh IdentityCollection, so identities are scoped to this one parcel.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        write(getRatePlans$$0, parcel, i, new IdentityCollection());
    }

    private com.dradaza.network.data.homecharger.GetRatePlans getRatePlans$$0;

    /**
     * Rebuilds the wrapper with a fresh IdentityCollection, matching writeToParcel.
     */
    public static final android.os.Parcelable.Creator<GetRatePlans$$Parcelable> CREATOR = new android.os.Parcelable.Creator<GetRatePlans$$Parcelable>()
    {
        public GetRatePlans$$Parcelable createFromParcel(Parcel parcel)
        {
            return new GetRatePlans$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public GetRatePlans$$Parcelable[] newArray(int size)
        {
            return new GetRatePlans$$Parcelable[size];
        }
    };

}
