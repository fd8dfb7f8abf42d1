/*
 * Writes a ValidatePromoCodeResponse.Program to a Parcel and restores it: an identity id, then the
 * nullable autoCreateAccount, the name, and the webViewLink. The wrapper is used on its own or
 * from the enclosing response's wrapper, with the caller's IdentityCollection. The values read
 * must match the count and order of the values written.
 */
package com.dradaza.network.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ValidatePromoCodeResponse$Program$$Parcelable implements Parcelable, ParcelWrapper<ValidatePromoCodeResponse.Program> {

  private ValidatePromoCodeResponse.Program program$$0;

  public static final Parcelable.Creator<ValidatePromoCodeResponse$Program$$Parcelable> CREATOR = new Parcelable.Creator<ValidatePromoCodeResponse$Program$$Parcelable>() {
    @Override
    public ValidatePromoCodeResponse$Program$$Parcelable createFromParcel(Parcel parcel) {
      return new ValidatePromoCodeResponse$Program$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ValidatePromoCodeResponse$Program$$Parcelable[] newArray(int size) {
      return new ValidatePromoCodeResponse$Program$$Parcelable[size];
    }
  };

  public ValidatePromoCodeResponse$Program$$Parcelable(ValidatePromoCodeResponse.Program program$$2) {
    program$$0 = program$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(program$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(ValidatePromoCodeResponse.Program program$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$2) {
    // A key of -1 means the object is new in this pass; any other key is written alone.
    int identity$$0 = identityMap$$2.getKey(program$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$2.put(program$$1));
      // The nullable Boolean takes a flag int: -1 for null, or 1 followed by the value as 1 or 0.
      // This means it occupies either one or two ints.
      if (program$$1.autoCreateAccount == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
        parcel$$0.writeInt(program$$1.autoCreateAccount ? 1 : 0);
      }
      // name and then webViewLink; read takes them in this order, after the Boolean.
      parcel$$0.writeString(program$$1.name);
      parcel$$0.writeString(program$$1.webViewLink);
    }
  }

  public static ValidatePromoCodeResponse.Program read(Parcel parcel$$1, IdentityCollection identityMap$$3) {
    int identity$$1 = parcel$$1.readInt();
    if(identityMap$$3.containsKey(identity$$1)) {
      // A reserved id means the Program is still being built and refers back to itself, so reading
      // stops with this exception.
      if(identityMap$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ValidatePromoCodeResponse.Program) identityMap$$3.get(identity$$1);
    }
    // The slot is reserved before the fields are read, so that a loop back to this id is caught.
    int reservation$$1 = identityMap$$3.reserve();
    ValidatePromoCodeResponse.Program program$$3 = new ValidatePromoCodeResponse.Program();
    identityMap$$3.put(reservation$$1, program$$3);
    ValidatePromoCodeResponse.Program program$$2 = program$$3;
    // The first readInt is the flag. A second int is read only when the flag is not negative. For
    // example, -1 gives null; 1 then 0 gives false; 1 then 1 gives true.
    program$$2.autoCreateAccount = parcel$$1.readInt() < 0 ? null : parcel$$1.readInt() == 1;
    program$$2.name = parcel$$1.readString();
    program$$2.webViewLink = parcel$$1.readString();
    // Stored under the writer's id so that later references return this instance.
    identityMap$$3.put(identity$$1, program$$3);
    return program$$3;
  }

  @Override
  public ValidatePromoCodeResponse.Program getParcel() {
    return program$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
