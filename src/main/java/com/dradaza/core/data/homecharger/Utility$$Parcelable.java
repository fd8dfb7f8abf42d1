/*
 * Writes and reads a Utility through a Parcel: its plan list, then its name, then its id, in the
 * same order on both sides. Each plan is handed to the plan wrapper's static write or read with
 * the same IdentityCollection. Because the collection is shared, a plan that appears twice is
 * written once and read back as one instance. writeToParcel and CREATOR each begin with an empty
 * collection.
 */
package com.dradaza.core.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Utility$$Parcelable implements Parcelable, ParcelWrapper<Utility> {

    private Utility utility$$0;

    public Utility$$Parcelable(Utility utility) {
        utility$$0 = utility;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(utility$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Utility utility, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 from getKey means this is the first sighting in this pass; otherwise only the
        // existing key is written.
        int identity = identityCollection.getKey(utility);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(utility));
        if (utility.plans == null) {
            // A length of -1 marks a null list so read can tell null from empty; an empty list
            // writes 0 and no plans.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(utility.plans.size());
            for (Utility.Plan plan : utility.plans) {
                // Each plan writes either its full fields or, if already seen, only its key.
                Utility$Plan$$Parcelable.write(plan, parcel, flags, identityCollection);
            }
        }
        parcel.writeString(utility.name);
        parcel.writeLong(utility.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Utility getParcel() {
        return utility$$0;
    }

    public static final Parcelable.Creator<Utility$$Parcelable> CREATOR = new Parcelable.Creator<Utility$$Parcelable>() {
        @Override
        public Utility$$Parcelable createFromParcel(Parcel parcel) {
            return new Utility$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Utility$$Parcelable[] newArray(int size) {
            return new Utility$$Parcelable[size];
        }
    };

    public static Utility read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A reserved key belongs to an object still under construction in this read, so
            // returning it would expose a half-built object.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Utility) identityCollection.get(identity);
        }
        int reservation = identityCollection.reserve();
        Utility utility = new Utility();
        // The partly built utility is registered under a reserved slot before its plans are read,
        // so a reference that loops back to it is caught instead of being rebuilt.
        identityCollection.put(reservation, utility);
        ArrayList<Utility.Plan> plans;
        int size = parcel.readInt();
        // Any negative size restores null; for example 0 gives an empty list and 3 reads three
        // plans in the order they were written.
        if (size < 0) {
            plans = null;
        } else {
            plans = new ArrayList<Utility.Plan>(size);
            for (int i = 0; i < size; i++) {
                Utility.Plan plan;
                plan = Utility$Plan$$Parcelable.read(parcel, identityCollection);
                plans.add(plan);
            }
        }
        utility.plans = plans;
        utility.name = parcel.readString();
        utility.id = parcel.readLong();
        // Registering under the parcel's key lets later references in the same read resolve to
        // this object.
        identityCollection.put(identity, utility);
        return utility;
    }
}
