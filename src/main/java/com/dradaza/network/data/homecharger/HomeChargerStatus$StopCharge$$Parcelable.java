/*
 * Moves a StopCharge object across an Android Parcel through the Parceler runtime, as an identity
 * key plus isEnabled written as 1 or 0. Features reads and writes it after startCharge and
 * scheduling, sharing that call's IdentityCollection. An instance repeated within one parcel is
 * therefore sent once and rebuilt as one object.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.network.data.homecharger.HomeChargerStatus.StopCharge;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerStatus$StopCharge$$Parcelable implements Parcelable, ParcelWrapper<StopCharge>
{
	@SuppressWarnings("unused") public static final Creator<HomeChargerStatus$StopCharge$$Parcelable> CREATOR = new Creator<HomeChargerStatus$StopCharge$$Parcelable>()
	{
		@Override
		public HomeChargerStatus$StopCharge$$Parcelable createFromParcel(Parcel parcel)
		{
			return new HomeChargerStatus$StopCharge$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public HomeChargerStatus$StopCharge$$Parcelable[] newArray(int size)
		{
			return new HomeChargerStatus$StopCharge$$Parcelable[size];
		}
	};
	private StopCharge stopCharge$$;

	public HomeChargerStatus$StopCharge$$Parcelable(StopCharge stopCharge)
	{
		stopCharge$$ = stopCharge;
	}

	/**
	 * A known key returns the stored instance. A reserved key throws, so an object still under
	 * construction is never returned. A new key builds a fresh StopCharge.
	 */
	public static StopCharge read(Parcel parcel, IdentityCollection identityCollection)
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
		StopCharge stopCharge = new StopCharge();
		identityCollection.put(reservedKey, stopCharge);
		// Any value other than 1 becomes false.
		stopCharge.isEnabled = parcel.readInt() == 1;
		identityCollection.put(key, stopCharge);
		return stopCharge;
	}

	public static void write(StopCharge stopCharge, Parcel parcel, int flags, IdentityCollection identityCollection)
	{
		int key = identityCollection.getKey(stopCharge);
		if (key != -1)
		{
			parcel.writeInt(key);
			return;
		}
		// put registers the object and returns the key that read will see first.
		parcel.writeInt(identityCollection.put(stopCharge));
		parcel.writeInt(stopCharge.isEnabled ? 1 : 0);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public StopCharge getParcel()
	{
		return stopCharge$$;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(stopCharge$$, parcel, flags, new IdentityCollection());
	}
}
