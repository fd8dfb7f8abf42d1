/*
 * Parcels an InAppAlertActionButton as an identity key followed by its title and url strings, and
 * rebuilds it in the same order. The fields are package-private and accessed directly, because
 * this helper shares the button's package. BottomSheet's helper calls read and write with its
 * IdentityCollection, while CREATOR and writeToParcel use a fresh one when a button is parceled
 * alone.
 */
package com.dradaza.core;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InAppAlertData$InAppAlertActionButton$$Parcelable
        implements Parcelable, ParcelWrapper<InAppAlertData.InAppAlertActionButton> {

    private InAppAlertData.InAppAlertActionButton button;

    public static final Parcelable.Creator<InAppAlertData$InAppAlertActionButton$$Parcelable> CREATOR
            = new Creator<InAppAlertData$InAppAlertActionButton$$Parcelable>() {
        @SuppressWarnings({"unchecked"})
        @Override
        public InAppAlertData$InAppAlertActionButton$$Parcelable createFromParcel(Parcel parcel) {
            return new InAppAlertData$InAppAlertActionButton$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public InAppAlertData$InAppAlertActionButton$$Parcelable[] newArray(int size) {
            return new InAppAlertData$InAppAlertActionButton$$Parcelable[size];
        }
    };

    public InAppAlertData$InAppAlertActionButton$$Parcelable(InAppAlertData.InAppAlertActionButton button) {
        this.button = button;
    }

    @Override
    public InAppAlertData.InAppAlertActionButton getParcel() {
        return button;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(button, parcel, flags, new IdentityCollection());
    }

    /**
     * Returns the already-built button when the key was seen before in this parcel, and throws if
     * that key is still reserved. Otherwise it creates, registers, fills and keys a new instance.
     */
    public static InAppAlertData.InAppAlertActionButton read(Parcel parcel, IdentityCollection identity) {
        int __key = parcel.readInt();
        if (identity.containsKey(__key)) {
            if (identity.isReserved(__key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                        "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (InAppAlertData.InAppAlertActionButton) identity.get(__key);
        }

        int __id = identity.reserve();
        InAppAlertData.InAppAlertActionButton button_;


            button_ = new InAppAlertData.InAppAlertActionButton();

        identity.put(__id, button_);
        // title then url; this order must match write.
        button_.title = parcel.readString();
        button_.url = parcel.readString();
        identity.put(__key, button_);
        return button_;
    }

    public static void write(InAppAlertData.InAppAlertActionButton button, Parcel parcel, int flags, IdentityCollection identity) {
        // Writing the same button again in one pass emits only its key, and no strings follow.
        int __key = identity.getKey(button);
        if (__key != -1) {
            parcel.writeInt(__key);
            return;
        }
        parcel.writeInt(identity.put(button));
        parcel.writeString(button.title);
        parcel.writeString(button.url);
    }
}
