/*
 * Writes a ValidatePromoCodeResponse to a Parcel and restores it. The sequence is an identity id,
 * the code, paymentRequired as an int, the nested Program, and the message. The Program goes
 * through its own wrapper using the same IdentityCollection, so ids stay unique across both types
 * within one pass. write and read must list the fields in the same order, or every value after the
 * first difference is misread.
 */
package com.dradaza.network.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ValidatePromoCodeResponse$$Parcelable implements Parcelable, ParcelWrapper<ValidatePromoCodeResponse> {

  private ValidatePromoCodeResponse validatePromoCodeResponse$$0;

  public static final Parcelable.Creator<ValidatePromoCodeResponse$$Parcelable> CREATOR = new Parcelable.Creator<ValidatePromoCodeResponse$$Parcelable>() {
    @Override
    public ValidatePromoCodeResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new ValidatePromoCodeResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ValidatePromoCodeResponse$$Parcelable[] newArray(int size) {
      return new ValidatePromoCodeResponse$$Parcelable[size];
    }
  };

  public ValidatePromoCodeResponse$$Parcelable(ValidatePromoCodeResponse validatePromoCodeResponse$$2) {
    validatePromoCodeResponse$$0 = validatePromoCodeResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(validatePromoCodeResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(ValidatePromoCodeResponse validatePromoCodeResponse$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$2) {
    // A key of -1 means the object has not been written in this pass; any other key is written
    // alone as a back-reference.
    int identity$$0 = identityMap$$2.getKey(validatePromoCodeResponse$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$2.put(validatePromoCodeResponse$$1));
      parcel$$0.writeString(validatePromoCodeResponse$$1.code);
      // A Parcel has no plain boolean slot here, so the value is stored as 1 for true and 0 for
      // false.
      parcel$$0.writeInt(validatePromoCodeResponse$$1.paymentRequired ? 1 : 0);
      // The shared identity map means a Program instance already written earlier in this pass is
      // written as a bare id.
      ValidatePromoCodeResponse$Program$$Parcelable.write(validatePromoCodeResponse$$1.program, parcel$$0, flags, identityMap$$2);
      parcel$$0.writeString(validatePromoCodeResponse$$1.message);
    }
  }

  public static ValidatePromoCodeResponse read(Parcel parcel$$1, IdentityCollection identityMap$$3) {
    int identity$$1 = parcel$$1.readInt();
    // A known id returns the cached instance, unless that id is only reserved, which means the
    // instance is still being built and refers to itself.
    if(identityMap$$3.containsKey(identity$$1)) {
      if(identityMap$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ValidatePromoCodeResponse) identityMap$$3.get(identity$$1);
    }
    // The reservation comes before the new instance is filled in, so a nested read that loops back
    // to it is caught.
    int reservation$$1 = identityMap$$3.reserve();
    ValidatePromoCodeResponse validatePromoCodeResponse$$3 = new ValidatePromoCodeResponse();
    identityMap$$3.put(reservation$$1, validatePromoCodeResponse$$3);
    ValidatePromoCodeResponse validatePromoCodeResponse$$2 = validatePromoCodeResponse$$3;
    validatePromoCodeResponse$$2.code = parcel$$1.readString();
    // Only 1 reads as true; 0 and any other int read as false.
    validatePromoCodeResponse$$2.paymentRequired = parcel$$1.readInt() == 1;
    // The Program is read between paymentRequired and message, matching where write put it.
    validatePromoCodeResponse$$2.program = ValidatePromoCodeResponse$Program$$Parcelable.read(parcel$$1, identityMap$$3);
    validatePromoCodeResponse$$2.message = parcel$$1.readString();
    // Stored under the writer's id so that repeated references return this one object.
    identityMap$$3.put(identity$$1, validatePromoCodeResponse$$3);
    return validatePromoCodeResponse$$3;
  }

  @Override
  public ValidatePromoCodeResponse getParcel() {
    return validatePromoCodeResponse$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
