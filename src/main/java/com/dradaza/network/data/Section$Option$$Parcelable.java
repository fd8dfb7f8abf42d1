/*
 * Writes and reads a Section.Option (id and title) to an Android Parcel, either on its own or as
 * an element inside a Section's list. An IdentityCollection maps each instance to an integer key,
 * so a repeated option is written once and read back as the same object. Unlike readers that
 * assign fields, read gathers both strings first and then calls the two-argument constructor.
 */
package com.dradaza.network.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Section$Option$$Parcelable implements Parcelable, ParcelWrapper<Section.Option> {

  private Section.Option option$$0;

  public Section$Option$$Parcelable(Section.Option option$$2) {
    option$$0 = option$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(option$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(Section.Option option$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    // -1 means first sighting of this option in the pass; otherwise only its key is written.
    int identity$$1 = identityMap$$1.getKey(option$$1);
    if (identity$$1 != -1) {
       parcel$$1.writeInt(identity$$1);
    } else {
    // New key first, then id, then title.
    identity$$1 = identityMap$$1.put(option$$1);
    parcel$$1.writeInt(identity$$1);
    parcel$$1.writeString(option$$1.id);
    parcel$$1.writeString(option$$1.title);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Section.Option getParcel() {
    return option$$0;
  }

  public static final Parcelable.Creator<Section$Option$$Parcelable> CREATOR = new Parcelable.Creator<Section$Option$$Parcelable>() {
    @Override
    public Section$Option$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Section$Option$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public Section$Option$$Parcelable[] newArray(int size) {
      return new Section$Option$$Parcelable[size];
    }
  };

  public static Section.Option read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
  int identity$$2 = parcel$$4.readInt();
  // A known key returns the instance already built, so an option listed twice is the same object
  // after reading.
  if (identityMap$$2.containsKey(identity$$2)) {
    if (identityMap$$2.isReserved(identity$$2)) {
      throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }
    return (Section.Option) identityMap$$2.get(identity$$2);
  }
  // The option can only be created after both constructor arguments are read, so the key is
  // reserved first; a lookup of a still-reserved key is what the check above treats as an instance
  // loop.
  int reserve = identityMap$$2.reserve();
  // id is read before title to match the write order.
  java.lang.String string$$0 = parcel$$4.readString();
  java.lang.String string$$1 = parcel$$4.readString();
  Section.Option option$$3 = new Section.Option(string$$0, string$$1);
  identityMap$$2.put(reserve, option$$3);
  identityMap$$2.put(identity$$2, option$$3);
  return option$$3;
  }
}
