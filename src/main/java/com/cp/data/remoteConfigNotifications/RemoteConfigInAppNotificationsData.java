/*
 * Holds remote-config settings for in-app notifications, a bottom sheet and a text-message block.
 * They are filled from JSON through the SerializedName keys and passed between Android components
 * as Parcelables. Each class writes its fields to a Parcel in a fixed order and reads them back in
 * that same order through its Parcel constructor, which its CREATOR calls. The outer object nests
 * BottomSheet and TextMessage, and BottomSheet nests PrimaryButton, each through writeParcelable
 * and readParcelable.
 */
package com.cp.data.remoteConfigNotifications;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class RemoteConfigInAppNotificationsData implements Parcelable {

    @SerializedName("bottomSheet")
    public BottomSheet bottomSheet;

    @SerializedName("textMessage")
    public TextMessage textMessage;

    /**
     * Reads the nested objects in the order writeToParcel writes them, bottom sheet first;
     * swapping either side alone would hand each field the other's data.
     */
    public RemoteConfigInAppNotificationsData(android.os.Parcel in) {
        // The nested class's loader is passed so readParcelable can find that class's CREATOR; a
        // null written by writeParcelable comes back as null.
        bottomSheet = in.readParcelable(BottomSheet.class.getClassLoader());
        textMessage = in.readParcelable(TextMessage.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeParcelable(bottomSheet, flags);
        dest.writeParcelable(textMessage, flags);
    }

    /**
     * Android rebuilds instances through this static CREATOR, which only forwards to the Parcel
     * constructor.
     */
    public static final Creator<RemoteConfigInAppNotificationsData> CREATOR = new Creator<RemoteConfigInAppNotificationsData>() {
        @Override
        public RemoteConfigInAppNotificationsData createFromParcel(android.os.Parcel in) {
            return new RemoteConfigInAppNotificationsData(in);
        }

        @Override
        public RemoteConfigInAppNotificationsData[] newArray(int size) {
            // newArray only allocates an empty array of the requested size; Android fills it when
            // reading typed arrays.
            return new RemoteConfigInAppNotificationsData[size];
        }
    };

    @Parcel
    public static class BottomSheet extends Object implements Parcelable {

        @SerializedName("type")
        public String type;

        @SerializedName("version")
        public int version;

        @SerializedName("showBottomSheet")
        public boolean showBottomSheet;

        @SerializedName("headerTitle")
        public String headerTitle;

        @SerializedName("headerBody")
        public String headerBody;

        @SerializedName("smsType")
        public ArrayList<String> smsType;

        @SerializedName("footerBody")
        public String footerBody;

        @SerializedName("footerHyperlinkText")
        public String footerHyperlinkText;

        @SerializedName("footerHyperlinkTextUrl")
        public String footerHyperlinkTextUrl;

        @SerializedName("primaryButton")
        public PrimaryButton primaryButton;


        /**
         * The read order, version before type, must match writeToParcel rather than the
         * declaration order of the fields; any added field must go at the same position on both
         * sides.
         */
        public BottomSheet(android.os.Parcel in) {
            version = in.readInt();
            type = in.readString();
            // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads
            // back as true.
            showBottomSheet = in.readByte() != 0;
            headerTitle = in.readString();
            headerBody = in.readString();
            // Pairs with writeStringList; a null smsType is written as a null list and comes back
            // null.
            smsType = in.createStringArrayList();
            footerBody = in.readString();
            footerHyperlinkText = in.readString();
            footerHyperlinkTextUrl = in.readString();
            primaryButton = in.readParcelable(PrimaryButton.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeInt(version);
            dest.writeString(type);
            // Written as 1 or 0 so the constructor's non-zero check restores it; for example, true
            // writes byte 1 and reads back true.
            dest.writeByte((byte) (showBottomSheet ? 1 : 0));
            dest.writeString(headerTitle);
            dest.writeString(headerBody);
            dest.writeStringList(smsType);
            dest.writeString(footerBody);
            dest.writeString(footerHyperlinkText);
            dest.writeString(footerHyperlinkTextUrl);
            // PrimaryButton goes last, nested with its own CREATOR, and the constructor reads it
            // last too.
            dest.writeParcelable(primaryButton, flags);
        }

        public static final Creator<BottomSheet> CREATOR = new Creator<BottomSheet>() {
            @Override
            public BottomSheet createFromParcel(android.os.Parcel in) {
                return new BottomSheet(in);
            }

            @Override
            public BottomSheet[] newArray(int size) {
                return new BottomSheet[size];
            }
        };
    }

    @Parcel
    public static class PrimaryButton implements Parcelable {

        @SerializedName("title")
        String title;

        @SerializedName("url")
        String url;

        @SerializedName("deeplink")
        String deeplink;

        public String getDeeplink() {
            return deeplink;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Reads title, url and deeplink in exactly the order writeToParcel below writes them.
         */
        public PrimaryButton(android.os.Parcel in) {
            title = in.readString();
            url = in.readString();
            deeplink = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(url);
            dest.writeString(deeplink);
        }

        public static final Creator<PrimaryButton> CREATOR = new Creator<PrimaryButton>() {
            @Override
            public PrimaryButton createFromParcel(android.os.Parcel in) {
                return new PrimaryButton(in);
            }

            @Override
            public PrimaryButton[] newArray(int size) {
                return new PrimaryButton[size];
            }
        };
    }

    @Parcel
    public static class TextMessage extends Object implements Parcelable {

        @SerializedName("showTextMessageToggle")
        public boolean showTextMessageToggle;

        @SerializedName("textMessageSubheading")
        public String textMessageSubheading;

        @SerializedName("textMessageHyperlink")
        public String textMessageHyperlink;

        @SerializedName("textMessageHyperlinkUrl")
        public String textMessageHyperlinkUrl;

        public TextMessage(android.os.Parcel in) {
            // The toggle is read as a byte first, matching the first write in writeToParcel,
            // before the three strings in declaration order.
            showTextMessageToggle = in.readByte() != 0;
            textMessageSubheading = in.readString();
            textMessageHyperlink = in.readString();
            textMessageHyperlinkUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull android.os.Parcel dest, int flags) {
            dest.writeByte((byte) (showTextMessageToggle ? 1 : 0));
            dest.writeString(textMessageSubheading);
            dest.writeString(textMessageHyperlink);
            dest.writeString(textMessageHyperlinkUrl);
        }

        public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
            @Override
            public TextMessage createFromParcel(android.os.Parcel in) {
                return new TextMessage(in);
            }

            @Override
            public TextMessage[] newArray(int size) {
                return new TextMessage[size];
            }
        };
    }
}
