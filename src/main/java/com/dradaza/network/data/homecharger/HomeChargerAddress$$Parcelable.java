/*
 * Wraps a HomeChargerAddress so Android can pass it as a Parcelable, writing its address,
 * errorCode, lon and lat into a Parcel and rebuilding them. writeToParcel and the CREATOR each
 * start a fresh IdentityCollection and hand it to the static write and read, which also pass it
 * into the nested Address$$Parcelable calls. read must take values in exactly the order write
 * emits them.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.network.data.Address$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerAddress$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.network.data.homecharger.HomeChargerAddress> {

	/**
	 * The wrapped instance; getParcel returns it and writeToParcel serializes it.
	 */
	private com.dradaza.network.data.homecharger.HomeChargerAddress homeChargerAddress$$0;

	public HomeChargerAddress$$Parcelable(com.dradaza.network.data.homecharger.HomeChargerAddress homeChargerAddress$$2) {
		homeChargerAddress$$0 = homeChargerAddress$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(homeChargerAddress$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * An identity int goes first. If the map already knows this object, only its existing key is
	 * written. Otherwise put assigns a new key, which is written ahead of the fields, so read can
	 * tell a back-reference from a full record.
	 */
	public static void write(com.dradaza.network.data.homecharger.HomeChargerAddress homeChargerAddress$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(homeChargerAddress$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(homeChargerAddress$$1));
			// The nested address is written with the same identityMap, so its identity keys share
			// one numbering with this object's.
			Address$$Parcelable.write(homeChargerAddress$$1.address, parcel$$1, flags$$0, identityMap$$0);
			parcel$$1.writeInt(homeChargerAddress$$1.errorCode);
			parcel$$1.writeDouble(homeChargerAddress$$1.lon);
			// lon precedes lat here, and read takes them in the same order; changing only one side
			// would swap the coordinates.
			parcel$$1.writeDouble(homeChargerAddress$$1.lat);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.dradaza.network.data.homecharger.HomeChargerAddress getParcel() {
		return homeChargerAddress$$0;
	}

	public static final Parcelable.Creator<HomeChargerAddress$$Parcelable> CREATOR = new Parcelable.Creator<HomeChargerAddress$$Parcelable>() {
		@Override
		public HomeChargerAddress$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new HomeChargerAddress$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public HomeChargerAddress$$Parcelable[] newArray(int size) {
			return new HomeChargerAddress$$Parcelable[size];
		}
	};

	/**
	 * A key already in the map returns the instance built earlier. A key still marked reserved
	 * means an object refers back to one still under construction, and reading stops with an
	 * exception.
	 */
	public static com.dradaza.network.data.homecharger.HomeChargerAddress read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$3.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.dradaza.network.data.homecharger.HomeChargerAddress) identityMap$$1.get(identity$$1);
		}

		// The empty instance is put under a reserved key before any field is read, so the nested
		// Address read runs while this object is already registered.
		int reserve$$0 = identityMap$$1.reserve();
		com.dradaza.network.data.homecharger.HomeChargerAddress homeChargerAddress$$3 = new com.dradaza.network.data.homecharger.HomeChargerAddress();

		identityMap$$1.put(reserve$$0, homeChargerAddress$$3);

		homeChargerAddress$$3.address = Address$$Parcelable.read(parcel$$3, identityMap$$1);
		homeChargerAddress$$3.errorCode = parcel$$3.readInt();
		homeChargerAddress$$3.lon = parcel$$3.readDouble();
		homeChargerAddress$$3.lat = parcel$$3.readDouble();
		// Storing it under the key read from the parcel lets later back-references to that key
		// return this same instance.
		identityMap$$1.put(identity$$1, homeChargerAddress$$3);
		return homeChargerAddress$$3;
	}

}
