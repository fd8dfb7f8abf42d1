/*
 * Serializes a BusinessPaymentConfig into an Android Parcel and rebuilds it. Write emits the
 * identity, suspensionReason, a length-prefixed list of PaymentSourceData, paymentSourceId,
 * nextAction and finally the private status code. Each list entry is delegated to the
 * PaymentSourceData wrapper with the same IdentityCollection, so shared entries stay shared after
 * the round trip. Read consumes the values in exactly that order. The private field is reached by
 * reflection through InjectionUtil, both when writing and when setting it back.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserConfig$BusinessPaymentConfig$$Parcelable
    implements Parcelable, ParcelWrapper<UserConfig.BusinessPaymentConfig>
{

    private UserConfig.BusinessPaymentConfig businessPaymentConfig$$0;
    public final static Parcelable.Creator<UserConfig$BusinessPaymentConfig$$Parcelable> CREATOR = new Parcelable.Creator<UserConfig$BusinessPaymentConfig$$Parcelable>() {


        public UserConfig$BusinessPaymentConfig$$Parcelable createFromParcel(Parcel parcel) {
            return new UserConfig$BusinessPaymentConfig$$Parcelable(UserConfig$BusinessPaymentConfig$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UserConfig$BusinessPaymentConfig$$Parcelable[] newArray(int size) {
            return new UserConfig$BusinessPaymentConfig$$Parcelable[size] ;
        }

    } ;

    public UserConfig$BusinessPaymentConfig$$Parcelable(UserConfig.BusinessPaymentConfig businessPaymentConfig$$2) {
        businessPaymentConfig$$0 = businessPaymentConfig$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(businessPaymentConfig$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(UserConfig.BusinessPaymentConfig businessPaymentConfig, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(businessPaymentConfig);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            // For a new instance, the freshly assigned identity comes before the fields, and the
            // same map goes to every list entry, so an entry repeated in the list is written once
            // and later appears only as its identity.
            parcel.writeInt(identityMap.put(businessPaymentConfig));
            parcel.writeString(businessPaymentConfig.suspensionReason);
            java.util.ArrayList<com.dradaza.core.data.account.UserConfig.PaymentSourceData> paymentSourceData$$1 = businessPaymentConfig.paymentSourceData;
            // The list is length-prefixed, with -1 marking null. For example, a two-entry list
            // writes 2 and then two PaymentSourceData records, while an empty list writes just 0.
            if (paymentSourceData$$1 == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(paymentSourceData$$1 .size());
                for (com.dradaza.core.data.account.UserConfig.PaymentSourceData paymentSourceData$$2 : paymentSourceData$$1) {
                    UserConfig$PaymentSourceData$$Parcelable.write(paymentSourceData$$2, parcel, flags, identityMap);
                }
            }
            parcel.writeLong(businessPaymentConfig.paymentSourceId);
            parcel.writeString(businessPaymentConfig.nextAction);
            // status is private, so it is fetched by reflection using its field name as a string;
            // renaming that field breaks this at runtime rather than at compile time.
            parcel.writeInt((Integer) InjectionUtil.getField(int.class, com.dradaza.core.data.account.UserConfig.BusinessPaymentConfig.class, businessPaymentConfig, "status"));
        }
    }

    public static UserConfig.BusinessPaymentConfig read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated identity returns the instance already rebuilt, preserving shared references,
        // while one that is only reserved signals a loop and aborts.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (UserConfig.BusinessPaymentConfig) identityMap.get(identity);
            }
        } else {
            UserConfig.BusinessPaymentConfig businessPaymentConfig = new UserConfig.BusinessPaymentConfig();
            int key = identityMap.reserve();
            identityMap.put(key, businessPaymentConfig);
            businessPaymentConfig.suspensionReason = parcel.readString();
            java.util.ArrayList<com.dradaza.core.data.account.UserConfig.PaymentSourceData> paymentSourceData = null;
            int paymentSourceData$$5 = parcel.readInt();
            // Any negative count restores a null list and 0 yields an empty one, so null and empty
            // stay distinct across the round trip.
            if (paymentSourceData$$5 >= 0) {
                // The list is presized with the count, and entries are appended in the order they
                // were written.
                paymentSourceData = new java.util.ArrayList<com.dradaza.core.data.account.UserConfig.PaymentSourceData>(paymentSourceData$$5);
                for (int paymentSourceData$$6 = 0; paymentSourceData$$6 < paymentSourceData$$5 ; paymentSourceData$$6 ++) {
                    UserConfig.PaymentSourceData paymentSourceData$$7 = UserConfig$PaymentSourceData$$Parcelable.read(parcel, identityMap);
                    paymentSourceData.add(paymentSourceData$$7);
                }
            }
            businessPaymentConfig.paymentSourceData = paymentSourceData;
            businessPaymentConfig.paymentSourceId = parcel.readLong();
            businessPaymentConfig.nextAction = parcel.readString();
            // Sets the private status by reflection; this int must be the last value read,
            // matching its position in write.
            InjectionUtil.setField(UserConfig.BusinessPaymentConfig.class, businessPaymentConfig, "status", parcel.readInt());
            identityMap.put(identity, businessPaymentConfig);
            return businessPaymentConfig;
        }
    }

    public int describeContents() {
        return  0;
    }

    public UserConfig.BusinessPaymentConfig getParcel() {
        return businessPaymentConfig$$0;
    }

}
