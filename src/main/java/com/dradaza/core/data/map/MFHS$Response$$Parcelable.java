/*
 * Moves an MFHS.Response through an Android Parcel as an identity key followed by five boolean
 * flags. write and read must agree on the key-then-flags layout and on the flag order. A shared
 * IdentityCollection lets a Response met twice in one operation be sent as just its key. On
 * reading, that key maps back to the same instance. Each top-level write or CREATOR read uses a
 * new collection.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MFHS$Response$$Parcelable
    implements Parcelable, ParcelWrapper<MFHS.Response>
{

    public MFHS$Response$$Parcelable(MFHS.Response response)
    {
        response$$0 = response;
    }

    /**
     * Known keys return the existing instance, or throw while that instance is still reserved.
     * Only an unseen key reads the five flags that follow it.
     */
    public static MFHS.Response read(Parcel parcel, IdentityCollection identityCollection)
    {
        int id = parcel.readInt();
        if(identityCollection.containsKey(id))
        {
            if(identityCollection.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (MFHS.Response)identityCollection.get(id);
        } else
        {
            int reserved = identityCollection.reserve();
            MFHS.Response response = new MFHS.Response();
            identityCollection.put(reserved, response);
            // Each flag is true only for the int 1, and any other value reads as false. They must
            // be read in exactly the order write emits them, or every later flag shifts.
            response.hideSchedule = parcel.readInt() == 1;
            response.showPrice = parcel.readInt() == 1;
            response.hideResetToFactoryDefaults = parcel.readInt() == 1;
            response.hideNest = parcel.readInt() == 1;
            response.hideReconfigureWifi = parcel.readInt() == 1;
            // The object is registered under the parcel key only after all five flags are read.
            identityCollection.put(id, response);
            return response;
        }
    }

    public static void write(MFHS.Response response, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // An object already in the collection is written as its key alone, with no flags after it.
        int key = identityCollection.getKey(response);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identityCollection.put(response));
            // Order is hideSchedule, showPrice, hideResetToFactoryDefaults, hideNest,
            // hideReconfigureWifi. Each flag is written as 1 for true and 0 for false, the same
            // order read expects.
            parcel.writeInt(response.hideSchedule ? 1 : 0);
            parcel.writeInt(response.showPrice ? 1 : 0);
            parcel.writeInt(response.hideResetToFactoryDefaults ? 1 : 0);
            parcel.writeInt(response.hideNest ? 1 : 0);
            parcel.writeInt(response.hideReconfigureWifi ? 1 : 0);
            return;
        }
    }

    @Override
    public MFHS.Response getParcel()
    {
        return response$$0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(response$$0, parcel, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<MFHS$Response$$Parcelable> CREATOR = new Parcelable.Creator<MFHS$Response$$Parcelable>() {

    @Override
    public MFHS$Response$$Parcelable createFromParcel(Parcel parcel)
    {
        return new MFHS$Response$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MFHS$Response$$Parcelable[] newArray(int size)
    {
        return new MFHS$Response$$Parcelable[size];
    }

}
;
    private MFHS.Response response$$0;


}
