/*
 * Parceler wrapper that moves a Tip through an Android Parcel. writeToParcel and CREATOR start a
 * fresh IdentityCollection and call the static write and read, which must keep the same field
 * order. A tip already written in that collection is emitted as only its key. Its replies go
 * through TipReplyListParcelConverter, which nests each one as a separate Parcelable.
 */
package com.dradaza.core.data.stationdetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Tip$$Parcelable implements Parcelable, ParcelWrapper<Tip> {

    private Tip tip$$0;

    
        public static final Creator<Tip$$Parcelable> CREATOR = new Creator<Tip$$Parcelable>() {

            @Override
            public Tip$$Parcelable createFromParcel(Parcel parcel) {
                return new Tip$$Parcelable(Tip$$Parcelable.read(parcel, new IdentityCollection()));
            }

            @Override
            public Tip$$Parcelable[] newArray(int size) {
                return new Tip$$Parcelable[size];
            }

        };
    

    public Tip$$Parcelable(Tip tip) {
        tip$$0 = tip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        write(tip$$0, parcel, parcelableFlags, new IdentityCollection());
    }

    public static void write(Tip tip, Parcel parcel, int parcelableFlags, IdentityCollection identityCollection) {
        // -1 means this Tip is new to the collection; any other key means it was already written
        // in this stream.
        int key = identityCollection.getKey(tip);
        // already written: only store a reference to it
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // The new key is written first so read can detect a repeated instance.
        parcel.writeInt(identityCollection.put(tip));
        parcel.writeInt(tip.stationCount);
        parcel.writeLong(tip.lastSubmittedTime);
        parcel.writeString(tip.id);
        parcel.writeString(tip.text);
        parcel.writeString(tip.evatarName);
        parcel.writeLong(tip.longId);
        parcel.writeLong(tip.evatarId);
        // Each reply is written through its own wrapped Parcelable, whose writeToParcel starts a
        // new IdentityCollection, so replies do not share keys with this tip's collection.
        new TipReplyListParcelConverter().toParcel(tip.tipReplies, parcel);
        parcel.writeInt(tip.editableByUser ? 1 : 0);
    }

    public static Tip read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Tip) identityCollection.get(identity));
        }
        // Reserving before reading fields lets a reference back to this tip during construction be
        // caught by the isReserved check.
        int reservation = identityCollection.reserve();
        // Constructing a Tip advances the static longId counter, but the parceled longId read
        // below replaces the value it assigned.
        Tip tip = new Tip();
        identityCollection.put(reservation, tip);
        int stationCount = parcel.readInt();
        tip.stationCount = stationCount;
        long lastSubmittedTime = parcel.readLong();
        tip.lastSubmittedTime = lastSubmittedTime;
        String id = parcel.readString();
        tip.id = id;
        String text = parcel.readString();
        tip.text = text;
        String evatarName = parcel.readString();
        tip.evatarName = evatarName;
        long longId = parcel.readLong();
        tip.longId = longId;
        long evatarId = parcel.readLong();
        tip.evatarId = evatarId;
        // The reply list must be read at the same point write put it, between evatarId and
        // editableByUser.
        List<TipReply> tipReplies = new TipReplyListParcelConverter().fromParcel(parcel);
        tip.tipReplies = tipReplies;
        boolean editableByUser = parcel.readInt() == 1;
        tip.editableByUser = editableByUser;
        // Registering under the stream identity makes later back references to this key return
        // this instance.
        identityCollection.put(identity, tip);
        return tip;
    }

    @Override
    public Tip getParcel() {
        return tip$$0;
    }
}
