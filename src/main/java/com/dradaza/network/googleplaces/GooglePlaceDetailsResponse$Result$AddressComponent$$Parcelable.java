/*
 * Parcels an AddressComponent: its types list followed by shortName and longName. The component
 * itself is tracked in the shared identity map, so a component reached twice in one parcel is
 * rebuilt as one instance. The type strings inside it are written plainly, with no keys. The
 * static write and read are called by the Result wrapper for each list element, or directly
 * through writeToParcel and CREATOR for a lone component.
 */
package com.dradaza.network.googleplaces;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GooglePlaceDetailsResponse$Result$AddressComponent$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent>
{

    /**
     * The component held by this wrapper and returned by getParcel.
     */
    private com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent addressComponent$$2;

    public GooglePlaceDetailsResponse$Result$AddressComponent$$Parcelable(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent addressComponent$$3) {
        addressComponent$$2 = addressComponent$$3;
    }

    @Override
    public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent getParcel() {
        return addressComponent$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GooglePlaceDetailsResponse$Result$AddressComponent$$Parcelable.write(addressComponent$$2, parcel, flags, new IdentityCollection());
    }

    /**
     * The key always goes first; the fields follow only when getKey reports -1, meaning the
     * component is new to this map.
     */
    public static void write(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent addressComponent$$3, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(addressComponent$$3);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            parcel$$2 .writeInt(identityMap$$0 .put(addressComponent$$3));
            // For example, a null types list writes -1 alone, while a list of two strings writes 2
            // and then both strings.
            if (addressComponent$$3 .types == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(addressComponent$$3 .types .size());
                // Strings are written as values, not keyed, so equal strings are simply repeated.
                for (String string$$0 : addressComponent$$3 .types) {
                    parcel$$2 .writeString(string$$0);
                }
            }
            // shortName comes before longName; swapping them here without swapping read would
            // exchange the two values.
            parcel$$2 .writeString(addressComponent$$3 .shortName);
            parcel$$2 .writeString(addressComponent$$3 .longName);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    /**
     * Mirrors write: key, types count and entries, shortName, longName.
     */
    public static com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // Thrown when a key is found still reserved, meaning the stream refers back to a
            // component whose read is still in progress.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent) identityMap$$1 .get(identity$$1));
        }
        int realIdentity$$0 = identityMap$$1 .reserve();
        com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent addressComponent$$1;
        com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent addressComponent$$0 = new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent();
        // Registered under a reserved key before its fields are read.
        identityMap$$1 .put(realIdentity$$0, addressComponent$$0);
        int int$$0 = parcel$$3 .readInt();
        List<String> types$$0 = null;
        // A negative count restores null, 0 gives an empty ArrayList, and n reads exactly n
        // strings.
        if (int$$0 < 0) {
            types$$0 = null;
        } else {
            types$$0 = new ArrayList<String>(int$$0);
            for (int int$$1 = 0; int$$1 <int$$0; int$$1++) {
                String string$$1;
                // readString returns null for an entry that was written as null, and that null is
                // added to the list as is.
                String string$$0 = parcel$$3 .readString();
                string$$1 = string$$0;
                types$$0 .add(string$$1);
            }
        }
        addressComponent$$0 .types = types$$0;
        addressComponent$$0 .shortName = parcel$$3 .readString();
        addressComponent$$0 .longName = parcel$$3 .readString();
        addressComponent$$1 = addressComponent$$0;
        // Stored under the parcel's key, so any later reference with that key returns this
        // component.
        identityMap$$1 .put(identity$$1, addressComponent$$1);
        return addressComponent$$1;
    }

    public static final Parcelable.Creator<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$AddressComponent$$Parcelable> CREATOR = new Parcelable.Creator<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$AddressComponent$$Parcelable>() {


        public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$AddressComponent$$Parcelable createFromParcel(Parcel parcel$$5) {
            // createFromParcel reads with a new IdentityCollection, so only keys written within
            // the same parcel resolve.
            return new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$AddressComponent$$Parcelable(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$AddressComponent$$Parcelable.read(parcel$$5, new IdentityCollection()));
        }

        public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$AddressComponent$$Parcelable[] newArray(int size) {
            return new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$AddressComponent$$Parcelable[size];
        }
    }
    ;

}
