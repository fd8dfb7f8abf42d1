/*
 * Moves a ReimbursementConfig in and out of an Android Parcel as an identity int followed by
 * errorReason, name, id, accountNumber and status, with read consuming them in that exact order.
 * It is called from the UserConfig record with a shared IdentityCollection, or standalone through
 * writeToParcel and the CREATOR with a fresh one.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserConfig$ReimbursementConfig$$Parcelable
    implements Parcelable, ParcelWrapper<UserConfig.ReimbursementConfig>
{

    private UserConfig.ReimbursementConfig reimbursementConfig$$0;
    public final static Parcelable.Creator<UserConfig$ReimbursementConfig$$Parcelable> CREATOR = new Parcelable.Creator<UserConfig$ReimbursementConfig$$Parcelable>() {


        public UserConfig$ReimbursementConfig$$Parcelable createFromParcel(Parcel parcel) {
            return new UserConfig$ReimbursementConfig$$Parcelable(UserConfig$ReimbursementConfig$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UserConfig$ReimbursementConfig$$Parcelable[] newArray(int size) {
            return new UserConfig$ReimbursementConfig$$Parcelable[size] ;
        }

    } ;

    public UserConfig$ReimbursementConfig$$Parcelable(UserConfig.ReimbursementConfig reimbursementConfig$$2) {
        reimbursementConfig$$0 = reimbursementConfig$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(reimbursementConfig$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(UserConfig.ReimbursementConfig reimbursementConfig, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance written earlier contributes only its identity int, which keeps the record
        // short and lets read return the same object again.
        int identity = identityMap.getKey(reimbursementConfig);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(reimbursementConfig));
            parcel.writeString(reimbursementConfig.errorReason);
            parcel.writeString(reimbursementConfig.name);
            // id is a primitive written as-is, while the strings around it may be null, which
            // Parcel writeString and readString carry through.
            parcel.writeInt(reimbursementConfig.id);
            parcel.writeString(reimbursementConfig.accountNumber);
            // status is written as its constant name, or null when it is unset.
            parcel.writeString(((reimbursementConfig.status) == null?null:reimbursementConfig.status.name()));
        }
    }

    public static UserConfig.ReimbursementConfig read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Reserved identities belong to objects still under construction, so meeting one here
            // is reported as an instance loop.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (UserConfig.ReimbursementConfig) identityMap.get(identity);
            }
        } else {
            UserConfig.ReimbursementConfig reimbursementConfig = new UserConfig.ReimbursementConfig();
            int key = identityMap.reserve();
            // The instance is registered before its fields are read and is bound to the stream
            // identity at the end, once it is complete.
            identityMap.put(key, reimbursementConfig);
            reimbursementConfig.errorReason = parcel.readString();
            reimbursementConfig.name = parcel.readString();
            reimbursementConfig.id = parcel.readInt();
            reimbursementConfig.accountNumber = parcel.readString();
            String status = parcel.readString();
            // A null name restores a null status, which UserConfig.getBankState reports as NONE; a
            // name missing from BankConfigState makes Enum.valueOf throw IllegalArgumentException.
            reimbursementConfig.status = ((status == null)?null:Enum.valueOf(UserConfig.BankConfigState.class, status));
            identityMap.put(identity, reimbursementConfig);
            return reimbursementConfig;
        }
    }

    public int describeContents() {
        return  0;
    }

    public UserConfig.ReimbursementConfig getParcel() {
        return reimbursementConfig$$0;
    }

}
