/*
 * Moves a WebviewUrls instance through an Android Parcel under Parceler's ParcelWrapper contract.
 * Its only field, chargingReceiptUrl, is written after an identity number. The static write and
 * read take an IdentityCollection so a parent wrapper can share one across nested objects.
 * writeToParcel and createFromParcel start a new collection when this object is the root of the
 * parcel.
 */
package com.dradaza.core.data.globalconfig.WebViewUrls;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WebviewUrls$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls>
{

    private com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls webviewUrls$$0;

    public com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls getParcel() {
        return webviewUrls$$0;
    }

    public WebviewUrls$$Parcelable(com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls webviewUrls$$2) {
        webviewUrls$$0 = webviewUrls$$2;
    }

    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(webviewUrls$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls webviewUrls$$1, Parcel parcel$$3, int flags$$0, IdentityCollection identitycollection$$2) {
        // A key other than -1 means this instance was already written in this parcel, so only that
        // key is stored and the URL is not repeated.
        int identity$$0 = identitycollection$$2.getKey(webviewUrls$$1);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            // put assigns the next key to the instance. The reader sees the same key before the
            // URL string and uses it to match later references.
            parcel$$3.writeInt(identitycollection$$2.put(webviewUrls$$1));
            parcel$$3.writeString(webviewUrls$$1.chargingReceiptUrl);
        }
    }

    /**
     * Reads exactly what write produced: a key, then the URL string only when the key is new. A
     * known key returns the instance already built.
     */
    public static com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls read(Parcel parcel$$4, IdentityCollection identitycollection$$3) {
        int identity$$1 = parcel$$4.readInt();
        if (identitycollection$$3.containsKey(identity$$1)) {
            // A key that is still reserved points at an instance whose reading has not finished,
            // so a nested value referred back to it. Deserialization stops with
            // ParcelerRuntimeException.
            if (identitycollection$$3.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls) identitycollection$$3.get(identity$$1));
        } else {
            // Reserving a slot and storing the empty instance before reading its field lets a
            // reference back to it be caught by the reserved check above.
            int reservation$$4 = identitycollection$$3.reserve();
            com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls webviewUrls$$3 = new com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls();
            identitycollection$$3.put(reservation$$4, webviewUrls$$3);
            webviewUrls$$3.chargingReceiptUrl = parcel$$4.readString();
            identitycollection$$3.put(identity$$1, webviewUrls$$3);
            return webviewUrls$$3;
        }
    }

    /**
     * Only a string is written and no file descriptors, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild the wrapper, and getParcel then returns the
     * WebviewUrls. newArray only sizes an empty array.
     */
    public static final android.os.Parcelable.Creator<com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls$$Parcelable> CREATOR = new Creator<com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls$$Parcelable>() {


        public com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls$$Parcelable[] newArray(int size) {
            return new com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls$$Parcelable[size];
        }

    };

}
