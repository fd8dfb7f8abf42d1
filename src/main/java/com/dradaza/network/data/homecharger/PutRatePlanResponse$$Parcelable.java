/*
 * Parcels a PutRatePlanResponse, which has no fields, so its stream holds only the identity int
 * from the IdentityCollection. Repeated instances within one pass still come back as a single
 * shared object.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PutRatePlanResponse$$Parcelable implements Parcelable, ParcelWrapper<PutRatePlanResponse> {

	private PutRatePlanResponse putRatePlanResponse$$0;

	public static final Parcelable.Creator<PutRatePlanResponse$$Parcelable> CREATOR = new Parcelable.Creator<PutRatePlanResponse$$Parcelable>() {
		@Override
		public PutRatePlanResponse$$Parcelable createFromParcel(Parcel parcel) {
			return new PutRatePlanResponse$$Parcelable(PutRatePlanResponse$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public PutRatePlanResponse$$Parcelable[] newArray(int size) {
			return new PutRatePlanResponse$$Parcelable[size];
		}
	};

	public PutRatePlanResponse$$Parcelable(PutRatePlanResponse putRatePlanResponse$$2) {
		this.putRatePlanResponse$$0 = putRatePlanResponse$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		PutRatePlanResponse$$Parcelable.write(putRatePlanResponse$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(PutRatePlanResponse putRatePlanResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(putRatePlanResponse);
		// A response already written in this pass is emitted as its identity again.
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// Nothing follows the identity, so each new instance takes one int in the parcel.
			parcel.writeInt(identityMap.put(putRatePlanResponse));
		}
	}

	public static PutRatePlanResponse read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		// A known identity returns the earlier instance, unless it is still only reserved, in
		// which case reading throws.
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (PutRatePlanResponse) identityMap.get(identity);
		} else {
			PutRatePlanResponse putRatePlanResponse;
			int key = identityMap.reserve();
			putRatePlanResponse = new PutRatePlanResponse();
			identityMap.put(key, putRatePlanResponse);
			// With no fields to read, the new instance is stored under both the reserved key and
			// the parcel identity at once.
			identityMap.put(identity, putRatePlanResponse);
			return putRatePlanResponse;
		}
	}

	@Override
	public PutRatePlanResponse getParcel() {
		return putRatePlanResponse$$0;
	}
}
