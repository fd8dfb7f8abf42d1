/*
 * Serializes a PaymentSourceData, which is three strings, into an Android Parcel and rebuilds it,
 * tracking identities so repeated instances come back as one object. The BusinessPaymentConfig
 * wrapper calls the static write and read once per list entry, passing its shared map.
 * writeToParcel and the CREATOR give a standalone entry point that uses a fresh map.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserConfig$PaymentSourceData$$Parcelable
    implements Parcelable, ParcelWrapper<UserConfig.PaymentSourceData>
{

    private UserConfig.PaymentSourceData paymentSourceData$$0;
    public final static Parcelable.Creator<UserConfig$PaymentSourceData$$Parcelable> CREATOR = new Parcelable.Creator<UserConfig$PaymentSourceData$$Parcelable>() {


        public UserConfig$PaymentSourceData$$Parcelable createFromParcel(Parcel parcel) {
            return new UserConfig$PaymentSourceData$$Parcelable(UserConfig$PaymentSourceData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UserConfig$PaymentSourceData$$Parcelable[] newArray(int size) {
            return new UserConfig$PaymentSourceData$$Parcelable[size] ;
        }

    } ;

    public UserConfig$PaymentSourceData$$Parcelable(UserConfig.PaymentSourceData paymentSourceData$$2) {
        paymentSourceData$$0 = paymentSourceData$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(paymentSourceData$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes only the identity for an instance this map has already seen; otherwise writes a new
     * identity followed by text, value and key.
     */
    public static void write(UserConfig.PaymentSourceData paymentSourceData, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(paymentSourceData);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(paymentSourceData));
            parcel.writeString(paymentSourceData.text);
            parcel.writeString(paymentSourceData.value);
            parcel.writeString(paymentSourceData.key);
        }
    }

    public static UserConfig.PaymentSourceData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // Back-references resolve to the earlier instance, so two list slots that held the same
        // object before writing hold one shared object after reading. An identity that is reserved
        // but not yet filled aborts as a loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (UserConfig.PaymentSourceData) identityMap.get(identity);
            }
        } else {
            UserConfig.PaymentSourceData paymentSourceData = new UserConfig.PaymentSourceData();
            int key = identityMap.reserve();
            identityMap.put(key, paymentSourceData);
            // The strings are read in the write order text, value, key; swapping the order on only
            // one side silently swaps the values rather than failing.
            paymentSourceData.text = parcel.readString();
            paymentSourceData.value = parcel.readString();
            paymentSourceData.key = parcel.readString();
            identityMap.put(identity, paymentSourceData);
            return paymentSourceData;
        }
    }

    public int describeContents() {
        return  0;
    }

    public UserConfig.PaymentSourceData getParcel() {
        return paymentSourceData$$0;
    }

}
