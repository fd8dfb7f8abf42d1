/*
 * Carries a PaymentMethod through an Android Parcel as an identity key followed by the name of its
 * Method, or null. Only mMethod is written, and mPaymentDetails is transient, so a restored object
 * has no mPaymentDetails of its own. Keys go through one IdentityCollection per call, created
 * fresh by createFromParcel and by writeToParcel. A key seen again returns the object already
 * built, so a repeated reference comes back as the same instance.
 */
package com.dradaza.core.data.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaymentMethod$$Parcelable
  implements Parcelable, ParcelWrapper<PaymentMethod>
{

  public final static Parcelable.Creator<PaymentMethod$$Parcelable> CREATOR = new Creator<PaymentMethod$$Parcelable>() {


    @Override
    public PaymentMethod$$Parcelable createFromParcel(Parcel parcel) {
      return new PaymentMethod$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public PaymentMethod$$Parcelable[] newArray(int size) {
      return new PaymentMethod$$Parcelable[size] ;
    }

  }
  ;
  private PaymentMethod paymentMethod$$0;

  @Override
  public PaymentMethod getParcel() {
    return paymentMethod$$0;
  }

  public PaymentMethod$$Parcelable(PaymentMethod paymentMethod$$0) {
    this.paymentMethod$$0 = paymentMethod$$0;
  }

  public static com.dradaza.core.data.wrappers.PaymentMethod read(Parcel parcel, IdentityCollection identityMap) {
    com.dradaza.core.data.wrappers.PaymentMethod paymentMethod$$1;
    // The writer's key is read first; if the map already holds it, this object was restored
    // earlier in the same parcel.
    int _cursor = parcel.readInt();
    if (identityMap.containsKey(_cursor))
    {
      boolean _isReserved = identityMap.isReserved(_cursor);
      if (_isReserved) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      paymentMethod$$1 = ((com.dradaza.core.data.wrappers.PaymentMethod) identityMap.get(_cursor));
    } else {
      // reserve claims a key before the object is built, so a loop back to this object while
      // reading is caught by the isReserved check.
      int _cursor$$0 = identityMap.reserve();
      // Built with the no-argument constructor, which sets mMethod to NoMethod until the value
      // read below replaces it.
      com.dradaza.core.data.wrappers.PaymentMethod paymentMethod$$2 = new com.dradaza.core.data.wrappers.PaymentMethod();
      identityMap.put(_cursor$$0, paymentMethod$$2);
      String string = parcel.readString();
      // A null name leaves mMethod null, and a name matching no Method makes valueOf throw
      // IllegalArgumentException.
      com.dradaza.core.data.wrappers.PaymentMethod.Method _mMethod = ((string == null)?null:Enum.valueOf(com.dradaza.core.data.wrappers.PaymentMethod.Method.class, string));
      paymentMethod$$2 .mMethod = _mMethod;
      // Registers the finished object under the writer's key, so a later repeat of that key
      // returns this same instance.
      identityMap.put(_cursor, paymentMethod$$2);
      paymentMethod$$1 = paymentMethod$$2;
    }
    return paymentMethod$$1;
  }

  public static void write(com.dradaza.core.data.wrappers.PaymentMethod paymentMethod$$3, Parcel parcel, int flags, IdentityCollection identityMap) {
    int _cursor$$1 = identityMap.getKey(paymentMethod$$3);
    if (_cursor$$1 != -1) {
      parcel.writeInt(_cursor$$1);
    } else {
      parcel.writeInt(identityMap.put(paymentMethod$$3));
      // Only the constant's name is written; for example, CreditCard is written as "CreditCard".
      parcel.writeString(((paymentMethod$$3 .mMethod == null)?null:paymentMethod$$3 .mMethod.name()));
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    PaymentMethod$$Parcelable.write(paymentMethod$$0, parcel, flags, new IdentityCollection());
  }

}
