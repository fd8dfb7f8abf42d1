/*
 * Parcels a Result: formattedAddress, name, the addressComponents list and geometry. Each list
 * element is handed to the AddressComponent wrapper and the geometry to the Geometry wrapper, all
 * with the same identity map. A list is written as a count followed by its elements, with -1
 * standing for a null list, so null and empty lists come back as distinct values. The static write
 * and read are driven by the parent response's wrapper, or used on their own through writeToParcel
 * and CREATOR.
 */
package com.dradaza.network.googleplaces;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GooglePlaceDetailsResponse$Result$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result>
{

    /**
     * The Result this wrapper carries; it is what getParcel returns and what writeToParcel
     * serialises.
     */
    private com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result result$$2;

    public GooglePlaceDetailsResponse$Result$$Parcelable(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result result$$3) {
        result$$2 = result$$3;
    }

    @Override
    public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result getParcel() {
        return result$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GooglePlaceDetailsResponse$Result$$Parcelable.write(result$$2, parcel, flags, new IdentityCollection());
    }

    /**
     * Layout for a Result seen for the first time: key, formattedAddress, name, component count or
     * -1, each component, then geometry.
     */
    public static void write(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result result$$3, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(result$$3);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            parcel$$2 .writeInt(identityMap$$0 .put(result$$3));
            parcel$$2 .writeString(result$$3 .formattedAddress);
            parcel$$2 .writeString(result$$3 .name);
            // A null list is marked with -1 so the reader can tell it apart from an empty list,
            // which writes 0.
            if (result$$3 .addressComponents == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(result$$3 .addressComponents .size());
                // Each component goes through the shared identity map, so a component object that
                // appears twice in the list is written in full once and as a bare key the second
                // time.
                for (com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent addressComponent$$0 : result$$3 .addressComponents) {
                    GooglePlaceDetailsResponse$Result$AddressComponent$$Parcelable.write(addressComponent$$0, parcel$$2, flags$$0, identityMap$$0);
                }
            }
            // geometry is written last, after all components, and read takes it from the same
            // position.
            GooglePlaceDetailsResponse$Result$Geometry$$Parcelable.write(result$$3 .geometry, parcel$$2, flags$$0, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    /**
     * Rebuilds a Result in write order; a key already in the map short-circuits to the stored
     * object.
     */
    public static com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // Reached only when a key refers back to an object whose read has not finished; that
            // cycle cannot be resolved here, so an exception ends the read.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result) identityMap$$1 .get(identity$$1));
        }
        int realIdentity$$0 = identityMap$$1 .reserve();
        com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result result$$1;
        com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result result$$0 = new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result();
        // The empty Result is stored under a reserved key before its nested components and
        // geometry are read.
        identityMap$$1 .put(realIdentity$$0, result$$0);
        result$$0 .formattedAddress = parcel$$3 .readString();
        result$$0 .name = parcel$$3 .readString();
        int int$$0 = parcel$$3 .readInt();
        List<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent> addressComponents$$0 = null;
        // Any negative count, not only -1, yields a null list. A count of 0 gives an empty list,
        // and a count of 2 reads two components into an ArrayList sized 2.
        if (int$$0 < 0) {
            addressComponents$$0 = null;
        } else {
            addressComponents$$0 = new ArrayList<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse.Result.AddressComponent>(int$$0);
            for (int int$$1 = 0; int$$1 <int$$0; int$$1++) {
                addressComponents$$0 .add(GooglePlaceDetailsResponse$Result$AddressComponent$$Parcelable.read(parcel$$3, identityMap$$1));
            }
        }
        result$$0 .addressComponents = addressComponents$$0;
        result$$0 .geometry = GooglePlaceDetailsResponse$Result$Geometry$$Parcelable.read(parcel$$3, identityMap$$1);
        result$$1 = result$$0;
        // Mapped under the parcel's own key once complete, so later references to that key return
        // this instance.
        identityMap$$1 .put(identity$$1, result$$1);
        return result$$1;
    }

    public static final Parcelable.Creator<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$$Parcelable> CREATOR = new Parcelable.Creator<com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$$Parcelable>() {


        public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$$Parcelable createFromParcel(Parcel parcel$$5) {
            // A standalone parcel gets its own IdentityCollection, so keys never carry over
            // between parcels.
            return new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$$Parcelable(com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$$Parcelable.read(parcel$$5, new IdentityCollection()));
        }

        public com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$$Parcelable[] newArray(int size) {
            return new com.dradaza.network.googleplaces.GooglePlaceDetailsResponse$Result$$Parcelable[size];
        }
    }
    ;

}
