/*
 * Moves a Country.ZoomBounds, four doubles named sw_/ne_ lat and lon, through an Android Parcel
 * and back. Country$$Parcelable calls the static read and write with its own IdentityCollection.
 * writeToParcel and CREATOR start a fresh collection when the bounds are parceled alone. The
 * layout is an identity key followed by ne_lon, sw_lat, ne_lat, sw_lon, and read must keep that
 * exact order.
 */
package com.dradaza.core.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Country$ZoomBounds$$Parcelable
    implements Parcelable, ParcelWrapper<Country.ZoomBounds> {

  private Country.ZoomBounds zoomBounds$$0;

  public Country.ZoomBounds getParcel() {
    return zoomBounds$$0;
  }

  public static final Creator<Country$ZoomBounds$$Parcelable> CREATOR = new Creator<Country$ZoomBounds$$Parcelable>() {


    public Country$ZoomBounds$$Parcelable createFromParcel(Parcel parcel) {
      return new Country$ZoomBounds$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Country$ZoomBounds$$Parcelable[] newArray(int size) {
      return new Country$ZoomBounds$$Parcelable[size];
    }
  };

  public Country$ZoomBounds$$Parcelable(Country.ZoomBounds zoomBounds$$2) {
    zoomBounds$$0 = zoomBounds$$2;
  }


  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(zoomBounds$$0, parcel, flags, new IdentityCollection());
  }

  public static Country.ZoomBounds read(Parcel parcel, IdentityCollection identityMap) {
    int key = parcel.readInt();
    // A key seen before returns the shared instance. A key that is still reserved throws, because
    // that instance has not finished building.
    if (identityMap.containsKey(key)) {
       if (identityMap.isReserved(key)) {
          throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Country.ZoomBounds) identityMap.get(key);
    } else {
      // reserve followed by put registers the new object before its fields are filled.
      int key2 = identityMap.reserve();
      Country.ZoomBounds zoomBounds = new Country.ZoomBounds();
      identityMap.put(key2, zoomBounds);
      zoomBounds.ne_lon = parcel.readDouble();
      zoomBounds.sw_lat = parcel.readDouble();
      zoomBounds.ne_lat = parcel.readDouble();
      zoomBounds.sw_lon = parcel.readDouble();
      identityMap.put(key, zoomBounds);
      return zoomBounds;
    }
  }

  public static void write(Country.ZoomBounds zoomBounds, Parcel parcel, int flags, IdentityCollection identityMap) {
    int key = identityMap.getKey(zoomBounds);
    // An instance written before is sent as its key alone.
    if (key != -1) {
       parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(zoomBounds));
      parcel.writeDouble(zoomBounds.ne_lon);
      parcel.writeDouble(zoomBounds.sw_lat);
      parcel.writeDouble(zoomBounds.ne_lat);
      parcel.writeDouble(zoomBounds.sw_lon);
    }
  }
}
