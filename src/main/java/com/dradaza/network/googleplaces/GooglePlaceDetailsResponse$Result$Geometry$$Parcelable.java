/*
 * Parcels a Geometry, whose only written content is its location, passed on to the GeoLocation
 * wrapper with the same identity map. The Result wrapper calls write and read in the middle of its
 * own layout, so the values this class produces sit between the address components and whatever
 * follows in the parent. Identity handling keeps a Geometry shared by several parents as one
 * instance after reading.
 */
package com.dradaza.network.googleplaces;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GooglePlaceDetailsResponse$Result$Geometry$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry>
{

    /**
     * The wrapped Geometry, returned by getParcel.
     */
    private com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry geometry$$2;

    public GooglePlaceDetailsResponse$Result$Geometry$$Parcelable(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry geometry$$3) {
        geometry$$2 = geometry$$3;
    }

    @Override
    public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry getParcel() {
        return geometry$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GooglePlaceDetailsResponse$Result$Geometry$$Parcelable.write(geometry$$2, parcel, flags, new IdentityCollection());
    }

    /**
     * For a new Geometry the layout is just its key followed by the location's own key and fields.
     */
    public static void write(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry geometry$$3, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(geometry$$3);
        // Seen before in this map: only the key is written and no location data follows.
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            parcel$$2 .writeInt(identityMap$$0 .put(geometry$$3));
            // location is handed to the GeoLocation write, which writes its own key even when this
            // Geometry is its only owner.
            GooglePlaceDetailsResponse$Result$Geometry$GeoLocation$$Parcelable.write(geometry$$3 .location, parcel$$2, flags$$0, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    /**
     * Reads one key, then either returns the known Geometry or builds a new one and reads its
     * location.
     */
    public static com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key here means a reference back into a Geometry that is still being read,
            // which this code refuses.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry) identityMap$$1 .get(identity$$1));
        }
        int realIdentity$$0 = identityMap$$1 .reserve();
        com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry geometry$$1;
        com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry geometry$$0 = new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry();
        // The empty Geometry enters the map before its location is read.
        identityMap$$1 .put(realIdentity$$0, geometry$$0);
        geometry$$0 .location = GooglePlaceDetailsResponse$Result$Geometry$GeoLocation$$Parcelable.read(parcel$$3, identityMap$$1);
        geometry$$1 = geometry$$0;
        // Registered under the parcel's key once the location is set.
        identityMap$$1 .put(identity$$1, geometry$$1);
        return geometry$$1;
    }

    public static final Parcelable.Creator<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$$Parcelable> CREATOR = new Parcelable.Creator<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$$Parcelable>() {


        public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$$Parcelable createFromParcel(Parcel parcel$$5) {
            // Each standalone read starts with a fresh IdentityCollection.
            return new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$$Parcelable(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$$Parcelable.read(parcel$$5, new IdentityCollection()));
        }

        public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$$Parcelable[] newArray(int size) {
            return new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$$Parcelable[size];
        }
    }
    ;

}
