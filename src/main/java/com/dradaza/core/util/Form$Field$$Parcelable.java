/*
 * Writes a Form.Field into a Parcel and reads it back, wrapped so that it can travel as a
 * Parcelable. Writing and reading share an IdentityCollection scheme. The first time an instance
 * is seen, its key is written, followed by name, id and type. Any later use of that instance
 * writes the key alone, and read maps that key back to the same object. CREATOR and writeToParcel
 * each start a new collection, so shared instances are only recognised within one write or read.
 */
package com.dradaza.core.util;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class Form$Field$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.util.Form.Field>
{

  private com.dradaza.core.util.Form.Field field;

  public static final Creator<Form$Field$$Parcelable> CREATOR = new Parcelable.Creator<Form$Field$$Parcelable>()
  {

    @Override
    public Form$Field$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Form$Field$$Parcelable(Form$Field$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Form$Field$$Parcelable[] newArray(int size)
    {
      return new Form$Field$$Parcelable[size];
    }
  };

  public Form$Field$$Parcelable(com.dradaza.core.util.Form.Field field)
  {
    this.field = field;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    Form$Field$$Parcelable.write(field, parcel, flags, new IdentityCollection());
  }

  public static com.dradaza.core.util.Form.Field read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel .readInt();
    // A known key means this instance was already read, so the earlier object is returned; a key
    // still reserved means that object is not finished yet, and reading stops.
    if (identityMap.containsKey(identity))
    {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.dradaza.core.util.Form.Field) identityMap.get(identity);
    }
    // A slot is reserved and filled before the strings are read, so the new instance is registered
    // while it is being built.
    int key = identityMap.reserve();
    com.dradaza.core.util.Form.Field field = new com.dradaza.core.util.Form.Field();
    identityMap.put(key, field);
    // The order must match write: name, then id, then type; a swap would put strings in the wrong
    // fields.
    field.name = parcel .readString();
    field.id = parcel .readString();
    field.type = parcel .readString();
    identityMap.put(identity, field);
    return field;
  }

  public static void write(com.dradaza.core.util.Form.Field field, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    // A value of -1 means this instance has not been written yet. For example, the same Field
    // written twice gives key k plus three strings the first time and only k the second time, and
    // read returns one object for both.
    int identity = identityMap .getKey(field);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(field));
      parcel .writeString(field.name);
      parcel .writeString(field.id);
      parcel .writeString(field.type);
    }
  }

  @Override
  public com.dradaza.core.util.Form.Field getParcel()
  {
    return field;
  }

}
