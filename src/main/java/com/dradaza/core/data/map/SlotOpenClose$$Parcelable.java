/*
 * Moves a SlotOpenClose through a Parcel. The two nullable Integer times are written as a marker
 * int, followed by the value only when one is present. write and read must agree on this
 * pair-or-single layout and on the order startTime then endTime, because the parcel holds no field
 * names. Identity keys are handled as in the other wrappers, through an IdentityCollection created
 * fresh by writeToParcel and createFromParcel.
 */
package com.dradaza.core.data.map;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SlotOpenClose$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.SlotOpenClose>
{

    private com.dradaza.core.data.map.SlotOpenClose slotOpenClose$$0;

    public SlotOpenClose$$Parcelable(com.dradaza.core.data.map.SlotOpenClose paramSlotOpenClose)
    {
        slotOpenClose$$0 = paramSlotOpenClose;
    }

    public com.dradaza.core.data.map.SlotOpenClose getParcel() {
        return slotOpenClose$$0;
    }

    public static final android.os.Parcelable.Creator<com.dradaza.core.data.map.SlotOpenClose$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.dradaza.core.data.map.SlotOpenClose$$Parcelable>() {

        @Override
        public com.dradaza.core.data.map.SlotOpenClose$$Parcelable createFromParcel(android.os.Parcel parcel$$1)
        {
            return new com.dradaza.core.data.map.SlotOpenClose$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.dradaza.core.data.map.SlotOpenClose$$Parcelable[] newArray(int n$$0)
        {
            return new com.dradaza.core.data.map.SlotOpenClose$$Parcelable[n$$0];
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
        write(slotOpenClose$$0, parcel$$2, flags, new org.parceler.IdentityCollection());
    }

    public static com.dradaza.core.data.map.SlotOpenClose read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$0)
    {
        int n$$1 = parcel$$3.readInt();
        if (identityMap$$0.containsKey(n$$1)){
            if (identityMap$$0.isReserved(n$$1)){
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.map.SlotOpenClose)identityMap$$0.get(n$$1);
        }
        int n$$2 = identityMap$$0.reserve();
        com.dradaza.core.data.map.SlotOpenClose slotOpenClose$$1 = new com.dradaza.core.data.map.SlotOpenClose();
        identityMap$$0.put(n$$2, slotOpenClose$$1);
        // each value is preceded by a marker; a negative marker means null
        Integer integer$$0 = (parcel$$3 .readInt() < 0 ? (Integer)null : Integer.valueOf(parcel$$3 .readInt()));
        slotOpenClose$$1.startTime = integer$$0;
        // endTime starts right after the one or two ints that startTime used, under the same
        // marker rule.
        Integer integer$$1 = (parcel$$3 .readInt() < 0 ? (Integer)null : Integer.valueOf(parcel$$3 .readInt()));
        slotOpenClose$$1.endTime = integer$$1;
        identityMap$$0.put(n$$1, slotOpenClose$$1);
        return slotOpenClose$$1;
    }

    public static void write(com.dradaza.core.data.map.SlotOpenClose slotOpenClose$$2, android.os.Parcel parcel$$4, int flags$$0, org.parceler.IdentityCollection identityMap$$1)
    {
        int nKey$$2 = identityMap$$1.getKey(slotOpenClose$$2);
        if (nKey$$2 != -1) {
            parcel$$4.writeInt(nKey$$2);
        } else {
            parcel$$4.writeInt(identityMap$$1.put(slotOpenClose$$2));
            // A null writes just -1, while a value writes 1 and then the unboxed int. Example:
            // startTime null and endTime 1800 write -1, 1, 1800 after the key.
            if (slotOpenClose$$2 .startTime == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(slotOpenClose$$2 .startTime);
            };
            if (slotOpenClose$$2 .endTime == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(1);
                parcel$$4.writeInt(slotOpenClose$$2 .endTime);
            };
        };
    }
}
