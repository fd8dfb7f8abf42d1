/*
 * Moves a Region through an Android Parcel as a fixed sequence of primitives and one string, with
 * an IdentityCollection mapping each instance to an integer key. Message$$Parcelable calls the
 * static write and read for each list element and shares its collection, so a Region repeated in a
 * list is stored once and comes back as the same object. CREATOR and writeToParcel each start with
 * an empty collection.
 */
package com.dradaza.network.waitlist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Region$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.network.waitlist.Region>
{

  private com.dradaza.network.waitlist.Region region$$2;
  public static final Parcelable.Creator<com.dradaza.network.waitlist.Region$$Parcelable> CREATOR 
      = new Creator<com.dradaza.network.waitlist.Region$$Parcelable>() {


    public com.dradaza.network.waitlist.Region$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new com.dradaza.network.waitlist.Region$$Parcelable(com.dradaza.network.waitlist.Region$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }


    public com.dradaza.network.waitlist.Region$$Parcelable[] newArray(int size) {
      return new com.dradaza.network.waitlist.Region$$Parcelable[size] ;
    }

  }
  ;

  public com.dradaza.network.waitlist.Region getParcel() {
    return region$$2 ;
  }

  public Region$$Parcelable(com.dradaza.network.waitlist.Region region$$2 ) {
    this.region$$2 = region$$2 ;
  }

  public int describeContents() {
    return  0 ;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    com.dradaza.network.waitlist.Region$$Parcelable.write(region$$2, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * When getKey finds the region (any result other than -1), only its key is written. For example,
   * the second occurrence of the same instance in a list writes a single int.
   */
  public static void write(com.dradaza.network.waitlist.Region region$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1 .getKey(region$$1);
    if ((identity$$1 != (-1))) {
      parcel$$1 .writeInt(identity$$1);
    }  else {
      identity$$1 = identityMap$$1 .put(region$$1);
      parcel$$1 .writeInt(identity$$1);
      // This field order is the wire format. read takes the same nine values in the same order, so
      // adding or moving a field means changing both methods together.
      parcel$$1 .writeDouble(region$$1 .swLat);
      parcel$$1 .writeString(region$$1 .waitlistName);
      parcel$$1 .writeDouble(region$$1 .neLng);
      // Booleans travel as 1 or 0, and read treats only 1 as true.
      parcel$$1 .writeInt(((region$$1 .isDynamic) ?  1 :  0));
      parcel$$1 .writeDouble(region$$1 .neLat);
      parcel$$1 .writeLong(region$$1 .regionId);
      parcel$$1 .writeDouble(region$$1 .swLng);
      parcel$$1 .writeInt(region$$1 .noOfStations);
      parcel$$1 .writeInt(((region$$1 .isActive) ?  1 :  0));
    }
  }

  /**
   * Returns the instance already stored under the key if there is one. A key that is reserved but
   * not yet filled is an instance loop and throws ParcelerRuntimeException.
   */
  public static com.dradaza.network.waitlist.Region read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
    int identity$$3 = parcel$$2 .readInt();
    if (identityMap$$2 .containsKey(identity$$3)) {
      if (identityMap$$2 .isReserved(identity$$3)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
 else {
        return ((com.dradaza.network.waitlist.Region) identityMap$$2 .get(identity$$3));
      }
    }
    int identity$$4 = identityMap$$2 .reserve();
    com.dradaza.network.waitlist.Region region$$3;
    // The Region is created and placed in the reserved slot before its fields are read. It is then
    // also stored under the parcel's key, so later references to that key resolve to this object.
    region$$3 = new com.dradaza.network.waitlist.Region();
    identityMap$$2 .put(identity$$4, region$$3);
    region$$3.swLat = parcel$$2 .readDouble();
    region$$3.waitlistName = parcel$$2 .readString();
    region$$3.neLng = parcel$$2 .readDouble();
    region$$3.isDynamic = (parcel$$2 .readInt() ==  1);
    region$$3.neLat = parcel$$2 .readDouble();
    region$$3.regionId = parcel$$2 .readLong();
    region$$3.swLng = parcel$$2 .readDouble();
    region$$3.noOfStations = parcel$$2 .readInt();
    region$$3.isActive = (parcel$$2 .readInt() ==  1);
    identityMap$$2 .put(identity$$3, region$$3);
    return region$$3;
  }
}
