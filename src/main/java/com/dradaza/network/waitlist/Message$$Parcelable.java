/*
 * Lets a Message travel through an Android Parcel by wrapping it and writing its regions list
 * through Region$$Parcelable. writeToParcel and CREATOR each start an empty IdentityCollection,
 * and write and read pass it down to every nested call, so an object met twice in one parcel is
 * written once and afterwards referred to only by its integer key. read must consume values in
 * exactly the order write produces them.
 */
package com.dradaza.network.waitlist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Message$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.network.waitlist.Message>
{

  /**
   * The wrapped Message exactly as given to the constructor; getParcel hands this same reference
   * back.
   */
  private com.dradaza.network.waitlist.Message message$$2;
  public static final Parcelable.Creator<com.dradaza.network.waitlist.Message$$Parcelable> CREATOR 
      = new Creator<com.dradaza.network.waitlist.Message$$Parcelable>() {


    public com.dradaza.network.waitlist.Message$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new com.dradaza.network.waitlist.Message$$Parcelable(com.dradaza.network.waitlist.Message$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }


    public com.dradaza.network.waitlist.Message$$Parcelable[] newArray(int size) {
      return new com.dradaza.network.waitlist.Message$$Parcelable[size] ;
    }

  }
  ;

  public com.dradaza.network.waitlist.Message getParcel() {
    return message$$2 ;
  }

  public Message$$Parcelable(com.dradaza.network.waitlist.Message message$$2 ) {
    this.message$$2 = message$$2 ;
  }

  public int describeContents() {
    return  0 ;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    com.dradaza.network.waitlist.Message$$Parcelable.write(message$$2, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Writes the object's key first. A Message already in the map costs one int; otherwise a new key
   * is assigned before the fields, so nested writes sharing the map can find it.
   */
  public static void write(com.dradaza.network.waitlist.Message message$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1 .getKey(message$$1);
    if ((identity$$1 != (-1))) {
      parcel$$1 .writeInt(identity$$1);
    }  else {
      identity$$1 = identityMap$$1 .put(message$$1);
      parcel$$1 .writeInt(identity$$1);
      // A null list is written as -1, and any other list as its size followed by each region, so
      // an empty list writes 0 and reads back as an empty list, not null. Example: two distinct
      // regions give key, 2, first region record, second region record.
      if ((message$$1 .regions == null)) {
        parcel$$1 .writeInt((-1));
      }  else {
        parcel$$1 .writeInt(message$$1 .regions.size());
        for (com.dradaza.network.waitlist.Region region$$1 : message$$1 .regions) {
          com.dradaza.network.waitlist.Region$$Parcelable.write(region$$1, parcel$$1, flags, identityMap$$1);
        }
        ;
      }
    }
  }

  /**
   * Mirrors write. A key that is already filled returns that same instance. A key that is still
   * reserved belongs to an object that is not finished yet, so the read stops with an exception.
   */
  public static com.dradaza.network.waitlist.Message read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
    int identity$$3 = parcel$$2 .readInt();
    if (identityMap$$2 .containsKey(identity$$3)) {
      if (identityMap$$2 .isReserved(identity$$3)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
 else {
        return ((com.dradaza.network.waitlist.Message) identityMap$$2 .get(identity$$3));
      }
    }
    // Reserves a fresh key before the regions are read. The Message is created only after them and
    // is then stored under both the reserved key and the key read from the parcel.
    int identity$$4 = identityMap$$2 .reserve();
    com.dradaza.network.waitlist.Message message$$3;
    java.util.ArrayList<com.dradaza.network.waitlist.Region> regions$$1;
    int size$$0 = parcel$$2 .readInt();
    // Any negative size restores a null list, which matches the -1 that write uses for null.
    if ((size$$0 <  0)) {
      regions$$1 = null;
    }  else {
      regions$$1 = new java.util.ArrayList<com.dradaza.network.waitlist.Region>(size$$0);
      for (int i$$1 = 0; (i$$1 <  size$$0); i$$1++) {
        regions$$1 .add(com.dradaza.network.waitlist.Region$$Parcelable.read(parcel$$2, identityMap$$2));
      }
    }
    message$$3 = new com.dradaza.network.waitlist.Message();
    identityMap$$2 .put(identity$$4, message$$3);
    message$$3.regions = regions$$1;
    identityMap$$2 .put(identity$$3, message$$3);
    return message$$3;
  }
}
