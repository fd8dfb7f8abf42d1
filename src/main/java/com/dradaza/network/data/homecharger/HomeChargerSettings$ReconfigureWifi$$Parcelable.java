/*
 * Parcels HomeChargerSettings.ReconfigureWifi, a single isEnabled flag placed behind an integer
 * identity from an IdentityCollection. Inside HomeChargerSettings$$Parcelable it writes into the
 * middle of the settings stream and reuses that stream's collection. Used alone through
 * writeToParcel or CREATOR, it starts its own collection. Either way, write and read must agree on
 * the layout: the identity first, then the flag as one int.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HomeChargerSettings$ReconfigureWifi$$Parcelable implements Parcelable, ParcelWrapper<HomeChargerSettings.ReconfigureWifi> {

	private HomeChargerSettings.ReconfigureWifi reconfigureWifi$$0;

	public static final Parcelable.Creator<HomeChargerSettings$ReconfigureWifi$$Parcelable> CREATOR = new Parcelable.Creator<HomeChargerSettings$ReconfigureWifi$$Parcelable>() {
		@Override
		public HomeChargerSettings$ReconfigureWifi$$Parcelable createFromParcel(Parcel parcel) {
			return new HomeChargerSettings$ReconfigureWifi$$Parcelable(HomeChargerSettings$ReconfigureWifi$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public HomeChargerSettings$ReconfigureWifi$$Parcelable[] newArray(int size) {
			return new HomeChargerSettings$ReconfigureWifi$$Parcelable[size];
		}
	};

	public HomeChargerSettings$ReconfigureWifi$$Parcelable(HomeChargerSettings.ReconfigureWifi reconfigureWifi$$2) {
		this.reconfigureWifi$$0 = reconfigureWifi$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		HomeChargerSettings$ReconfigureWifi$$Parcelable.write(reconfigureWifi$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(HomeChargerSettings.ReconfigureWifi reconfigureWifi, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(reconfigureWifi);
		// An object already written in this pass is emitted as its identity alone, so the reader
		// returns the instance it restored earlier.
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(reconfigureWifi));
			parcel.writeInt(reconfigureWifi.isEnabled ? 1 : 0);
		}
	}

	public static HomeChargerSettings.ReconfigureWifi read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// A known identity that is still only reserved points at an object whose reading has
			// not finished, so this path throws ParcelerRuntimeException rather than return a
			// half-built instance.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (HomeChargerSettings.ReconfigureWifi) identityMap.get(identity);
		} else {
			HomeChargerSettings.ReconfigureWifi reconfigureWifi;
			int key = identityMap.reserve();
			reconfigureWifi = new HomeChargerSettings.ReconfigureWifi();
			identityMap.put(key, reconfigureWifi);
			// Only 1 restores true; 0 or any other int gives false, matching the 1 or 0 that write
			// emits.
			reconfigureWifi.isEnabled = parcel.readInt() == 1;
			identityMap.put(identity, reconfigureWifi);
			return reconfigureWifi;
		}
	}

	@Override
	public HomeChargerSettings.ReconfigureWifi getParcel() {
		return reconfigureWifi$$0;
	}
}
