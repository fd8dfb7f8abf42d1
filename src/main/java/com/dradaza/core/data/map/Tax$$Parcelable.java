/*
 * Flattens a Tax into an Android Parcel and rebuilds it, so it can travel as a Parcelable wrapper.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read, which take the collection as a parameter so a nested call can share it. The stream
 * holds an identity int and, the first time an instance is seen, the name string, then a presence
 * flag and the optional percent float; read must consume them in exactly this order.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Tax$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.Tax>
{

  private com.dradaza.core.data.map.Tax tax$$0;

  public Tax$$Parcelable(com.dradaza.core.data.map.Tax tax$$2) {
    tax$$0 = tax$$2;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(tax$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.dradaza.core.data.map.Tax Tax$$0, android.os.Parcel parcel$$1, int flags, IdentityCollection identityMap$$2) {
    // getKey gives -1 for an instance not yet written in this pass. A repeat instance is written
    // only as its earlier id, so shared references come back as one object.
    int identity$$3 = identityMap$$2 .getKey(Tax$$0);
    if (identity$$3 != -1) {
      parcel$$1 .writeInt(identity$$3);
    } else {
      parcel$$1 .writeInt(identityMap$$2 .put(Tax$$0));
      parcel$$1 .writeString(Tax$$0 .name);
      // A null percent is marked by -1 with no float after it. Otherwise the code writes 1 and
      // then the value: a percent of 7.5 gives the int 1 and the float 7.5.
      if (Tax$$0 .percent == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeFloat(Tax$$0 .percent);
      }
    }
  }

  @Override
  public com.dradaza.core.data.map.Tax getParcel() {
    return tax$$0;
  }

  public final static Parcelable.Creator<Tax$$Parcelable> CREATOR = new Parcelable.Creator<Tax$$Parcelable>() {


        @Override
        public Tax$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
          return new Tax$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public Tax$$Parcelable[] newArray(int size) {
          return new Tax$$Parcelable[size];
        }
      }
    ;

  public static com.dradaza.core.data.map.Tax read(android.os.Parcel parcel$$5, IdentityCollection identityMap$$6) {
    com.dradaza.core.data.map.Tax Tax$$1;
    int identity$$7 = parcel$$5 .readInt();
    // A known id is either a finished object, which is returned as is, or a reserved entry whose
    // fields are still being read, which is treated as an instance loop.
    if (identityMap$$6 .containsKey(identity$$7)) {
      if (identityMap$$6 .isReserved(identity$$7)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return  ((com.dradaza.core.data.map.Tax) identityMap$$6 .get(identity$$7));
    } else {
      int key = identityMap$$6 .reserve();
      Tax$$1 = new com.dradaza.core.data.map.Tax();
      identityMap$$6 .put(key, Tax$$1);
      Tax$$1 .name = parcel$$5 .readString();
      if (parcel$$5 .readInt() < 0) {
        Tax$$1 .percent = null;
      } else {
        Tax$$1 .percent = parcel$$5 .readFloat();
      }
      identityMap$$6 .put(identity$$7, Tax$$1);
    }
    return Tax$$1;
  }

}
