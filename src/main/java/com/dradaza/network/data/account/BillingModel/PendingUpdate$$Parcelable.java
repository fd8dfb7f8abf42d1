/*
 * Lets a PendingUpdate travel through Android parcels with Parceler identity tracking.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read methods. Those methods are public and static, so a caller that already holds a
 * collection can share it across a larger object graph. write emits the identity key, billingModel
 * and effectiveDate, and read must consume them in that same order.
 */
package com.dradaza.network.data.account.BillingModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PendingUpdate$$Parcelable
    implements Parcelable, ParcelWrapper<PendingUpdate>
{

    private PendingUpdate pendingUpdate$$0;
    public final static Parcelable.Creator<PendingUpdate$$Parcelable> CREATOR = new Creator<PendingUpdate$$Parcelable>() {


        public PendingUpdate$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new PendingUpdate$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public PendingUpdate$$Parcelable[] newArray(int size) {
            return new PendingUpdate$$Parcelable[size] ;
        }

    }
    ;

    public PendingUpdate$$Parcelable(PendingUpdate pendingUpdate$$2) {
        pendingUpdate$$0 = pendingUpdate$$2;
    }

    public PendingUpdate getParcel() {
        return pendingUpdate$$0;
    }

    public void writeToParcel(Parcel out, int flags) {
        write(pendingUpdate$$0, out, flags, new IdentityCollection());
    }

    /**
     * The identity key comes first. If the key is already mapped, this instance was decoded
     * earlier in the same parcel, so the same object is returned and shared references stay
     * shared. If the key is still only reserved, decoding has re-entered an unfinished object, and
     * that is reported as a loop.
     */
    public static PendingUpdate read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        PendingUpdate pendingUpdate$$1;
        int int$$0 = parcel$$4 .readInt();
        if (identityMap$$2 .containsKey(int$$0)) {
            if (identityMap$$2 .isReserved(int$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); 
            }
            return ((PendingUpdate) identityMap$$2 .get(int$$0));
        } else {
            // A slot is reserved and the empty object is stored before any fields are read. The
            // later put under the parcel's key records the object for references that come after
            // it.
            int int$$1 = identityMap$$2 .reserve();
            pendingUpdate$$1 = new PendingUpdate();
            identityMap$$2 .put(int$$1, pendingUpdate$$1);
            pendingUpdate$$1 .billingModel = parcel$$4 .readString();
            pendingUpdate$$1 .effectiveDate = parcel$$4 .readString();
            identityMap$$2 .put(int$$0, pendingUpdate$$1);
            return pendingUpdate$$1;
        }
    }

    /**
     * getKey returns -1 for an object not yet written in this pass. Such an object is registered
     * and gets a new key followed by both strings, which may be null. An object already written
     * gets only its key.
     */
    public static void write(PendingUpdate pendingUpdate$$3, Parcel parcel$$5, int flags$$3, IdentityCollection identityMap$$3) {
        int int$$2 = identityMap$$3 .getKey(pendingUpdate$$3);
        if (int$$2 != -1) {
            parcel$$5 .writeInt(int$$2);
        } else {
            parcel$$5 .writeInt(identityMap$$3 .put(pendingUpdate$$3));
            parcel$$5 .writeString(pendingUpdate$$3 .billingModel);
            parcel$$5 .writeString(pendingUpdate$$3 .effectiveDate);
        }
    }

    public int describeContents() {
        return  0;
    }

}
