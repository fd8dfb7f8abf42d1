/*
 * Moves one InAppAlertSteps between Parcel and object form as an identity key followed by five
 * strings. Because the fields are private, both directions use InjectionUtil reflection keyed by
 * field-name strings, so a renamed field fails at runtime rather than at compile time.
 * BottomSheet's helper calls read and write once per list element with its shared
 * IdentityCollection. CREATOR and writeToParcel start a fresh collection when a step is parceled
 * alone.
 */
package com.dradaza.core;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InAppAlertData$InAppAlertSteps$$Parcelable
        implements Parcelable, ParcelWrapper<InAppAlertData.InAppAlertSteps> {

    private InAppAlertData.InAppAlertSteps steps;

    public static final Parcelable.Creator<InAppAlertData$InAppAlertSteps$$Parcelable> CREATOR
            = new Creator<InAppAlertData$InAppAlertSteps$$Parcelable>() {
        @SuppressWarnings({"unchecked"})
        @Override
        public InAppAlertData$InAppAlertSteps$$Parcelable createFromParcel(Parcel parcel) {
            return new InAppAlertData$InAppAlertSteps$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public InAppAlertData$InAppAlertSteps$$Parcelable[] newArray(int size) {
            return new InAppAlertData$InAppAlertSteps$$Parcelable[size];
        }
    };

    public InAppAlertData$InAppAlertSteps$$Parcelable(InAppAlertData.InAppAlertSteps steps) {
        this.steps = steps;
    }

    @Override
    public InAppAlertData.InAppAlertSteps getParcel() {
        return steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(steps, parcel, flags, new IdentityCollection());
    }

    /**
     * A key already in the collection returns that instance, so a step referenced twice in a list
     * comes back as one object. A key that is still reserved means construction has looped, and it
     * throws ParcelerRuntimeException.
     */
    public static InAppAlertData.InAppAlertSteps read(Parcel parcel, IdentityCollection identity) {
        int __key = parcel.readInt();
        if (identity.containsKey(__key)) {
            if (identity.isReserved(__key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                        "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (InAppAlertData.InAppAlertSteps) identity.get(__key);
        }

        int __id = identity.reserve();
        InAppAlertData.InAppAlertSteps steps;


            steps = new InAppAlertData.InAppAlertSteps();


        // The empty step is registered under its reserved id before its fields are read.
        identity.put(__id, steps);
        // This read order differs from the field declaration order but must match write exactly.
        String altTextStepBannerImage = parcel.readString();
        InjectionUtil.setField(InAppAlertData.InAppAlertSteps.class, steps, "altTextStepBannerImage", altTextStepBannerImage);
        String stepBody = parcel.readString();
        InjectionUtil.setField(InAppAlertData.InAppAlertSteps.class, steps, "stepBody", stepBody);
        String stepBannerImageUrl = parcel.readString();
        InjectionUtil.setField(InAppAlertData.InAppAlertSteps.class, steps, "stepBannerImageUrl", stepBannerImageUrl);
        String stepTitle = parcel.readString();
        InjectionUtil.setField(InAppAlertData.InAppAlertSteps.class, steps, "stepTitle", stepTitle);
        String stepLocalImage = parcel.readString();
        InjectionUtil.setField(InAppAlertData.InAppAlertSteps.class, steps, "stepLocalImage", stepLocalImage);
        // Storing under the key read at the start marks this step as finished for later
        // references.
        identity.put(__key, steps);
        return steps;
    }

    public static void write(InAppAlertData.InAppAlertSteps steps, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey returns -1 for a step not yet written; any other value means the step was already
        // emitted, and only the key is needed.
        int __key = identity.getKey(steps);
        if (__key != -1) {
            parcel.writeInt(__key);
            return;
        }
        // The new key goes first because read consumes it before any string.
        parcel.writeInt(identity.put(steps));

        parcel.writeString(InjectionUtil.getField(String.class, InAppAlertData.InAppAlertSteps.class, steps, "altTextStepBannerImage"));
        parcel.writeString(InjectionUtil.getField(String.class, InAppAlertData.InAppAlertSteps.class, steps, "stepBody"));
        parcel.writeString(InjectionUtil.getField(String.class, InAppAlertData.InAppAlertSteps.class, steps, "stepBannerImageUrl"));
        parcel.writeString(InjectionUtil.getField(String.class, InAppAlertData.InAppAlertSteps.class, steps, "stepTitle"));
        parcel.writeString(InjectionUtil.getField(String.class, InAppAlertData.InAppAlertSteps.class, steps, "stepLocalImage"));

    }
}
