/*
 * Puts a WaitListApiActionResponse into an Android Parcel as its key, its result flag and then its
 * nested Response. The nested part goes through Response$$Parcelable using the same
 * IdentityCollection, so a Response written earlier in the parcel is stored as its key only. read
 * takes the values back in the order write produces them.
 */
package com.dradaza.network.waitlist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WaitListApiActionResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.network.waitlist.WaitListApiActionResponse>
{

  private com.dradaza.network.waitlist.WaitListApiActionResponse waitListApiActionResponse$$2;
  public static final Parcelable.Creator<com.dradaza.network.waitlist.WaitListApiActionResponse$$Parcelable> CREATOR 
      = new Creator<com.dradaza.network.waitlist.WaitListApiActionResponse$$Parcelable>() {


    public com.dradaza.network.waitlist.WaitListApiActionResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new com.dradaza.network.waitlist.WaitListApiActionResponse$$Parcelable(com.dradaza.network.waitlist.WaitListApiActionResponse$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }


    public com.dradaza.network.waitlist.WaitListApiActionResponse$$Parcelable[] newArray(int size) {
      return new com.dradaza.network.waitlist.WaitListApiActionResponse$$Parcelable[size] ;
    }

  }
  ;

  public com.dradaza.network.waitlist.WaitListApiActionResponse getParcel() {
    return waitListApiActionResponse$$2 ;
  }

  public WaitListApiActionResponse$$Parcelable(com.dradaza.network.waitlist.WaitListApiActionResponse waitListApiActionResponse$$2 ) {
    this.waitListApiActionResponse$$2 = waitListApiActionResponse$$2 ;
  }

  public int describeContents() {
    return  0 ;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    com.dradaza.network.waitlist.WaitListApiActionResponse$$Parcelable.write(waitListApiActionResponse$$2, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Writes only the key for an instance already in the map. Otherwise it assigns a key, writes it,
   * and then writes the fields.
   */
  public static void write(com.dradaza.network.waitlist.WaitListApiActionResponse waitListApiActionResponse$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1 .getKey(waitListApiActionResponse$$1);
    if ((identity$$1 != (-1))) {
      parcel$$1 .writeInt(identity$$1);
    }  else {
      identity$$1 = identityMap$$1 .put(waitListApiActionResponse$$1);
      parcel$$1 .writeInt(identity$$1);
      // result goes first as 1 or 0 and content second. read expects the same order, so swapping
      // them would read the flag from the Response's key.
      parcel$$1 .writeInt(((waitListApiActionResponse$$1 .result) ?  1 :  0));
      com.dradaza.network.waitlist.Response$$Parcelable.write(waitListApiActionResponse$$1 .content, parcel$$1, flags, identityMap$$1);
    }
  }

  /**
   * A filled key returns the stored instance, and a reserved but unfilled key throws. Otherwise a
   * new object is built.
   */
  public static com.dradaza.network.waitlist.WaitListApiActionResponse read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
    int identity$$3 = parcel$$2 .readInt();
    if (identityMap$$2 .containsKey(identity$$3)) {
      if (identityMap$$2 .isReserved(identity$$3)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
 else {
        return ((com.dradaza.network.waitlist.WaitListApiActionResponse) identityMap$$2 .get(identity$$3));
      }
    }
    int identity$$4 = identityMap$$2 .reserve();
    com.dradaza.network.waitlist.WaitListApiActionResponse waitListApiActionResponse$$3;
    waitListApiActionResponse$$3 = new com.dradaza.network.waitlist.WaitListApiActionResponse();
    // The object fills its reserved slot before the nested Response is read, and is then stored
    // under the parcel's key.
    identityMap$$2 .put(identity$$4, waitListApiActionResponse$$3);
    // Only an int equal to 1 is read as true.
    waitListApiActionResponse$$3.result = (parcel$$2 .readInt() ==  1);
    waitListApiActionResponse$$3.content = com.dradaza.network.waitlist.Response$$Parcelable.read(parcel$$2, identityMap$$2);
    identityMap$$2 .put(identity$$3, waitListApiActionResponse$$3);
    return waitListApiActionResponse$$3;
  }
}
