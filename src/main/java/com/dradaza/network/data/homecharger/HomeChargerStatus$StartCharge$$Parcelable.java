/*
 * Moves a StartCharge object across an Android Parcel through the Parceler runtime, as an identity
 * key followed by isEnabled written as 1 or 0. When the shared IdentityCollection already knows
 * the object, write sends just the key and read hands back the existing instance. Features uses
 * this wrapper for its startCharge child.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.network.data.homecharger.HomeChargerStatus.StartCharge;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerStatus$StartCharge$$Parcelable implements Parcelable, ParcelWrapper<StartCharge>
{
	@SuppressWarnings("unused") public static final Creator<HomeChargerStatus$StartCharge$$Parcelable> CREATOR = new Creator<HomeChargerStatus$StartCharge$$Parcelable>()
	{
		@Override
		public HomeChargerStatus$StartCharge$$Parcelable createFromParcel(Parcel parcel)
		{
			return new HomeChargerStatus$StartCharge$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public HomeChargerStatus$StartCharge$$Parcelable[] newArray(int size)
		{
			return new HomeChargerStatus$StartCharge$$Parcelable[size];
		}
	};
	private StartCharge startCharge$$;

	public HomeChargerStatus$StartCharge$$Parcelable(StartCharge startCharge)
	{
		startCharge$$ = startCharge;
	}

	/**
	 * Throws ParcelerRuntimeException when the key is present but only reserved, since that
	 * instance is still being built. A fully bound key returns the stored instance.
	 */
	public static StartCharge read(Parcel parcel, IdentityCollection identityCollection)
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
		StartCharge startCharge = new StartCharge();
		identityCollection.put(reservedKey, startCharge);
		// Only the value 1 gives true; write emits 1 or 0.
		startCharge.isEnabled = parcel.readInt() == 1;
		identityCollection.put(key, startCharge);
		return startCharge;
	}

	public static void write(StartCharge startCharge, Parcel parcel, int flags, IdentityCollection identityCollection)
	{
		// getKey returns -1 for an object not yet written in this pass; any other value is its
		// earlier key.
		int key = identityCollection.getKey(startCharge);
		if (key != -1)
		{
			parcel.writeInt(key);
			return;
		}
		parcel.writeInt(identityCollection.put(startCharge));
		parcel.writeInt(startCharge.isEnabled ? 1 : 0);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public StartCharge getParcel()
	{
		return startCharge$$;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(startCharge$$, parcel, flags, new IdentityCollection());
	}
}
