/*
 * Flattens a Station into an Android Parcel and rebuilds it, one field at a time in a fixed order.
 * The nested charging session and each waitlist port are handed to their own static write and read
 * helpers, which share the same IdentityCollection. writeToParcel and CREATOR.createFromParcel
 * each start a fresh collection, while the static write and read can also be called with a
 * collection owned by an enclosing object. Every object is written as an integer id followed by
 * its fields, unless the collection has already seen it, so shared references are written once and
 * come back as one instance.
 */
package com.dradaza.core.data.map;

@SuppressWarnings({"unchecked","UnusedAssignment","UnusedDeclaration"})
public class Station$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<com.dradaza.core.data.map.Station>
{

  // The wrapped station, returned unchanged by getParcel; when built by CREATOR it is the instance
  // produced by read.
  private com.dradaza.core.data.map.Station station;

  public Station$$Parcelable(com.dradaza.core.data.map.Station station) {
      this.station = station;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // Ids are only meaningful inside the collection that produced them, so a top-level write
    // starts a new one and createFromParcel pairs it with a new one on the read side.
    write(station, parcel, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.dradaza.core.data.map.Station station, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identity) {
    // -1 is the value this code treats as "not yet written in this collection".
    int id = identity .getKey(station);
    if (id != (-1)) {
      // Back-reference: only the id goes out, and read answers it with the instance it already
      // registered under that id.
      parcel .writeInt(id);
    } else {
      // put registers the station and returns the id written ahead of its fields; registering
      // before the fields means a nested reference back to this station becomes a back-reference
      // instead of recursing.
      parcel .writeInt(identity .put(station));
      parcel .writeString(station .city);
      parcel .writeDouble(station .lon);
      // Booleans travel as ints 1 or 0, and read treats only 1 as true.
      parcel .writeInt(station .isHome?1:0);
      parcel .writeString(station .parkingLabel);
      // The nested session shares this identity collection, so an object it has in common with the
      // station is written only once.
      ChargingSession$$Parcelable.write(station .chargingInfo, parcel, flags, identity);
      parcel .writeString(station .deviceId);
      // Enums are stored by constant name, with null as a null string; read maps the name back
      // through Enum.valueOf, which throws IllegalArgumentException for a name that is not a
      // constant of that enum.
      parcel .writeString(station .network == null?null:station .network.name());
      parcel .writeString(station .paymentType == null?null:station .paymentType.name());
      parcel .writeString(station .waitlistState == null?null:station .waitlistState.name());
      parcel .writeString(station .displayLevel);
      parcel .writeString(station .stationStatusV2);
      parcel .writeInt(station .hasL1?1:0);
      parcel .writeString(station .chargingStatus == null?null:station .chargingStatus.name());
      parcel .writeDouble(station .lat);
      parcel .writeInt(station .hasDc?1:0);
      parcel .writeString(station .parkingAccessibility == null?null:station .parkingAccessibility.name());
      parcel .writeString(station .touNextStatus == null?null:station .touNextStatus.name());
      parcel .writeString(station .address1);
      parcel .writeInt(station .hasL2?1:0);
      parcel .writeString(station .networkLogoUrl);
      parcel .writeString(station .accessRestriction);
      parcel .writeString(station .homeChargerChargingStatus == null?null:station .homeChargerChargingStatus.name());
      parcel .writeDouble(station .distanceInMeter);
      parcel .writeString(station .currencyIsoCode);
      parcel .writeString(station .networkDisplayName);
      parcel .writeString(station .name2);
      parcel .writeString(station .name1);
      parcel .writeString(station .accessRestrictionDescription);
      // The list is prefixed by its size, with -1 standing for a null list so that read can tell
      // null apart from an empty list, which writes 0.
      if (station .waitlistPorts == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(station .waitlistPorts.size());
        for (com.dradaza.core.data.map.Station.WaitlistPort waitlistPort : station .waitlistPorts) {
          com.dradaza.core.data.map.Station$WaitlistPort$$Parcelable.write(waitlistPort, parcel, flags, identity);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    // 0 declares that the parcel holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public com.dradaza.core.data.map.Station getParcel() {
    return station;
  }

  // Android's Parcelable mechanism looks up this static field by name to rebuild the wrapper from
  // a parcel.
  public static final android.os.Parcelable.Creator<com.dradaza.core.data.map.Station$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.dradaza.core.data.map.Station$$Parcelable>() {


    @Override
    public com.dradaza.core.data.map.Station$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new com.dradaza.core.data.map.Station$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.dradaza.core.data.map.Station$$Parcelable[] newArray(int size) {
      return new com.dradaza.core.data.map.Station$$Parcelable[size];
    }
  };

  public static com.dradaza.core.data.map.Station read(android.os.Parcel parcel, org.parceler.IdentityCollection identity) {
    // The first int is either a new id followed by fields or a back-reference to an object already
    // read.
    int id = parcel .readInt();
    if (identity .containsKey(id)) {
      // A known id that is still only reserved has no finished instance to hand back, so reading
      // stops with an exception.
      if (identity .isReserved(id)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.dradaza.core.data.map.Station) identity .get(id);
    }
    // The empty station is stored under the reservation before any field is read, so the nested
    // reads below already find it registered.
    int reservation = identity .reserve();
    com.dradaza.core.data.map.Station station = new com.dradaza.core.data.map.Station();
    identity .put(reservation, station);
    // Reads must mirror write exactly, in type and order, starting with city and lon; changing one
    // side without the other shifts every later value.
    station .city = parcel .readString();
    station .lon = parcel .readDouble();
    station .isHome = parcel .readInt()==1;
    station .parkingLabel = parcel .readString();
    station .chargingInfo = ChargingSession$$Parcelable.read(parcel, identity);
    station .deviceId = parcel .readString();
    String networkName = parcel .readString();
    // A name written by write comes back as the same constant, and null stays null.
    station .network = networkName == null?null:(com.dradaza.core.data.map.Station.NetworkName) java.lang.Enum.valueOf(com.dradaza.core.data.map.Station.NetworkName.class, networkName);
    String paymentTypeName = parcel .readString();
    station .paymentType = paymentTypeName == null?null:(com.dradaza.core.data.map.Station.PaymentType) java.lang.Enum.valueOf(com.dradaza.core.data.map.Station.PaymentType.class, paymentTypeName);
    String waitlistStateName = parcel .readString();
    station .waitlistState = waitlistStateName == null?null:(com.dradaza.core.data.waitlist.State) java.lang.Enum.valueOf(com.dradaza.core.data.waitlist.State.class, waitlistStateName);
    station .displayLevel = parcel .readString();
    station .stationStatusV2 = parcel .readString();
    station .hasL1 = parcel .readInt()==1;
    String chargingStatusName = parcel .readString();
    station .chargingStatus = chargingStatusName == null?null:(com.dradaza.core.data.charging.ChargingStatus) java.lang.Enum.valueOf(com.dradaza.core.data.charging.ChargingStatus.class, chargingStatusName);
    station .lat = parcel .readDouble();
    station .hasDc = parcel .readInt()==1;
    String parkingAccessibilityName = parcel .readString();
    station .parkingAccessibility = parkingAccessibilityName == null?null:(com.dradaza.core.data.map.Station.ParkingAccessibility) java.lang.Enum.valueOf(com.dradaza.core.data.map.Station.ParkingAccessibility.class, parkingAccessibilityName);
    String nextStatusName = parcel .readString();
    station .touNextStatus = nextStatusName == null?null:(com.dradaza.core.data.map.Station.NextStatus) java.lang.Enum.valueOf(com.dradaza.core.data.map.Station.NextStatus.class, nextStatusName);
    station .address1 = parcel .readString();
    station .hasL2 = parcel .readInt()==1;
    station .networkLogoUrl = parcel .readString();
    station .accessRestriction = parcel .readString();
    String homeChargerChargingStatusName = parcel .readString();
    station .homeChargerChargingStatus = homeChargerChargingStatusName == null?null:(com.dradaza.core.data.homecharger.ChargingStatus) java.lang.Enum.valueOf(com.dradaza.core.data.homecharger.ChargingStatus.class, homeChargerChargingStatusName);
    station .distanceInMeter = parcel .readDouble();
    station .currencyIsoCode = parcel .readString();
    station .networkDisplayName = parcel .readString();
    station .name2 = parcel .readString();
    station .name1 = parcel .readString();
    station .accessRestrictionDescription = parcel .readString();
    // Example: -1 restores a null list, 0 an empty list, and 3 reads three ports through the port
    // wrapper with the shared collection.
    int portCount = parcel .readInt();
    if (portCount < 0) {
      station .waitlistPorts = null;
    } else {
      java.util.ArrayList<com.dradaza.core.data.map.Station.WaitlistPort> ports = new java.util.ArrayList<com.dradaza.core.data.map.Station.WaitlistPort>(portCount);
      for (int i = 0; i < portCount; i++) {
        com.dradaza.core.data.map.Station.WaitlistPort waitlistPort = (com.dradaza.core.data.map.Station.WaitlistPort)com.dradaza.core.data.map.Station$WaitlistPort$$Parcelable.read(parcel, identity);
        ports .add(waitlistPort);
      }
      station .waitlistPorts = ports;
    }
    // The finished station is also registered under the id read from the parcel, where later
    // back-references with that id will look for it.
    identity .put(id, station);
    return station;
  }

}
