/*
 * Lets a GetRatePlans.SelectedRatePlan travel inside an Android Parcel. write emits the identity
 * int, then utilityId, then ratePlanId as longs, and read takes them back in that order. This is
 * the reverse of the order in which the fields are declared in the class. The identity map lets an
 * instance that is referenced more than once come back as a single object.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class GetRatePlans$SelectedRatePlan$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.dradaza.network.data.homecharger.GetRatePlans.SelectedRatePlan>
{

    public GetRatePlans$SelectedRatePlan$$Parcelable(com.dradaza.network.data.homecharger.GetRatePlans.SelectedRatePlan selectedRatePlan)
    {
        selectedRatePlan$$0 = selectedRatePlan;
    }

    public static com.dradaza.network.data.homecharger.GetRatePlans.SelectedRatePlan read(Parcel parcel, IdentityCollection identityMap)
    {
        // An identity already known returns the earlier object. A key that is reserved but
        // unfilled means a loop and throws.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.network.data.homecharger.GetRatePlans.SelectedRatePlan) identityMap.get(identity);
        }
        // Reserves a slot and stores the new object before reading its fields, following the same
        // scheme as the other wrappers.
        int reservation = identityMap.reserve();
        com.dradaza.network.data.homecharger.GetRatePlans.SelectedRatePlan selectedRatePlan = new com.dradaza.network.data.homecharger.GetRatePlans.SelectedRatePlan();
        identityMap.put(reservation, selectedRatePlan);
        // utilityId is read first and ratePlanId second, matching write. Swapping these lines
        // would exchange the two ids without any error.
        selectedRatePlan.utilityId = parcel.readLong();
        selectedRatePlan.ratePlanId = parcel.readLong();
        identityMap.put(identity, selectedRatePlan);
        return selectedRatePlan;
    }

    public static void write(com.dradaza.network.data.homecharger.GetRatePlans.SelectedRatePlan selectedRatePlan, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 marks an unseen instance. A seen one is written as its identity only, and nothing
        // else follows.
        int identity = identityMap.getKey(selectedRatePlan);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // Records the instance and writes its new identity before the two longs.
        parcel.writeInt(identityMap.put(selectedRatePlan));
        parcel.writeLong(selectedRatePlan.utilityId);
        parcel.writeLong(selectedRatePlan.ratePlanId);
    }

    public int describeContents()
    {
        return 0;
    }

    public com.dradaza.network.data.homecharger.GetRatePlans.SelectedRatePlan getParcel()
    {
        return selectedRatePlan$$0;
    }

    /**
     * Starts a new IdentityCollection for this single top-level write.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        write(selectedRatePlan$$0, parcel, i, new IdentityCollection());
    }

    private com.dradaza.network.data.homecharger.GetRatePlans.SelectedRatePlan selectedRatePlan$$0;

    /**
     * Android uses this to rebuild the wrapper, reading with a fresh IdentityCollection.
     */
    public static final android.os.Parcelable.Creator<GetRatePlans$SelectedRatePlan$$Parcelable> CREATOR = new android.os.Parcelable.Creator<GetRatePlans$SelectedRatePlan$$Parcelable>()
    {
        public GetRatePlans$SelectedRatePlan$$Parcelable createFromParcel(Parcel parcel)
        {
            return new GetRatePlans$SelectedRatePlan$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public GetRatePlans$SelectedRatePlan$$Parcelable[] newArray(int size)
        {
            return new GetRatePlans$SelectedRatePlan$$Parcelable[size];
        }
    };

}
