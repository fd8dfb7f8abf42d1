/*
 * Copies a SiteInfo to and from an Android Parcel as an identity key, then siteId as a long and
 * stationsCount as an int. The instance methods and CREATOR wrap the static write and read with a
 * fresh IdentityCollection for each call. As a result, a SiteInfo that is seen twice in one write
 * pass is stored once and read back as one shared object.
 */
package com.dradaza.core.data.map;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SiteInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.SiteInfo>
{

    private com.dradaza.core.data.map.SiteInfo siteInfo$$0;

    public SiteInfo$$Parcelable(com.dradaza.core.data.map.SiteInfo paramSiteInfo)
    {
        siteInfo$$0 = paramSiteInfo;
    }

    public com.dradaza.core.data.map.SiteInfo getParcel() {
        return siteInfo$$0;
    }

    public static final android.os.Parcelable.Creator<com.dradaza.core.data.map.SiteInfo$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.dradaza.core.data.map.SiteInfo$$Parcelable>() {

        @Override
        public com.dradaza.core.data.map.SiteInfo$$Parcelable createFromParcel(android.os.Parcel parcel$$1)
        {
            return new com.dradaza.core.data.map.SiteInfo$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.dradaza.core.data.map.SiteInfo$$Parcelable[] newArray(int n$$0)
        {
            return new com.dradaza.core.data.map.SiteInfo$$Parcelable[n$$0];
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
        write(siteInfo$$0, parcel$$2, flags, new org.parceler.IdentityCollection());
    }

    public static com.dradaza.core.data.map.SiteInfo read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$0)
    {
        int n$$1 = parcel$$3.readInt();
        // A key already in the map returns the stored instance. If that key is only reserved, the
        // object is still under construction and reading stops with an exception.
        if (identityMap$$0.containsKey(n$$1)){
            if (identityMap$$0.isReserved(n$$1)){
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.map.SiteInfo)identityMap$$0.get(n$$1);
        }
        int n$$2 = identityMap$$0.reserve();
        com.dradaza.core.data.map.SiteInfo siteInfo$$1 = new com.dradaza.core.data.map.SiteInfo();
        // The new instance is mapped under the reserved key before its fields are filled.
        identityMap$$0.put(n$$2, siteInfo$$1);
        // Fields are read in the exact order write emits them. Reading the long as an int would
        // shift every later value.
        siteInfo$$1.siteId = parcel$$3 .readLong();
        siteInfo$$1.stationsCount = parcel$$3 .readInt();
        identityMap$$0.put(n$$1, siteInfo$$1);
        return siteInfo$$1;
    }

    public static void write(com.dradaza.core.data.map.SiteInfo siteInfo$$2, android.os.Parcel parcel$$4, int flags$$0, org.parceler.IdentityCollection identityMap$$1)
    {
        int nKey$$2 = identityMap$$1.getKey(siteInfo$$2);
        if (nKey$$2 != -1) {
            // For an object already written in this pass, only its key goes out, and read returns
            // the cached instance.
            parcel$$4.writeInt(nKey$$2);
        } else {
            parcel$$4.writeInt(identityMap$$1.put(siteInfo$$2));
            parcel$$4 .writeLong(siteInfo$$2 .siteId);
            parcel$$4 .writeInt(siteInfo$$2 .stationsCount);
        };
    }
}
