/*
 * Wraps a UserConfig so it can travel in an Android Parcel and be rebuilt from one. The mode enum
 * is written by name, and each nested config is handed to its own wrapper's static write or read
 * in a fixed order: payment, reimbursement, then business. writeToParcel and the CREATOR each
 * start a fresh IdentityCollection, which every nested call then shares. As a result, an object
 * reached twice in one graph is written once, and later references to it become just its integer
 * identity.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserConfig$$Parcelable
    implements Parcelable, ParcelWrapper<UserConfig>
{

    /**
     * The wrapped instance, set only by the constructor; getParcel returns it and writeToParcel
     * serializes it.
     */
    private UserConfig userConfig$$0;
    /**
     * Android calls createFromParcel to rebuild the wrapper, and it starts a new identity map so
     * identities from one parcel never mix with another's.
     */
    public final static Parcelable.Creator<UserConfig$$Parcelable> CREATOR = new Parcelable.Creator<UserConfig$$Parcelable>() {


        public UserConfig$$Parcelable createFromParcel(Parcel parcel) {
            return new UserConfig$$Parcelable(UserConfig$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UserConfig$$Parcelable[] newArray(int size) {
            return new UserConfig$$Parcelable[size] ;
        }

    } ;

    public UserConfig$$Parcelable(UserConfig userConfig$$2) {
        userConfig$$0 = userConfig$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(userConfig$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes either a back-reference or a full record. If the map already holds this instance,
     * only its identity is written. Otherwise put assigns a new identity, which is written first
     * so read can tell the two cases apart, followed by mode and the three nested configs.
     */
    public static void write(UserConfig userConfig, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(userConfig);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(userConfig));
            // The enum travels as its constant name, or null; read turns the name back with
            // Enum.valueOf, so a name that UserMode lacks there throws IllegalArgumentException.
            parcel.writeString(((userConfig.mode) == null?null:userConfig.mode.name()));
            com.dradaza.core.data.account.UserConfig.BusinessPaymentConfig businessPaymentConfig$$0 = userConfig.businessPaymentConfig;
            UserConfig$BusinessPaymentConfig$$Parcelable.write(businessPaymentConfig$$0, parcel, flags, identityMap);
            com.dradaza.core.data.account.UserConfig.ReimbursementConfig reimbursementConfig$$0 = userConfig.reimbursementConfig;
            UserConfig$ReimbursementConfig$$Parcelable.write(reimbursementConfig$$0, parcel, flags, identityMap);
            com.dradaza.core.data.account.UserConfig.BusinessConfig businessConfig$$0 = userConfig.businessConfig;
            UserConfig$BusinessConfig$$Parcelable.write(businessConfig$$0, parcel, flags, identityMap);
        }
    }

    /**
     * Mirrors write. A known identity returns the instance already rebuilt, unless that identity
     * is only reserved, meaning its object is still being filled in further up the call chain,
     * which is reported as a loop.
     */
    public static UserConfig read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (UserConfig) identityMap.get(identity);
            }
        } else {
            UserConfig userConfig = new UserConfig();
            int key = identityMap.reserve();
            identityMap.put(key, userConfig);
            String mode = parcel.readString();
            userConfig.mode = (mode == null?null:Enum.valueOf(UserConfig.UserMode.class, mode));
            UserConfig.BusinessPaymentConfig businessPaymentConfig$$1 = UserConfig$BusinessPaymentConfig$$Parcelable.read(parcel, identityMap);
            userConfig.businessPaymentConfig = businessPaymentConfig$$1;
            UserConfig.ReimbursementConfig reimbursementConfig$$1 = UserConfig$ReimbursementConfig$$Parcelable.read(parcel, identityMap);
            userConfig.reimbursementConfig = reimbursementConfig$$1;
            UserConfig.BusinessConfig businessConfig$$1 = UserConfig$BusinessConfig$$Parcelable.read(parcel, identityMap);
            userConfig.businessConfig = businessConfig$$1;
            // Binding the stream identity only after every field is set means later
            // back-references to it return the finished object.
            identityMap.put(identity, userConfig);
            return userConfig;
        }
    }

    public int describeContents() {
        return  0;
    }

    public UserConfig getParcel() {
        return userConfig$$0;
    }

}
