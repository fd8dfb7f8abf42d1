/*
 * Item hooks for Parceler's ArrayListParcelConverter that write each TipReply as a wrapped
 * Parcelable and unwrap it on read, leaving the list handling itself to the base class.
 */
package com.dradaza.core.data.stationdetail;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.Parcels;
import org.parceler.converter.ArrayListParcelConverter;

public class TipReplyListParcelConverter extends ArrayListParcelConverter<TipReply>{
	@Override
	public TipReply itemFromParcel(final Parcel parcel) {
		// The class loader from TipReply lets readParcelable locate the wrapper's CREATOR in this
		// package.
		return Parcels.unwrap(parcel.readParcelable(TipReply.class.getClassLoader()));
	}

	@Override
	public void itemToParcel(final TipReply tipReply, final Parcel parcel) {
		// Parcels.wrap yields the TipReply$$Parcelable wrapper, whose writeToParcel then runs with
		// its own IdentityCollection.
		Parcelable wrappedObject = Parcels.wrap(tipReply);
		parcel.writeParcelable(wrappedObject, 0);
	}
}
