/*
 * Lets a Brightness travel inside an Android Parcel using the Parceler runtime. write emits an
 * identity int, then inProgress, level, isEnabled and the supportedLevels list, and read takes
 * them back in exactly that order, so the two must change together. An IdentityCollection tracks
 * the instances seen in one pass. An instance that has already been written is emitted only as its
 * identity, and read returns the earlier object for it.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class Brightness$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.dradaza.network.data.homecharger.Brightness>
{

    public Brightness$$Parcelable(com.dradaza.network.data.homecharger.Brightness brightness)
    {
        brightness$$0 = brightness;
    }

    public static com.dradaza.network.data.homecharger.Brightness read(Parcel parcel, IdentityCollection identityMap)
    {
        // The first int is the identity key. If the map already holds it, this object was read
        // earlier in the same pass, so that object is returned again.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled belongs to an object that is still being
            // built, which means the references form a loop.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.network.data.homecharger.Brightness) identityMap.get(identity);
        }
        // A placeholder slot is reserved and the new object stored in it before any fields are
        // read, so nested reads in the same pass can find it.
        int reservation = identityMap.reserve();
        com.dradaza.network.data.homecharger.Brightness brightness = new com.dradaza.network.data.homecharger.Brightness();
        identityMap.put(reservation, brightness);
        // Booleans travel as ints. Only 1 reads as true, and any other value reads as false.
        brightness.inProgress = parcel.readInt() == 1;
        brightness.level = parcel.readInt();
        brightness.isEnabled = parcel.readInt() == 1;
        // A size of -1 (any negative value) gives a null list, and 0 gives an empty list. Each
        // element is then read as a marker followed by its value.
        int size = parcel.readInt();
        ArrayList<Integer> list = null;
        if (size >= 0) {
            list = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                // each element is preceded by a null marker
                list.add(parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
            }
        }
        brightness.supportedLevels = list;
        // Stores the object under the identity read from the parcel, so a later occurrence of that
        // key returns this same instance.
        identityMap.put(identity, brightness);
        return brightness;
    }

    public static void write(com.dradaza.network.data.homecharger.Brightness brightness, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 for an instance not yet seen. A known instance is written as its
        // identity alone, which matches the early return in read.
        int identity = identityMap.getKey(brightness);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns and records a new identity before the fields are written, so any later
        // reference to this object is written as a key only.
        parcel.writeInt(identityMap.put(brightness));
        parcel.writeInt(brightness.inProgress ? 1 : 0);
        parcel.writeInt(brightness.level);
        parcel.writeInt(brightness.isEnabled ? 1 : 0);
        ArrayList<Integer> supportedLevels = brightness.supportedLevels;
        // A null list is written as -1 and nothing follows it.
        if (supportedLevels == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(supportedLevels.size());
        // Each element is written as -1 if it is null, otherwise as 1 followed by the value. For
        // example, [5, null] is written as 2, 1, 5, -1.
        for (Integer level : brightness.supportedLevels) {
            if (level == null) {
                parcel.writeInt(-1);
                continue;
            }
            parcel.writeInt(1);
            parcel.writeInt(level);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public com.dradaza.network.data.homecharger.Brightness getParcel()
    {
        return brightness$$0;
    }

    /**
     * Each top-level write starts a fresh IdentityCollection, and CREATOR does the same on read,
     * so identities only have meaning within one parcel.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        write(brightness$$0, parcel, i, new IdentityCollection());
    }

    private com.dradaza.network.data.homecharger.Brightness brightness$$0;

    /**
     * Android uses this to rebuild the wrapper. The Brightness itself is then available through
     * getParcel().
     */
    public static final android.os.Parcelable.Creator<Brightness$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Brightness$$Parcelable>()
    {
        public Brightness$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Brightness$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Brightness$$Parcelable[] newArray(int size)
        {
            return new Brightness$$Parcelable[size];
        }
    };

}
