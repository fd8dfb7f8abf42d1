/*
 * Writes a Country into an Android Parcel and rebuilds it, passing its ZoomBounds through
 * Country$ZoomBounds$$Parcelable with the same IdentityCollection. Each of the four nullable
 * Boolean flags is encoded as two ints: -1 for null, or 1 followed by 1 for true and 0 for false.
 * read consumes the values in exactly the order write emits them, which differs from the
 * declaration order of Country's fields.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Country$$Parcelable
    implements Parcelable, ParcelWrapper<Country> {

  private Country country$$0;

  public Country getParcel() {
    return country$$0;
  }

  public static final Creator<Country$$Parcelable> CREATOR = new Creator<Country$$Parcelable>() {


    public Country$$Parcelable createFromParcel(Parcel parcel) {
      return new Country$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Country$$Parcelable[] newArray(int size) {
      return new Country$$Parcelable[size];
    }
  };

  public Country$$Parcelable(Country country$$2) {
    country$$0 = country$$2;
  }


  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(country$$0, parcel, flags, new IdentityCollection());
  }

  public static Country read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
       if (identityMap.isReserved(key)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Country) identityMap.get(key);
    } else {
      int key2 = identityMap.reserve();
      Country country = new Country();
      identityMap.put(key2, country);
      country.originalName = parcel.readString();
      // The nested read consumes its own key and four doubles, or only a key when the same
      // ZoomBounds was sent earlier.
      country.zoomBounds = Country$ZoomBounds$$Parcelable.read(parcel, identityMap);
      int int1 = parcel.readInt();
      // Example: true is stored as 1, 1 and false as 1, 0; a leading -1 means null and no second
      // int follows.
      country.requiresFullBillingAddress = (int1 < 0) ? null : (parcel.readInt() == 1);
      country.code = parcel.readString();
      // trialDeviceId and id are primitive longs, so they carry no null flag.
      country.trialDeviceId = parcel.readLong();
      int int2 = parcel.readInt();
      country.signupPromptsTTC = (int2 < 0) ? null : (parcel.readInt() == 1);
      int int3 = parcel.readInt();
      country.signupPromptsRFID = (int3 < 0) ? null : (parcel.readInt() == 1);
      country.name = parcel.readString();
      country.id = parcel.readLong();
      int int4 = parcel.readInt();
      country.signupPaymentOptional = (int4 < 0) ? null : (parcel.readInt() == 1);
      identityMap.put(key, country);
      return country;
    }
  }

  public static void write(Country country, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for a Country not yet written. Otherwise only its key goes out, and read
    // hands back the earlier instance.
    int key = identityMap.getKey(country);
    if (key != -1) {
       parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(country));
      parcel.writeString(country.originalName);
      Country$ZoomBounds$$Parcelable.write(country.zoomBounds, parcel, flags, identityMap);
      // Each Boolean is null-checked before unboxing, and a null writes a single -1.
      if (country.requiresFullBillingAddress == null) {
          parcel.writeInt(-1);
      } else {
          parcel.writeInt(1);
          parcel.writeInt((country.requiresFullBillingAddress ? 1 : 0));
      }
      parcel.writeString(country.code);
      parcel.writeLong(country.trialDeviceId);
      if (country.signupPromptsTTC == null) {
          parcel.writeInt(-1);
      } else {
          parcel.writeInt(1);
          parcel.writeInt((country.signupPromptsTTC ? 1 : 0));
      }
      if (country.signupPromptsRFID == null) {
          parcel.writeInt(-1);
      } else {
          parcel.writeInt(1);
          parcel.writeInt((country.signupPromptsRFID ? 1 : 0));
      }
      parcel.writeString(country.name);
      parcel.writeLong(country.id);
      if (country.signupPaymentOptional == null) {
          parcel.writeInt(-1);
      } else {
          parcel.writeInt(1);
          parcel.writeInt((country.signupPaymentOptional ? 1 : 0));
      }
    }
  }
}
