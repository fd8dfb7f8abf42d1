/*
 * Parcels HomeChargerSettings.ResetToFactoryDefaults, which holds only an isEnabled flag, using
 * the identity scheme shared with the other wrappers. write records each object in the
 * IdentityCollection, emits a fresh identity and then the flag, or emits just the old identity for
 * a repeat. read mirrors this. It reserves a key, builds and registers the object, reads the flag,
 * then also files the object under the parcel identity. Repeats inside one pass therefore come
 * back as one instance.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerSettings$ResetToFactoryDefaults$$Parcelable implements Parcelable, ParcelWrapper<HomeChargerSettings.ResetToFactoryDefaults> {

	/**
	 * The wrapped value that writeToParcel serializes and getParcel returns.
	 */
	private HomeChargerSettings.ResetToFactoryDefaults resetToFactoryDefaults$$0;

	public static final Parcelable.Creator<HomeChargerSettings$ResetToFactoryDefaults$$Parcelable> CREATOR = new Parcelable.Creator<HomeChargerSettings$ResetToFactoryDefaults$$Parcelable>() {
		@Override
		public HomeChargerSettings$ResetToFactoryDefaults$$Parcelable createFromParcel(Parcel parcel) {
			return new HomeChargerSettings$ResetToFactoryDefaults$$Parcelable(HomeChargerSettings$ResetToFactoryDefaults$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public HomeChargerSettings$ResetToFactoryDefaults$$Parcelable[] newArray(int size) {
			return new HomeChargerSettings$ResetToFactoryDefaults$$Parcelable[size];
		}
	};

	public HomeChargerSettings$ResetToFactoryDefaults$$Parcelable(HomeChargerSettings.ResetToFactoryDefaults resetToFactoryDefaults$$2) {
		this.resetToFactoryDefaults$$0 = resetToFactoryDefaults$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		HomeChargerSettings$ResetToFactoryDefaults$$Parcelable.write(resetToFactoryDefaults$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(HomeChargerSettings.ResetToFactoryDefaults resetToFactoryDefaults, Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey gives -1 when this object has not been seen in the current pass.
		int identity = identityMap.getKey(resetToFactoryDefaults);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// put assigns and returns a new identity, written before the flag so the reader can
			// register the object under it.
			parcel.writeInt(identityMap.put(resetToFactoryDefaults));
			parcel.writeInt(resetToFactoryDefaults.isEnabled ? 1 : 0);
		}
	}

	public static HomeChargerSettings.ResetToFactoryDefaults read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (HomeChargerSettings.ResetToFactoryDefaults) identityMap.get(identity);
		} else {
			HomeChargerSettings.ResetToFactoryDefaults resetToFactoryDefaults;
			// Reserving a key and storing the new object there before reading means a nested
			// reference to it would resolve to this instance.
			int key = identityMap.reserve();
			resetToFactoryDefaults = new HomeChargerSettings.ResetToFactoryDefaults();
			identityMap.put(key, resetToFactoryDefaults);
			resetToFactoryDefaults.isEnabled = parcel.readInt() == 1;
			// Stored under the parcel identity too, so any later occurrence of that identity in
			// the same read pass returns this object.
			identityMap.put(identity, resetToFactoryDefaults);
			return resetToFactoryDefaults;
		}
	}

	@Override
	public HomeChargerSettings.ResetToFactoryDefaults getParcel() {
		return resetToFactoryDefaults$$0;
	}
}
