/*
 * Lets a ReplenishmentThreshold travel through Android parcels with Parceler. The static read and
 * write methods carry the wire format: an identity key, then amount as an int, then currency as a
 * string. The instance methods wrap them with a fresh IdentityCollection per top-level parcel
 * operation. A repeated reference to the same object is written as its key alone and decodes back
 * to that one object.
 */
package com.dradaza.network.data.account.BillingModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReplenishmentThreshold$$Parcelable
    implements Parcelable, ParcelWrapper<ReplenishmentThreshold>
{

    private ReplenishmentThreshold replenishmentThreshold$$0;
    /**
     * Android calls this creator to rebuild wrappers. Each createFromParcel begins a new identity
     * collection, so shared references are resolved only within one top-level read.
     */
    public final static Parcelable.Creator<ReplenishmentThreshold$$Parcelable> CREATOR = new Creator<ReplenishmentThreshold$$Parcelable>() {


        public ReplenishmentThreshold$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new ReplenishmentThreshold$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public ReplenishmentThreshold$$Parcelable[] newArray(int size) {
            return new ReplenishmentThreshold$$Parcelable[size] ;
        }

    }
    ;

    public ReplenishmentThreshold$$Parcelable(ReplenishmentThreshold replenishmentThreshold$$2) {
        replenishmentThreshold$$0 = replenishmentThreshold$$2;
    }

    public ReplenishmentThreshold getParcel() {
        return replenishmentThreshold$$0;
    }

    public void writeToParcel(Parcel out, int flags) {
        write(replenishmentThreshold$$0, out, flags, new IdentityCollection());
    }

    /**
     * A key seen before returns the object already built. A key that is still reserved means the
     * object is being read inside itself, and that stops decoding with an exception.
     */
    public static ReplenishmentThreshold read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        ReplenishmentThreshold replenishmentThreshold$$1;
        int int$$0 = parcel$$4 .readInt();
        if (identityMap$$2 .containsKey(int$$0)) {
            if (identityMap$$2 .isReserved(int$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); 
            }
            return ((ReplenishmentThreshold) identityMap$$2 .get(int$$0));
        } else {
            // The new object is registered under a reserved slot before its fields are read. It is
            // then stored under the key taken from the parcel.
            int int$$1 = identityMap$$2 .reserve();
            replenishmentThreshold$$1 = new ReplenishmentThreshold();
            identityMap$$2 .put(int$$1, replenishmentThreshold$$1);
            // amount is a primitive int, so it is never null and zero round-trips as zero.
            // currency may be null.
            replenishmentThreshold$$1 .amount = parcel$$4 .readInt();
            replenishmentThreshold$$1 .currency = parcel$$4 .readString();
            identityMap$$2 .put(int$$0, replenishmentThreshold$$1);
            return replenishmentThreshold$$1;
        }
    }

    /**
     * Writes only the existing key when the object is already in the collection. Otherwise it
     * writes the newly assigned key, then amount and currency in the order read expects.
     */
    public static void write(ReplenishmentThreshold replenishmentThreshold$$3, Parcel parcel$$5, int flags$$3, IdentityCollection identityMap$$3) {
        int int$$2 = identityMap$$3 .getKey(replenishmentThreshold$$3);
        if (int$$2 != -1) {
            parcel$$5 .writeInt(int$$2);
        } else {
            parcel$$5 .writeInt(identityMap$$3 .put(replenishmentThreshold$$3));
            parcel$$5 .writeInt(replenishmentThreshold$$3 .amount);
            parcel$$5 .writeString(replenishmentThreshold$$3 .currency);
        }
    }

    public int describeContents() {
        return  0;
    }

}
