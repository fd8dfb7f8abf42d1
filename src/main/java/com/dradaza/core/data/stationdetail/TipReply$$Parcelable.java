/*
 * Parceler wrapper that moves a TipReply through an Android Parcel, with writeToParcel and CREATOR
 * each opening a fresh IdentityCollection and calling the static write and read. A reply already
 * present in that collection is written as its key only. The enum type is stored by constant name.
 */
package com.dradaza.core.data.stationdetail;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TipReply$$Parcelable implements Parcelable, ParcelWrapper<TipReply> {

    private TipReply tipReply$$0;

    
        public static final Creator<TipReply$$Parcelable> CREATOR = new Creator<TipReply$$Parcelable>() {

            @Override
            public TipReply$$Parcelable createFromParcel(Parcel parcel) {
                return new TipReply$$Parcelable(TipReply$$Parcelable.read(parcel, new IdentityCollection()));
            }

            @Override
            public TipReply$$Parcelable[] newArray(int size) {
                return new TipReply$$Parcelable[size];
            }

        };
    

    public TipReply$$Parcelable(TipReply reply) {
        tipReply$$0 = reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        write(tipReply$$0, parcel, parcelableFlags, new IdentityCollection());
    }

    public static void write(TipReply reply, Parcel parcel, int parcelableFlags, IdentityCollection identityCollection) {
        // -1 marks a reply not yet written in this stream; any other key is written alone as a
        // back reference.
        int key = identityCollection.getKey(reply);
        // already written: only store a reference to it
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // The newly assigned key is written first so read can recognise a repeated instance.
        parcel.writeInt(identityCollection.put(reply));
        parcel.writeString(reply.entityName);
        parcel.writeLong(reply.lastSubmittedTime);
        parcel.writeString(reply.entityId);
        parcel.writeString(reply.id);
        parcel.writeString(reply.text);
        // A null type becomes a null string, which read turns back into a null type.
        parcel.writeString(reply.type == null ? null : reply.type.name());
    }

    public static TipReply read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((TipReply) identityCollection.get(identity));
        }
        // The reserved slot catches a reference back to this reply during construction as a loop.
        int reservation = identityCollection.reserve();
        TipReply reply = new TipReply();
        identityCollection.put(reservation, reply);
        String entityName = parcel.readString();
        reply.entityName = entityName;
        long lastSubmittedTime = parcel.readLong();
        reply.lastSubmittedTime = lastSubmittedTime;
        String entityId = parcel.readString();
        reply.entityId = entityId;
        String id = parcel.readString();
        reply.id = id;
        String text = parcel.readString();
        reply.text = text;
        String typeName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException for a name that matches no TipReplyType
        // constant, so a stream with an unknown name fails here.
        TipReplyType type = typeName == null ? null : (TipReplyType) Enum.valueOf(TipReplyType.class, typeName);
        reply.type = type;
        // Storing under the stream identity makes later references to this key return this
        // instance.
        identityCollection.put(identity, reply);
        return reply;
    }

    @Override
    public TipReply getParcel() {
        return tipReply$$0;
    }
}
