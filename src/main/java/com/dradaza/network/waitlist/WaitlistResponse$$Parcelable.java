/*
 * Lets a WaitlistResponse travel through an Android Parcel by writing and reading its one field
 * with the static methods of Message$$Parcelable. Writing records each instance in an
 * IdentityCollection. An instance seen before is written as just its integer key, so a shared
 * instance is written only once. Reading mirrors this: a key already known returns the stored
 * instance, and otherwise a new object is built, filled and stored under that key. Both
 * createFromParcel and writeToParcel start a fresh IdentityCollection, so keys only mean something
 * within one parcel pass.
 */
package com.dradaza.network.waitlist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WaitlistResponse$$Parcelable
        implements Parcelable, ParcelWrapper<com.dradaza.network.waitlist.WaitlistResponse>
{
    public static final Parcelable.Creator<WaitlistResponse$$Parcelable> CREATOR = new Parcelable.Creator<WaitlistResponse$$Parcelable>()
    {
        public WaitlistResponse$$Parcelable createFromParcel(Parcel parcel$$14)
        {
            return new WaitlistResponse$$Parcelable(read(parcel$$14, new org.parceler.IdentityCollection()));
        }

        public WaitlistResponse$$Parcelable[] newArray(int size)
        {
            return new WaitlistResponse$$Parcelable[size];
        }
    };
    private WaitlistResponse waitlistResponse$$8;

    public WaitlistResponse$$Parcelable(
            WaitlistResponse waitlists$$11)
    {
        waitlistResponse$$8 = waitlists$$11;
    }

    public static WaitlistResponse read(
            Parcel parcel$$17, IdentityCollection identity$$8)
    {
        // The key always comes first, matching the int written by write before any fields.
        int key$$8 = parcel$$17.readInt();
        if (identity$$8.containsKey(key$$8))
        {
            // A key that is known but still only reserved belongs to an instance still being
            // built, so the reference loops back on itself and reading stops.
            if (identity$$8.isReserved(key$$8))
            {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                                "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WaitlistResponse) identity$$8.get(key$$8);
        }
        WaitlistResponse waitlists$$13 = new WaitlistResponse();
        // The new instance is registered before its nested Message is read.
        int id$$11 = identity$$8.reserve();
        identity$$8.put(id$$11, waitlists$$13);
        ((WaitlistResponse) waitlists$$13).savedWaitlistsMessage = com.dradaza.network.waitlist.Message$$Parcelable.read(parcel$$17, identity$$8);
        // Storing under the parcel's key lets a later occurrence of the same key return this same
        // object instead of a copy.
        identity$$8.put(key$$8, waitlists$$13);
        return waitlists$$13;
    }

    public static void write(
            WaitlistResponse waitlists$$12, Parcel parcel$$18, int flags$$9,
            IdentityCollection identity$$9)
    {
        // getKey gives -1 for an instance not yet written; any other value means it is already in
        // this parcel, so only its key is written.
        int key$$9 = identity$$9.getKey(waitlists$$12);
        if (key$$9 != -1)
        {
            parcel$$18.writeInt(key$$9);
            return;
        }
        // put assigns the new key, which is written ahead of the fields so read can look it up
        // first.
        parcel$$18.writeInt(identity$$9.put(waitlists$$12));
        com.dradaza.network.waitlist.Message$$Parcelable.write(((WaitlistResponse) waitlists$$12)
                .savedWaitlistsMessage, parcel$$18, flags$$9, identity$$9);
    }

    @Override public com.dradaza.network.waitlist.WaitlistResponse getParcel()
    {
        return waitlistResponse$$8;
    }

    @Override public int describeContents()
    {
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel$$16, int flags$$8)
    {
        write(waitlistResponse$$8, parcel$$16, flags$$8, new IdentityCollection());
    }
}
