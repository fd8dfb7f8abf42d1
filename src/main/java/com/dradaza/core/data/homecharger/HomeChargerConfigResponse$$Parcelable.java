/*
 * Moves a HomeChargerConfigResponse through an Android Parcel under Parceler's ParcelWrapper
 * contract, writing its power source list, wifiTxPower, branding and two URLs. Nested PowerSource
 * and Branding values go through their own wrappers' static write and read, all sharing one
 * IdentityCollection. An instance referenced twice within one parcel is therefore written once and
 * read back as a single object. writeToParcel and createFromParcel create that collection, and
 * write and read must keep the same field order.
 */
package com.dradaza.core.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerConfigResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.homecharger.HomeChargerConfigResponse>
{

    private com.dradaza.core.data.homecharger.HomeChargerConfigResponse homeChargerConfigResponse$$0;

    public com.dradaza.core.data.homecharger.HomeChargerConfigResponse getParcel() {
        return homeChargerConfigResponse$$0;
    }

    public HomeChargerConfigResponse$$Parcelable(com.dradaza.core.data.homecharger.HomeChargerConfigResponse homeChargerConfigResponse$$2) {
        homeChargerConfigResponse$$0 = homeChargerConfigResponse$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(homeChargerConfigResponse$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.homecharger.HomeChargerConfigResponse homeChargerConfigResponse$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identitycollection$$2) {
        int identity$$0 = identitycollection$$2.getKey(homeChargerConfigResponse$$1);
        // This instance was already written within this parcel, so only its key is stored, and
        // read will return the instance it built earlier.
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            parcel$$3.writeInt(identitycollection$$2.put(homeChargerConfigResponse$$1));
            // A null list is written as length -1 so read can tell it apart from an empty list. An
            // empty list writes 0 and reads back as an empty ArrayList.
            if (homeChargerConfigResponse$$1.powerSources == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(homeChargerConfigResponse$$1.powerSources.size());
                for (com.dradaza.core.data.homecharger.PowerSource powerSource$$0 : homeChargerConfigResponse$$1.powerSources) {
                    // Passing the same collection lets a PowerSource that appears elsewhere in
                    // this object graph be written once.
                    PowerSource$$Parcelable.write(powerSource$$0, parcel$$3, flags$$0, identitycollection$$2);
                }
            }
            parcel$$3.writeInt(homeChargerConfigResponse$$1.wifiTxPower);
            // Branding is written inline at this point of the stream, not as a separate
            // parcelable, so read must take it between wifiTxPower and installVideoUrl.
            Branding$$Parcelable.write(homeChargerConfigResponse$$1.branding, parcel$$3, flags$$0, identitycollection$$2);
            parcel$$3.writeString(homeChargerConfigResponse$$1.installVideoUrl);
            parcel$$3.writeString(homeChargerConfigResponse$$1.requestChargerUrl);
        }
    }

    /**
     * Reverses write field for field. A key already present returns the earlier instance, and an
     * unseen key builds a new one.
     */
    public static com.dradaza.core.data.homecharger.HomeChargerConfigResponse read(android.os.Parcel parcel$$4, IdentityCollection identitycollection$$3) {
        int identity$$1 = parcel$$4.readInt();
        if (identitycollection$$3.containsKey(identity$$1)) {
            // A reserved key means a nested value pointed back at a response that is still being
            // read, so deserialization stops with ParcelerRuntimeException.
            if (identitycollection$$3.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dradaza.core.data.homecharger.HomeChargerConfigResponse) identitycollection$$3.get(identity$$1));
        } else {
            // Registering the fresh instance under a reservation before reading its fields is what
            // lets the loop check above detect back references.
            int reservation$$4 = identitycollection$$3.reserve();
            com.dradaza.core.data.homecharger.HomeChargerConfigResponse homeChargerConfigResponse$$3 = new com.dradaza.core.data.homecharger.HomeChargerConfigResponse();
            identitycollection$$3.put(reservation$$4, homeChargerConfigResponse$$3);
            int int$$0 = parcel$$4.readInt();
            java.util.ArrayList<com.dradaza.core.data.homecharger.PowerSource> list$$0;
            // Any negative count, not only -1, becomes a null list. A count of 3 preallocates
            // capacity 3 and reads three PowerSource records in order.
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new java.util.ArrayList<com.dradaza.core.data.homecharger.PowerSource>(int$$0);
                for (int i$$0 = 0; i$$0 < int$$0; i$$0++) {
                    list$$0.add(PowerSource$$Parcelable.read(parcel$$4, identitycollection$$3));
                }
            }
            homeChargerConfigResponse$$3.powerSources = list$$0;
            homeChargerConfigResponse$$3.wifiTxPower = parcel$$4.readInt();
            // Read at the same position write placed it, sharing the collection so a Branding seen
            // earlier in the parcel comes back as that same object.
            homeChargerConfigResponse$$3.branding = Branding$$Parcelable.read(parcel$$4, identitycollection$$3);
            homeChargerConfigResponse$$3.installVideoUrl = parcel$$4.readString();
            homeChargerConfigResponse$$3.requestChargerUrl = parcel$$4.readString();
            // Mapping the key from the parcel to the finished instance lets later references with
            // that key resolve to it.
            identitycollection$$3.put(identity$$1, homeChargerConfigResponse$$3);
            return homeChargerConfigResponse$$3;
        }
    }

    /**
     * Only ints, strings and nested records are written, with no file descriptors, so no content
     * flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild the wrapper, and getParcel then yields the
     * HomeChargerConfigResponse.
     */
    public static final android.os.Parcelable.Creator<com.dradaza.core.data.homecharger.HomeChargerConfigResponse$$Parcelable> CREATOR = new Creator<com.dradaza.core.data.homecharger.HomeChargerConfigResponse$$Parcelable>() {


        public com.dradaza.core.data.homecharger.HomeChargerConfigResponse$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new com.dradaza.core.data.homecharger.HomeChargerConfigResponse$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public com.dradaza.core.data.homecharger.HomeChargerConfigResponse$$Parcelable[] newArray(int size) {
            return new com.dradaza.core.data.homecharger.HomeChargerConfigResponse$$Parcelable[size];
        }

    };

}
