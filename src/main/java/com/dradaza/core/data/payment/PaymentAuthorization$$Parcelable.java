/*
 * Carries a PaymentAuthorization across an Android Parcel as a Parcelable wrapper, storing its
 * single paymentUuid string. writeToParcel and the CREATOR each open a new IdentityCollection and
 * call the static write and read, which take the collection as an argument so an enclosing
 * object's pass can reuse it. On the wire an identity int comes first, followed by the uuid only
 * when the instance has not yet been written in that pass.
 */
package com.dradaza.core.data.payment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaymentAuthorization$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.payment.PaymentAuthorization>
{

  private com.dradaza.core.data.payment.PaymentAuthorization paymentAuthorization$$0;

  /**
   * Holds the instance that getParcel returns and that writeToParcel serializes.
   */
  public PaymentAuthorization$$Parcelable(com.dradaza.core.data.payment.PaymentAuthorization paymentAuthorization$$2) {
    paymentAuthorization$$0 = paymentAuthorization$$2;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(paymentAuthorization$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.payment.PaymentAuthorization PaymentAuthorization$$0, android.os.Parcel parcel$$1, int flags, IdentityCollection identityMap$$2) {
    // A result of -1 from getKey means the instance is unseen in this pass. Then put assigns a new
    // id, which is written before the fields, and later references write only that id.
    int identity$$3 = identityMap$$2 .getKey(PaymentAuthorization$$0);
    if (identity$$3 != -1) {
      parcel$$1 .writeInt(identity$$3);
    } else {
      parcel$$1 .writeInt(identityMap$$2 .put(PaymentAuthorization$$0));
      // writeString accepts null and readString returns it as null, so an absent uuid survives the
      // round trip.
      parcel$$1 .writeString(PaymentAuthorization$$0 .paymentUuid);
    }
  }

  @Override
  public com.dradaza.core.data.payment.PaymentAuthorization getParcel() {
    return paymentAuthorization$$0;
  }

  public final static Parcelable.Creator<PaymentAuthorization$$Parcelable> CREATOR = new Parcelable.Creator<PaymentAuthorization$$Parcelable>() {


        @Override
        public PaymentAuthorization$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
          return new PaymentAuthorization$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public PaymentAuthorization$$Parcelable[] newArray(int size) {
          return new PaymentAuthorization$$Parcelable[size];
        }
      }
    ;

  public static com.dradaza.core.data.payment.PaymentAuthorization read(android.os.Parcel parcel$$5, IdentityCollection identityMap$$6) {
    com.dradaza.core.data.payment.PaymentAuthorization PaymentAuthorization$$1;
    int identity$$7 = parcel$$5 .readInt();
    // On read, a known id returns the object already rebuilt for it. A reserved id, still under
    // construction, raises the loop exception.
    if (identityMap$$6 .containsKey(identity$$7)) {
      if (identityMap$$6 .isReserved(identity$$7)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return  ((com.dradaza.core.data.payment.PaymentAuthorization) identityMap$$6 .get(identity$$7));
    } else {
      int key = identityMap$$6 .reserve();
      PaymentAuthorization$$1 = new com.dradaza.core.data.payment.PaymentAuthorization();
      identityMap$$6 .put(key, PaymentAuthorization$$1);
      PaymentAuthorization$$1 .paymentUuid = parcel$$5 .readString();
      identityMap$$6 .put(identity$$7, PaymentAuthorization$$1);
    }
    return PaymentAuthorization$$1;
  }

}
