/*
 * Writes a CurrentModel to a Parcel and restores it: an identity id, followed by its one string on
 * the first sighting. write and read share an IdentityCollection, so an instance met twice in one
 * pass is written once and referred to by id afterwards. read must consume values in the order
 * write emits them.
 */
package com.dradaza.network.data.account.BillingModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CurrentModel$$Parcelable implements Parcelable, ParcelWrapper<CurrentModel> {

  private CurrentModel currentModel$$0;

  public static final Parcelable.Creator<CurrentModel$$Parcelable> CREATOR = new Parcelable.Creator<CurrentModel$$Parcelable>() {
    @Override
    public CurrentModel$$Parcelable createFromParcel(Parcel parcel) {
      return new CurrentModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public CurrentModel$$Parcelable[] newArray(int size) {
      return new CurrentModel$$Parcelable[size];
    }
  };

  public CurrentModel$$Parcelable(CurrentModel currentModel$$2) {
    currentModel$$0 = currentModel$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(currentModel$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(CurrentModel currentModel$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$2) {
    // A value of -1 marks a first sighting; any other value is the id assigned earlier in this
    // pass.
    int identity$$0 = identityMap$$2.getKey(currentModel$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$2.put(currentModel$$1));
      // The string may be null; Parcel.readString on the other side returns it as null.
      parcel$$0.writeString(currentModel$$1.billingModel);
    }
  }

  public static CurrentModel read(Parcel parcel$$1, IdentityCollection identityMap$$3) {
    int identity$$1 = parcel$$1.readInt();
    if(identityMap$$3.containsKey(identity$$1)) {
      // The id is known but only reserved, meaning the instance is still being built and refers
      // back to itself, so reading stops with this exception.
      if(identityMap$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (CurrentModel) identityMap$$3.get(identity$$1);
    }
    // Reserving before creating lets a nested read that reaches this id see that it is still under
    // construction.
    int reservation$$1 = identityMap$$3.reserve();
    CurrentModel currentModel$$3 = new CurrentModel();
    identityMap$$3.put(reservation$$1, currentModel$$3);
    CurrentModel currentModel$$2 = currentModel$$3;
    currentModel$$2.billingModel = parcel$$1.readString();
    // Re-keys the instance under the writer's id, so later references carrying that id return this
    // same object.
    identityMap$$3.put(identity$$1, currentModel$$3);
    return currentModel$$3;
  }

  @Override
  public CurrentModel getParcel() {
    return currentModel$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
