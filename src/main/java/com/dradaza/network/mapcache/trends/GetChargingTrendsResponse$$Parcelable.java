/*
 * Writes a GetChargingTrendsResponse to an Android Parcel and reads it back, using org.parceler's
 * IdentityCollection so each object is written in full only once. A later reference to the same
 * object writes only its integer id, and reading maps that id back to the same instance. CREATOR
 * starts a new collection per parcel, and the chargingTrends field goes through
 * ChargingTrends$$Parcelable with the same collection, so shared references stay shared across
 * both types.
 */
package com.dradaza.network.mapcache.trends;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.charging.ChargingTrends$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GetChargingTrendsResponse$$Parcelable implements Parcelable, ParcelWrapper<GetChargingTrendsResponse> {

    private GetChargingTrendsResponse response;

    public final static Parcelable.Creator<GetChargingTrendsResponse$$Parcelable> CREATOR = new Parcelable.Creator<GetChargingTrendsResponse$$Parcelable>() {
        @Override
        public GetChargingTrendsResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new GetChargingTrendsResponse$$Parcelable(GetChargingTrendsResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public GetChargingTrendsResponse$$Parcelable[] newArray(int size) {
            return new GetChargingTrendsResponse$$Parcelable[size];
        }
    };

    public GetChargingTrendsResponse$$Parcelable(GetChargingTrendsResponse response) {
        this.response = response;
    }

    @Override
    public GetChargingTrendsResponse getParcel() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(response, parcel, i, new IdentityCollection());
    }

    public static GetChargingTrendsResponse read(Parcel parcel, IdentityCollection identities) {
        // loc is the id written by write; if the collection already holds it, the instance was
        // read earlier in this parcel and is reused.
        int loc = parcel.readInt();
        if (identities.containsKey(loc)) {
            // An id that is still only reserved means a reference came back to an object whose
            // construction has not finished.
            if (identities.isReserved(loc)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GetChargingTrendsResponse) identities.get(loc);
        }

        // The new instance is registered under a reserved id before its field is read, so a nested
        // reference to it can resolve.
        int id = identities.reserve();
        GetChargingTrendsResponse response = new GetChargingTrendsResponse();
        identities.put(id, response);
        response.chargingTrends = ChargingTrends$$Parcelable.read(parcel, identities);
        // Also stored under loc, the id the writer used, so later back-references in the parcel
        // find this instance.
        identities.put(loc, response);
        return response;
    }

    public static void write(GetChargingTrendsResponse response, Parcel parcel, int i, IdentityCollection identities) {
        int loc = identities.getKey(response);

        // -1 means this object has not been written yet; otherwise only its existing id goes out
        // and the reader resolves it.
        if (loc != -1) {
            parcel.writeInt(loc);
        } else {
            // put assigns and returns a new id, written ahead of the fields so the reader sees it
            // before the contents.
            parcel.writeInt(identities.put(response));
            ChargingTrends$$Parcelable.write(response.chargingTrends, parcel, i, identities);
        }
    }
}
