/*
 * Moves a Scheduling object across an Android Parcel through the Parceler runtime as two ints: its
 * identity key, and isEnabled encoded as 1 or 0. read returns the instance already bound to the
 * key when the same IdentityCollection has seen it, and otherwise builds a new one. write emits
 * only the key for an instance it has already written.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.network.data.homecharger.HomeChargerStatus.Scheduling;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerStatus$Scheduling$$Parcelable implements Parcelable, ParcelWrapper<Scheduling>
{
	@SuppressWarnings("unused") public static final Creator<HomeChargerStatus$Scheduling$$Parcelable> CREATOR = new Creator<HomeChargerStatus$Scheduling$$Parcelable>()
	{
		@Override
		public HomeChargerStatus$Scheduling$$Parcelable createFromParcel(Parcel parcel)
		{
			return new HomeChargerStatus$Scheduling$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public HomeChargerStatus$Scheduling$$Parcelable[] newArray(int size)
		{
			return new HomeChargerStatus$Scheduling$$Parcelable[size];
		}
	};
	private Scheduling scheduling$$;

	public HomeChargerStatus$Scheduling$$Parcelable(Scheduling scheduling)
	{
		scheduling$$ = scheduling;
	}

	/**
	 * A key still marked reserved means that instance is mid-construction. Reading stops with
	 * ParcelerRuntimeException instead of returning a half-built object.
	 */
	public static Scheduling read(Parcel parcel, IdentityCollection identityCollection)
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
		Scheduling scheduling = new Scheduling();
		identityCollection.put(reservedKey, scheduling);
		// Any int other than 1 reads as false, matching write's 1 or 0.
		scheduling.isEnabled = parcel.readInt() == 1;
		identityCollection.put(key, scheduling);
		return scheduling;
	}

	public static void write(Scheduling scheduling, Parcel parcel, int flags, IdentityCollection identityCollection)
	{
		int key = identityCollection.getKey(scheduling);
		if (key != -1)
		{
			parcel.writeInt(key);
			return;
		}
		parcel.writeInt(identityCollection.put(scheduling));
		parcel.writeInt(scheduling.isEnabled ? 1 : 0);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public Scheduling getParcel()
	{
		return scheduling$$;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// Each top-level write uses a new IdentityCollection, so deduplication covers this parcel
		// only.
		write(scheduling$$, parcel, flags, new IdentityCollection());
	}
}
