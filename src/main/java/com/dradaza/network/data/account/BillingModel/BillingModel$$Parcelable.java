/*
 * Packs a BillingModel into an Android Parcel and rebuilds it from one, so it can be passed
 * through Intents and Bundles. The static write and read take a shared IdentityCollection and hand
 * each nested part to the matching InitialDeposit, PendingUpdate, ReplenishmentThreshold and
 * CurrentModel wrapper in one fixed order. That order must stay the same on both sides. The
 * instance methods start a fresh IdentityCollection for each top-level parcel operation.
 */
package com.dradaza.network.data.account.BillingModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BillingModel$$Parcelable implements Parcelable, ParcelWrapper<BillingModel> {

  /**
   * The model returned by getParcel, exactly as the constructor received it.
   */
  private BillingModel billingModel$$0;

  public static final Parcelable.Creator<BillingModel$$Parcelable> CREATOR = new Parcelable.Creator<BillingModel$$Parcelable>() {
    @Override
    public BillingModel$$Parcelable createFromParcel(Parcel parcel) {
      // Each unparcel starts with an empty identity map, so ids from one parcel never resolve
      // against another.
      return new BillingModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public BillingModel$$Parcelable[] newArray(int size) {
      return new BillingModel$$Parcelable[size];
    }
  };

  public BillingModel$$Parcelable(BillingModel billingModel$$2) {
    billingModel$$0 = billingModel$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(billingModel$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(BillingModel billingModel$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$2) {
    // A key of -1 means this object has not been written yet in this pass; any other key is the id
    // it was given earlier.
    int identity$$0 = identityMap$$2.getKey(billingModel$$1);
    if (identity$$0 != -1) {
      // An object that was already written costs only its int id. For example, an instance reached
      // twice is written in full the first time and as a bare id the second time.
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$2.put(billingModel$$1));
      InitialDeposit$$Parcelable.write(billingModel$$1.initialDeposit, parcel$$0, flags, identityMap$$2);
      PendingUpdate$$Parcelable.write(billingModel$$1.pendingUpdate, parcel$$0, flags, identityMap$$2);
      ReplenishmentThreshold$$Parcelable.write(billingModel$$1.replenishmentThreshold, parcel$$0, flags, identityMap$$2);
      CurrentModel$$Parcelable.write(billingModel$$1.currentModel, parcel$$0, flags, identityMap$$2);
    }
  }

  public static BillingModel read(Parcel parcel$$1, IdentityCollection identityMap$$3) {
    int identity$$1 = parcel$$1.readInt();
    if(identityMap$$3.containsKey(identity$$1)) {
      if(identityMap$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BillingModel) identityMap$$3.get(identity$$1);
    }
    // The new object is registered under a reserved slot before its children are read. A child
    // that points back to it then finds an entry instead of recursing without end.
    int reservation$$1 = identityMap$$3.reserve();
    BillingModel billingModel$$3 = new BillingModel();
    identityMap$$3.put(reservation$$1, billingModel$$3);
    BillingModel billingModel$$2 = billingModel$$3;
    billingModel$$2.initialDeposit = InitialDeposit$$Parcelable.read(parcel$$1, identityMap$$3);
    billingModel$$2.pendingUpdate = PendingUpdate$$Parcelable.read(parcel$$1, identityMap$$3);
    billingModel$$2.replenishmentThreshold = ReplenishmentThreshold$$Parcelable.read(parcel$$1, identityMap$$3);
    billingModel$$2.currentModel = CurrentModel$$Parcelable.read(parcel$$1, identityMap$$3);
    // Only after all four parts are read is the object stored under the id read from the parcel.
    // This is the key that later references from the writer use.
    identityMap$$3.put(identity$$1, billingModel$$3);
    return billingModel$$3;
  }

  @Override
  public BillingModel getParcel() {
    return billingModel$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
