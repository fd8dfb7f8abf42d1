/*
 * Writes a WaitlistPlaceInLine to a Parcel and restores it. The sequence is an identity id, then
 * joinDate as a long and positionInline as an int. The shared IdentityCollection lets a repeated
 * instance be written once and referred to by id afterwards. read must consume the same widths in
 * the same order that write produced.
 */
package com.dradaza.network.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WaitlistPlaceInLine$$Parcelable implements Parcelable, ParcelWrapper<WaitlistPlaceInLine> {

  private WaitlistPlaceInLine waitlistPlaceInLine$$0;

  public static final Parcelable.Creator<WaitlistPlaceInLine$$Parcelable> CREATOR = new Parcelable.Creator<WaitlistPlaceInLine$$Parcelable>() {
    @Override
    public WaitlistPlaceInLine$$Parcelable createFromParcel(Parcel parcel) {
      return new WaitlistPlaceInLine$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public WaitlistPlaceInLine$$Parcelable[] newArray(int size) {
      return new WaitlistPlaceInLine$$Parcelable[size];
    }
  };

  public WaitlistPlaceInLine$$Parcelable(WaitlistPlaceInLine waitlistPlaceInLine$$2) {
    waitlistPlaceInLine$$0 = waitlistPlaceInLine$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(waitlistPlaceInLine$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(WaitlistPlaceInLine waitlistPlaceInLine$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$2) {
    // A key of -1 means the object has not been written in this pass; any other key is written
    // alone as a back-reference.
    int identity$$0 = identityMap$$2.getKey(waitlistPlaceInLine$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$2.put(waitlistPlaceInLine$$1));
      // A long followed by an int. Reading them as two ints, or in the other order, would corrupt
      // both values.
      parcel$$0.writeLong(waitlistPlaceInLine$$1.joinDate);
      parcel$$0.writeInt(waitlistPlaceInLine$$1.positionInline);
    }
  }

  public static WaitlistPlaceInLine read(Parcel parcel$$1, IdentityCollection identityMap$$3) {
    int identity$$1 = parcel$$1.readInt();
    // A known id returns the cached instance; a merely reserved id means the instance is still
    // being built, and reading stops.
    if(identityMap$$3.containsKey(identity$$1)) {
      if(identityMap$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (WaitlistPlaceInLine) identityMap$$3.get(identity$$1);
    }
    // Reserving before creating keeps a nested loop back to this id from recursing.
    int reservation$$1 = identityMap$$3.reserve();
    WaitlistPlaceInLine waitlistPlaceInLine$$3 = new WaitlistPlaceInLine();
    identityMap$$3.put(reservation$$1, waitlistPlaceInLine$$3);
    WaitlistPlaceInLine waitlistPlaceInLine$$2 = waitlistPlaceInLine$$3;
    // For example, a joinDate of 1000 and a position of 3 are written as an int id, the long 1000
    // and the int 3, and read back in that order.
    waitlistPlaceInLine$$2.joinDate = parcel$$1.readLong();
    waitlistPlaceInLine$$2.positionInline = parcel$$1.readInt();
    // Stored under the writer's id so that repeated references return this same object.
    identityMap$$3.put(identity$$1, waitlistPlaceInLine$$3);
    return waitlistPlaceInLine$$3;
  }

  @Override
  public WaitlistPlaceInLine getParcel() {
    return waitlistPlaceInLine$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
