/*
 * Parcels HomeChargerSettings.LED, whose only field, brightness, is delegated to the Brightness
 * wrapper. It passes the same IdentityCollection down so identities stay shared across the whole
 * settings tree. A known instance is written as its identity alone, and a new one as its identity
 * followed by its brightness.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerSettings$LED$$Parcelable implements Parcelable, ParcelWrapper<HomeChargerSettings.LED> {

	private HomeChargerSettings.LED led$$0;

	public static final Parcelable.Creator<HomeChargerSettings$LED$$Parcelable> CREATOR = new Parcelable.Creator<HomeChargerSettings$LED$$Parcelable>() {
		@Override
		public HomeChargerSettings$LED$$Parcelable createFromParcel(Parcel parcel) {
			return new HomeChargerSettings$LED$$Parcelable(HomeChargerSettings$LED$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public HomeChargerSettings$LED$$Parcelable[] newArray(int size) {
			return new HomeChargerSettings$LED$$Parcelable[size];
		}
	};

	public HomeChargerSettings$LED$$Parcelable(HomeChargerSettings.LED led$$2) {
		this.led$$0 = led$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		HomeChargerSettings$LED$$Parcelable.write(led$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(HomeChargerSettings.LED led, Parcel parcel, int flags, IdentityCollection identityMap) {
		// A result of -1 means this LED has not been written in the current pass, so its identity
		// and brightness follow. Any other value writes just that back-reference.
		int identity = identityMap.getKey(led);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(led));
			Brightness$$Parcelable.write(led.brightness, parcel, flags, identityMap);
		}
	}

	public static HomeChargerSettings.LED read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (HomeChargerSettings.LED) identityMap.get(identity);
		} else {
			HomeChargerSettings.LED led;
			// The empty LED is registered before brightness is read, so a nested reference to it
			// resolves to this object rather than being rebuilt.
			int key = identityMap.reserve();
			led = new HomeChargerSettings.LED();
			identityMap.put(key, led);
			led.brightness = Brightness$$Parcelable.read(parcel, identityMap);
			identityMap.put(identity, led);
			return led;
		}
	}

	@Override
	public HomeChargerSettings.LED getParcel() {
		return led$$0;
	}
}
