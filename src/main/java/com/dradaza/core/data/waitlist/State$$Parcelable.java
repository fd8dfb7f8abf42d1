/*
 * Carries a State enum value through an Android Parcel by writing an identity key and then the
 * constant's name, and reading them back with Enum.valueOf. The static write and read methods
 * share one IdentityCollection for each top-level call, so a value that has already been written
 * goes out as its key alone. CREATOR reads with a fresh collection and writeToParcel writes with a
 * fresh one, so both sides start empty and assign the same keys in the same order.
 */
package com.dradaza.core.data.waitlist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class State$$Parcelable
  implements Parcelable, ParcelWrapper<State>
{

  /**
   * Android builds instances from a Parcel through this public static CREATOR field.
   */
  public final static Parcelable.Creator<State$$Parcelable> CREATOR = new Creator<State$$Parcelable>() {


    @Override
    public State$$Parcelable createFromParcel(Parcel parcel) {
      return new State$$Parcelable(State$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public State$$Parcelable[] newArray(int size) {
      return new State$$Parcelable[size] ;
    }

  }
  ;
  private State state$$0;

  @Override
  public State getParcel() {
    return state$$0;
  }

  public State$$Parcelable(State state$$0) {
    this.state$$0 = state$$0;
  }

  public static State read(Parcel parcel, IdentityCollection identityMap) {
    State state$$1;
    // The first int is the key the writer assigned, and a key already in the map means this value
    // was read earlier in the same parcel.
    int _cursor = parcel.readInt();
    if (identityMap.containsKey(_cursor))
    {
      boolean _isReserved = identityMap.isReserved(_cursor);
      // A reserved key has no finished object yet, so reaching it means an object refers back to
      // itself while it is still being built.
      if (_isReserved) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      state$$1 = ((State) identityMap.get(_cursor));
    } else {
      String string = parcel.readString();
      // A null name restores a null State, and a name matching no constant makes valueOf throw
      // IllegalArgumentException.
      state$$1 = ((string == null)?null:Enum.valueOf(State.class, string));
      identityMap.put(_cursor, state$$1);
    }
    return state$$1;
  }

  public static void write(State state$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 when this value has not yet been written with this map.
    int _cursor$$0 = identityMap.getKey(state$$2);
    if (_cursor$$0 != -1) {
      parcel.writeInt(_cursor$$0);
    } else {
      // put records the value and returns its new key, which is written before the name so the
      // reader can register the value under the same key.
      parcel.writeInt(identityMap.put(state$$2));
      parcel.writeString(((state$$2 == null)?null:state$$2 .name()));
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    State$$Parcelable.write(state$$0, parcel, flags, new IdentityCollection());
  }

}
