/*
 * Writes a WaitlistApiResponse into an Android Parcel and rebuilds it. Parceler's
 * IdentityCollection makes sure an instance met twice in one pass is stored once and comes back as
 * a single object. writeToParcel and CREATOR.createFromParcel each start a fresh collection and
 * call the static write or read, which pass that same collection on to the Response wrapper. write
 * and read must handle values in the same order: identity key, response, then status.
 */
package com.dradaza.network.waitlist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WaitlistApiResponse$$Parcelable implements Parcelable, ParcelWrapper<WaitlistApiResponse> {

    private WaitlistApiResponse waitlistApiResponse$$41;

    public WaitlistApiResponse$$Parcelable(WaitlistApiResponse waitlistApiResponse$$42) {
        waitlistApiResponse$$41 = waitlistApiResponse$$42;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(waitlistApiResponse$$41, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(WaitlistApiResponse waitlistApiResponse$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an instance not yet written in this pass. Any other key means the
        // instance was already written, so only that key goes out, as a back-reference.
        int identity$$0 = identityMap$$0.getKey(waitlistApiResponse$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new key. The key is written ahead of the
            // fields so read can tell a first copy from a back-reference.
            parcel$$1.writeInt(identityMap$$0.put(waitlistApiResponse$$1));
            WaitlistApiResponse$Response$$Parcelable.write(waitlistApiResponse$$1.response, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1.writeInt(waitlistApiResponse$$1.status);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public WaitlistApiResponse getParcel() {
        return waitlistApiResponse$$41;
    }

    public static final Parcelable.Creator<WaitlistApiResponse$$Parcelable> CREATOR = new Parcelable.Creator<WaitlistApiResponse$$Parcelable>() {
        @Override
        public WaitlistApiResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new WaitlistApiResponse$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public WaitlistApiResponse$$Parcelable[] newArray(int size) {
            return new WaitlistApiResponse$$Parcelable[size];
        }
    };

    public static WaitlistApiResponse read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        // A known identity is a back-reference. If its slot is only reserved, the object is still
        // being built, so read throws instead of returning it.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WaitlistApiResponse) identityMap$$1.get(identity$$1);
        } else {
            int key$$4 = identityMap$$1.reserve();
            WaitlistApiResponse waitlistApiResponse$$5;
            waitlistApiResponse$$5 = new WaitlistApiResponse();
            // The empty instance is stored under the reserved key before the nested response is
            // read. At the end it is also stored under the identity number taken from the parcel.
            identityMap$$1.put(key$$4, waitlistApiResponse$$5);
            WaitlistApiResponse.Response response$$4;
            response$$4 = WaitlistApiResponse$Response$$Parcelable.read(parcel$$3, identityMap$$1);
            waitlistApiResponse$$5.response = response$$4;
            int status$$3;
            status$$3 = parcel$$3.readInt();
            waitlistApiResponse$$5.status = status$$3;
            identityMap$$1.put(identity$$1, waitlistApiResponse$$5);
            return waitlistApiResponse$$5;
        }
    }

}
