/*
 * Moves a NotifyMeStatus through an Android Parcel as an identity key followed by its constant
 * name. write registers the value in an IdentityCollection and writes the name, or null for a null
 * status. read maps the name back with Enum.valueOf. A key already in the collection returns the
 * stored value without reading a name. Each top-level write and CREATOR read starts a fresh
 * collection.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotifyMeStatus$$Parcelable
    implements Parcelable, ParcelWrapper<NotifyMeStatus>
{

    public NotifyMeStatus$$Parcelable(NotifyMeStatus notifyMeStatus)
    {
        notifyMeStatus$$0 = notifyMeStatus;
    }

    public static NotifyMeStatus read(Parcel parcel, IdentityCollection identityCollection)
    {
        // A known key returns the stored constant, or throws if that key is still reserved.
        int id = parcel.readInt();
        if(identityCollection.containsKey(id))
        {
            if(identityCollection.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (NotifyMeStatus)identityCollection.get(id);
        } else
        {
            // No slot is reserved here. The constant is looked up by name and registered under the
            // key at once, even when it is null.
            String s = parcel.readString();
            NotifyMeStatus notifyMeStatus;
            if(s == null)
                notifyMeStatus = null;
            else
                notifyMeStatus = Enum.valueOf(NotifyMeStatus.class, s);
            identityCollection.put(id, notifyMeStatus);
            return notifyMeStatus;
        }
    }

    public static void write(NotifyMeStatus notifyMeStatus, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // A value already written in this operation is sent as its key only, with no name after
        // it.
        int key = identityCollection.getKey(notifyMeStatus);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identityCollection.put(notifyMeStatus));
        String s;
        if(notifyMeStatus == null)
            s = null;
        else
            s = notifyMeStatus.name();
        parcel.writeString(s);
    }

    @Override
    public NotifyMeStatus getParcel()
    {
        return notifyMeStatus$$0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(notifyMeStatus$$0, parcel, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<NotifyMeStatus$$Parcelable> CREATOR = new Parcelable.Creator<NotifyMeStatus$$Parcelable>() {

    @Override
    public NotifyMeStatus$$Parcelable createFromParcel(Parcel parcel)
    {
        return new NotifyMeStatus$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public NotifyMeStatus$$Parcelable[] newArray(int size)
    {
        return new NotifyMeStatus$$Parcelable[size];
    }

}
;
    private NotifyMeStatus notifyMeStatus$$0;


}
