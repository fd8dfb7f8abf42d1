/*
 * Moves an HoursOfOperation, made of seven day lists of SlotOpenClose, through an Android Parcel.
 * write records the object, then emits each day as a count (or -1 for null) followed by its slots.
 * The days go in the order thu, tue, wed, sat, fri, mon, sun, and each slot is written through
 * SlotOpenClose$$Parcelable.write with the shared IdentityCollection. read pulls the seven lists
 * back in that same order, so the two must stay in step. Putting a list under the wrong day would
 * silently swap days rather than fail.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HoursOfOperation$$Parcelable
    implements Parcelable, ParcelWrapper<HoursOfOperation>
{

  /**
   * The schedule carried by this wrapper; getParcel returns this instance.
   */
  private HoursOfOperation hoursOfOperation;

  public static final Parcelable.Creator<HoursOfOperation$$Parcelable> CREATOR
      = new Parcelable.Creator<HoursOfOperation$$Parcelable>() {
    public HoursOfOperation$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read uses its own IdentityCollection, so shared slots are matched only
      // within this parcel.
      return new HoursOfOperation$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public HoursOfOperation$$Parcelable[] newArray(int size) {
      return new HoursOfOperation$$Parcelable[size];
    }
  };

  public HoursOfOperation$$Parcelable(HoursOfOperation operation) {
    hoursOfOperation = operation;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(hoursOfOperation, parcel, flags, new IdentityCollection());
  }

  public static void write(HoursOfOperation operation, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // -1 means not yet written in this pass; any other identity is written alone, so a schedule
    // reached twice is stored once.
    int identity = identityCollection.getKey(operation);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(operation));
      // thu is written first. For each day, a null list becomes -1, and a present list writes its
      // size followed by each slot, e.g. 2 then two slots.
      if (operation.thu == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(operation.thu.size());
        for (com.dradaza.core.data.map.SlotOpenClose slot : operation.thu) {
          // The shared collection means a SlotOpenClose reused on several days is written in full
          // only the first time, then as its identity.
          com.dradaza.core.data.map.SlotOpenClose$$Parcelable.write(slot, parcel, flags, identityCollection);
        }
      }
      if (operation.tue == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(operation.tue.size());
        for (com.dradaza.core.data.map.SlotOpenClose slot : operation.tue) {
          com.dradaza.core.data.map.SlotOpenClose$$Parcelable.write(slot, parcel, flags, identityCollection);
        }
      }
      if (operation.wed == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(operation.wed.size());
        for (com.dradaza.core.data.map.SlotOpenClose slot : operation.wed) {
          com.dradaza.core.data.map.SlotOpenClose$$Parcelable.write(slot, parcel, flags, identityCollection);
        }
      }
      // sat comes before fri in this order, and read follows the same order; changing one requires
      // changing the other.
      if (operation.sat == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(operation.sat.size());
        for (com.dradaza.core.data.map.SlotOpenClose slot : operation.sat) {
          com.dradaza.core.data.map.SlotOpenClose$$Parcelable.write(slot, parcel, flags, identityCollection);
        }
      }
      if (operation.fri == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(operation.fri.size());
        for (com.dradaza.core.data.map.SlotOpenClose slot : operation.fri) {
          com.dradaza.core.data.map.SlotOpenClose$$Parcelable.write(slot, parcel, flags, identityCollection);
        }
      }
      if (operation.mon == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(operation.mon.size());
        for (com.dradaza.core.data.map.SlotOpenClose slot : operation.mon) {
          com.dradaza.core.data.map.SlotOpenClose$$Parcelable.write(slot, parcel, flags, identityCollection);
        }
      }
      // sun is the last value written for the schedule.
      if (operation.sun == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(operation.sun.size());
        for (com.dradaza.core.data.map.SlotOpenClose slot : operation.sun) {
          com.dradaza.core.data.map.SlotOpenClose$$Parcelable.write(slot, parcel, flags, identityCollection);
        }
      }
    }
  }

  public int describeContents() {
    return 0;
  }

  public HoursOfOperation getParcel() {
    return hoursOfOperation;
  }

  public static HoursOfOperation read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // The identity was seen before, either as a finished instance that is returned directly or as
    // a reservation, which makes read throw.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (HoursOfOperation) identityCollection.get(identity);
    } else {
      // The empty schedule is registered under a reserved key before any day list is read, so
      // nested references back to it resolve to this instance.
      int reservedIdentity = identityCollection.reserve();
      HoursOfOperation operation = new HoursOfOperation();
      identityCollection.put(reservedIdentity, operation);
      int count;
      // count is reused for each of the seven days and is reloaded from the parcel before each
      // list.
      count = parcel.readInt();
      ArrayList<SlotOpenClose> thu;
      // A negative count restores a null day, keeping it distinct from an empty list with count 0.
      if (count < 0) {
        thu = null;
      } else {
        thu = new ArrayList<SlotOpenClose>(count);
        for (int i = 0; i < count; i++) {
          thu.add(com.dradaza.core.data.map.SlotOpenClose$$Parcelable.read(parcel, identityCollection));
        }
      }
      // Each day list is assigned as soon as it is read; the order of reads here is the wire
      // order, not weekday order.
      operation.thu = thu;
      count = parcel.readInt();
      ArrayList<SlotOpenClose> tue;
      if (count < 0) {
        tue = null;
      } else {
        tue = new ArrayList<SlotOpenClose>(count);
        for (int i = 0; i < count; i++) {
          tue.add(com.dradaza.core.data.map.SlotOpenClose$$Parcelable.read(parcel, identityCollection));
        }
      }
      operation.tue = tue;
      count = parcel.readInt();
      ArrayList<SlotOpenClose> wed;
      if (count < 0) {
        wed = null;
      } else {
        wed = new ArrayList<SlotOpenClose>(count);
        for (int i = 0; i < count; i++) {
          wed.add(com.dradaza.core.data.map.SlotOpenClose$$Parcelable.read(parcel, identityCollection));
        }
      }
      operation.wed = wed;
      count = parcel.readInt();
      ArrayList<SlotOpenClose> sat;
      if (count < 0) {
        sat = null;
      } else {
        sat = new ArrayList<SlotOpenClose>(count);
        for (int i = 0; i < count; i++) {
          sat.add(com.dradaza.core.data.map.SlotOpenClose$$Parcelable.read(parcel, identityCollection));
        }
      }
      operation.sat = sat;
      count = parcel.readInt();
      ArrayList<SlotOpenClose> fri;
      if (count < 0) {
        fri = null;
      } else {
        fri = new ArrayList<SlotOpenClose>(count);
        for (int i = 0; i < count; i++) {
          fri.add(com.dradaza.core.data.map.SlotOpenClose$$Parcelable.read(parcel, identityCollection));
        }
      }
      operation.fri = fri;
      count = parcel.readInt();
      ArrayList<SlotOpenClose> mon;
      if (count < 0) {
        mon = null;
      } else {
        mon = new ArrayList<SlotOpenClose>(count);
        for (int i = 0; i < count; i++) {
          mon.add(com.dradaza.core.data.map.SlotOpenClose$$Parcelable.read(parcel, identityCollection));
        }
      }
      operation.mon = mon;
      count = parcel.readInt();
      ArrayList<SlotOpenClose> sun;
      if (count < 0) {
        sun = null;
      } else {
        sun = new ArrayList<SlotOpenClose>(count);
        for (int i = 0; i < count; i++) {
          sun.add(com.dradaza.core.data.map.SlotOpenClose$$Parcelable.read(parcel, identityCollection));
        }
      }
      operation.sun = sun;
      // The complete schedule is recorded under the identity number read from the parcel.
      identityCollection.put(identity, operation);
      return operation;
    }
  }

}
