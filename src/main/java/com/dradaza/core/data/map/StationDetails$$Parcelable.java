/*
 * Flattens a StationDetails object into an Android Parcel and rebuilds it, following the Parceler
 * library's ParcelWrapper contract. The static write emits an identity int and then every field in
 * a fixed order. It hands nested objects to their own wrappers' static write with the same
 * IdentityCollection, so an object met twice is written once and later referred to by its key. The
 * static read consumes the exact same sequence and registers the new instance before filling it,
 * so nested references resolve to it. Any field added, removed or moved in write must be matched
 * at the same position in read, or every later value is misread.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.network.data.Address$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationDetails$$Parcelable
		implements Parcelable, ParcelWrapper<StationDetails> {

	/**
	 * The wrapped object: it comes from the constructor for writing, or from CREATOR after
	 * reading, and getParcel hands it back.
	 */
	private StationDetails stationDetails$$0;

	public StationDetails$$Parcelable(StationDetails stationDetails$$2) {
		stationDetails$$0 = stationDetails$$2;
	}


	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// Each top-level write starts a fresh IdentityCollection, so shared-reference tracking
		// covers only the objects reachable from this one StationDetails.
		write(stationDetails$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * Writes one StationDetails and, through the nested wrappers, its whole object graph.
	 * identityMap must be the collection shared with the caller so that a repeated reference is
	 * written as a key only.
	 */
	public static void write(StationDetails stationDetails$$1, Parcel parcel$$1, int parcelableFlags$$0, IdentityCollection identityMap$$0) {
		// getKey gives -1 when this instance has not yet been written in this pass.
		int identity$$0 = identityMap$$0.getKey(stationDetails$$1);
		if (identity$$0 != -1) {
			// Already written: only its key goes out, with no fields, and read returns the
			// instance it built for that key.
			parcel$$1.writeInt(identity$$0);
		} else {
			// First sighting: put registers the instance and returns its new key, which is written
			// ahead of the fields.
			parcel$$1.writeInt(identityMap$$0.put(stationDetails$$1));
			parcel$$1.writeString(stationDetails$$1.hostName);
			// Enums travel as their constant name, or as null, and read turns them back with
			// Enum.valueOf. Renaming a constant therefore breaks reading of any parcel that holds
			// the old name.
			parcel$$1.writeString(stationDetails$$1.addTipOption == null ? null : stationDetails$$1.addTipOption.name());
			StationPrice$$Parcelable.write(stationDetails$$1.nextDayPrice, parcel$$1, parcelableFlags$$0, identityMap$$0);
			parcel$$1.writeString(stationDetails$$1.portDisplayType == null ? null : stationDetails$$1.portDisplayType.name());
			parcel$$1.writeString(stationDetails$$1.openCloseStatus == null ? null : stationDetails$$1.openCloseStatus.name());
			NotifyMeBy$$Parcelable.write(stationDetails$$1.notifymeBy, parcel$$1, parcelableFlags$$0, identityMap$$0);
			parcel$$1.writeString(stationDetails$$1.instance);
			parcel$$1.writeDouble(stationDetails$$1.latitude);
			parcel$$1.writeString(stationDetails$$1.addPhotoOption == null ? null : stationDetails$$1.addPhotoOption.name());
			parcel$$1.writeString(stationDetails$$1.description);
			HoursOfOperation$$Parcelable.write(stationDetails$$1.hoursOfOperation, parcel$$1, parcelableFlags$$0, identityMap$$0);
			parcel$$1.writeString(stationDetails$$1.deviceId);
			StationNetwork$$Parcelable.write(stationDetails$$1.network, parcel$$1, parcelableFlags$$0, identityMap$$0);
			// Booleans are written as 1 or 0, and read treats only 1 as true.
			parcel$$1.writeInt(stationDetails$$1.reducedPower ? 1 : 0);
			parcel$$1.writeString(stationDetails$$1.baseEvatarImagesUrl);
			parcel$$1.writeString(stationDetails$$1.displayLevel);
			parcel$$1.writeString(stationDetails$$1.stationStatusV2);
			parcel$$1.writeString(stationDetails$$1.chargingStatus == null ? null : stationDetails$$1.chargingStatus.name());
			DeviceMMQ$$Parcelable.write(stationDetails$$1.deviceMMQ, parcel$$1, parcelableFlags$$0, identityMap$$0);
			parcel$$1.writeInt(stationDetails$$1.alertUserToPlugin ? 1 : 0);
			parcel$$1.writeString(stationDetails$$1.nextOpenCloseStatus == null ? null : stationDetails$$1.nextOpenCloseStatus.name());
			parcel$$1.writeInt(stationDetails$$1.stopChargeSupported ? 1 : 0);
			parcel$$1.writeDouble(stationDetails$$1.longitude);
			parcel$$1.writeString(stationDetails$$1.parkingAccessibility == null ? null : stationDetails$$1.parkingAccessibility.name());
			PortsInfo$$Parcelable.write(stationDetails$$1.portsInfo, parcel$$1, parcelableFlags$$0, identityMap$$0);
			Address$$Parcelable.write(stationDetails$$1.address, parcel$$1, parcelableFlags$$0, identityMap$$0);
			// Arrays and lists are written as a count followed by the elements, with -1 standing
			// for null. This lets read tell null apart from empty (count 0).
			if (stationDetails$$1.startChargeOptions == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(stationDetails$$1.startChargeOptions.length);
				for (StationDetails.StartChargeOption startChargeOption$$0 : stationDetails$$1.startChargeOptions) {
					StationDetails$StartChargeOption$$Parcelable.write(startChargeOption$$0, parcel$$1, parcelableFlags$$0, identityMap$$0);
				}
			}
			parcel$$1.writeString(stationDetails$$1.timeZone);
			Quantity$$Parcelable.write(stationDetails$$1.randomizedDelayLimit, parcel$$1, parcelableFlags$$0, identityMap$$0);
			if (stationDetails$$1.startChargeConfig == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(stationDetails$$1.startChargeConfig.size());
				for (StationDetails.StartChargeConfig startChargeConfig$$0 : stationDetails$$1.startChargeConfig) {
					StationDetails$StartChargeConfig$$Parcelable.write(startChargeConfig$$0, parcel$$1, parcelableFlags$$0, identityMap$$0);
				}
			}
			parcel$$1.writeString(stationDetails$$1.deviceSoftwareVersion);
			parcel$$1.writeLong(stationDetails$$1.durationToNextOpenClose);
			parcel$$1.writeString(stationDetails$$1.accessRestriction);
			StationPrice$$Parcelable.write(stationDetails$$1.stationPrice, parcel$$1, parcelableFlags$$0, identityMap$$0);
			// Boxed numbers use a presence marker: -1 for null, otherwise 1 followed by the value.
			// For example, a currentTime of 1700 writes 1 and then 1700.
			if (stationDetails$$1.currentTime == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(1);
				parcel$$1.writeLong(stationDetails$$1.currentTime);
			}
			PopularTimes$$Parcelable.write(stationDetails$$1.popularTimes, parcel$$1, parcelableFlags$$0, identityMap$$0);
			// The nullable Boolean uses the same presence scheme, so when set it takes two ints:
			// 1, then 1 or 0.
			if (stationDetails$$1.enablePTR == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(1);
				parcel$$1.writeInt(stationDetails$$1.enablePTR ? 1 : 0);
			}
			parcel$$1.writeString(stationDetails$$1.deviceCTEP);
			// name is written as a count plus each string, so a list of two parts writes 2 and
			// then both strings.
			if (stationDetails$$1.name == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(stationDetails$$1.name.size());
				for (String string$$0 : stationDetails$$1.name) {
					parcel$$1.writeString(string$$0);
				}
			}
			parcel$$1.writeString(stationDetails$$1.deviceModel);
			parcel$$1.writeInt(stationDetails$$1.sharedPower ? 1 : 0);
			MaxPower$$Parcelable.write(stationDetails$$1.maxPower, parcel$$1, parcelableFlags$$0, identityMap$$0);
			parcel$$1.writeInt(stationDetails$$1.remoteStartCharge ? 1 : 0);
			parcel$$1.writeString(stationDetails$$1.lastChargedDate);
			parcel$$1.writeString(stationDetails$$1.accessRestrictionDescription);
		}
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public StationDetails getParcel() {
		return stationDetails$$0;
	}

	/**
	 * Android uses CREATOR to rebuild the wrapper. Each createFromParcel starts a fresh
	 * IdentityCollection, matching the fresh one that writeToParcel uses.
	 */
	public static final Creator<StationDetails$$Parcelable> CREATOR = new Creator<StationDetails$$Parcelable>() {
		@Override
		public StationDetails$$Parcelable[] newArray(int size) {
			return new StationDetails$$Parcelable[size];
		}

		@Override
		public StationDetails$$Parcelable createFromParcel(Parcel parcel$$1) {
			return new StationDetails$$Parcelable(read(parcel$$1, new IdentityCollection()));
		}
	};

	/**
	 * Rebuilds a StationDetails from the parcel position left by the matching write, consuming
	 * fields strictly in the order write emitted them.
	 */
	public static StationDetails read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$2.readInt();
		// A key already in the map means write sent a back reference instead of fields, so the
		// stored instance is returned and nothing more is read for it.
		if (identityMap$$1.containsKey(identity$$1)) {
			// A key still marked reserved refers to an object whose construction has not finished.
			// That cycle cannot be resolved, so reading stops with an exception.
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (StationDetails) identityMap$$1.get(identity$$1);
		}
		StationDetails stationDetails$$3;
		// A slot is reserved and at once filled with the empty instance before any field is read,
		// so nested reads that point back to this object get this same instance.
		int reservation$$0 = identityMap$$1.reserve();
		stationDetails$$3 = new StationDetails();
		identityMap$$1.put(reservation$$0, stationDetails$$3);
		stationDetails$$3.hostName = parcel$$2.readString();
		String string$$1 = parcel$$2.readString();
		// Enum.valueOf throws IllegalArgumentException if the name matches no constant of the
		// enum.
		stationDetails$$3.addTipOption = string$$1 == null ? null : (StationDetails.AddTipOption) Enum.valueOf(StationDetails.AddTipOption.class, string$$1);
		stationDetails$$3.nextDayPrice = StationPrice$$Parcelable.read(parcel$$2, identityMap$$1);
		String string$$2 = parcel$$2.readString();
		stationDetails$$3.portDisplayType = string$$2 == null ? null : (StationDetails.PortDisplayType) Enum.valueOf(StationDetails.PortDisplayType.class, string$$2);
		String string$$3 = parcel$$2.readString();
		stationDetails$$3.openCloseStatus = string$$3 == null ? null : (StationDetails.OpenClose) Enum.valueOf(StationDetails.OpenClose.class, string$$3);
		stationDetails$$3.notifymeBy = NotifyMeBy$$Parcelable.read(parcel$$2, identityMap$$1);
		stationDetails$$3.instance = parcel$$2.readString();
		stationDetails$$3.latitude = parcel$$2.readDouble();
		String string$$4 = parcel$$2.readString();
		stationDetails$$3.addPhotoOption = string$$4 == null ? null : (StationDetails.AddPhotoOption) Enum.valueOf(StationDetails.AddPhotoOption.class, string$$4);
		stationDetails$$3.description = parcel$$2.readString();
		stationDetails$$3.hoursOfOperation = HoursOfOperation$$Parcelable.read(parcel$$2, identityMap$$1);
		stationDetails$$3.deviceId = parcel$$2.readString();
		stationDetails$$3.network = StationNetwork$$Parcelable.read(parcel$$2, identityMap$$1);
		stationDetails$$3.reducedPower = parcel$$2.readInt() == 1;
		stationDetails$$3.baseEvatarImagesUrl = parcel$$2.readString();
		stationDetails$$3.displayLevel = parcel$$2.readString();
		stationDetails$$3.stationStatusV2 = parcel$$2.readString();
		String string$$5 = parcel$$2.readString();
		stationDetails$$3.chargingStatus = string$$5 == null ? null : (ChargingStatus) Enum.valueOf(ChargingStatus.class, string$$5);
		stationDetails$$3.deviceMMQ = DeviceMMQ$$Parcelable.read(parcel$$2, identityMap$$1);
		stationDetails$$3.alertUserToPlugin = parcel$$2.readInt() == 1;
		String string$$6 = parcel$$2.readString();
		stationDetails$$3.nextOpenCloseStatus = string$$6 == null ? null : (StationDetails.OpenClose) Enum.valueOf(StationDetails.OpenClose.class, string$$6);
		stationDetails$$3.stopChargeSupported = parcel$$2.readInt() == 1;
		stationDetails$$3.longitude = parcel$$2.readDouble();
		String string$$7 = parcel$$2.readString();
		stationDetails$$3.parkingAccessibility = string$$7 == null ? null : (Station.ParkingAccessibility) Enum.valueOf(Station.ParkingAccessibility.class, string$$7);
		stationDetails$$3.portsInfo = PortsInfo$$Parcelable.read(parcel$$2, identityMap$$1);
		stationDetails$$3.address = Address$$Parcelable.read(parcel$$2, identityMap$$1);
		// A negative count means null was written; a count of zero yields an empty array, not
		// null.
		int count$$0 = parcel$$2.readInt();
		if (count$$0 < 0) {
			stationDetails$$3.startChargeOptions = null;
		} else {
			StationDetails.StartChargeOption[] startChargeOptions$$0 = new StationDetails.StartChargeOption[count$$0];
			for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
				startChargeOptions$$0[i$$0] = StationDetails$StartChargeOption$$Parcelable.read(parcel$$2, identityMap$$1);
			}
			stationDetails$$3.startChargeOptions = startChargeOptions$$0;
		}
		stationDetails$$3.timeZone = parcel$$2.readString();
		stationDetails$$3.randomizedDelayLimit = Quantity$$Parcelable.read(parcel$$2, identityMap$$1);
		int count$$1 = parcel$$2.readInt();
		if (count$$1 < 0) {
			stationDetails$$3.startChargeConfig = null;
		} else {
			// The list is rebuilt as an ArrayList whatever List type was written.
			List<StationDetails.StartChargeConfig> startChargeConfig$$0 = new ArrayList<StationDetails.StartChargeConfig>();
			for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
				startChargeConfig$$0.add(StationDetails$StartChargeConfig$$Parcelable.read(parcel$$2, identityMap$$1));
			}
			stationDetails$$3.startChargeConfig = startChargeConfig$$0;
		}
		stationDetails$$3.deviceSoftwareVersion = parcel$$2.readString();
		stationDetails$$3.durationToNextOpenClose = parcel$$2.readLong();
		stationDetails$$3.accessRestriction = parcel$$2.readString();
		stationDetails$$3.stationPrice = StationPrice$$Parcelable.read(parcel$$2, identityMap$$1);
		// The marker int is read first, and the long is read only when the marker is not negative,
		// which keeps the parcel position aligned with write.
		stationDetails$$3.currentTime = parcel$$2.readInt() < 0
									   ? null
									   : parcel$$2.readLong();
		stationDetails$$3.popularTimes = PopularTimes$$Parcelable.read(parcel$$2, identityMap$$1);
		// The second readInt is the Boolean value and runs only when the marker was not negative.
		// Markers 1 then 0 give false, and a marker of -1 gives null.
		stationDetails$$3.enablePTR = parcel$$2.readInt() < 0
									  ? null
									  : parcel$$2.readInt() == 1;
		stationDetails$$3.deviceCTEP = parcel$$2.readString();
		// name is rebuilt in the same count-then-strings form write used; -1 gives null and 0
		// gives an empty list.
		int count$$2 = parcel$$2.readInt();
		if (count$$2 < 0) {
			stationDetails$$3.name = null;
		} else {
			ArrayList<String> name$$8 = new ArrayList<String>();
			for (int i$$2 = 0; i$$2 < count$$2; i$$2++) {
				name$$8.add(parcel$$2.readString());
			}
			stationDetails$$3.name = name$$8;
		}
		stationDetails$$3.deviceModel = parcel$$2.readString();
		stationDetails$$3.sharedPower = parcel$$2.readInt() == 1;
		stationDetails$$3.maxPower = MaxPower$$Parcelable.read(parcel$$2, identityMap$$1);
		stationDetails$$3.remoteStartCharge = parcel$$2.readInt() == 1;
		stationDetails$$3.lastChargedDate = parcel$$2.readString();
		stationDetails$$3.accessRestrictionDescription = parcel$$2.readString();
		// The finished instance is stored under the key read from the parcel, so later back
		// references carrying that key return it.
		identityMap$$1.put(identity$$1, stationDetails$$3);
		return stationDetails$$3;
	}
}
