/*
 * Writes a Banner to a Parcel and reads it back as an identity key, then six strings in a fixed
 * order, then the showLearnMore flag as an int. The fields are public, so they are read and
 * assigned directly rather than by reflection. It runs alone through CREATOR and writeToParcel
 * with a fresh IdentityCollection, or from the InAppAlertData helper with that helper's
 * collection.
 */
package com.dradaza.core;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InAppAlertData$Banner$$Parcelable
        implements Parcelable, ParcelWrapper<InAppAlertData.Banner> {

    private InAppAlertData.Banner banner;

    public static final Parcelable.Creator<InAppAlertData$Banner$$Parcelable> CREATOR
            = new Creator<InAppAlertData$Banner$$Parcelable>() {
        @SuppressWarnings({"unchecked"})
        @Override
        public InAppAlertData$Banner$$Parcelable createFromParcel(Parcel parcel) {
            return new InAppAlertData$Banner$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public InAppAlertData$Banner$$Parcelable[] newArray(int size) {
            return new InAppAlertData$Banner$$Parcelable[size];
        }
    };

    public InAppAlertData$Banner$$Parcelable(InAppAlertData.Banner banner) {
        this.banner = banner;
    }

    @Override
    public InAppAlertData.Banner getParcel() {
        return banner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(banner, parcel, flags, new IdentityCollection());
    }

    /**
     * A key seen earlier in the same parcel returns the stored Banner, and a reserved key signals
     * a construction loop and throws. Otherwise the new Banner is registered before its fields are
     * read, then stored under the key.
     */
    public static InAppAlertData.Banner read(Parcel parcel, IdentityCollection identity) {
        int __key = parcel.readInt();
        if (identity.containsKey(__key)) {
            if (identity.isReserved(__key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                        "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (InAppAlertData.Banner) identity.get(__key);
        }

        int __id = identity.reserve();
        InAppAlertData.Banner banner_;


            banner_ = new InAppAlertData.Banner();

        identity.put(__id, banner_);
        // These reads must stay in the same order as the writes in write; swapping two would, for
        // example, put the icon string into background.
        banner_.background = parcel.readString();
        banner_.icon = parcel.readString();
        banner_.type = parcel.readString();
        banner_.title = parcel.readString();
        banner_.body = parcel.readString();
        banner_.learnMoreURL = parcel.readString();
        // 1 becomes true; 0 or any other int becomes false.
        banner_.showLearnMore = parcel.readInt() == 1;
        identity.put(__key, banner_);
        return banner_;
    }

    public static void write(InAppAlertData.Banner banner, Parcel parcel, int flags, IdentityCollection identity) {
        int __key = identity.getKey(banner);
        if (__key != -1) {
            parcel.writeInt(__key);
            return;
        }
        // put assigns this banner a fresh key, and that key is the first value the reader
        // consumes.
        parcel.writeInt(identity.put(banner));
        parcel.writeString(banner.background);
        parcel.writeString(banner.icon);
        parcel.writeString(banner.type);
        parcel.writeString(banner.title);
        parcel.writeString(banner.body);
        parcel.writeString(banner.learnMoreURL);

        parcel.writeInt(banner.showLearnMore ? 1 : 0);
    }
}
