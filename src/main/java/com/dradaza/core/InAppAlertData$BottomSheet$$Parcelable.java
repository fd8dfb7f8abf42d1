/*
 * Serializes a BottomSheet to and from a Parcel. Its fields are private, so every value goes
 * through InjectionUtil reflection by field-name string, and renaming a field in BottomSheet fails
 * at runtime rather than at compile time. After the identity key, the stream holds three header
 * strings, then the primary button via its own helper, two more strings, the steps list as a size
 * followed by each step via the steps helper, and finally headerTitle. The shared
 * IdentityCollection is passed to both child helpers, so a button or step object that recurs is
 * encoded once and later only as a key.
 */
package com.dradaza.core;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InAppAlertData$BottomSheet$$Parcelable
        implements Parcelable, ParcelWrapper<InAppAlertData.BottomSheet> {

    private InAppAlertData.BottomSheet sheet;

    public static final Parcelable.Creator<InAppAlertData$BottomSheet$$Parcelable> CREATOR
            = new Creator<InAppAlertData$BottomSheet$$Parcelable>() {
        @SuppressWarnings({"unchecked"})
        public InAppAlertData$BottomSheet$$Parcelable createFromParcel(Parcel parcel) {
            return new InAppAlertData$BottomSheet$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public InAppAlertData$BottomSheet$$Parcelable[] newArray(int size) {
            return new InAppAlertData$BottomSheet$$Parcelable[size];
        }
    };

    public InAppAlertData$BottomSheet$$Parcelable(InAppAlertData.BottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public InAppAlertData.BottomSheet getParcel() {
        return sheet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(sheet, parcel, flags, new IdentityCollection());
    }

    /**
     * Returns the earlier instance for a key already seen, throws when that key is still reserved,
     * and otherwise builds a new sheet. The new sheet is registered under its reserved id before
     * any child is read.
     */
    public static InAppAlertData.BottomSheet read(Parcel parcel, IdentityCollection identity) {
        int __key = parcel.readInt();
        if (identity.containsKey(__key)) {
            if (identity.isReserved(__key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                        "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (InAppAlertData.BottomSheet) identity.get(__key);
        }

        int __id = identity.reserve();
        InAppAlertData.BottomSheet sheet;

            sheet = new InAppAlertData.BottomSheet();

        identity.put(__id, sheet);
        String headerBannerImageURL = parcel.readString();
        InjectionUtil.setField(InAppAlertData.BottomSheet.class, sheet, "headerBannerImageURL", headerBannerImageURL);
        String altTextheaderBannerImage = parcel.readString();
        InjectionUtil.setField(InAppAlertData.BottomSheet.class, sheet, "altTextheaderBannerImage", altTextheaderBannerImage);
        String headerBody = parcel.readString();
        InjectionUtil.setField(InAppAlertData.BottomSheet.class, sheet, "headerBody", headerBody);
        // The button sits between the string fields here, matching its position in write; moving
        // it on only one side shifts every later value.
        InjectionUtil.setField(InAppAlertData.BottomSheet.class, sheet, "primaryButton", InAppAlertData$InAppAlertActionButton$$Parcelable.read(parcel, identity));
        String headerLocalImage = parcel.readString();
        InjectionUtil.setField(InAppAlertData.BottomSheet.class, sheet, "headerLocalImage", headerLocalImage);
        String type = parcel.readString();
        InjectionUtil.setField(InAppAlertData.BottomSheet.class, sheet, "type", type);
        java.util.ArrayList<InAppAlertData.InAppAlertSteps> steps = null;
        // a negative size marks a null list
        int stepsSize = parcel.readInt();
        // Only -1 is written for null, but any negative size reads as null; zero yields an empty,
        // non-null list.
        if (stepsSize >= 0) {
            steps = new java.util.ArrayList<InAppAlertData.InAppAlertSteps>(stepsSize);
            for (int i = 0; i < stepsSize; i++) {
                // Each step shares the identity table, so an InAppAlertSteps instance written
                // twice comes back as one object held twice in the list.
                steps.add(InAppAlertData$InAppAlertSteps$$Parcelable.read(parcel, identity));
            }
        }
        InjectionUtil.setField(InAppAlertData.BottomSheet.class, sheet, "steps", steps);
        String headerTitle = parcel.readString();
        InjectionUtil.setField(InAppAlertData.BottomSheet.class, sheet, "headerTitle", headerTitle);
        // Binding under the key read at the start lets later references with this key return the
        // finished sheet.
        identity.put(__key, sheet);
        return sheet;
    }

    public static void write(InAppAlertData.BottomSheet sheet, Parcel parcel, int flags, IdentityCollection identity) {
        // A sheet already written in this pass is emitted as its key alone, with no fields.
        int __key = identity.getKey(sheet);
        if (__key != -1) {
            parcel.writeInt(__key);
            return;
        }
        parcel.writeInt(identity.put(sheet));
        parcel.writeString(InjectionUtil.getField(String.class, InAppAlertData.BottomSheet.class, sheet, "headerBannerImageURL"));
        parcel.writeString(InjectionUtil.getField(String.class, InAppAlertData.BottomSheet.class, sheet, "altTextheaderBannerImage"));
        parcel.writeString(InjectionUtil.getField(String.class, InAppAlertData.BottomSheet.class, sheet, "headerBody"));
        InAppAlertData$InAppAlertActionButton$$Parcelable.write(InjectionUtil.getField(InAppAlertData.InAppAlertActionButton.class, InAppAlertData.BottomSheet.class, sheet, "primaryButton"), parcel, flags, identity);
        parcel.writeString(InjectionUtil.getField(String.class, InAppAlertData.BottomSheet.class, sheet, "headerLocalImage"));
        parcel.writeString(InjectionUtil.getField(String.class, InAppAlertData.BottomSheet.class, sheet, "type"));
        // Null steps are encoded as -1 so read can tell them from an empty list; otherwise the
        // size comes first so the reader knows how many steps follow.
        if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.ArrayList<InAppAlertData.InAppAlertSteps>>(), InAppAlertData.BottomSheet.class, sheet, "steps") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.ArrayList<InAppAlertData.InAppAlertSteps>>(), InAppAlertData.BottomSheet.class, sheet, "steps").size());
            // The list is fetched by reflection again for the loop, so its size must not change
            // between the size write and this loop, or read will misalign.
            for (InAppAlertData.InAppAlertSteps step : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.ArrayList<InAppAlertData.InAppAlertSteps>>(), InAppAlertData.BottomSheet.class, sheet, "steps")) {
                InAppAlertData$InAppAlertSteps$$Parcelable.write(step, parcel, flags, identity);
            }
        }
        parcel.writeString(InjectionUtil.getField(String.class, InAppAlertData.BottomSheet.class, sheet, "headerTitle"));
    }
}
