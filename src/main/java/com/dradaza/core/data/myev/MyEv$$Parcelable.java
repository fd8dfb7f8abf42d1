/*
 * Flattens a MyEv into an android Parcel and rebuilds it, wrapping the instance so it can be
 * passed wherever a Parcelable is expected. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand it to the static write and read. Those two methods must visit the
 * fields in exactly the same order and encodings. An instance already seen within one collection
 * is written as its key alone, and read replays it from the collection. The nested make, model,
 * model year and colour objects go through their own Parcelable implementations via
 * writeParcelable, not through this collection.
 */
package com.dradaza.core.data.myev;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyEv$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.core.data.myev.MyEv>
{

	/**
	 * The wrapped vehicle, handed back unchanged by getParcel.
	 */
	private com.dradaza.core.data.myev.MyEv myEv$$0;

	public static final Parcelable.Creator<MyEv$$Parcelable> CREATOR = new Parcelable.Creator<MyEv$$Parcelable>()
	{
		@Override
		public MyEv$$Parcelable createFromParcel(Parcel parcel)
		{
			// Each unparcel gets its own collection, so back-references never reach across two
			// separate parcels.
			return new MyEv$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public MyEv$$Parcelable[] newArray(int size)
		{
			return new MyEv$$Parcelable[size];
		}
	};

	public MyEv$$Parcelable(com.dradaza.core.data.myev.MyEv myEv)
	{
		myEv$$0 = myEv;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(myEv$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(com.dradaza.core.data.myev.MyEv myEv, Parcel parcel, int flags,
			IdentityCollection identityCollection)
	{
		// getKey gives -1 for an instance not yet in this collection. Otherwise only its key is
		// written: if the same vehicle came back with key 3, its whole record would be just the
		// int 3.
		int key = identityCollection.getKey(myEv);
		if (key != -1)
		{
			parcel.writeInt(key);
		}
		else
		{
			// put registers the instance and returns its new key, which read takes as the identity
			// marker ahead of the fields.
			parcel.writeInt(identityCollection.put(myEv));
			parcel.writeParcelable(myEv.modelYear, flags);
			parcel.writeLong(myEv.userId);
			parcel.writeInt(myEv.isAutochargeEnrolled ? 1 : 0);
			parcel.writeString(myEv.mac);
			// A null map is written as size -1 so that read can restore null rather than an empty
			// map.
			if (myEv.vehicleConnectors == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(myEv.vehicleConnectors.size());
				// Each entry is the key string, then either -1 for a null value or 1 followed by 0
				// or 1. For example, {"a"→true, "b"→null} becomes 2, "a", 1, 1, "b", -1.
				for (Map.Entry<String, Boolean> entry : myEv.vehicleConnectors.entrySet())
				{
					parcel.writeString(entry.getKey());
					if (entry.getValue() == null)
					{
						parcel.writeInt(-1);
					}
					else
					{
						parcel.writeInt(1);
						parcel.writeInt(entry.getValue() ? 1 : 0);
					}
				}
			}
			parcel.writeInt(myEv.isAutochargeEnabled ? 1 : 0);
			parcel.writeString(myEv.nickname);
			parcel.writeParcelable(myEv.model, flags);
			parcel.writeString(myEv.vin);
			parcel.writeLong(myEv.id);
			parcel.writeParcelable(myEv.make, flags);
			parcel.writeParcelable(myEv.modelYearColor, flags);
			parcel.writeInt(myEv.primaryVehicle ? 1 : 0);
		}
	}

	public static com.dradaza.core.data.myev.MyEv read(Parcel parcel,
			IdentityCollection identityCollection)
	{
		// The first int is the identity key that write put ahead of the fields.
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity))
		{
			// A key still marked reserved refers to an instance whose read has not finished, so
			// returning it would hand out a half-built object.
			if (identityCollection.isReserved(identity))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.dradaza.core.data.myev.MyEv) identityCollection.get(identity);
		}
		// The new instance is registered under a reserved slot before any field is read, and under
		// the parcel's identity only once every field is set.
		int reservation = identityCollection.reserve();
		com.dradaza.core.data.myev.MyEv myEv = new com.dradaza.core.data.myev.MyEv();
		identityCollection.put(reservation, myEv);
		myEv.modelYear = (com.dradaza.core.data.myev.MyEv.ModelYear) parcel.readParcelable(
				com.dradaza.core.data.myev.MyEv$$Parcelable.class.getClassLoader());
		myEv.userId = parcel.readLong();
		myEv.isAutochargeEnrolled = parcel.readInt() == 1;
		myEv.mac = parcel.readString();
		int size = parcel.readInt();
		HashMap<String, Boolean> vehicleConnectors;
		// A negative size marks a null map, matching the -1 written by write.
		if (size < 0)
		{
			vehicleConnectors = null;
		}
		else
		{
			// The map is presized through MapsUtil from the entry count, so inserting size entries
			// doesn't need to grow the table.
			vehicleConnectors = new HashMap<String, Boolean>(MapsUtil.initialHashMapCapacity(size));
			int i = 0;
			for (; i < size; ++i)
			{
				String key;
				Boolean value;
				key = parcel.readString();
				// A negative marker means the value was null
				value = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
				vehicleConnectors.put(key, value);
			}
		}
		myEv.vehicleConnectors = vehicleConnectors;
		myEv.isAutochargeEnabled = parcel.readInt() == 1;
		myEv.nickname = parcel.readString();
		myEv.model = (com.dradaza.core.data.myev.MyEv.Model) parcel.readParcelable(
				com.dradaza.core.data.myev.MyEv$$Parcelable.class.getClassLoader());
		myEv.vin = parcel.readString();
		myEv.id = parcel.readLong();
		myEv.make = (com.dradaza.core.data.myev.MyEv.Make) parcel.readParcelable(
				com.dradaza.core.data.myev.MyEv$$Parcelable.class.getClassLoader());
		myEv.modelYearColor = (com.dradaza.core.data.myev.MyEv.ModelYearColor) parcel.readParcelable(
				com.dradaza.core.data.myev.MyEv$$Parcelable.class.getClassLoader());
		myEv.primaryVehicle = parcel.readInt() == 1;
		identityCollection.put(identity, myEv);
		return myEv;
	}

	@Override
	public com.dradaza.core.data.myev.MyEv getParcel()
	{
		return myEv$$0;
	}
}
