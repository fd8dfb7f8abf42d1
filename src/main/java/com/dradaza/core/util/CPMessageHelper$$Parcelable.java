/*
 * Makes CPMessageHelper Parcelable through Parceler's ParcelWrapper. CPMessageHelper has no
 * fields, so its parcel form is only an identity key. write records each instance once in an
 * IdentityCollection and emits its key. read maps that key back to one shared instance, so
 * repeated references to the same object come back as the same object. Each top-level write or
 * create starts with a fresh IdentityCollection.
 */
package com.dradaza.core.util;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CPMessageHelper$$Parcelable
  implements Parcelable, ParcelWrapper<CPMessageHelper>
{
  private CPMessageHelper helper;
  public static final Parcelable.Creator<CPMessageHelper$$Parcelable> CREATOR = new Parcelable.Creator()
  {
    public CPMessageHelper$$Parcelable createFromParcel(Parcel parcel)
    {
      return new CPMessageHelper$$Parcelable(CPMessageHelper$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    public CPMessageHelper$$Parcelable[] newArray(int size)
    {
      return new CPMessageHelper$$Parcelable[size];
    }
  };
  
  public CPMessageHelper getParcel()
  {
    return this.helper;
  }
  
  public CPMessageHelper$$Parcelable(CPMessageHelper helper) {
    this.helper = helper;
  }
  
  public static CPMessageHelper read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    CPMessageHelper cPMessageHelper;
    // A key seen before returns the instance already built. A key that is only reserved means its
    // construction is still in progress, so reading would loop.
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (CPMessageHelper)identityMap.get(key);
    }
    // The reservation is filled at once and the object is also stored under the key from the
    // parcel, so later occurrences of that key resolve to it.
    int cPMessageHelperKey = identityMap.reserve();
    cPMessageHelper = new CPMessageHelper();
    identityMap.put(cPMessageHelperKey, cPMessageHelper);
    identityMap.put(key, cPMessageHelper);

    return cPMessageHelper;
  }
  
  public static void write(CPMessageHelper cPMessageHelper, Parcel parcel, int nestedFlags, IdentityCollection identityMap) {
    int existingCPMessageHelperKey = identityMap.getKey(cPMessageHelper);
    // An instance already written in this pass is emitted as its existing key only.
    if (existingCPMessageHelperKey != -1) {
      parcel.writeInt(existingCPMessageHelperKey);
      return;
    }
    
    int cPMessageHelperKey = identityMap.put(cPMessageHelper);
    parcel.writeInt(cPMessageHelperKey);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel parcel, int flags) {
    write(this.helper, parcel, flags, new IdentityCollection());
  }
}
