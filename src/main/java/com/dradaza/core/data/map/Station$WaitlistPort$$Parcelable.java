/*
 * Writes and reads a single waitlist port, whose only field is its state string, using the same
 * id-then-fields scheme as the station wrapper. Station's parcel code calls the static write and
 * read for each port in its list and passes its own identity collection, so a port object that
 * appears twice is written once and restored as a single instance. writeToParcel and CREATOR each
 * start a fresh collection for a standalone port.
 */
package com.dradaza.core.data.map;

@SuppressWarnings({"unchecked","UnusedAssignment","UnusedDeclaration"})
public class Station$WaitlistPort$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<com.dradaza.core.data.map.Station.WaitlistPort>
{

  private com.dradaza.core.data.map.Station.WaitlistPort waitlistPort;

  public Station$WaitlistPort$$Parcelable(com.dradaza.core.data.map.Station.WaitlistPort waitlistPort) {
      this.waitlistPort = waitlistPort;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(waitlistPort, parcel, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.dradaza.core.data.map.Station.WaitlistPort waitlistPort, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identity) {
    // -1 means this port has not been written in this collection yet.
    int id = identity .getKey(waitlistPort);
    if (id != (-1)) {
      // Repeat occurrence: only the id is written, and read returns the port it already built for
      // that id.
      parcel .writeInt(id);
    } else {
      parcel .writeInt(identity .put(waitlistPort));
      // state may be null, because Parcel's string methods carry null through unchanged.
      parcel .writeString(waitlistPort .state);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.dradaza.core.data.map.Station.WaitlistPort getParcel() {
    return waitlistPort;
  }

  public static final android.os.Parcelable.Creator<com.dradaza.core.data.map.Station$WaitlistPort$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.dradaza.core.data.map.Station$WaitlistPort$$Parcelable>() {


    @Override
    public com.dradaza.core.data.map.Station$WaitlistPort$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new com.dradaza.core.data.map.Station$WaitlistPort$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.dradaza.core.data.map.Station$WaitlistPort$$Parcelable[] newArray(int size) {
      return new com.dradaza.core.data.map.Station$WaitlistPort$$Parcelable[size];
    }
  };

  public static com.dradaza.core.data.map.Station.WaitlistPort read(android.os.Parcel parcel, org.parceler.IdentityCollection identity) {
    // The leading int is either a fresh id followed by the state or a back-reference.
    int id = parcel .readInt();
    if (identity .containsKey(id)) {
      // A known id whose instance is still only reserved cannot be returned, so reading stops with
      // an exception.
      if (identity .isReserved(id)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // Returning the stored instance keeps shared ports identical after reading.
      return (com.dradaza.core.data.map.Station.WaitlistPort) identity .get(id);
    }
    int reservation = identity .reserve();
    com.dradaza.core.data.map.Station.WaitlistPort waitlistPort = new com.dradaza.core.data.map.Station.WaitlistPort();
    // The port is registered before its state is read, following the same order as the station
    // reader.
    identity .put(reservation, waitlistPort);
    waitlistPort .state = parcel .readString();
    // The port is registered under the id read from the parcel, which later back-references with
    // that id will look up.
    identity .put(id, waitlistPort);
    return waitlistPort;
  }

}
