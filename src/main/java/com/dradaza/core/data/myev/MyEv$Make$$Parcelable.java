/*
 * Writes a MyEv.Make (name and id) to an android Parcel and reads it back, wrapping the instance
 * as a Parcelable. The static write and read share an IdentityCollection. On first sight, write
 * emits a key and then name and id; after that it emits only the key. read returns the stored
 * instance when the key is already known. writeToParcel and the CREATOR each begin with a new
 * collection, so the order name then id is the whole format.
 */
package com.dradaza.core.data.myev;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyEv$Make$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.core.data.myev.MyEv.Make>
{

	private com.dradaza.core.data.myev.MyEv.Make make$$0;

	public static final Parcelable.Creator<MyEv$Make$$Parcelable> CREATOR = new Parcelable.Creator<MyEv$Make$$Parcelable>()
	{
		@Override
		public MyEv$Make$$Parcelable createFromParcel(Parcel parcel)
		{
			return new MyEv$Make$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public MyEv$Make$$Parcelable[] newArray(int size)
		{
			return new MyEv$Make$$Parcelable[size];
		}
	};

	public MyEv$Make$$Parcelable(com.dradaza.core.data.myev.MyEv.Make make)
	{
		make$$0 = make;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(make$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(com.dradaza.core.data.myev.MyEv.Make make, Parcel parcel, int flags,
			IdentityCollection identityCollection)
	{
		// -1 means this Make has not yet been written through this collection, so the full record
		// follows.
		int key = identityCollection.getKey(make);
		if (key != -1)
		{
			parcel.writeInt(key);
		}
		else
		{
			parcel.writeInt(identityCollection.put(make));
			parcel.writeString(make.name);
			parcel.writeLong(make.id);
		}
	}

	public static com.dradaza.core.data.myev.MyEv.Make read(Parcel parcel,
			IdentityCollection identityCollection)
	{
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity))
		{
			// A reserved key means this Make is still being read, so the method throws instead of
			// returning a partial object.
			if (identityCollection.isReserved(identity))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.dradaza.core.data.myev.MyEv.Make) identityCollection.get(identity);
		}
		int reservation = identityCollection.reserve();
		com.dradaza.core.data.myev.MyEv.Make make = new com.dradaza.core.data.myev.MyEv.Make();
		// The Make is held under a fresh reservation while name and id are read, then stored under
		// the parcel's identity.
		identityCollection.put(reservation, make);
		make.name = parcel.readString();
		make.id = parcel.readLong();
		identityCollection.put(identity, make);
		return make;
	}

	@Override
	public com.dradaza.core.data.myev.MyEv.Make getParcel()
	{
		return make$$0;
	}
}
