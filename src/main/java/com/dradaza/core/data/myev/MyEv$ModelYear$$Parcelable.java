/*
 * Serialises a MyEv.ModelYear into an android Parcel and rebuilds it: seven boolean flags, the
 * model id, the year and its own id. The instance is wrapped so it can travel as a Parcelable. The
 * static write and read keep a shared IdentityCollection, so an instance met twice in one pass is
 * written and restored as a key only. Flags travel as ints 1 or 0 and come back true only for
 * exactly 1. Ints and longs interleave in a fixed order that read must follow field by field.
 */
package com.dradaza.core.data.myev;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyEv$ModelYear$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.core.data.myev.MyEv.ModelYear>
{

	private com.dradaza.core.data.myev.MyEv.ModelYear modelYear$$0;

	public static final Parcelable.Creator<MyEv$ModelYear$$Parcelable> CREATOR = new Parcelable.Creator<MyEv$ModelYear$$Parcelable>()
	{
		@Override
		public MyEv$ModelYear$$Parcelable createFromParcel(Parcel parcel)
		{
			return new MyEv$ModelYear$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public MyEv$ModelYear$$Parcelable[] newArray(int size)
		{
			return new MyEv$ModelYear$$Parcelable[size];
		}
	};

	public MyEv$ModelYear$$Parcelable(com.dradaza.core.data.myev.MyEv.ModelYear modelYear)
	{
		modelYear$$0 = modelYear;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(modelYear$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(com.dradaza.core.data.myev.MyEv.ModelYear modelYear, Parcel parcel,
			int flags, IdentityCollection identityCollection)
	{
		// -1 from getKey means first sighting, so the full record follows the new key.
		int key = identityCollection.getKey(modelYear);
		if (key != -1)
		{
			parcel.writeInt(key);
		}
		else
		{
			parcel.writeInt(identityCollection.put(modelYear));
			// Booleans go out as the int 1 or 0, because read compares against 1.
			parcel.writeInt(modelYear.level2Tesla ? 1 : 0);
			parcel.writeLong(modelYear.modelId);
			parcel.writeInt(modelYear.year);
			parcel.writeInt(modelYear.dcchademo ? 1 : 0);
			parcel.writeInt(modelYear.dctesla ? 1 : 0);
			parcel.writeLong(modelYear.id);
			parcel.writeInt(modelYear.level1 ? 1 : 0);
			parcel.writeInt(modelYear.dcsaecombo ? 1 : 0);
			parcel.writeInt(modelYear.level2 ? 1 : 0);
			parcel.writeInt(modelYear.level2Nema1450 ? 1 : 0);
		}
	}

	public static com.dradaza.core.data.myev.MyEv.ModelYear read(Parcel parcel,
			IdentityCollection identityCollection)
	{
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity))
		{
			// A key still reserved means that ModelYear has not finished reading, and the read
			// stops with an exception.
			if (identityCollection.isReserved(identity))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.dradaza.core.data.myev.MyEv.ModelYear) identityCollection.get(identity);
		}
		int reservation = identityCollection.reserve();
		com.dradaza.core.data.myev.MyEv.ModelYear modelYear = new com.dradaza.core.data.myev.MyEv.ModelYear();
		// The instance is put under a reservation before its fields are read, and under the
		// parcel's key afterwards.
		identityCollection.put(reservation, modelYear);
		// The order must match write exactly: level2Tesla, modelId, year, dcchademo, dctesla, id,
		// level1, dcsaecombo, level2, level2Nema1450.
		modelYear.level2Tesla = parcel.readInt() == 1;
		modelYear.modelId = parcel.readLong();
		modelYear.year = parcel.readInt();
		modelYear.dcchademo = parcel.readInt() == 1;
		modelYear.dctesla = parcel.readInt() == 1;
		modelYear.id = parcel.readLong();
		modelYear.level1 = parcel.readInt() == 1;
		modelYear.dcsaecombo = parcel.readInt() == 1;
		modelYear.level2 = parcel.readInt() == 1;
		modelYear.level2Nema1450 = parcel.readInt() == 1;
		identityCollection.put(identity, modelYear);
		return modelYear;
	}

	@Override
	public com.dradaza.core.data.myev.MyEv.ModelYear getParcel()
	{
		return modelYear$$0;
	}
}
