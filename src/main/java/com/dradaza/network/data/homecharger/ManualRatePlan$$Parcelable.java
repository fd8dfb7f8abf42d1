/*
 * Parcels a ManualRatePlan as an identity int followed by the price, the maximum price per kWh and
 * the currency code. It uses the same IdentityCollection scheme as the settings wrappers, which
 * call write and read here with their shared collection.
 */
package com.dradaza.network.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ManualRatePlan$$Parcelable implements Parcelable, ParcelWrapper<ManualRatePlan> {

	private ManualRatePlan manualRatePlan$$0;

	public static final Parcelable.Creator<ManualRatePlan$$Parcelable> CREATOR = new Parcelable.Creator<ManualRatePlan$$Parcelable>() {
		@Override
		public ManualRatePlan$$Parcelable createFromParcel(Parcel parcel) {
			return new ManualRatePlan$$Parcelable(ManualRatePlan$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public ManualRatePlan$$Parcelable[] newArray(int size) {
			return new ManualRatePlan$$Parcelable[size];
		}
	};

	public ManualRatePlan$$Parcelable(ManualRatePlan manualRatePlan$$2) {
		this.manualRatePlan$$0 = manualRatePlan$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		ManualRatePlan$$Parcelable.write(manualRatePlan$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(ManualRatePlan manualRatePlan, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(manualRatePlan);
		// A repeat of an already written plan emits only its identity.
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(manualRatePlan));
			// Writes two doubles and then a string, and read takes them back in the same order, so
			// adding a field means changing both methods in step.
			parcel.writeDouble(manualRatePlan.price);
			parcel.writeDouble(manualRatePlan.maximumPriceKwh);
			parcel.writeString(manualRatePlan.currencyIsoCode);
		}
	}

	public static ManualRatePlan read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (ManualRatePlan) identityMap.get(identity);
		} else {
			ManualRatePlan manualRatePlan;
			// The plan is registered before its fields are read and again under the parcel
			// identity afterwards, so repeats in one pass return the same object.
			int key = identityMap.reserve();
			manualRatePlan = new ManualRatePlan();
			identityMap.put(key, manualRatePlan);
			manualRatePlan.price = parcel.readDouble();
			manualRatePlan.maximumPriceKwh = parcel.readDouble();
			manualRatePlan.currencyIsoCode = parcel.readString();
			identityMap.put(identity, manualRatePlan);
			return manualRatePlan;
		}
	}

	@Override
	public ManualRatePlan getParcel() {
		return manualRatePlan$$0;
	}
}
