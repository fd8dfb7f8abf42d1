/*
 * Wraps a Waitlist so Android can send it through a Parcel: writeToParcel calls the static write,
 * and CREATOR's createFromParcel calls the static read, each with a fresh IdentityCollection.
 * write emits an identity key first. Only for an object not yet in the collection does it then
 * emit the fields in a fixed order, which read consumes in the same order, so the two sequences
 * must be changed together. Each boxed field is preceded by a marker int, -1 for null and 1 for
 * present.
 */
package com.dradaza.network.data.waitlist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Waitlist$$Parcelable
    implements Parcelable, ParcelWrapper<Waitlist> {

  public static final Parcelable.Creator<Waitlist$$Parcelable> CREATOR = 
      new Parcelable.Creator<Waitlist$$Parcelable>() {
    @Override
    public Waitlist$$Parcelable createFromParcel(Parcel parcel) 
    {
      return new Waitlist$$Parcelable(
          read(parcel, new IdentityCollection()));
    }

    @Override
    public Waitlist$$Parcelable[] newArray(int size) 
    {
      return new Waitlist$$Parcelable[size];
    }
  };

  private Waitlist waitlist;

  public Waitlist$$Parcelable(Waitlist waitlist) 
  {
    this.waitlist = waitlist;
  }

  @Override
  public Waitlist getParcel() 
  {
    return waitlist;
  }

  @Override
  public int describeContents() 
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) 
  {
    write(waitlist, out, flags, new IdentityCollection());
  }

  public static Waitlist read(Parcel in, IdentityCollection identity) 
  {
    // The first int is the identity key; if that key is already known, the instance read earlier
    // in this parcel is returned and no fields are read.
    int key = in.readInt();
    if (identity.containsKey(key)) {
      // A key that is present but still only reserved means its object is still being built, so
      // the code throws instead of returning a half-read instance.
      if (identity.isReserved(key)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most"
            + " likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Waitlist) identity.get(key);
    }
    // The new instance is registered under a reserved key before its fields are read.
    int reservedKey = identity.reserve();
    Waitlist result = new Waitlist();
    identity.put(reservedKey, result);
    // The order must match write: duration, portNo, currentTimeUTC, startTime, state, deviceId,
    // startTimeUTC, autoSnooze, token. A marker of -1 yields null and reads no value.
    result.duration = 
        (in.readInt() < 0) ? null : Long.valueOf(in.readLong());
    result.portNo = 
        (in.readInt() < 0) ? null : Integer.valueOf(in.readInt());
    result.currentTimeUTC = 
        (in.readInt() < 0) ? null : Long.valueOf(in.readLong());
    result.startTime = 
        (in.readInt() < 0) ? null : Long.valueOf(in.readLong());
    result.state = in.readString();
    result.deviceId = 
        (in.readInt() < 0) ? null : Long.valueOf(in.readLong());
    result.startTimeUTC = 
        (in.readInt() < 0) ? null : Long.valueOf(in.readLong());
    // autoSnooze travels as an int, where 1 is true and any other value is false.
    result.autoSnooze = 
        (in.readInt() < 0) ? null : in.readInt() == 1;
    result.token = in.readString();
    // It is stored again under the parcel's own key so that later references carrying that key
    // resolve to this instance.
    identity.put(key, result);
    return result;
  }

  public static void write(Waitlist source, Parcel out, int flags, 
      IdentityCollection identity) 
  {
    // getKey gives -1 for an object not yet written; an object already written is sent as its key
    // alone, one int instead of all fields.
    int key = identity.getKey(source);
    if (key != -1) {
      out.writeInt(key);
    } else {
      // put registers the object, and the key it returns is written ahead of the fields so read
      // can match it.
      out.writeInt(identity.put(source));
      if (source.duration == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeLong(source.duration);
      }
      if (source.portNo == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeInt(source.portNo);
      }
      if (source.currentTimeUTC == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeLong(source.currentTimeUTC);
      }
      if (source.startTime == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeLong(source.startTime);
      }
      out.writeString(source.state);
      if (source.deviceId == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeLong(source.deviceId);
      }
      if (source.startTimeUTC == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeLong(source.startTimeUTC);
      }
      if (source.autoSnooze == null) {
        out.writeInt(-1);
      } else {
        out.writeInt(1);
        out.writeInt(source.autoSnooze ? 1 : 0);
      }
      out.writeString(source.token);
    }
  }
}
