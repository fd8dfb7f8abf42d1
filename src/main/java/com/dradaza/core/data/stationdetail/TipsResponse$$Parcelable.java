/*
 * Parceler wrapper that moves a TipsResponse, including its nested tips, through an Android
 * Parcel. One IdentityCollection is shared by the response and every Tip written through
 * Tip$$Parcelable.write. This means a Tip that appears twice in the list is written once, and the
 * second entry is written as its key only. Null fields are encoded with a leading -1 marker, and
 * read must consume values in exactly the order write produced them.
 */
package com.dradaza.core.data.stationdetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TipsResponse$$Parcelable implements Parcelable, ParcelWrapper<TipsResponse> {

    private TipsResponse tipsResponse$$0;

    
        public static final Creator<TipsResponse$$Parcelable> CREATOR = new Creator<TipsResponse$$Parcelable>() {

            @Override
            public TipsResponse$$Parcelable createFromParcel(Parcel parcel) {
                return new TipsResponse$$Parcelable(TipsResponse$$Parcelable.read(parcel, new IdentityCollection()));
            }

            @Override
            public TipsResponse$$Parcelable[] newArray(int size) {
                return new TipsResponse$$Parcelable[size];
            }

        };
    

    public TipsResponse$$Parcelable(TipsResponse response) {
        tipsResponse$$0 = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        write(tipsResponse$$0, parcel, parcelableFlags, new IdentityCollection());
    }

    public static void write(TipsResponse response, Parcel parcel, int parcelableFlags, IdentityCollection identityCollection) {
        // -1 means the response is new to the collection; otherwise only its key is written.
        int key = identityCollection.getKey(response);
        // already written: only store a reference to it
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identityCollection.put(response));
        // -1 marks a null value
        if (response.tipCount == null) {
            parcel.writeInt(-1);
        } else {
            // 1 flags a present value, followed by the int itself; read checks only whether the
            // marker is negative.
            parcel.writeInt(1);
            parcel.writeInt(response.tipCount);
        }
        parcel.writeString(response.offsetCode);
        if (response.tips == null) {
            parcel.writeInt(-1);
        } else {
            // The size goes out first so read knows how many tips follow, then each tip is written
            // inline using this same collection.
            parcel.writeInt(response.tips.size());
            for (Tip tip : response.tips) {
                Tip$$Parcelable.write(tip, parcel, parcelableFlags, identityCollection);
            }
        }
    }

    public static TipsResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((TipsResponse) identityCollection.get(identity));
        }
        // Reserving before the fields lets a back reference to this response from a nested tip be
        // caught as a loop.
        int reservation = identityCollection.reserve();
        TipsResponse response = new TipsResponse();
        identityCollection.put(reservation, response);
        int tipCountMarker = parcel.readInt();
        // A stream of 1 then 7 gives tipCount 7; a stream of -1 gives null and consumes no further
        // int.
        response.tipCount = tipCountMarker < 0 ? null : parcel.readInt();
        String offsetCode = parcel.readString();
        response.offsetCode = offsetCode;
        List<Tip> tips;
        int tipsSize = parcel.readInt();
        // A negative size restores null, while 0 gives an empty list.
        if (tipsSize < 0) {
            tips = null;
        } else {
            tips = new ArrayList<Tip>(tipsSize);
            for (int index = 0; index < tipsSize; index++) {
                // A tip already read under this collection returns the same instance, so
                // duplicates in the original list come back as one shared object.
                Tip tip = Tip$$Parcelable.read(parcel, identityCollection);
                tips.add(tip);
            }
        }
        response.tips = tips;
        identityCollection.put(identity, response);
        return response;
    }

    @Override
    public TipsResponse getParcel() {
        return tipsResponse$$0;
    }
}
