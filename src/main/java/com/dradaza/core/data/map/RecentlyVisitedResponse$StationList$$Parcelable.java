/*
 * Parcels a StationList, made of a pageOffset string and a list of Station records. write emits an
 * identity key, the string and a size, then passes each Station to Station's wrapper. All of these
 * share one IdentityCollection, so a Station that appears twice is written in full only once. read
 * walks the same sequence back. The size also serves as a null flag, so a null list and an empty
 * list come back as different values.
 */
package com.dradaza.core.data.map;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class RecentlyVisitedResponse$StationList$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.RecentlyVisitedResponse.StationList>
{

    private com.dradaza.core.data.map.RecentlyVisitedResponse.StationList stationList$$0;

    public RecentlyVisitedResponse$StationList$$Parcelable(com.dradaza.core.data.map.RecentlyVisitedResponse.StationList paramStationList)
    {
        stationList$$0 = paramStationList;
    }

    public com.dradaza.core.data.map.RecentlyVisitedResponse.StationList getParcel() {
        return stationList$$0;
    }

    public static final android.os.Parcelable.Creator<com.dradaza.core.data.map.RecentlyVisitedResponse$StationList$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.dradaza.core.data.map.RecentlyVisitedResponse$StationList$$Parcelable>() {

        @Override
        public com.dradaza.core.data.map.RecentlyVisitedResponse$StationList$$Parcelable createFromParcel(android.os.Parcel parcel$$1)
        {
            return new com.dradaza.core.data.map.RecentlyVisitedResponse$StationList$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.dradaza.core.data.map.RecentlyVisitedResponse$StationList$$Parcelable[] newArray(int n$$0)
        {
            return new com.dradaza.core.data.map.RecentlyVisitedResponse$StationList$$Parcelable[n$$0];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags)
    {
        write(stationList$$0, parcel$$2, flags, new org.parceler.IdentityCollection());
    }

    public static com.dradaza.core.data.map.RecentlyVisitedResponse.StationList read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$0)
    {
        int n$$1 = parcel$$3.readInt();
        if (identityMap$$0.containsKey(n$$1)){
            if (identityMap$$0.isReserved(n$$1)){
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.map.RecentlyVisitedResponse.StationList)identityMap$$0.get(n$$1);
        }
        int n$$2 = identityMap$$0.reserve();
        com.dradaza.core.data.map.RecentlyVisitedResponse.StationList stationList$$1 = new com.dradaza.core.data.map.RecentlyVisitedResponse.StationList();
        identityMap$$0.put(n$$2, stationList$$1);
        // Read order mirrors write: key, pageOffset, size, then the stations.
        stationList$$1.pageOffset = parcel$$3 .readString();
        // a negative size marks a null list
        int n$$3 = parcel$$3 .readInt();
        // A size of 0 makes an empty ArrayList and the loop below never runs. A size of -1 leaves
        // the field null, and the loop is skipped because nn$$0 starts at 0.
        java.util.ArrayList<com.dradaza.core.data.map.Station> arrayList$$0 = n$$3 < 0?null:new java.util.ArrayList<com.dradaza.core.data.map.Station>(n$$3);
        int nn$$0 = 0;
        while (nn$$0 < n$$3) {
            // Every station shares identityMap$$0, so a station that was written earlier as a bare
            // key comes back as that same instance.
            arrayList$$0 .add(com.dradaza.core.data.map.Station$$Parcelable.read(parcel$$3, identityMap$$0));
            nn$$0++;
        };
        stationList$$1.stations = arrayList$$0;
        identityMap$$0.put(n$$1, stationList$$1);
        return stationList$$1;
    }

    public static void write(com.dradaza.core.data.map.RecentlyVisitedResponse.StationList stationList$$2, android.os.Parcel parcel$$4, int flags$$0, org.parceler.IdentityCollection identityMap$$1)
    {
        // -1 means this list has not been written yet in this pass.
        int nKey$$2 = identityMap$$1.getKey(stationList$$2);
        if (nKey$$2 != -1) {
            parcel$$4.writeInt(nKey$$2);
        } else {
            parcel$$4.writeInt(identityMap$$1.put(stationList$$2));
            parcel$$4 .writeString(stationList$$2 .pageOffset);
            // Example: stations [a, b] writes 2, then a's record, then b's. An empty list writes
            // just 0, and null writes just -1.
            if (stationList$$2 .stations == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(stationList$$2 .stations .size());
                for (com.dradaza.core.data.map.Station station$$1 : stationList$$2 .stations) {
                    com.dradaza.core.data.map.Station$$Parcelable.write(station$$1, parcel$$4, flags$$0, identityMap$$1); 
                }
            };
        };
    }
}
