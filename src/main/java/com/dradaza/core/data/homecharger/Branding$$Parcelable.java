/*
 * Moves a Branding instance through an Android Parcel under Parceler's ParcelWrapper contract, as
 * an identity number followed by five strings. The static write and read can be called by a parent
 * wrapper, such as the one for HomeChargerConfigResponse, with a shared IdentityCollection, so a
 * Branding referenced twice in one parcel is stored once. writeToParcel and createFromParcel begin
 * a fresh collection when Branding is the root.
 */
package com.dradaza.core.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Branding$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.homecharger.Branding>
{

    private com.dradaza.core.data.homecharger.Branding branding$$0;

    public com.dradaza.core.data.homecharger.Branding getParcel() {
        return branding$$0;
    }

    public Branding$$Parcelable(com.dradaza.core.data.homecharger.Branding branding$$2) {
        branding$$0 = branding$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(branding$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.homecharger.Branding branding$$1, android.os.Parcel parcel$$3, int flags$$0, IdentityCollection identitycollection$$2) {
        // -1 marks an instance not yet seen in this parcel. Any other key is written alone, and
        // the reader resolves it to the object it already built.
        int identity$$0 = identitycollection$$2.getKey(branding$$1);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            parcel$$3.writeInt(identitycollection$$2.put(branding$$1));
            // Field order here is the wire format: productImageUrl, localizedProductName,
            // productWebPageUrl, localizedMarketingMessage, installVideoUrl. read must keep it,
            // since the parcel stores no field names. A null string is handed to writeString and
            // read back with readString.
            parcel$$3.writeString(branding$$1.productImageUrl);
            parcel$$3.writeString(branding$$1.localizedProductName);
            parcel$$3.writeString(branding$$1.productWebPageUrl);
            parcel$$3.writeString(branding$$1.localizedMarketingMessage);
            parcel$$3.writeString(branding$$1.installVideoUrl);
        }
    }

    /**
     * Returns the earlier instance for a key it has seen. Otherwise it builds a new Branding and
     * fills it from the next five strings in write's order.
     */
    public static com.dradaza.core.data.homecharger.Branding read(android.os.Parcel parcel$$4, IdentityCollection identitycollection$$3) {
        int identity$$1 = parcel$$4.readInt();
        if (identitycollection$$3.containsKey(identity$$1)) {
            // A reserved key means a nested read pointed back at a Branding that is still being
            // filled, so read throws ParcelerRuntimeException rather than return a partial object.
            if (identitycollection$$3.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dradaza.core.data.homecharger.Branding) identitycollection$$3.get(identity$$1));
        } else {
            // The reservation registers the empty instance before any field is read, which is what
            // makes the loop check above possible.
            int reservation$$4 = identitycollection$$3.reserve();
            com.dradaza.core.data.homecharger.Branding branding$$3 = new com.dradaza.core.data.homecharger.Branding();
            identitycollection$$3.put(reservation$$4, branding$$3);
            branding$$3.productImageUrl = parcel$$4.readString();
            branding$$3.localizedProductName = parcel$$4.readString();
            branding$$3.productWebPageUrl = parcel$$4.readString();
            branding$$3.localizedMarketingMessage = parcel$$4.readString();
            branding$$3.installVideoUrl = parcel$$4.readString();
            // After filling, the instance is stored under the key read from the parcel, so later
            // references carrying that key return this object.
            identitycollection$$3.put(identity$$1, branding$$3);
            return branding$$3;
        }
    }

    /**
     * The five fields are strings, and no file descriptors are written, so 0 is returned.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the wrapper through CREATOR, and getParcel then returns the Branding.
     */
    public static final android.os.Parcelable.Creator<com.dradaza.core.data.homecharger.Branding$$Parcelable> CREATOR = new Creator<com.dradaza.core.data.homecharger.Branding$$Parcelable>() {


        public com.dradaza.core.data.homecharger.Branding$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new com.dradaza.core.data.homecharger.Branding$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public com.dradaza.core.data.homecharger.Branding$$Parcelable[] newArray(int size) {
            return new com.dradaza.core.data.homecharger.Branding$$Parcelable[size];
        }

    };

}
