/*
 * Moves a Section through an Android Parcel: its option list, then id and title. write registers
 * each Section in an IdentityCollection so a repeated instance is written only as its integer key.
 * The same collection is handed to Section$Option$$Parcelable for every option, so an option
 * shared between lists or sections is written once and read back as one object. read follows the
 * same layout and order, building the list before reading the strings.
 */
package com.dradaza.network.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Section$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.network.data.Section> {

  private com.dradaza.network.data.Section section$$0;

  public Section$$Parcelable(com.dradaza.network.data.Section section$$2) {
    section$$0 = section$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(section$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.network.data.Section section$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
    // -1 means this Section has not been written yet in this pass; otherwise only its key is
    // written.
    int identity$$1 = identityMap$$1.getKey(section$$1);
    if (identity$$1 != -1) {
       parcel$$1.writeInt(identity$$1);
    } else {
    identity$$1 = identityMap$$1.put(section$$1);
    parcel$$1.writeInt(identity$$1);
    List<com.dradaza.network.data.Section.Option> list$$0 = section$$1.optionList;
    // A null list is written as size -1, kept apart from an empty list (size 0); read turns any
    // negative size back into null.
    if (list$$0 == null) {
        parcel$$1.writeInt(-1);
    } else {
        parcel$$1.writeInt(list$$0.size());
        // Options go out inline, each with its own key, using the shared collection so duplicates
        // collapse to a key.
        for (com.dradaza.network.data.Section.Option option$$0 : section$$1.optionList) {
            com.dradaza.network.data.Section$Option$$Parcelable.write(option$$0, parcel$$1, flags, identityMap$$1);
        }
    }
    // id and title come after the options; read expects this exact order.
    parcel$$1.writeString(section$$1.id);
    parcel$$1.writeString(section$$1.title);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.dradaza.network.data.Section getParcel() {
    return section$$0;
  }

  public static final Parcelable.Creator<Section$$Parcelable> CREATOR = new Parcelable.Creator<Section$$Parcelable>() {
    @Override
    public Section$$Parcelable createFromParcel(Parcel parcel$$3) {
      // A fresh IdentityCollection per parcel means keys never leak between separate parcels.
      return new Section$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public Section$$Parcelable[] newArray(int size) {
      return new Section$$Parcelable[size];
    }
  };

  public static com.dradaza.network.data.Section read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
  int identity$$2 = parcel$$4.readInt();
  if (identityMap$$2.containsKey(identity$$2)) {
    if (identityMap$$2.isReserved(identity$$2)) {
      throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }
    return (com.dradaza.network.data.Section) identityMap$$2.get(identity$$2);
  }
  // The Section is registered under a reserved key before its options are read, and under the
  // parcel key at the end once complete.
  int reserve = identityMap$$2.reserve();
  com.dradaza.network.data.Section section$$3 = new com.dradaza.network.data.Section();
  identityMap$$2.put(reserve, section$$3);
  List<com.dradaza.network.data.Section.Option> list$$1;
  int size$$1 = parcel$$4.readInt();
  // Size -1 restores null, size 0 gives an empty ArrayList, and any positive size reads that many
  // options.
  if (size$$1 < 0) {
    list$$1 = null;
  } else {
    list$$1 = new ArrayList<com.dradaza.network.data.Section.Option>(size$$1);
    for (int i$$1 = 0; i$$1 < size$$1; i$$1++) {
      list$$1.add(com.dradaza.network.data.Section$Option$$Parcelable.read(parcel$$4, identityMap$$2));
    }
  }
  section$$3.optionList = list$$1;
  section$$3.id = parcel$$4.readString();
  section$$3.title = parcel$$4.readString();
  identityMap$$2.put(identity$$2, section$$3);
  return section$$3;
  }
}
