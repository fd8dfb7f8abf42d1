/*
 * Lets a HomeChargerSchedule travel as an Android Parcelable by writing its three flags, its user
 * and default ChargingSchedules, its Utility and its errorCode to a Parcel and reading them back.
 * writeToParcel and CREATOR each open a new IdentityCollection. write and read pass it down to the
 * nested ChargingSchedule and Utility calls, so all of them share one set of identity keys. The
 * field order in read must match write exactly, or every later value lands in the wrong field.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.homecharger.Utility$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerSchedule$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.network.data.homecharger.HomeChargerSchedule> {

	/**
	 * The wrapped schedule; getParcel returns it and writeToParcel serializes it.
	 */
	private com.dradaza.network.data.homecharger.HomeChargerSchedule homeChargerSchedule$$0;

	public HomeChargerSchedule$$Parcelable(com.dradaza.network.data.homecharger.HomeChargerSchedule homeChargerSchedule$$2) {
		homeChargerSchedule$$0 = homeChargerSchedule$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(homeChargerSchedule$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(com.dradaza.network.data.homecharger.HomeChargerSchedule homeChargerSchedule$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
		// If the schedule already has a key, only that int is written as a back-reference.
		// Otherwise a new key is assigned and written ahead of the full field list.
		int identity$$0 = identityMap$$0.getKey(homeChargerSchedule$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(homeChargerSchedule$$1));
			// Booleans are stored as the ints 1 or 0, and read treats only 1 as true.
			parcel$$1.writeInt(homeChargerSchedule$$1.scheduleEnabled ? 1 : 0);
			parcel$$1.writeInt(homeChargerSchedule$$1.hasUtilityInfo ? 1 : 0);
			parcel$$1.writeInt(homeChargerSchedule$$1.hasTouPricing ? 1 : 0);
			ChargingSchedule$$Parcelable.write(homeChargerSchedule$$1.userSchedule, parcel$$1, flags$$0, identityMap$$0);
			// defaultSchedule is written through the same identityMap as userSchedule, so both use
			// one identity numbering within this parcel.
			ChargingSchedule$$Parcelable.write(homeChargerSchedule$$1.defaultSchedule, parcel$$1, flags$$0, identityMap$$0);
			Utility$$Parcelable.write(homeChargerSchedule$$1.basedOnUtility, parcel$$1, flags$$0, identityMap$$0);
			parcel$$1.writeInt(homeChargerSchedule$$1.errorCode);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.dradaza.network.data.homecharger.HomeChargerSchedule getParcel() {
		return homeChargerSchedule$$0;
	}

	public static final Parcelable.Creator<HomeChargerSchedule$$Parcelable> CREATOR = new Parcelable.Creator<HomeChargerSchedule$$Parcelable>() {
		@Override
		public HomeChargerSchedule$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new HomeChargerSchedule$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public HomeChargerSchedule$$Parcelable[] newArray(int size) {
			return new HomeChargerSchedule$$Parcelable[size];
		}
	};

	/**
	 * A key already built returns the cached schedule. A key still reserved marks a loop back into
	 * an object under construction, which stops with ParcelerRuntimeException.
	 */
	public static com.dradaza.network.data.homecharger.HomeChargerSchedule read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$3.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.dradaza.network.data.homecharger.HomeChargerSchedule) identityMap$$1.get(identity$$1);
		}

		// The blank schedule is put under a reserved key before any field is read, so it is
		// already registered when the nested reads run.
		int reserve$$0 = identityMap$$1.reserve();
		com.dradaza.network.data.homecharger.HomeChargerSchedule homeChargerSchedule$$3 = new com.dradaza.network.data.homecharger.HomeChargerSchedule();

		identityMap$$1.put(reserve$$0, homeChargerSchedule$$3);

		// Reading mirrors write: the three flags, then userSchedule, defaultSchedule,
		// basedOnUtility and errorCode.
		homeChargerSchedule$$3.scheduleEnabled = parcel$$3.readInt() == 1;
		homeChargerSchedule$$3.hasUtilityInfo = parcel$$3.readInt() == 1;
		homeChargerSchedule$$3.hasTouPricing = parcel$$3.readInt() == 1;
		homeChargerSchedule$$3.userSchedule = ChargingSchedule$$Parcelable.read(parcel$$3, identityMap$$1);
		homeChargerSchedule$$3.defaultSchedule = ChargingSchedule$$Parcelable.read(parcel$$3, identityMap$$1);
		homeChargerSchedule$$3.basedOnUtility = Utility$$Parcelable.read(parcel$$3, identityMap$$1);
		homeChargerSchedule$$3.errorCode = parcel$$3.readInt();
		// Storing it under the parcel's own key lets later back-references to that key in this
		// read return this instance.
		identityMap$$1.put(identity$$1, homeChargerSchedule$$3);
		return homeChargerSchedule$$3;
	}

}
