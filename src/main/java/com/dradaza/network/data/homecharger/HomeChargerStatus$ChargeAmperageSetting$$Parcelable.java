/*
 * Moves a ChargeAmperageSetting across an Android Parcel through the Parceler runtime, using the
 * same key-first, order-matched scheme as the other wrappers in this package. write emits the
 * identity key, then the nullable chargeLimit, then the possibleChargeLimit list as a length
 * followed by one marker-prefixed entry per element, then inProgress. read consumes them in
 * exactly that order. Reusing the caller's IdentityCollection lets a setting shared within one
 * parcel come back as a single instance.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.network.data.homecharger.HomeChargerStatus.ChargeAmperageSetting;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerStatus$ChargeAmperageSetting$$Parcelable implements Parcelable, ParcelWrapper<ChargeAmperageSetting>
{
	@SuppressWarnings("unused") public static final Creator<HomeChargerStatus$ChargeAmperageSetting$$Parcelable> CREATOR = new Creator<HomeChargerStatus$ChargeAmperageSetting$$Parcelable>()
	{
		@Override
		public HomeChargerStatus$ChargeAmperageSetting$$Parcelable createFromParcel(Parcel parcel)
		{
			return new HomeChargerStatus$ChargeAmperageSetting$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public HomeChargerStatus$ChargeAmperageSetting$$Parcelable[] newArray(int size)
		{
			return new HomeChargerStatus$ChargeAmperageSetting$$Parcelable[size];
		}
	};
	private ChargeAmperageSetting chargeAmperageSetting$$;

	public HomeChargerStatus$ChargeAmperageSetting$$Parcelable(ChargeAmperageSetting chargeAmperageSetting)
	{
		chargeAmperageSetting$$ = chargeAmperageSetting;
	}

	/**
	 * An existing key returns the instance already built. A key that is still only reserved
	 * signals a construction loop and throws.
	 */
	public static ChargeAmperageSetting read(Parcel parcel, IdentityCollection identityCollection)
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
		ChargeAmperageSetting chargeAmperageSetting = new ChargeAmperageSetting();
		identityCollection.put(reservedKey, chargeAmperageSetting);
		chargeAmperageSetting.chargeLimit = parcel.readInt() < 0 ? null : parcel.readInt();
		// A negative size stands for a null list, and zero gives an empty list. Each element
		// carries its own null marker, so [16, null, 32] is read from 3, 1, 16, -1, 1, 32.
		int size = parcel.readInt();
		ArrayList<Integer> arrayList = size < 0 ? null : new ArrayList<Integer>(size);
		if (size >= 0)
		{
			for (int total = 0; total < size; total++)
			{
				arrayList.add(parcel.readInt() < 0 ? null : parcel.readInt());
			}
		}
		chargeAmperageSetting.possibleChargeLimit = arrayList;
		chargeAmperageSetting.inProgress = parcel.readInt() == 1;
		identityCollection.put(key, chargeAmperageSetting);
		return chargeAmperageSetting;
	}

	public static void write(ChargeAmperageSetting chargeAmperageSetting, Parcel parcel, int flags, IdentityCollection identityCollection)
	{
		// A key other than -1 means this instance was already written with this collection, so
		// only the key goes out.
		int key = identityCollection.getKey(chargeAmperageSetting);
		if (key != -1)
		{
			parcel.writeInt(key);
			return;
		}
		parcel.writeInt(identityCollection.put(chargeAmperageSetting));
		if (chargeAmperageSetting.chargeLimit == null)
		{
			parcel.writeInt(-1);
		}
		else
		{
			parcel.writeInt(1);
			parcel.writeInt(chargeAmperageSetting.chargeLimit);
		}
		// The list is written as its size, or -1 when null. Each element follows as -1 for null,
		// or as 1 and then the value.
		if (chargeAmperageSetting.possibleChargeLimit == null)
		{
			parcel.writeInt(-1);
		}
		else
		{
			parcel.writeInt(chargeAmperageSetting.possibleChargeLimit.size());
			Iterator<Integer> it = chargeAmperageSetting.possibleChargeLimit.iterator();
			while (it.hasNext())
			{
				Integer next = it.next();
				if (next == null)
				{
					parcel.writeInt(-1);
				}
				else
				{
					parcel.writeInt(1);
					parcel.writeInt(next);
				}
			}
		}
		parcel.writeInt(chargeAmperageSetting.inProgress ? 1 : 0);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public ChargeAmperageSetting getParcel()
	{
		return chargeAmperageSetting$$;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(chargeAmperageSetting$$, parcel, flags, new IdentityCollection());
	}
}
