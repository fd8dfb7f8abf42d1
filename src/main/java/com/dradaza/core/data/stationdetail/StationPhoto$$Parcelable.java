/*
 * Parceler wrapper that lets a StationPhoto cross Android Parcel boundaries. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and delegate to the static write and read pair,
 * which must agree exactly on field order and encoding. An instance already seen in the same
 * IdentityCollection is written as just its integer key. This means an object shared inside one
 * parceled graph is written once and comes back as a single instance.
 */
package com.dradaza.core.data.stationdetail;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationPhoto$$Parcelable implements Parcelable, ParcelWrapper<StationPhoto> {

    private StationPhoto stationPhoto$$0;

    
        public static final Creator<StationPhoto$$Parcelable> CREATOR = new Creator<StationPhoto$$Parcelable>() {

            @Override
            public StationPhoto$$Parcelable createFromParcel(Parcel parcel) {
                // Each top-level unparcel gets its own IdentityCollection, so references resolve
                // only within this one stream.
                return new StationPhoto$$Parcelable(StationPhoto$$Parcelable.read(parcel, new IdentityCollection()));
            }

            @Override
            public StationPhoto$$Parcelable[] newArray(int size) {
                return new StationPhoto$$Parcelable[size];
            }

        };
    

    public StationPhoto$$Parcelable(StationPhoto photo) {
        stationPhoto$$0 = photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        write(stationPhoto$$0, parcel, parcelableFlags, new IdentityCollection());
    }

    public static void write(StationPhoto photo, Parcel parcel, int parcelableFlags, IdentityCollection identityCollection) {
        // getKey yields -1 for an instance not yet registered in this collection; any other value
        // means it was written earlier in the same stream.
        int key = identityCollection.getKey(photo);
        // already written: only store a reference to it
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // put assigns the next key, and that key goes out first so read can tell a fresh object
        // from a back reference.
        parcel.writeInt(identityCollection.put(photo));
        // Booleans travel as 1 or 0, and read treats only 1 as true.
        parcel.writeInt(photo.allStations ? 1 : 0);
        parcel.writeString(photo.comments);
        parcel.writeLong(photo.uploadedTime);
        parcel.writeInt(photo.width);
        parcel.writeString(photo.id);
        parcel.writeString(photo.evatarName);
        parcel.writeLong(photo.evatarId);
        parcel.writeString(photo.url);
        parcel.writeInt(photo.editableByUser ? 1 : 0);
        parcel.writeInt(photo.landscape ? 1 : 0);
        parcel.writeInt(photo.height);
    }

    public static StationPhoto read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StationPhoto) identityCollection.get(identity));
        }
        // A slot is reserved before any field is read. A reference back to this identity during
        // construction then hits the isReserved check instead of returning a half-built object;
        // since every field here is a primitive or string, nothing refers back.
        int reservation = identityCollection.reserve();
        StationPhoto photo = new StationPhoto();
        identityCollection.put(reservation, photo);
        // The fields are read in the same order write emits them; swapping any two would shift
        // every later value.
        boolean allStations = parcel.readInt() == 1;
        photo.allStations = allStations;
        photo.comments = parcel.readString();
        photo.uploadedTime = parcel.readLong();
        photo.width = parcel.readInt();
        photo.id = parcel.readString();
        photo.evatarName = parcel.readString();
        photo.evatarId = parcel.readLong();
        String url = parcel.readString();
        photo.url = url;
        boolean editableByUser = parcel.readInt() == 1;
        photo.editableByUser = editableByUser;
        boolean landscape = parcel.readInt() == 1;
        photo.landscape = landscape;
        int height = parcel.readInt();
        photo.height = height;
        // Registering under the stream's identity lets later references carrying that key resolve
        // to this same object.
        identityCollection.put(identity, photo);
        return photo;
    }

    @Override
    public StationPhoto getParcel() {
        return stationPhoto$$0;
    }
}
