/*
 * Parcels a PortsInfo: its id, then portCount, the ports list, the dc flag as an int, and the site
 * port info list. Read consumes these in the same order. Each port and SitePortInfo goes through
 * its own wrapper with the shared IdentityCollection, so objects repeated across lists keep one
 * identity.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PortsInfo$$Parcelable implements Parcelable, ParcelWrapper<PortsInfo> {

	private PortsInfo portsInfo$$0;

	public static final Parcelable.Creator<PortsInfo$$Parcelable> CREATOR = new Parcelable.Creator<PortsInfo$$Parcelable>() {
		@Override
		public PortsInfo$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new PortsInfo$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public PortsInfo$$Parcelable[] newArray(int size) {
			return new PortsInfo$$Parcelable[size];
		}
	};

	public PortsInfo$$Parcelable(PortsInfo portsInfo$$2) {
		portsInfo$$0 = portsInfo$$2;
	}

	@Override
	public PortsInfo getParcel() {
		return portsInfo$$0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$3, int flags) {
		write(portsInfo$$0, parcel$$3, flags, new IdentityCollection());
	}

	public static PortsInfo read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
		int int$$0 = parcel$$4.readInt();
		if (identityMap$$1.containsKey(int$$0)) {
			if (identityMap$$1.isReserved(int$$0)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (PortsInfo) identityMap$$1.get(int$$0);
		} else {
			int int$$1 = identityMap$$1.reserve();
			PortsInfo portsInfo$$1 = new PortsInfo();
			identityMap$$1.put(int$$1, portsInfo$$1);
			// Read straight from the parcel and not derived from the size of ports.
			portsInfo$$1.portCount = parcel$$4.readInt();
			ArrayList<Port> list$$0;
			// As in every list here, -1 (any negative) means null, and 0 means an empty list.
			int int$$2 = parcel$$4.readInt();
			if (int$$2 < 0) {
				list$$0 = null;
			} else {
				list$$0 = new ArrayList<Port>(int$$2);
				for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
					list$$0.add(Port$$Parcelable.read(parcel$$4, identityMap$$1));
				}
			}
			portsInfo$$1.ports = list$$0;
			// The boolean travels as an int; only 1 reads back as true, matching the 1/0 that
			// write emits.
			portsInfo$$1.dc = parcel$$4.readInt() == 1;
			ArrayList<SitePortInfo> list$$1;
			int int$$4 = parcel$$4.readInt();
			if (int$$4 < 0) {
				list$$1 = null;
			} else {
				list$$1 = new ArrayList<SitePortInfo>(int$$4);
				for (int int$$5 = 0; int$$5 < int$$4; int$$5++) {
					list$$1.add(SitePortInfo$$Parcelable.read(parcel$$4, identityMap$$1));
				}
			}
			portsInfo$$1.sitePortInfoList = list$$1;
			// Registers the finished object under its parcel id for later references.
			identityMap$$1.put(int$$0, portsInfo$$1);
			return portsInfo$$1;
		}
	}

	/**
	 * Writes only the id for an object this collection has seen; otherwise writes the new id and
	 * then each field.
	 */
	public static void write(PortsInfo portsInfo$$3, Parcel parcel$$5, int flags, IdentityCollection identityMap$$4) {
		int int$$4 = identityMap$$4.getKey(portsInfo$$3);
		if (int$$4 != -1) {
			parcel$$5.writeInt(int$$4);
		} else {
			parcel$$5.writeInt(identityMap$$4.put(portsInfo$$3));
			// Written as stored, with no check against ports.size().
			parcel$$5.writeInt(portsInfo$$3.portCount);
			if (portsInfo$$3.ports == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(portsInfo$$3.ports.size());
				for (Port port : portsInfo$$3.ports) {
					Port$$Parcelable.write(port, parcel$$5, flags, identityMap$$4);
				}
			}
			parcel$$5.writeInt(portsInfo$$3.dc ? 1 : 0);
			if (portsInfo$$3.sitePortInfoList == null) {
				parcel$$5.writeInt(-1);
			} else {
				parcel$$5.writeInt(portsInfo$$3.sitePortInfoList.size());
				for (SitePortInfo sitePortInfo : portsInfo$$3.sitePortInfoList) {
					SitePortInfo$$Parcelable.write(sitePortInfo, parcel$$5, flags, identityMap$$4);
				}
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
