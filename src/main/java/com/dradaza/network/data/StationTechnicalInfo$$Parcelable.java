/*
 * Carries a StationTechnicalInfo through an Android Parcel, mixing strings with an int and two
 * long values. write registers the instance in an IdentityCollection and writes only its integer
 * key if it was already written, otherwise a new key followed by all nine fields. read mirrors
 * this and returns the earlier instance for a known key. Typed calls must stay paired by position,
 * writeInt with readInt and writeLong with readLong, because one mismatch shifts every later
 * field.
 */
package com.dradaza.network.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationTechnicalInfo$$Parcelable implements Parcelable, ParcelWrapper<StationTechnicalInfo> {

  private StationTechnicalInfo stationTechnicalInfo$$0;

  public StationTechnicalInfo$$Parcelable(StationTechnicalInfo stationTechnicalInfo$$2) {
    stationTechnicalInfo$$0 = stationTechnicalInfo$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(stationTechnicalInfo$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(StationTechnicalInfo stationTechnicalInfo$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    // -1 means this object has not been written yet in this pass; any other value writes just the
    // key.
    int identity$$1 = identityMap$$1.getKey(stationTechnicalInfo$$1);
    if (identity$$1 != -1) {
       parcel$$1.writeInt(identity$$1);
    } else {
    // The new key is written ahead of the fields so read can register the rebuilt object under it.
    identity$$1 = identityMap$$1.put(stationTechnicalInfo$$1);
    parcel$$1.writeInt(identity$$1);
    // Field order is deviceIp, macAddress, serialNumber, errorCode, modelNumber, wifiMac,
    // lastOtaUpdate, softwareVersion, lastConnectedAt; read follows it exactly.
    parcel$$1.writeString(stationTechnicalInfo$$1.deviceIp);
    parcel$$1.writeString(stationTechnicalInfo$$1.macAddress);
    parcel$$1.writeString(stationTechnicalInfo$$1.serialNumber);
    // errorCode is the only int field and goes out with writeInt, matched by readInt on the way
    // back.
    parcel$$1.writeInt(stationTechnicalInfo$$1.errorCode);
    parcel$$1.writeString(stationTechnicalInfo$$1.modelNumber);
    parcel$$1.writeString(stationTechnicalInfo$$1.wifiMac);
    parcel$$1.writeLong(stationTechnicalInfo$$1.lastOtaUpdate);
    parcel$$1.writeString(stationTechnicalInfo$$1.softwareVersion);
    parcel$$1.writeLong(stationTechnicalInfo$$1.lastConnectedAt);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public StationTechnicalInfo getParcel() {
    return stationTechnicalInfo$$0;
  }

  public static final Parcelable.Creator<StationTechnicalInfo$$Parcelable> CREATOR = new Parcelable.Creator<StationTechnicalInfo$$Parcelable>() {
    @Override
    public StationTechnicalInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Each parcel gets a fresh IdentityCollection, so keys only refer to objects within it.
      return new StationTechnicalInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public StationTechnicalInfo$$Parcelable[] newArray(int size) {
      return new StationTechnicalInfo$$Parcelable[size];
    }
  };

  public static StationTechnicalInfo read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
  int identity$$2 = parcel$$4.readInt();
  // A known key returns the earlier instance; if that key is still reserved the object is
  // unfinished, so the read stops with an exception.
  if (identityMap$$2.containsKey(identity$$2)) {
    if (identityMap$$2.isReserved(identity$$2)) {
      throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }
    return (StationTechnicalInfo) identityMap$$2.get(identity$$2);
  }
  // Registered under a reserved key before fields are read and under the parcel key at the end
  // once complete.
  int reserve = identityMap$$2.reserve();
  StationTechnicalInfo stationTechnicalInfo$$3 = new StationTechnicalInfo();
  identityMap$$2.put(reserve, stationTechnicalInfo$$3);
  stationTechnicalInfo$$3.deviceIp = parcel$$4.readString();
  stationTechnicalInfo$$3.macAddress = parcel$$4.readString();
  stationTechnicalInfo$$3.serialNumber = parcel$$4.readString();
  stationTechnicalInfo$$3.errorCode = parcel$$4.readInt();
  stationTechnicalInfo$$3.modelNumber = parcel$$4.readString();
  stationTechnicalInfo$$3.wifiMac = parcel$$4.readString();
  // Both long fields use readLong, matching the writeLong calls in write.
  stationTechnicalInfo$$3.lastOtaUpdate = parcel$$4.readLong();
  stationTechnicalInfo$$3.softwareVersion = parcel$$4.readString();
  stationTechnicalInfo$$3.lastConnectedAt = parcel$$4.readLong();
  identityMap$$2.put(identity$$2, stationTechnicalInfo$$3);
  return stationTechnicalInfo$$3;
  }
}
