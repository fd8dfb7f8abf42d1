/*
 * Converts a utility plan to and from a Parcel as code, name, id and an EV flag, in that order on
 * both sides. The static methods take the caller's IdentityCollection, so when they run for a
 * utility's plans, a plan already written is replaced by its key and read back as the same object.
 * The Parcelable entry points each start with an empty collection.
 */
package com.dradaza.core.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Utility$Plan$$Parcelable implements Parcelable, ParcelWrapper<Utility.Plan> {

    private Utility.Plan plan$$0;

    public Utility$Plan$$Parcelable(Utility.Plan plan) {
        plan$$0 = plan;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(plan$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Utility.Plan plan, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(plan);
        // A key other than -1 means this plan was written earlier in the pass, so only that key
        // goes out.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(plan));
        parcel.writeString(plan.code);
        parcel.writeString(plan.name);
        parcel.writeLong(plan.id);
        // The boolean travels as 1 or 0, and read treats only 1 as true.
        parcel.writeInt(plan.isEvPlan ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Utility.Plan getParcel() {
        return plan$$0;
    }

    public static final Parcelable.Creator<Utility$Plan$$Parcelable> CREATOR = new Parcelable.Creator<Utility$Plan$$Parcelable>() {
        @Override
        public Utility$Plan$$Parcelable createFromParcel(Parcel parcel) {
            return new Utility$Plan$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Utility$Plan$$Parcelable[] newArray(int size) {
            return new Utility$Plan$$Parcelable[size];
        }
    };

    public static Utility.Plan read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A reserved key means the plan is still being built, so reading cannot continue.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Utility.Plan) identityCollection.get(identity);
        }
        // The reservation marks the plan as in progress before its fields are read.
        int reservation = identityCollection.reserve();
        Utility.Plan plan = new Utility.Plan();
        identityCollection.put(reservation, plan);
        plan.code = parcel.readString();
        plan.name = parcel.readString();
        plan.id = parcel.readLong();
        plan.isEvPlan = parcel.readInt() == 1;
        // Re-registering under the parcel's key lets later references in the same read share this
        // instance.
        identityCollection.put(identity, plan);
        return plan;
    }
}
