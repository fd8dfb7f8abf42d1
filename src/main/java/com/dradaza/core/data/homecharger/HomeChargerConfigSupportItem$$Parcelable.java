/*
 * Moves a HomeChargerConfigSupportItem through an Android Parcel under Parceler's ParcelWrapper
 * contract. The record is an identity number followed by displayName, id, sectionId and uri, in
 * that order. The static write and read accept an IdentityCollection so a parent wrapper can share
 * one across nested objects. writeToParcel and createFromParcel start a new collection when this
 * item is the root of the parcel.
 */
package com.dradaza.core.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerConfigSupportItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem>
{

    private com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem homeChargerConfigSupportItem$$0;

    public com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem getParcel() {
        return homeChargerConfigSupportItem$$0;
    }

    public HomeChargerConfigSupportItem$$Parcelable(com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem homeChargerConfigSupportItem$$2) {
        homeChargerConfigSupportItem$$0 = homeChargerConfigSupportItem$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(homeChargerConfigSupportItem$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem homeChargerConfigSupportItem$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identitycollection$$2) {
        // getKey gives -1 for an item not yet written. Any other key means the item is already in
        // this parcel, so only the key is stored.
        int identity$$0 = identitycollection$$2.getKey(homeChargerConfigSupportItem$$1);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            parcel$$3.writeInt(identitycollection$$2.put(homeChargerConfigSupportItem$$1));
            // Wire order is string, string, int, string. Swapping any two writes without changing
            // read the same way would misalign every later value, for example reading part of a
            // string's data as sectionId.
            parcel$$3.writeString(homeChargerConfigSupportItem$$1.displayName);
            parcel$$3.writeString(homeChargerConfigSupportItem$$1.id);
            parcel$$3.writeInt(homeChargerConfigSupportItem$$1.sectionId);
            parcel$$3.writeString(homeChargerConfigSupportItem$$1.uri);
        }
    }

    /**
     * Mirrors write: it reads the key first, returns the cached item for a known key, and
     * otherwise builds one from the next four values.
     */
    public static com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem read(android.os.Parcel parcel$$4, IdentityCollection identitycollection$$3) {
        int identity$$1 = parcel$$4.readInt();
        if (identitycollection$$3.containsKey(identity$$1)) {
            // A reserved key refers to an item whose fields are still being read, meaning a nested
            // value pointed back at it. read throws ParcelerRuntimeException rather than return it
            // half-filled.
            if (identitycollection$$3.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem) identitycollection$$3.get(identity$$1));
        } else {
            // The empty item is put under a reservation before its fields are read, so any back
            // reference during this read hits the reserved check above.
            int reservation$$4 = identitycollection$$3.reserve();
            com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem homeChargerConfigSupportItem$$3 = new com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem();
            identitycollection$$3.put(reservation$$4, homeChargerConfigSupportItem$$3);
            homeChargerConfigSupportItem$$3.displayName = parcel$$4.readString();
            homeChargerConfigSupportItem$$3.id = parcel$$4.readString();
            homeChargerConfigSupportItem$$3.sectionId = parcel$$4.readInt();
            homeChargerConfigSupportItem$$3.uri = parcel$$4.readString();
            // Storing the finished item under the key from the parcel lets later occurrences of
            // that key return this same object.
            identitycollection$$3.put(identity$$1, homeChargerConfigSupportItem$$3);
            return homeChargerConfigSupportItem$$3;
        }
    }

    /**
     * The fields are three strings and an int with no file descriptors, so 0 is returned.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel through CREATOR to rebuild the wrapper, and getParcel then
     * returns the item.
     */
    public static final android.os.Parcelable.Creator<com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem$$Parcelable> CREATOR = new Creator<com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem$$Parcelable>() {


        public com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem$$Parcelable[] newArray(int size) {
            return new com.dradaza.core.data.homecharger.HomeChargerConfigSupportItem$$Parcelable[size];
        }

    };

}
