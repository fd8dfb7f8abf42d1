/*
 * Writes a MyEv.ModelYearColor to an android Parcel and reads it back, wrapping the instance as a
 * Parcelable. The static write emits an IdentityCollection key and, on first sighting only,
 * colorName, colorId and imageUrl in that order. The static read consumes the same sequence and
 * returns a cached instance when the key is known. Each writeToParcel and createFromParcel call
 * starts its own collection.
 */
package com.dradaza.core.data.myev;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyEv$ModelYearColor$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.core.data.myev.MyEv.ModelYearColor>
{

	private com.dradaza.core.data.myev.MyEv.ModelYearColor modelYearColor$$0;

	public static final Parcelable.Creator<MyEv$ModelYearColor$$Parcelable> CREATOR = new Parcelable.Creator<MyEv$ModelYearColor$$Parcelable>()
	{
		@Override
		public MyEv$ModelYearColor$$Parcelable createFromParcel(Parcel parcel)
		{
			return new MyEv$ModelYearColor$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public MyEv$ModelYearColor$$Parcelable[] newArray(int size)
		{
			return new MyEv$ModelYearColor$$Parcelable[size];
		}
	};

	public MyEv$ModelYearColor$$Parcelable(com.dradaza.core.data.myev.MyEv.ModelYearColor modelYearColor)
	{
		modelYearColor$$0 = modelYearColor;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(modelYearColor$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(com.dradaza.core.data.myev.MyEv.ModelYearColor modelYearColor, Parcel parcel,
			int flags, IdentityCollection identityCollection)
	{
		// A key other than -1 means the same object already went into this parcel, so only the key
		// is written.
		int key = identityCollection.getKey(modelYearColor);
		if (key != -1)
		{
			parcel.writeInt(key);
		}
		else
		{
			parcel.writeInt(identityCollection.put(modelYearColor));
			parcel.writeString(modelYearColor.colorName);
			parcel.writeLong(modelYearColor.colorId);
			// Parcel.writeString and readString carry null strings, so a colour with no image URL
			// round-trips as null.
			parcel.writeString(modelYearColor.imageUrl);
		}
	}

	public static com.dradaza.core.data.myev.MyEv.ModelYearColor read(Parcel parcel,
			IdentityCollection identityCollection)
	{
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity))
		{
			// A reserved key signals that the colour is still under construction, so an exception
			// is thrown rather than exposing it.
			if (identityCollection.isReserved(identity))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.dradaza.core.data.myev.MyEv.ModelYearColor) identityCollection.get(identity);
		}
		int reservation = identityCollection.reserve();
		com.dradaza.core.data.myev.MyEv.ModelYearColor modelYearColor = new com.dradaza.core.data.myev.MyEv.ModelYearColor();
		// The colour is held under a reservation during the field reads, then stored under the
		// parcel's identity key.
		identityCollection.put(reservation, modelYearColor);
		modelYearColor.colorName = parcel.readString();
		modelYearColor.colorId = parcel.readLong();
		modelYearColor.imageUrl = parcel.readString();
		identityCollection.put(identity, modelYearColor);
		return modelYearColor;
	}

	@Override
	public com.dradaza.core.data.myev.MyEv.ModelYearColor getParcel()
	{
		return modelYearColor$$0;
	}
}
