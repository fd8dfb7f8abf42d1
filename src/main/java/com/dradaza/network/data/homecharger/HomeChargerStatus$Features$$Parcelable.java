/*
 * Moves a Features object across an Android Parcel through the Parceler runtime. After the
 * identity key, write hands startCharge, scheduling and stopCharge to their own wrapper classes.
 * read rebuilds them in that same order with the same IdentityCollection, so the nested order in
 * read and write must match. Instances shared within one parcel are written once and restored as
 * one object.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.network.data.homecharger.HomeChargerStatus.Features;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerStatus$Features$$Parcelable implements Parcelable, ParcelWrapper<Features>
{
	@SuppressWarnings("unused") public static final Creator<HomeChargerStatus$Features$$Parcelable> CREATOR = new Creator<HomeChargerStatus$Features$$Parcelable>()
	{
		@Override
		public HomeChargerStatus$Features$$Parcelable createFromParcel(Parcel parcel)
		{
			return new HomeChargerStatus$Features$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public HomeChargerStatus$Features$$Parcelable[] newArray(int size)
		{
			return new HomeChargerStatus$Features$$Parcelable[size];
		}
	};
	private Features features$$;

	public HomeChargerStatus$Features$$Parcelable(Features features)
	{
		features$$ = features;
	}

	/**
	 * Returns the instance already bound to the key when there is one, and throws if that key is
	 * still only reserved. Otherwise it builds a fresh Features and reads its three children from
	 * the bytes that follow.
	 */
	public static Features read(Parcel parcel, IdentityCollection identityCollection)
	{
		int key = parcel.readInt();
		if (identityCollection.containsKey(key))
		{
			if (identityCollection.isReserved(key))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return identityCollection.get(key);
		}
		int reservedKey = identityCollection.reserve();
		Features features = new Features();
		identityCollection.put(reservedKey, features);
		// The order start, scheduling, stop mirrors write; if either side is reordered, each child
		// reads another child's bytes.
		features.startCharge = HomeChargerStatus$StartCharge$$Parcelable.read(parcel, identityCollection);
		features.scheduling = HomeChargerStatus$Scheduling$$Parcelable.read(parcel, identityCollection);
		features.stopCharge = HomeChargerStatus$StopCharge$$Parcelable.read(parcel, identityCollection);
		identityCollection.put(key, features);
		return features;
	}

	public static void write(Features features, Parcel parcel, int flags, IdentityCollection identityCollection)
	{
		// A key other than -1 marks an instance already written in this pass, so only its key is
		// emitted.
		int key = identityCollection.getKey(features);
		if (key != -1)
		{
			parcel.writeInt(key);
			return;
		}
		parcel.writeInt(identityCollection.put(features));
		HomeChargerStatus$StartCharge$$Parcelable.write(features.startCharge, parcel, flags, identityCollection);
		HomeChargerStatus$Scheduling$$Parcelable.write(features.scheduling, parcel, flags, identityCollection);
		HomeChargerStatus$StopCharge$$Parcelable.write(features.stopCharge, parcel, flags, identityCollection);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public Features getParcel()
	{
		return features$$;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(features$$, parcel, flags, new IdentityCollection());
	}
}
