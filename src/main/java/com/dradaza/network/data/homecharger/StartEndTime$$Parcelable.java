/*
 * Wraps a StartEndTime so Android can pass it through a Parcel, using Parceler's identity scheme.
 * The static write and read methods do the real work and take a shared IdentityCollection, so an
 * instance already handled in the same stream is stored or resolved as a single integer key. The
 * CREATOR and writeToParcel each start a fresh collection. The order in which read consumes values
 * must stay exactly the order in which write emits them.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unused")
public class StartEndTime$$Parcelable
    implements Parcelable, ParcelWrapper<StartEndTime>
{

    private StartEndTime startEndTime$$0;

    public static final Parcelable.Creator<StartEndTime$$Parcelable> CREATOR = new Creator<StartEndTime$$Parcelable>() {


        @Override
        public StartEndTime$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new StartEndTime$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public StartEndTime$$Parcelable[] newArray(int size) {
            return new StartEndTime$$Parcelable[size] ;
        }
    }
    ;

    public StartEndTime$$Parcelable(StartEndTime startEndTime$$2) {
        startEndTime$$0 = startEndTime$$2;
    }

    @Override
    public StartEndTime getParcel() {
        return startEndTime$$0;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(startEndTime$$0, parcel$$3, flags, new IdentityCollection());
    }

    /**
     * A key of -1 means this instance has not been written into this stream yet, so its new key is
     * followed by both strings. Otherwise only the existing key is written.
     */
    public static void write(StartEndTime startEndTime$$1, Parcel parcel$$4, int flags$$1, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(startEndTime$$1);
        if(identity$$0 != -1) {
            parcel$$4 .writeInt(identity$$0);
        } else {
            parcel$$4 .writeInt(identityMap$$0 .put(startEndTime$$1));
            // ends is written before starts, and read takes them back in that same order.
            parcel$$4 .writeString(startEndTime$$1 .ends);
            parcel$$4 .writeString(startEndTime$$1 .starts);
        }
    }

    /**
     * Returns the instance already built for a known key. For a new key it builds the object and
     * reads both strings.
     */
    public static StartEndTime read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
        int identity$$1 = parcel$$5 .readInt();
        if(identityMap$$2 .containsKey(identity$$1)) {
            // A reserved key belongs to an object whose fields are still being read, so reaching
            // it again means the data refers back into itself before the object is complete.
            if(identityMap$$2 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StartEndTime) identityMap$$2 .get(identity$$1))  ;
        } else {
            // The blank object is registered under a reserved slot before its fields are read. A
            // nested reference back to it is then caught by the reserved check instead of
            // recursing without end.
            int reserve$$0 = identityMap$$2 .reserve();
            StartEndTime startEndTime$$3 = new StartEndTime();
            identityMap$$2 .put(reserve$$0, startEndTime$$3);
            startEndTime$$3 .ends = parcel$$5 .readString();
            startEndTime$$3 .starts = parcel$$5 .readString();
            // Registers the finished object under the key taken from the stream, so later
            // references to that key return this same instance.
            identityMap$$2 .put(identity$$1, startEndTime$$3);
            return startEndTime$$3;
        }
    }

}
