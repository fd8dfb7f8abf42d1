/*
 * Wraps a GooglePlaceDetailsResponse so it can travel in an Android Parcel, writing and reading
 * its result and placeId fields. The static write and read take a shared IdentityCollection that
 * is passed down to the nested Result, Geometry and AddressComponent wrappers, so each parcel has
 * one map. An object met twice is written in full once and after that only by its key. Fields must
 * be read in exactly the order they are written.
 */
package com.dradaza.network.googleplaces;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GooglePlaceDetailsResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse>
{

    /**
     * The wrapped instance, set once by the constructor and returned unchanged by getParcel.
     */
    private com.dradaza.network.googleplaces.GooglePlaceDetailsResponse googlePlaceDetailsResponse$$0;

    public GooglePlaceDetailsResponse$$Parcelable(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse googlePlaceDetailsResponse$$1) {
        googlePlaceDetailsResponse$$0 = googlePlaceDetailsResponse$$1;
    }

    @Override
    public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse getParcel() {
        return googlePlaceDetailsResponse$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts a fresh IdentityCollection for each top-level write, so keys only have meaning
        // within one parcel.
        GooglePlaceDetailsResponse$$Parcelable.write(googlePlaceDetailsResponse$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an int key, then writes the fields only if the instance has not been seen in this
     * identity map; the reader uses the same key to reuse instances.
     */
    public static void write(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse googlePlaceDetailsResponse$$1, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(googlePlaceDetailsResponse$$1);
        // Already written earlier in this parcel: only its key is written, and read returns the
        // stored instance for it.
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new key, which is written ahead of the
            // fields.
            parcel$$2 .writeInt(identityMap$$0 .put(googlePlaceDetailsResponse$$1));
            // result goes first and placeId second; read must take them in this order, or every
            // later value is misread.
            GooglePlaceDetailsResponse$Result$$Parcelable.write(googlePlaceDetailsResponse$$1 .result, parcel$$2, flags$$0, identityMap$$0);
            parcel$$2 .writeString(googlePlaceDetailsResponse$$1 .placeId);
        }
    }

    @Override
    public int describeContents() {
        // 0 marks that no file descriptors are carried, as only ints, doubles and strings are
        // written.
        return  0;
    }

    /**
     * Reads the key first. A known key returns the earlier instance; otherwise a blank object is
     * built, registered and filled field by field.
     */
    public static com.dradaza.network.googleplaces.GooglePlaceDetailsResponse read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is still reserved means its object is still being built higher up the
            // call stack, so it cannot be returned and the read is aborted.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dradaza.network.googleplaces.GooglePlaceDetailsResponse) identityMap$$1 .get(identity$$1));
        }
        // A key is reserved and the empty instance is stored under it before any nested read, so
        // nested reads already find it in the map.
        int realIdentity$$0 = identityMap$$1 .reserve();
        com.dradaza.network.googleplaces.GooglePlaceDetailsResponse googlePlaceDetailsResponse$$0;
        com.dradaza.network.googleplaces.GooglePlaceDetailsResponse googlePlaceDetailsResponse$$2 = new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse();
        identityMap$$1 .put(realIdentity$$0, googlePlaceDetailsResponse$$2);
        googlePlaceDetailsResponse$$2 .result = GooglePlaceDetailsResponse$Result$$Parcelable.read(parcel$$3, identityMap$$1);
        googlePlaceDetailsResponse$$2 .placeId = parcel$$3 .readString();
        googlePlaceDetailsResponse$$0 = googlePlaceDetailsResponse$$2;
        // Stored again under the key taken from the parcel, which is the key that later references
        // carry.
        identityMap$$1 .put(identity$$1, googlePlaceDetailsResponse$$0);
        return googlePlaceDetailsResponse$$0;
    }

    public static final Parcelable.Creator<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$$Parcelable> CREATOR = new Parcelable.Creator<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$$Parcelable>() {


        public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$$Parcelable createFromParcel(Parcel parcel$$5) {
            // Each createFromParcel starts a new IdentityCollection, matching the fresh one used
            // by writeToParcel.
            return new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$$Parcelable(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$$Parcelable.read(parcel$$5, new IdentityCollection()));
        }

        public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$$Parcelable[] newArray(int size) {
            return new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$$Parcelable[size];
        }
    }
    ;

}
