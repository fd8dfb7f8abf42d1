/*
 * Flattens an InAppAlertData into an Android Parcel and rebuilds it. It writes an identity key,
 * then hands the bottom sheet and banner to their own Parcelable helpers, then writes the
 * showAlert flag. The wrapper instance and CREATOR each start a fresh IdentityCollection and call
 * the static write and read. The nested helpers share that collection, so an object reached twice
 * is written once and read back as the same instance. Read must consume values in exactly the
 * order write emits them.
 */
package com.dradaza.core;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InAppAlertData$$Parcelable
        implements Parcelable, ParcelWrapper<InAppAlertData> {

    private InAppAlertData alert;

    public static final Parcelable.Creator<InAppAlertData$$Parcelable> CREATOR
            = new Creator<InAppAlertData$$Parcelable>() {
        @SuppressWarnings({"unchecked"})
        @Override
        public InAppAlertData$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts its own identity table, so shared instances are tracked only
            // within one parcel.
            return new InAppAlertData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public InAppAlertData$$Parcelable[] newArray(int size) {
            return new InAppAlertData$$Parcelable[size];
        }
    };

    public InAppAlertData$$Parcelable(InAppAlertData alert) {
        this.alert = alert;
    }

    @Override
    public InAppAlertData getParcel() {
        return alert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(alert, parcel, flags, new IdentityCollection());
    }

    /**
     * Reads the key first. A key already present returns the earlier instance, and a key that is
     * still reserved means the object is mid-construction, which throws. A new key reserves a slot
     * and registers the empty object before its children are read, then binds it under the key.
     */
    public static InAppAlertData read(Parcel parcel, IdentityCollection identity) {
        int __key = parcel.readInt();
        if (identity.containsKey(__key)) {
            if (identity.isReserved(__key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                        "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (InAppAlertData) identity.get(__key);
        }

        int __id = identity.reserve();
        InAppAlertData alert_;

            alert_ = new InAppAlertData();

        identity.put(__id, alert_);
        alert_.bottomSheet = InAppAlertData$BottomSheet$$Parcelable.read(parcel, identity);
        alert_.banner = InAppAlertData$Banner$$Parcelable.read(parcel, identity);

        // showAlert is private, so it is set by reflection; the flag travels as 1 or 0, and any
        // other int reads as false.
        boolean showAlert = parcel.readInt() == 1;
        InjectionUtil.setField(InAppAlertData.class, alert_, "showAlert", showAlert);

        identity.put(__key, alert_);
        return alert_;
    }

    public static void write(InAppAlertData alert, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey yields -1 for an object not yet written in this pass; otherwise only its key is
        // written, and the reader returns the same instance.
        int __key = identity.getKey(alert);
        if (__key != -1) {
            parcel.writeInt(__key);
            return;
        }
        parcel.writeInt(identity.put(alert));

        InAppAlertData$BottomSheet$$Parcelable.write(alert.bottomSheet, parcel, flags, identity);
        InAppAlertData$Banner$$Parcelable.write(alert.banner, parcel, flags, identity);

        parcel.writeInt(InjectionUtil.getField(boolean.class, InAppAlertData.class, alert, "showAlert") ? 1 : 0);
    }
}
