/*
 * Moves a NotifyMeBy through an Android Parcel: an identity key, a marked optional Integer count,
 * then the status as its enum name. write registers the object in an IdentityCollection and writes
 * the key. read reuses the instance stored under a known key, or reads the fields that follow a
 * new one. Both nullable fields survive: the count through its marker, the status through a null
 * string. Each top-level operation uses a fresh collection.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotifyMeBy$$Parcelable
    implements Parcelable, ParcelWrapper<NotifyMeBy>
{

    public NotifyMeBy$$Parcelable(NotifyMeBy notifyMeBy)
    {
        notifyMeBy$$0 = notifyMeBy;
    }

    public static NotifyMeBy read(Parcel parcel, IdentityCollection identityCollection)
    {
        // The key decides the path. A seen key returns the shared instance or throws if it is
        // still reserved, and a new key reads the count and status.
        int id = parcel.readInt();
        if(identityCollection.containsKey(id))
        {
            if(identityCollection.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (NotifyMeBy)identityCollection.get(id);
        } else
        {
            int reserved = identityCollection.reserve();
            NotifyMeBy notifyMeBy = new NotifyMeBy();
            identityCollection.put(reserved, notifyMeBy);
            // a negative marker means the count was null
            notifyMeBy.driversCountWhoOptedInSameLocation = parcel.readInt() >= 0 ? Integer.valueOf(parcel.readInt()) : null;
            // A null string gives back a null status. A name that matches no constant makes
            // Enum.valueOf throw IllegalArgumentException.
            String s = parcel.readString();
            notifyMeBy.status = s != null ? Enum.valueOf(NotifyMeStatus.class, s) : null;
            identityCollection.put(id, notifyMeBy);
            return notifyMeBy;
        }
    }

    public static void write(NotifyMeBy notifyMeBy, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // getKey returns -1 for an unwritten object. Otherwise only the key is written and the
        // method ends.
        int key = identityCollection.getKey(notifyMeBy);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identityCollection.put(notifyMeBy));
        // A count of 7 goes out as 1 then 7. A null count goes out as just -1, and read's >= 0
        // check then reads no second int.
        if(notifyMeBy.driversCountWhoOptedInSameLocation == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(notifyMeBy.driversCountWhoOptedInSameLocation.intValue());
        }
        // Status is sent by constant name, so renaming a NotifyMeStatus constant stops older names
        // from parsing.
        String s;
        if(notifyMeBy.status == null)
            s = null;
        else
            s = notifyMeBy.status.name();
        parcel.writeString(s);
    }

    @Override
    public NotifyMeBy getParcel()
    {
        return notifyMeBy$$0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(notifyMeBy$$0, parcel, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<NotifyMeBy$$Parcelable> CREATOR = new Parcelable.Creator<NotifyMeBy$$Parcelable>() {

    @Override
    public NotifyMeBy$$Parcelable createFromParcel(Parcel parcel)
    {
        return new NotifyMeBy$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public NotifyMeBy$$Parcelable[] newArray(int size)
    {
        return new NotifyMeBy$$Parcelable[size];
    }

}
;
    private NotifyMeBy notifyMeBy$$0;


}
