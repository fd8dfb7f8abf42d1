/*
 * Carries a BankConfigResponse, a title plus a list of Form.Field, through an Android Parcel.
 * write puts an identity key and the title, then a list length and each field through
 * Form$Field$$Parcelable.write with the same IdentityCollection. read mirrors that order, so a
 * field object that appears twice is rebuilt as one shared instance.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradaza.core.util.Form;
import com.dradaza.core.util.Form$Field$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BankConfigResponse$$Parcelable
    implements Parcelable, ParcelWrapper<BankConfigResponse> {

  private BankConfigResponse bankConfigResponse$$0;

  public BankConfigResponse getParcel() {
    return bankConfigResponse$$0;
  }

  public static final Creator<BankConfigResponse$$Parcelable> CREATOR = new Creator<BankConfigResponse$$Parcelable>() {


    public BankConfigResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new BankConfigResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public BankConfigResponse$$Parcelable[] newArray(int size) {
      return new BankConfigResponse$$Parcelable[size];
    }
  };

  public BankConfigResponse$$Parcelable(BankConfigResponse bankConfigResponse$$2) {
    bankConfigResponse$$0 = bankConfigResponse$$2;
  }


  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(bankConfigResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static BankConfigResponse read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    // A known key returns the instance already built for it. A reserved key throws, because that
    // object is still being built.
    if (identityMap.containsKey(key)) {
       if (identityMap.isReserved(key)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BankConfigResponse) identityMap.get(key);
    } else {
      int key2 = identityMap.reserve();
      BankConfigResponse bankConfigResponse = new BankConfigResponse();
      identityMap.put(key2, bankConfigResponse);
      bankConfigResponse.title = parcel.readString();
      int n = parcel.readInt();
      // A negative length restores a null list rather than an empty one, and the loop below does
      // not run. For n = 0 the list is empty and the loop is also skipped.
      ArrayList<Form.Field> fields = (n < 0) ? null : new ArrayList<Form.Field>(n);
      int i = 0;
      while (i < n) {
        fields.add(Form$Field$$Parcelable.read(parcel, identityMap));
        i++;
      }
      bankConfigResponse.fields = fields;
      identityMap.put(key, bankConfigResponse);
      return bankConfigResponse;
    }
  }

  public static void write(BankConfigResponse bankConfigResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(bankConfigResponse);
    if (key != -1) {
       parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(bankConfigResponse));
      parcel.writeString(bankConfigResponse.title);
      // -1 marks a null list, distinct from size 0, so read can tell the two apart. Example: two
      // fields write 2, followed by each field's own key and body.
      if (bankConfigResponse.fields == null) {
          parcel.writeInt(-1);
      } else {
          parcel.writeInt(bankConfigResponse.fields.size());
          for (Form.Field field : bankConfigResponse.fields) {
              Form$Field$$Parcelable.write(field, parcel, flags, identityMap);
          }
      }
    }
  }
}
