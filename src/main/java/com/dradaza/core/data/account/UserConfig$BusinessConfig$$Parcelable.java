/*
 * Converts a BusinessConfig to and from an Android Parcel: write emits an identity int and then
 * seven fields, and read rebuilds a new instance from them in the same order. The static write and
 * read take the caller's IdentityCollection so they can run inside the UserConfig record with a
 * shared map, while writeToParcel and the CREATOR start a fresh one for standalone use. The parcel
 * carries no field names, so any change to the field order must be made in both methods.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserConfig$BusinessConfig$$Parcelable
    implements Parcelable, ParcelWrapper<UserConfig.BusinessConfig>
{

    private UserConfig.BusinessConfig businessConfig$$0;
    public final static Parcelable.Creator<UserConfig$BusinessConfig$$Parcelable> CREATOR = new Parcelable.Creator<UserConfig$BusinessConfig$$Parcelable>() {


        public UserConfig$BusinessConfig$$Parcelable createFromParcel(Parcel parcel) {
            return new UserConfig$BusinessConfig$$Parcelable(UserConfig$BusinessConfig$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UserConfig$BusinessConfig$$Parcelable[] newArray(int size) {
            return new UserConfig$BusinessConfig$$Parcelable[size] ;
        }

    } ;

    public UserConfig$BusinessConfig$$Parcelable(UserConfig.BusinessConfig businessConfig$$2) {
        businessConfig$$0 = businessConfig$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(businessConfig$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * If this instance already has an identity in the map, a single int back-reference is written
     * instead of the fields.
     */
    public static void write(UserConfig.BusinessConfig businessConfig, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(businessConfig);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(businessConfig));
            // Booleans are stored as 1 or 0 ints; read treats only 1 as true.
            parcel.writeInt((businessConfig.reimburseHomeCharging?1 : 0));
            // The double sits between two booleans, so read must consume it in exactly this slot
            // or every later value shifts.
            parcel.writeDouble(businessConfig.homeMaxKwhPrice);
            parcel.writeInt((businessConfig.reimbursePublicCharging?1 : 0));
            parcel.writeInt((businessConfig.allowHomeChargerRequest?1 : 0));
            parcel.writeString(businessConfig.name);
            parcel.writeString(businessConfig.currency);
            parcel.writeInt((businessConfig.shareHomeChargingData?1 : 0));
        }
    }

    public static UserConfig.BusinessConfig read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A reserved identity means the object is still being built higher up the stack, which is
        // treated as a cyclic reference and stops deserialization.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (UserConfig.BusinessConfig) identityMap.get(identity);
            }
        } else {
            UserConfig.BusinessConfig businessConfig = new UserConfig.BusinessConfig();
            int key = identityMap.reserve();
            identityMap.put(key, businessConfig);
            // Each read takes the next value in the order write produced it:
            // reimburseHomeCharging, homeMaxKwhPrice, reimbursePublicCharging,
            // allowHomeChargerRequest, name, currency, shareHomeChargingData.
            businessConfig.reimburseHomeCharging = (parcel.readInt() == 1);
            businessConfig.homeMaxKwhPrice = parcel.readDouble();
            businessConfig.reimbursePublicCharging = (parcel.readInt() == 1);
            businessConfig.allowHomeChargerRequest = (parcel.readInt() == 1);
            businessConfig.name = parcel.readString();
            businessConfig.currency = parcel.readString();
            businessConfig.shareHomeChargingData = (parcel.readInt() == 1);
            identityMap.put(identity, businessConfig);
            return businessConfig;
        }
    }

    public int describeContents() {
        return  0;
    }

    public UserConfig.BusinessConfig getParcel() {
        return businessConfig$$0;
    }

}
