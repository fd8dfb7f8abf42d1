/*
 * Parcels a GeoLocation as two doubles, lng then lat, after its identity key. It holds no nested
 * objects, so its read never recurses into another wrapper. The Geometry wrapper calls write and
 * read with its identity map, while writeToParcel and CREATOR handle a GeoLocation on its own.
 */
package com.dradaza.network.googleplaces;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GooglePlaceDetailsResponse$Result$Geometry$GeoLocation$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry.GeoLocation>
{

    /**
     * The location held by this wrapper, returned by getParcel.
     */
    private com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry.GeoLocation geoLocation$$2;

    public GooglePlaceDetailsResponse$Result$Geometry$GeoLocation$$Parcelable(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry.GeoLocation geoLocation$$3) {
        geoLocation$$2 = geoLocation$$3;
    }

    @Override
    public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry.GeoLocation getParcel() {
        return geoLocation$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GooglePlaceDetailsResponse$Result$Geometry$GeoLocation$$Parcelable.write(geoLocation$$2, parcel, flags, new IdentityCollection());
    }

    /**
     * Layout for a new location: key, lng, lat. A repeated location writes only its key.
     */
    public static void write(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry.GeoLocation geoLocation$$3, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(geoLocation$$3);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            // put assigns the key and records the instance, so a second write of the same
            // GeoLocation in this parcel writes just that key.
            parcel$$2 .writeInt(identityMap$$0 .put(geoLocation$$3));
            // lng is written before lat, the reverse of the field order in the class; read follows
            // this write order, not the declaration order.
            parcel$$2 .writeDouble(geoLocation$$3 .lng);
            parcel$$2 .writeDouble(geoLocation$$3 .lat);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    /**
     * Returns the stored GeoLocation for a known key; otherwise it creates one and reads the two
     * doubles.
     */
    public static com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry.GeoLocation read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is still reserved points at an unfinished object and stops the read.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry.GeoLocation) identityMap$$1 .get(identity$$1));
        }
        int realIdentity$$0 = identityMap$$1 .reserve();
        com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry.GeoLocation geoLocation$$1;
        com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry.GeoLocation geoLocation$$0 = new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.Geometry.GeoLocation();
        // Stored under the reserved key before the doubles are read; nothing nested is read, but
        // the same sequence as the other wrappers is kept.
        identityMap$$1 .put(realIdentity$$0, geoLocation$$0);
        // Example: a location with lat 1.5 and lng 2.5 is written as 2.5 then 1.5, and these two
        // reads put each value back in its matching field.
        geoLocation$$0 .lng = parcel$$3 .readDouble();
        geoLocation$$0 .lat = parcel$$3 .readDouble();
        geoLocation$$1 = geoLocation$$0;
        // Also stored under the parcel's key, which is the key any later reference carries.
        identityMap$$1 .put(identity$$1, geoLocation$$1);
        return geoLocation$$1;
    }

    public static final Parcelable.Creator<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$GeoLocation$$Parcelable> CREATOR = new Parcelable.Creator<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$GeoLocation$$Parcelable>() {


        public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$GeoLocation$$Parcelable createFromParcel(Parcel parcel$$5) {
            // Standalone reads use a new IdentityCollection, paired with the fresh one from
            // writeToParcel.
            return new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$GeoLocation$$Parcelable(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$GeoLocation$$Parcelable.read(parcel$$5, new IdentityCollection()));
        }

        public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$GeoLocation$$Parcelable[] newArray(int size) {
            return new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$Geometry$GeoLocation$$Parcelable[size];
        }
    }
    ;

}
