/*
 * Writes and reads a Response in an Android Parcel as its key followed by its two strings. The
 * other wrappers call the static write and read with a shared IdentityCollection, so a Response
 * already written in the same parcel is referred to by key and is not copied again. read must take
 * the strings in the same order as write.
 */
package com.dradaza.network.waitlist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Response$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.network.waitlist.Response>
{

  private com.dradaza.network.waitlist.Response response$$2;
  public static final Parcelable.Creator<com.dradaza.network.waitlist.Response$$Parcelable> CREATOR 
      = new Creator<com.dradaza.network.waitlist.Response$$Parcelable>() {


    public com.dradaza.network.waitlist.Response$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new com.dradaza.network.waitlist.Response$$Parcelable(com.dradaza.network.waitlist.Response$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }


    public com.dradaza.network.waitlist.Response$$Parcelable[] newArray(int size) {
      return new com.dradaza.network.waitlist.Response$$Parcelable[size] ;
    }

  }
  ;

  public com.dradaza.network.waitlist.Response getParcel() {
    return response$$2 ;
  }

  public Response$$Parcelable(com.dradaza.network.waitlist.Response response$$2 ) {
    this.response$$2 = response$$2 ;
  }

  public int describeContents() {
    return  0 ;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    com.dradaza.network.waitlist.Response$$Parcelable.write(response$$2, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Writes the key alone if this instance is already mapped. Otherwise it assigns a new key and
   * writes the key, then message, then error.
   */
  public static void write(com.dradaza.network.waitlist.Response response$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1 .getKey(response$$1);
    if ((identity$$1 != (-1))) {
      parcel$$1 .writeInt(identity$$1);
    }  else {
      identity$$1 = identityMap$$1 .put(response$$1);
      parcel$$1 .writeInt(identity$$1);
      // The two strings go through writeString, which accepts null, so a missing message or error
      // reads back as null.
      parcel$$1 .writeString(response$$1 .message);
      parcel$$1 .writeString(response$$1 .error);
    }
  }

  /**
   * A filled key returns the stored instance, and a reserved but unfilled key throws. Otherwise it
   * creates a Response, stores it under a reserved key, reads message and then error, and maps it
   * under the parcel's key too.
   */
  public static com.dradaza.network.waitlist.Response read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
    int identity$$3 = parcel$$2 .readInt();
    if (identityMap$$2 .containsKey(identity$$3)) {
      if (identityMap$$2 .isReserved(identity$$3)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
 else {
        return ((com.dradaza.network.waitlist.Response) identityMap$$2 .get(identity$$3));
      }
    }
    int identity$$4 = identityMap$$2 .reserve();
    com.dradaza.network.waitlist.Response response$$3;
    response$$3 = new com.dradaza.network.waitlist.Response();
    identityMap$$2 .put(identity$$4, response$$3);
    response$$3.message = parcel$$2 .readString();
    response$$3.error = parcel$$2 .readString();
    identityMap$$2 .put(identity$$3, response$$3);
    return response$$3;
  }
}
