/*
 * Lets a NotifyMeUserStatus travel through Android parcels with Parceler identity tracking. write
 * emits an identity key, a nullable driver count and the status enum's name, and read rebuilds
 * them in that order. The wrapper's constructor, getParcel, writeToParcel and CREATOR just hold
 * the object or call these static methods with a new IdentityCollection. Changing the field order
 * on either side breaks every parcel written by the other.
 */
package com.dradaza.network.data.account.notifyme;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.map.NotifyMeStatus;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotifyMeUserStatus$$Parcelable
    implements Parcelable, ParcelWrapper<NotifyMeUserStatus>
{

    private NotifyMeUserStatus notifyMeUserStatus$$0;
    /**
     * Each createFromParcel builds a wrapper around a freshly decoded object and uses its own
     * identity collection.
     */
    public final static Parcelable.Creator<NotifyMeUserStatus$$Parcelable> CREATOR = new Creator<NotifyMeUserStatus$$Parcelable>() {


        public NotifyMeUserStatus$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new NotifyMeUserStatus$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public NotifyMeUserStatus$$Parcelable[] newArray(int size) {
            return new NotifyMeUserStatus$$Parcelable[size] ;
        }

    }
    ;

    public NotifyMeUserStatus$$Parcelable(NotifyMeUserStatus notifyMeUserStatus$$2) {
        notifyMeUserStatus$$0 = notifyMeUserStatus$$2;
    }

    public NotifyMeUserStatus getParcel() {
        return notifyMeUserStatus$$0;
    }

    public void writeToParcel(Parcel out, int flags) {
        write(notifyMeUserStatus$$0, out, flags, new IdentityCollection());
    }

    /**
     * Returns the already-built object when the key repeats. A key that is still reserved signals
     * an instance loop and throws.
     */
    public static NotifyMeUserStatus read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        NotifyMeUserStatus notifyMeUserStatus$$1;
        int int$$0 = parcel$$4 .readInt();
        if (identityMap$$2 .containsKey(int$$0)) {
            if (identityMap$$2 .isReserved(int$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); 
            }
            return ((NotifyMeUserStatus) identityMap$$2 .get(int$$0));
        } else {
            int int$$1 = identityMap$$2 .reserve();
            notifyMeUserStatus$$1 = new NotifyMeUserStatus();
            identityMap$$2 .put(int$$1, notifyMeUserStatus$$1);
            // The nullable Integer is stored as a flag and then the value. A negative flag means
            // null, and no value follows. For example, a count of 7 arrives as 1 then 7, and null
            // arrives as just -1.
            notifyMeUserStatus$$1 .driversCountWhoOptedInSameLocation = ((parcel$$4 .readInt()) < 0)?null:parcel$$4 .readInt();
            String enum$$0 = parcel$$4 .readString();
            // The enum comes back by name through valueOf. A null name gives a null status, and a
            // name that is not a NotifyMeStatus constant throws IllegalArgumentException.
            notifyMeUserStatus$$1 .status = ((enum$$0 == null)?null:Enum.valueOf(NotifyMeStatus.class , enum$$0));
            identityMap$$2 .put(int$$0, notifyMeUserStatus$$1);
            return notifyMeUserStatus$$1;
        }
    }

    public static void write(NotifyMeUserStatus notifyMeUserStatus$$3, Parcel parcel$$5, int flags$$3, IdentityCollection identityMap$$3) {
        int int$$2 = identityMap$$3 .getKey(notifyMeUserStatus$$3);
        if (int$$2 != -1) {
            parcel$$5 .writeInt(int$$2);
        } else {
            parcel$$5 .writeInt(identityMap$$3 .put(notifyMeUserStatus$$3));
            // The presence flag is -1 for null and 1 for a value, which keeps the read side's
            // "negative means null" check consistent.
            if ((notifyMeUserStatus$$3 .driversCountWhoOptedInSameLocation) == null) {
                parcel$$5 .writeInt(-1);
            } else {
                parcel$$5 .writeInt(1);
                parcel$$5 .writeInt(notifyMeUserStatus$$3 .driversCountWhoOptedInSameLocation);
            }
            NotifyMeStatus enum$$1 = notifyMeUserStatus$$3 .status;
            // The status is stored by constant name rather than ordinal, so reordering the enum
            // constants does not change how it decodes.
            parcel$$5 .writeString(((enum$$1 == null)?null:enum$$1 .name()));
        }
    }

    public int describeContents() {
        return  0;
    }

}
