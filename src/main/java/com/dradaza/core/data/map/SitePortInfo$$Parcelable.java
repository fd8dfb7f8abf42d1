/*
 * Serializes a SitePortInfo into a Parcel as an identity key followed by portCount, displayLevel,
 * plugType and displayPlugType, in that fixed order. The enum is carried as its constant name
 * string, and the other two strings are written as they are, so null survives the round trip. read
 * rebuilds the object field by field from the same sequence. Like the other wrappers, it shares a
 * per-call IdentityCollection so repeated references collapse to one instance.
 */
package com.dradaza.core.data.map;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SitePortInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.SitePortInfo>
{

    private com.dradaza.core.data.map.SitePortInfo sitePortInfo$$0;

    public SitePortInfo$$Parcelable(com.dradaza.core.data.map.SitePortInfo paramSitePortInfo)
    {
        sitePortInfo$$0 = paramSitePortInfo;
    }

    public com.dradaza.core.data.map.SitePortInfo getParcel() {
        return sitePortInfo$$0;
    }

    public static final android.os.Parcelable.Creator<com.dradaza.core.data.map.SitePortInfo$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.dradaza.core.data.map.SitePortInfo$$Parcelable>() {

        @Override
        public com.dradaza.core.data.map.SitePortInfo$$Parcelable createFromParcel(android.os.Parcel parcel$$1)
        {
            return new com.dradaza.core.data.map.SitePortInfo$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.dradaza.core.data.map.SitePortInfo$$Parcelable[] newArray(int n$$0)
        {
            return new com.dradaza.core.data.map.SitePortInfo$$Parcelable[n$$0];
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
        write(sitePortInfo$$0, parcel$$2, flags, new org.parceler.IdentityCollection());
    }

    public static com.dradaza.core.data.map.SitePortInfo read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$0)
    {
        int n$$1 = parcel$$3.readInt();
        if (identityMap$$0.containsKey(n$$1)){
            if (identityMap$$0.isReserved(n$$1)){
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.map.SitePortInfo)identityMap$$0.get(n$$1);
        }
        int n$$2 = identityMap$$0.reserve();
        com.dradaza.core.data.map.SitePortInfo sitePortInfo$$1 = new com.dradaza.core.data.map.SitePortInfo();
        identityMap$$0.put(n$$2, sitePortInfo$$1);
        // Order must match write exactly: an int, then three strings.
        sitePortInfo$$1.portCount = parcel$$3 .readInt();
        sitePortInfo$$1.displayLevel = parcel$$3 .readString();
        String pooped$$0 = parcel$$3 .readString();
        // The plug type is stored by constant name, and null round-trips as a null string. A name
        // that matches no PlugType constant makes Enum.valueOf throw IllegalArgumentException.
        sitePortInfo$$1.plugType = (pooped$$0 == null ? null : (com.dradaza.core.data.map.Connector.PlugType)Enum.valueOf(com.dradaza.core.data.map.Connector.PlugType.class, pooped$$0));
        sitePortInfo$$1.displayPlugType = parcel$$3 .readString();
        identityMap$$0.put(n$$1, sitePortInfo$$1);
        return sitePortInfo$$1;
    }

    public static void write(com.dradaza.core.data.map.SitePortInfo sitePortInfo$$2, android.os.Parcel parcel$$4, int flags$$0, org.parceler.IdentityCollection identityMap$$1)
    {
        int nKey$$2 = identityMap$$1.getKey(sitePortInfo$$2);
        if (nKey$$2 != -1) {
            parcel$$4.writeInt(nKey$$2);
        } else {
            // The key is recorded before the fields, so a later reference to this same object
            // writes only the key.
            parcel$$4.writeInt(identityMap$$1.put(sitePortInfo$$2));
            parcel$$4 .writeInt(sitePortInfo$$2 .portCount);
            parcel$$4 .writeString(sitePortInfo$$2 .displayLevel);
            // The name is written rather than the ordinal. Reordering PlugType constants therefore
            // leaves what is read back unchanged, but renaming a constant breaks reading.
            parcel$$4 .writeString((sitePortInfo$$2 .plugType == null ? (String)null : sitePortInfo$$2 .plugType.name()));
            parcel$$4 .writeString(sitePortInfo$$2 .displayPlugType);
        };
    }
}
