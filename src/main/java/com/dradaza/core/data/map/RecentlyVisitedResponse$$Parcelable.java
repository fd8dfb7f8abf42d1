/*
 * Lets a RecentlyVisitedResponse travel inside an Android Parcel. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and pass it to the static write and read. Those methods write
 * or consume an identity key, then hand the nested StationList to its own wrapper along with the
 * same collection. read must consume exactly what write produced, in the same order, so a change
 * to one side needs the matching change on the other.
 */
package com.dradaza.core.data.map;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class RecentlyVisitedResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.RecentlyVisitedResponse>
{

    /**
     * The instance this wrapper carries; getParcel hands back this same reference.
     */
    private com.dradaza.core.data.map.RecentlyVisitedResponse recentlyVisitedResponse$$0;

    public RecentlyVisitedResponse$$Parcelable(com.dradaza.core.data.map.RecentlyVisitedResponse paramRecentlyVisitedResponse)
    {
        recentlyVisitedResponse$$0 = paramRecentlyVisitedResponse;
    }

    public com.dradaza.core.data.map.RecentlyVisitedResponse getParcel() {
        return recentlyVisitedResponse$$0;
    }

    public static final android.os.Parcelable.Creator<com.dradaza.core.data.map.RecentlyVisitedResponse$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.dradaza.core.data.map.RecentlyVisitedResponse$$Parcelable>() {

        @Override
        public com.dradaza.core.data.map.RecentlyVisitedResponse$$Parcelable createFromParcel(android.os.Parcel parcel$$1)
        {
            // Each top-level unparcel gets its own identity map, so shared references are resolved
            // only within this one parcel.
            return new com.dradaza.core.data.map.RecentlyVisitedResponse$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.dradaza.core.data.map.RecentlyVisitedResponse$$Parcelable[] newArray(int n$$0)
        {
            return new com.dradaza.core.data.map.RecentlyVisitedResponse$$Parcelable[n$$0];
        }
    };

    @Override
    public int describeContents()
    {
        // Nothing special, such as a file descriptor, is written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags)
    {
        write(recentlyVisitedResponse$$0, parcel$$2, flags, new org.parceler.IdentityCollection());
    }

    public static com.dradaza.core.data.map.RecentlyVisitedResponse read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$0)
    {
        // This is the key that write put first: either a new key followed by the fields, or a key
        // already seen with nothing after it.
        int n$$1 = parcel$$3.readInt();
        if (identityMap$$0.containsKey(n$$1)){
            if (identityMap$$0.isReserved(n$$1)){
                // A key that is known but only reserved belongs to an object still being built
                // further up the call chain, so there is no finished instance to return.
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.map.RecentlyVisitedResponse)identityMap$$0.get(n$$1);
        }
        // The empty instance is registered before its StationList is read, so a nested record that
        // points back by key can be resolved.
        int n$$2 = identityMap$$0.reserve();
        com.dradaza.core.data.map.RecentlyVisitedResponse recentlyVisitedResponse$$1 = new com.dradaza.core.data.map.RecentlyVisitedResponse();
        identityMap$$0.put(n$$2, recentlyVisitedResponse$$1);
        recentlyVisitedResponse$$1.recentlyVisited = com.dradaza.core.data.map.RecentlyVisitedResponse$StationList$$Parcelable.read(parcel$$3, identityMap$$0);
        // Registering under the key read from the parcel lets later references that carry the same
        // key resolve to this object.
        identityMap$$0.put(n$$1, recentlyVisitedResponse$$1);
        return recentlyVisitedResponse$$1;
    }

    public static void write(com.dradaza.core.data.map.RecentlyVisitedResponse recentlyVisitedResponse$$2, android.os.Parcel parcel$$4, int flags$$0, org.parceler.IdentityCollection identityMap$$1)
    {
        // getKey gives -1 for an object not yet written in this pass. For a repeat, only its
        // existing key is written and the fields are skipped.
        int nKey$$2 = identityMap$$1.getKey(recentlyVisitedResponse$$2);
        if (nKey$$2 != -1) {
            parcel$$4.writeInt(nKey$$2);
        } else {
            parcel$$4.writeInt(identityMap$$1.put(recentlyVisitedResponse$$2));
            com.dradaza.core.data.map.RecentlyVisitedResponse$StationList$$Parcelable.write(recentlyVisitedResponse$$2.recentlyVisited, parcel$$4, flags$$0, identityMap$$1);;
        };
    }
}
