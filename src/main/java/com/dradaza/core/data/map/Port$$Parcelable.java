/*
 * Moves a Port through an Android Parcel for Parceler, using the same id-based identity scheme as
 * the other wrappers in this package. Write emits the id, the power range, six strings (one is the
 * parking-accessibility enum name), the distance range, the connector list and the outlet number.
 * Read consumes them in exactly that order. Nested objects go to PowerRange$$Parcelable,
 * DistanceRange$$Parcelable and Connector$$Parcelable with the shared IdentityCollection.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Port$$Parcelable implements Parcelable, ParcelWrapper<Port> {

	private Port port$$0;

	public static final Parcelable.Creator<Port$$Parcelable> CREATOR = new Parcelable.Creator<Port$$Parcelable>() {
		@Override
		public Port$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new Port$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public Port$$Parcelable[] newArray(int size) {
			return new Port$$Parcelable[size];
		}
	};

	public Port$$Parcelable(Port port$$2) {
		port$$0 = port$$2;
	}

	@Override
	public Port getParcel() {
		return port$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$3, int flags) {
		write(port$$0, parcel$$3, flags, new IdentityCollection());
	}

	public static Port read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
		int int$$0 = parcel$$4.readInt();
		if (identityMap$$1.containsKey(int$$0)) {
			// This id belongs to an object still under construction further up the stack, so
			// reading cannot continue without exposing a partial instance.
			if (identityMap$$1.isReserved(int$$0)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (Port) identityMap$$1.get(int$$0);
		} else {
			int int$$1 = identityMap$$1.reserve();
			Port port$$1 = new Port();
			identityMap$$1.put(int$$1, port$$1);
			// Nested objects share the collection, so a PowerRange reached from several ports
			// comes back as one shared instance.
			port$$1.powerRange = PowerRange$$Parcelable.read(parcel$$4, identityMap$$1);
			port$$1.evseId = parcel$$4.readString();
			String string$$0 = parcel$$4.readString();
			// The enum travels as its name(). A null string restores null, replacing the NONE
			// default that new Port() set. A name absent from Station.ParkingAccessibility makes
			// Enum.valueOf throw IllegalArgumentException.
			port$$1.parkingAccessibility = string$$0 == null ? null : (com.dradaza.core.data.map.Station.ParkingAccessibility)Enum.valueOf(com.dradaza.core.data.map.Station.ParkingAccessibility.class, string$$0);
			port$$1.level = parcel$$4.readString();
			port$$1.displayLevel = parcel$$4.readString();
			port$$1.statusV2 = parcel$$4.readString();
			port$$1.outletLabel = parcel$$4.readString();
			port$$1.distanceRange = DistanceRange$$Parcelable.read(parcel$$4, identityMap$$1);
			ArrayList<Connector> list$$0;
			int int$$2 = parcel$$4.readInt();
			// A negative count restores a null connector list, and 0 gives an empty one.
			if (int$$2 < 0) {
				list$$0 = null;
			} else {
				list$$0 = new ArrayList<Connector>(int$$2);
				for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
					list$$0.add(Connector$$Parcelable.read(parcel$$4, identityMap$$1));
				}
			}
			port$$1.connectorList = list$$0;
			// Read last, matching its position at the end of write.
			port$$1.outletNumber = parcel$$4.readInt();
			// Makes this id resolve to the finished port for any later reference in the same
			// parcel.
			identityMap$$1.put(int$$0, port$$1);
			return port$$1;
		}
	}

	/**
	 * An already-seen port costs one int (its id); otherwise the new id is written and then every
	 * field follows in read's order.
	 */
	public static void write(Port port$$3, Parcel parcel$$5, int flags, IdentityCollection identityMap$$4) {
		int int$$4 = identityMap$$4.getKey(port$$3);
		if (int$$4 != -1) {
			parcel$$5.writeInt(int$$4);
		} else {
			parcel$$5.writeInt(identityMap$$4.put(port$$3));
			PowerRange$$Parcelable.write(port$$3.powerRange, parcel$$5, flags, identityMap$$4);
			parcel$$5.writeString(port$$3.evseId);
			// Only the constant's name is written, so renaming an enum constant breaks reading of
			// parcels written before the rename.
			parcel$$5.writeString(port$$3.parkingAccessibility == null ? null : port$$3.parkingAccessibility.name());
			parcel$$5.writeString(port$$3.level);
			parcel$$5.writeString(port$$3.displayLevel);
			parcel$$5.writeString(port$$3.statusV2);
			parcel$$5.writeString(port$$3.outletLabel);
			DistanceRange$$Parcelable.write(port$$3.distanceRange, parcel$$5, flags, identityMap$$4);
			if (port$$3.connectorList == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(port$$3.connectorList.size());
				for (Connector connector : port$$3.connectorList) {
					Connector$$Parcelable.write(connector, parcel$$5, flags, identityMap$$4);
				}
			}
			parcel$$5.writeInt(port$$3.outletNumber);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
