/*
 * Moves a NotifyMeSiteStatus through an Android Parcel using Parceler's identity scheme, with
 * static write and read methods that share an IdentityCollection across nested calls. Nullable
 * Integers are encoded as a flag int followed, when present, by the value. Enums travel as their
 * constant names. Write emits totalStations, siteStatus, stationStatus and
 * availableStationsForCharge in that order, and read must consume them in the same order.
 */
package com.dradaza.network.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.map.NotifyMeStatus;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unused")
public class NotifyMeSiteStatus$$Parcelable implements Parcelable, ParcelWrapper<NotifyMeSiteStatus>
{
    private NotifyMeSiteStatus notifyMeSiteStatus$$0;
    public static final Parcelable.Creator<NotifyMeSiteStatus$$Parcelable> CREATOR = new Creator<NotifyMeSiteStatus$$Parcelable>() {
        @Override
        public NotifyMeSiteStatus$$Parcelable createFromParcel(Parcel parcel)
        {
            return new NotifyMeSiteStatus$$Parcelable(NotifyMeSiteStatus$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public NotifyMeSiteStatus$$Parcelable[] newArray(final int size)
        {
            return new NotifyMeSiteStatus$$Parcelable[size];
        }
    };

    public NotifyMeSiteStatus$$Parcelable(final NotifyMeSiteStatus notifyMeSiteStatus$$2)
    {
        notifyMeSiteStatus$$0 = notifyMeSiteStatus$$2;
    }

    @Override
    public NotifyMeSiteStatus getParcel()
    {
        return notifyMeSiteStatus$$0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i)
    {
        write(notifyMeSiteStatus$$0, parcel, i, new IdentityCollection());
    }

    /**
     * An instance already in the collection is written as its key alone. A new one gets a fresh
     * key followed by its four fields.
     */
    public static void write(final NotifyMeSiteStatus notifyMeSiteStatus$$1, final Parcel parcel$$2, final int i, final IdentityCollection identityCollection)
    {
        int identity = identityCollection.getKey(notifyMeSiteStatus$$1);
        if (identity != -1)
        {
            parcel$$2.writeInt(identity);
        }
        else
        {
            parcel$$2.writeInt(identityCollection.put(notifyMeSiteStatus$$1));
            // Nullable Integer encoding: null is written as a single -1, and 5 is written as 1 and
            // then 5. This lets read tell null apart from any real value, including negative ones.
            if (notifyMeSiteStatus$$1.totalStations == null)
            {
                parcel$$2.writeInt(-1);
            }
            else
            {
                parcel$$2.writeInt(1);
                parcel$$2.writeInt(notifyMeSiteStatus$$1.totalStations);
            }
            // Enums are stored by name(). A null enum is stored as a null string.
            parcel$$2.writeString(notifyMeSiteStatus$$1.siteStatus == null ? (String) null : notifyMeSiteStatus$$1.siteStatus.name());
            parcel$$2.writeString(notifyMeSiteStatus$$1.stationStatus == null ? (String) null : notifyMeSiteStatus$$1.stationStatus.name());
            if (notifyMeSiteStatus$$1.availableStationsForCharge == null)
            {
                parcel$$2.writeInt(-1);
            }
            else
            {
                parcel$$2.writeInt(1);
                parcel$$2.writeInt(notifyMeSiteStatus$$1.availableStationsForCharge);
            }
        }
    }

    /**
     * Reads a key first. A known key returns the already-built instance, and a new key builds a
     * fresh object from the following values.
     */
    public static NotifyMeSiteStatus read(final Parcel parcel$$3, final IdentityCollection identityCollection)
    {
        int identity = parcel$$3.readInt();
        if (identityCollection.containsKey(identity))
        {
            if (identityCollection.isReserved(identity))
            {
                // A reserved key is an object still being filled in, so the stream loops back into
                // an incomplete instance.
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue." + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return (NotifyMeSiteStatus) identityCollection.get(identity);
        }
        else
        {
            // Registering the empty object under a reserved slot before reading its fields lets a
            // self-reference be detected instead of recursing.
            int reservedIdentity = identityCollection.reserve();
            NotifyMeSiteStatus notifyMeSiteStatus$$2 = new NotifyMeSiteStatus();
            identityCollection.put(reservedIdentity, notifyMeSiteStatus$$2);
            // The flag read happens first. The second readInt runs only when the flag is not
            // negative, so for null exactly one int is consumed.
            notifyMeSiteStatus$$2.totalStations = parcel$$3.readInt() < 0 ? null : parcel$$3.readInt();
            String string$$2 = parcel$$3.readString();
            // Enum.valueOf throws IllegalArgumentException if the stored name is not a
            // NotifyMeStatus constant.
            notifyMeSiteStatus$$2.siteStatus = string$$2 == null ? null : Enum.valueOf(NotifyMeStatus.class, string$$2);
            string$$2 = parcel$$3.readString();
            notifyMeSiteStatus$$2.stationStatus = string$$2 == null ? null : Enum.valueOf(NotifyMeStatus.class, string$$2);
            int int$$0 = parcel$$3.readInt();
            notifyMeSiteStatus$$2.availableStationsForCharge = int$$0 < 0 ? null : parcel$$3.readInt();
            // Maps the key from the stream to the finished object, so later references resolve to
            // this same instance.
            identityCollection.put(identity, notifyMeSiteStatus$$2);
            return notifyMeSiteStatus$$2;
        }
    }
}
