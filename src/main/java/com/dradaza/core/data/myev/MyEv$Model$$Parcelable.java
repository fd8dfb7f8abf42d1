/*
 * Turns a MyEv.Model into an android Parcel record and back, wrapping it so it can travel as a
 * Parcelable. write and read share one IdentityCollection per top-level call. A first sighting
 * writes a key followed by makeId, trim, name and id; a repeat writes the key only. For a known
 * key, read hands back the instance it already built. Both methods depend on that exact four-field
 * order, and reordering one side without the other shifts every later value.
 */
package com.dradaza.core.data.myev;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyEv$Model$$Parcelable implements Parcelable,
		ParcelWrapper<com.dradaza.core.data.myev.MyEv.Model>
{

	private com.dradaza.core.data.myev.MyEv.Model model$$0;

	public static final Parcelable.Creator<MyEv$Model$$Parcelable> CREATOR = new Parcelable.Creator<MyEv$Model$$Parcelable>()
	{
		@Override
		public MyEv$Model$$Parcelable createFromParcel(Parcel parcel)
		{
			return new MyEv$Model$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public MyEv$Model$$Parcelable[] newArray(int size)
		{
			return new MyEv$Model$$Parcelable[size];
		}
	};

	public MyEv$Model$$Parcelable(com.dradaza.core.data.myev.MyEv.Model model)
	{
		model$$0 = model;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(model$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(com.dradaza.core.data.myev.MyEv.Model model, Parcel parcel, int flags,
			IdentityCollection identityCollection)
	{
		// A key other than -1 means this instance was already written into the same parcel through
		// this collection.
		int key = identityCollection.getKey(model);
		if (key != -1)
		{
			parcel.writeInt(key);
		}
		else
		{
			parcel.writeInt(identityCollection.put(model));
			parcel.writeLong(model.makeId);
			parcel.writeString(model.trim);
			parcel.writeString(model.name);
			parcel.writeLong(model.id);
		}
	}

	public static com.dradaza.core.data.myev.MyEv.Model read(Parcel parcel,
			IdentityCollection identityCollection)
	{
		int identity = parcel.readInt();
		if (identityCollection.containsKey(identity))
		{
			// Throws when the key points at a Model whose fields are still being read.
			if (identityCollection.isReserved(identity))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.dradaza.core.data.myev.MyEv.Model) identityCollection.get(identity);
		}
		int reservation = identityCollection.reserve();
		com.dradaza.core.data.myev.MyEv.Model model = new com.dradaza.core.data.myev.MyEv.Model();
		// The Model is registered under a reserved slot first, and under the parcel's identity
		// once makeId, trim, name and id are set.
		identityCollection.put(reservation, model);
		model.makeId = parcel.readLong();
		model.trim = parcel.readString();
		model.name = parcel.readString();
		model.id = parcel.readLong();
		identityCollection.put(identity, model);
		return model;
	}

	@Override
	public com.dradaza.core.data.myev.MyEv.Model getParcel()
	{
		return model$$0;
	}
}
