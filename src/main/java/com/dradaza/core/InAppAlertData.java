/*
 * Models an in-app alert payload: a showAlert flag, a bottom sheet and a banner, with nested step
 * and button types. Gson maps JSON keys to fields through @SerializedName. @Parcel marks each
 * class for Parceler, whose helper classes read and write these fields directly or by reflection.
 * The outer class exposes bottom-sheet values through delegating getters, while callers use the
 * public banner field directly.
 */
package com.dradaza.core;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class InAppAlertData {

    /**
     * Private, so the Parcelable helper reaches it by reflection; it stays false unless the JSON
     * or a parcel sets it.
     */
    @SerializedName("showAlert")
    private boolean showAlert;

    /**
     * Package-private, so the Parcelable helper in this package assigns it directly. Every
     * getBottomSheet getter below dereferences it and throws NullPointerException when it is null.
     */
    @SerializedName("bottomSheet")
    BottomSheet bottomSheet;

    @SerializedName("banner")
    public Banner banner;

    @Parcel
    public static class BottomSheet {

        @SerializedName("type")
        private String type;

        @SerializedName("headerBody")
        private String headerBody;

        @SerializedName("headerBannerImageURL")
        private String headerBannerImageURL;

        @SerializedName("altTextheaderBannerImage")
        private String altTextheaderBannerImage;

        public String getAltTextheaderBannerImage() {
            return altTextheaderBannerImage;
        }

        /**
         * Lower-cases a non-empty type using the default locale, so "Warning" becomes "warning";
         * null and "" come back unchanged.
         */
        public String getType() {
            if (!TextUtils.isEmpty(type)) {
                return type.toLowerCase();
            }
            return type;
        }

        public void setAltTextheaderBannerImage(String altTextheaderBannerImage) {
            this.altTextheaderBannerImage = altTextheaderBannerImage;
        }

        public void setType(String type) {
            this.type = type;
        }

        @SerializedName("headerLocalImage")
        private String headerLocalImage;

        @SerializedName("headerTitle")
        private String headerTitle;

        /**
         * A null list and an empty list stay distinct through parceling.
         */
        @SerializedName("steps")
        private ArrayList<InAppAlertSteps> steps;

        @SerializedName("primaryButton")
        private InAppAlertActionButton primaryButton;

    }

    /**
     * All fields are public, so callers and the Parcelable helper use them directly; type can also
     * be read in lower case through getType.
     */
    @Parcel
    public static class Banner {

        @SerializedName("background")
        public String background;

        @SerializedName("icon")
        public String icon;

        @SerializedName("type")
        public String type;

        /**
         * Same rule as BottomSheet.getType: non-empty values are lower-cased, and null or empty
         * values are returned as they are.
         */
        public String getType() {
            if (!TextUtils.isEmpty(type)) {
                return type.toLowerCase();
            }
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @SerializedName("title")
        public String title;

        @SerializedName("body")
        public String body;

        @SerializedName("learnMoreURL")
        public String learnMoreURL;

        /**
         * Parceled as 1 for true and 0 for false.
         */
        @SerializedName("showLearnMore")
        public boolean showLearnMore;
    }

    /**
     * Its fields are package-private, so the Parcelable helper reaches them directly and other
     * code uses the getters and setters.
     */
    @Parcel
    public static class InAppAlertActionButton {

        @SerializedName("title")
        String title;

        @SerializedName("url")
        String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * All fields are private, so the Parcelable helper uses reflection while other code goes
     * through these accessors.
     */
    @Parcel
    public static class InAppAlertSteps {

        @SerializedName("stepBody")
        private String stepBody;

        @SerializedName("stepTitle")
        private String stepTitle;

        @SerializedName("stepBannerImageUrl")
        private String stepBannerImageUrl;

        @SerializedName("altTextStepBannerImage")
        private String altTextStepBannerImage;

        @SerializedName("stepLocalImage")
        private String stepLocalImage;

        public String getAltTextStepBannerImage() {
            return altTextStepBannerImage;
        }

        public String getStepBannerImageUrl() {
            return stepBannerImageUrl;
        }

        public String getStepBody() {
            return stepBody;
        }

        public String getStepLocalImage() {
            return stepLocalImage;
        }

        public String getStepTitle() {
            return stepTitle;
        }

        public void setAltTextStepBannerImage(String altTextStepBannerImage) {
            this.altTextStepBannerImage = altTextStepBannerImage;
        }

        public void setStepBannerImageUrl(String stepBannerImageUrl) {
            this.stepBannerImageUrl = stepBannerImageUrl;
        }

        public void setStepBody(String stepBody) {
            this.stepBody = stepBody;
        }

        public void setStepLocalImage(String stepLocalImage) {
            this.stepLocalImage = stepLocalImage;
        }

        public void setStepTitle(String stepTitle) {
            this.stepTitle = stepTitle;
        }

    }

    public boolean getShowAlert() {
        return showAlert;
    }

    public String getBottomSheetHeaderBannerImageURL() {
        return bottomSheet.headerBannerImageURL;
    }

    public String getBottomSheetHeaderBody() {
        return bottomSheet.headerBody;
    }

    public String getBottomSheetHeaderLocalImage() {
        return bottomSheet.headerLocalImage;
    }

    public String getBottomSheetHeaderTitle() {
        return bottomSheet.headerTitle;
    }

    public ArrayList<InAppAlertSteps> getBottomSheetSteps() {
        return bottomSheet.steps;
    }

    /**
     * Returns the stored type without the lower-casing that BottomSheet.getType applies.
     */
    public String getBottomSheetType() {
        return bottomSheet.type;
    }

    public String getBottomSheetHeaderAltText() {
        return bottomSheet.altTextheaderBannerImage;
    }

    public InAppAlertActionButton getBottomSheetPrimaryButton() {
        return bottomSheet.primaryButton;
    }
}
