/*
 * Puts a SavedWaitlistsResponse into an Android Parcel as its own key followed by its nested
 * Response. The nested Response goes through Response$$Parcelable.write and read, using the same
 * IdentityCollection, so keys stay consistent across both levels. CREATOR and writeToParcel each
 * begin with an empty collection.
 */
package com.dradaza.network.waitlist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SavedWaitlistsResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.network.waitlist.SavedWaitlistsResponse>
{

  private com.dradaza.network.waitlist.SavedWaitlistsResponse savedWaitlistsResponse$$2;
  public static final Parcelable.Creator<com.dradaza.network.waitlist.SavedWaitlistsResponse$$Parcelable> CREATOR 
      = new Creator<com.dradaza.network.waitlist.SavedWaitlistsResponse$$Parcelable>() {


    public com.dradaza.network.waitlist.SavedWaitlistsResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new com.dradaza.network.waitlist.SavedWaitlistsResponse$$Parcelable(com.dradaza.network.waitlist.SavedWaitlistsResponse$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }


    public com.dradaza.network.waitlist.SavedWaitlistsResponse$$Parcelable[] newArray(int size) {
      return new com.dradaza.network.waitlist.SavedWaitlistsResponse$$Parcelable[size] ;
    }

  }
  ;

  public com.dradaza.network.waitlist.SavedWaitlistsResponse getParcel() {
    return savedWaitlistsResponse$$2 ;
  }

  public SavedWaitlistsResponse$$Parcelable(com.dradaza.network.waitlist.SavedWaitlistsResponse savedWaitlistsResponse$$2 ) {
    this.savedWaitlistsResponse$$2 = savedWaitlistsResponse$$2 ;
  }

  public int describeContents() {
    return  0 ;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    com.dradaza.network.waitlist.SavedWaitlistsResponse$$Parcelable.write(savedWaitlistsResponse$$2, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * A repeat instance writes only its key. A new one gets a key, writes it, and then hands content
   * and the shared map to the Response writer, so a Response seen earlier in this parcel becomes
   * just its key.
   */
  public static void write(com.dradaza.network.waitlist.SavedWaitlistsResponse savedWaitlistsResponse$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1 .getKey(savedWaitlistsResponse$$1);
    if ((identity$$1 != (-1))) {
      parcel$$1 .writeInt(identity$$1);
    }  else {
      identity$$1 = identityMap$$1 .put(savedWaitlistsResponse$$1);
      parcel$$1 .writeInt(identity$$1);
      com.dradaza.network.waitlist.Response$$Parcelable.write(savedWaitlistsResponse$$1 .content, parcel$$1, flags, identityMap$$1);
    }
  }

  /**
   * Reads the key first. A filled key returns the stored instance, and a reserved but unfilled key
   * throws ParcelerRuntimeException.
   */
  public static com.dradaza.network.waitlist.SavedWaitlistsResponse read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
    int identity$$3 = parcel$$2 .readInt();
    if (identityMap$$2 .containsKey(identity$$3)) {
      if (identityMap$$2 .isReserved(identity$$3)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
 else {
        return ((com.dradaza.network.waitlist.SavedWaitlistsResponse) identityMap$$2 .get(identity$$3));
      }
    }
    // The container is created and placed in the reserved slot before its content is read. The
    // content read uses the same map, so keys written inside the nested Response resolve against
    // the keys already read.
    int identity$$4 = identityMap$$2 .reserve();
    com.dradaza.network.waitlist.SavedWaitlistsResponse savedWaitlistsResponse$$3;
    savedWaitlistsResponse$$3 = new com.dradaza.network.waitlist.SavedWaitlistsResponse();
    identityMap$$2 .put(identity$$4, savedWaitlistsResponse$$3);
    savedWaitlistsResponse$$3.content = com.dradaza.network.waitlist.Response$$Parcelable.read(parcel$$2, identityMap$$2);
    // Stores the finished object under the key read from the parcel, so later references to that
    // key return this instance.
    identityMap$$2 .put(identity$$3, savedWaitlistsResponse$$3);
    return savedWaitlistsResponse$$3;
  }
}
