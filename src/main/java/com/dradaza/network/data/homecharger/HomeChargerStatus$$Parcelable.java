/*
 * Moves a HomeChargerStatus across an Android Parcel field by field through the Parceler runtime.
 * write emits an identity key and then every field in a fixed order, handing Features,
 * MFHS.Response and ChargeAmperageSetting to their own wrapper classes with the same
 * IdentityCollection. read consumes the same sequence in the same order and rebuilds the object.
 * An object already seen in the current IdentityCollection is written as its key alone and read
 * back as that same instance. The parcel carries no field names, so the read and write orders must
 * stay in lockstep.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.homecharger.ChargingStatus;
import com.dradaza.core.data.map.MFHS$Response$$Parcelable;
import com.dradaza.network.data.homecharger.HomeChargerStatus.Brand;
import com.dradaza.network.data.homecharger.HomeChargerStatus.Model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerStatus$$Parcelable implements Parcelable, ParcelWrapper<HomeChargerStatus>
{
	/**
	 * Android finds this field by name to recreate the wrapper. Each top-level read starts a fresh
	 * IdentityCollection, so shared references are resolved only within one parcel.
	 */
	@SuppressWarnings("unused") public static final Creator<HomeChargerStatus$$Parcelable> CREATOR = new Creator<HomeChargerStatus$$Parcelable>()
	{
		@Override
		public HomeChargerStatus$$Parcelable createFromParcel(Parcel parcel)
		{
			return new HomeChargerStatus$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public HomeChargerStatus$$Parcelable[] newArray(int size)
		{
			return new HomeChargerStatus$$Parcelable[size];
		}
	};
	private HomeChargerStatus homeChargerStatus$$;

	public HomeChargerStatus$$Parcelable(HomeChargerStatus homeChargerStatus)
	{
		homeChargerStatus$$ = homeChargerStatus;
	}

	/**
	 * Reads the identity key first. A key already registered returns the existing instance. A key
	 * that is still only reserved means that instance is still being built, so reading stops with
	 * an exception.
	 */
	public static HomeChargerStatus read(Parcel parcel, IdentityCollection identityCollection)
	{
		int key = parcel.readInt();
		if (identityCollection.containsKey(key))
		{
			if (identityCollection.isReserved(key))
			{
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (HomeChargerStatus) identityCollection.get(key);
		}
		// Reserves a slot and fills it with the empty instance before any field or nested object
		// is read. The parcel's own key is bound to the finished instance at the end.
		int reservedKey = identityCollection.reserve();
		HomeChargerStatus homeChargerStatus = new HomeChargerStatus();
		identityCollection.put(reservedKey, homeChargerStatus);
		homeChargerStatus.isReminderEnabled = parcel.readInt() == 1;
		homeChargerStatus.isConnected = parcel.readInt() == 1;
		homeChargerStatus.errorCode = parcel.readInt();
		// Nullable values use a marker int: a negative marker means null and nothing follows,
		// otherwise the value comes next. For example, externalId 42 is written as 1 then 42L, and
		// null as -1 alone.
		homeChargerStatus.externalId = parcel.readInt() < 0 ? null : parcel.readLong();
		homeChargerStatus.lastConnectedAt = parcel.readLong();
		homeChargerStatus.isPluggedIn = parcel.readInt() == 1;
		homeChargerStatus.features = HomeChargerStatus$Features$$Parcelable.read(parcel, identityCollection);
		homeChargerStatus.macAddress = parcel.readString();
		homeChargerStatus.mfhs = MFHS$Response$$Parcelable.read(parcel, identityCollection);
		homeChargerStatus.scheduledFor = parcel.readString();
		homeChargerStatus.needsAuthentication = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
		homeChargerStatus.faultId = parcel.readInt();
		homeChargerStatus.plugInReminderTime = parcel.readString();
		String chargingStatusName = parcel.readString();
		// Enums travel as their constant name. Enum.valueOf throws IllegalArgumentException if the
		// name has no matching constant in the reading code.
		homeChargerStatus.chargingStatus = chargingStatusName == null ? null : Enum.valueOf(ChargingStatus.class, chargingStatusName);
		String modelName = parcel.readString();
		homeChargerStatus.model = modelName == null ? null : Enum.valueOf(Model.class, modelName);
		homeChargerStatus.chargeAmperageSettings = HomeChargerStatus$ChargeAmperageSetting$$Parcelable.read(parcel, identityCollection);
		homeChargerStatus.isDuringScheduledTime = parcel.readInt() == 1;
		String brandName = parcel.readString();
		homeChargerStatus.brand = brandName != null ? Enum.valueOf(Brand.class, brandName) : null;
		identityCollection.put(key, homeChargerStatus);
		return homeChargerStatus;
	}

	public static void write(HomeChargerStatus homeChargerStatus, Parcel parcel, int flags, IdentityCollection identityCollection)
	{
		// A key other than -1 means this object was already written with this collection. Only the
		// key is emitted, and read resolves it back to the same instance.
		int key = identityCollection.getKey(homeChargerStatus);
		if (key != -1)
		{
			parcel.writeInt(key);
			return;
		}
		// Registers the object and writes its new key before any field, matching the key that read
		// expects first.
		parcel.writeInt(identityCollection.put(homeChargerStatus));
		parcel.writeInt(homeChargerStatus.isReminderEnabled ? 1 : 0);
		parcel.writeInt(homeChargerStatus.isConnected ? 1 : 0);
		parcel.writeInt(homeChargerStatus.errorCode);
		if (homeChargerStatus.externalId == null)
		{
			parcel.writeInt(-1);
		}
		else
		{
			parcel.writeInt(1);
			parcel.writeLong(homeChargerStatus.externalId);
		}
		parcel.writeLong(homeChargerStatus.lastConnectedAt);
		parcel.writeInt(homeChargerStatus.isPluggedIn ? 1 : 0);
		HomeChargerStatus$Features$$Parcelable.write(homeChargerStatus.features, parcel, flags, identityCollection);
		parcel.writeString(homeChargerStatus.macAddress);
		MFHS$Response$$Parcelable.write(homeChargerStatus.mfhs, parcel, flags, identityCollection);
		parcel.writeString(homeChargerStatus.scheduledFor);
		if (homeChargerStatus.needsAuthentication == null)
		{
			parcel.writeInt(-1);
		}
		else
		{
			parcel.writeInt(1);
			parcel.writeInt(homeChargerStatus.needsAuthentication ? 1 : 0);
		}
		parcel.writeInt(homeChargerStatus.faultId);
		parcel.writeString(homeChargerStatus.plugInReminderTime);
		ChargingStatus chargingStatus = homeChargerStatus.chargingStatus;
		parcel.writeString(chargingStatus == null ? null : chargingStatus.name());
		Model model = homeChargerStatus.model;
		parcel.writeString(model == null ? null : model.name());
		HomeChargerStatus$ChargeAmperageSetting$$Parcelable.write(homeChargerStatus.chargeAmperageSettings, parcel, flags, identityCollection);
		parcel.writeInt(homeChargerStatus.isDuringScheduledTime ? 1 : 0);
		Brand brand = homeChargerStatus.brand;
		parcel.writeString(brand != null ? brand.name() : null);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public HomeChargerStatus getParcel()
	{
		return homeChargerStatus$$;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(homeChargerStatus$$, parcel, flags, new IdentityCollection());
	}
}
