/*
 * Lets a PreAuthAmountResponse be placed in an Android Parcel and recreated on the other side
 * through the Parcelable interface. The static write emits an identity int and then, for a
 * first-seen instance, the amount float and the currency string; the static read consumes the same
 * sequence in the same order to rebuild the object. Both rely on an IdentityCollection that
 * writeToParcel and CREATOR create fresh on each call.
 */
package com.dradaza.core.data.payment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PreAuthAmountResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.payment.PreAuthAmountResponse>
{

  private com.dradaza.core.data.payment.PreAuthAmountResponse preAuthAmountResponse$$0;

  public PreAuthAmountResponse$$Parcelable(com.dradaza.core.data.payment.PreAuthAmountResponse preAuthAmountResponse$$2) {
    preAuthAmountResponse$$0 = preAuthAmountResponse$$2;
  }

  @Override
  public int describeContents() {
    // Zero declares that the contents hold no file descriptors.
    return  0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(preAuthAmountResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.payment.PreAuthAmountResponse PreAuthAmountResponse$$0, android.os.Parcel parcel$$1, int flags, IdentityCollection identityMap$$2) {
    int identity$$3 = identityMap$$2 .getKey(PreAuthAmountResponse$$0);
    if (identity$$3 != -1) {
      parcel$$1 .writeInt(identity$$3);
    } else {
      parcel$$1 .writeInt(identityMap$$2 .put(PreAuthAmountResponse$$0));
      // amount is a primitive float, so unlike the nullable fields elsewhere it needs no presence
      // flag and takes one float slot: 25.0 is written directly.
      parcel$$1 .writeFloat(PreAuthAmountResponse$$0 .amount);
      parcel$$1 .writeString(PreAuthAmountResponse$$0 .currency);
    }
  }

  @Override
  public com.dradaza.core.data.payment.PreAuthAmountResponse getParcel() {
    return preAuthAmountResponse$$0;
  }

  public final static Parcelable.Creator<PreAuthAmountResponse$$Parcelable> CREATOR = new Parcelable.Creator<PreAuthAmountResponse$$Parcelable>() {


        @Override
        public PreAuthAmountResponse$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
          return new PreAuthAmountResponse$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public PreAuthAmountResponse$$Parcelable[] newArray(int size) {
          // newArray only allocates the array; every slot starts as null until the caller fills
          // it.
          return new PreAuthAmountResponse$$Parcelable[size];
        }
      }
    ;

  public static com.dradaza.core.data.payment.PreAuthAmountResponse read(android.os.Parcel parcel$$5, IdentityCollection identityMap$$6) {
    com.dradaza.core.data.payment.PreAuthAmountResponse PreAuthAmountResponse$$1;
    int identity$$7 = parcel$$5 .readInt();
    if (identityMap$$6 .containsKey(identity$$7)) {
      if (identityMap$$6 .isReserved(identity$$7)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return  ((com.dradaza.core.data.payment.PreAuthAmountResponse) identityMap$$6 .get(identity$$7));
    } else {
      // The instance is created with the no-argument constructor and registered under a reserved
      // key before its fields are read. Once complete, it is filed under the stream's id so that
      // later references to that id resolve to it.
      int key = identityMap$$6 .reserve();
      PreAuthAmountResponse$$1 = new com.dradaza.core.data.payment.PreAuthAmountResponse();
      identityMap$$6 .put(key, PreAuthAmountResponse$$1);
      PreAuthAmountResponse$$1 .amount = parcel$$5 .readFloat();
      PreAuthAmountResponse$$1 .currency = parcel$$5 .readString();
      identityMap$$6 .put(identity$$7, PreAuthAmountResponse$$1);
    }
    return PreAuthAmountResponse$$1;
  }

}
