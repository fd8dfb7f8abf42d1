/*
 * Parcelable description of one user agreement: its name, the functionality it gates, localized
 * text, prompt flags, links and a version. Values come only from the Parcel constructor; the
 * no-argument constructor leaves every field at its default. writeToParcel and the Parcel
 * constructor must keep the same field order and types, because the Parcel carries no field names.
 * The two is-checks classify an agreement by a case-sensitive substring search in its name.
 */
package com.dradaza.core.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UserAgreement implements Parcelable {
    private String name;
    private List<GatedFunctionality> gatedFunctionality;
    private String localizedName;
    private String localizedDescription;
    private boolean optInByDefault; // If true, the user SHOULD be opted in by default.
    private boolean promptOnLaunch;
    private boolean promptOnLogin;
    private String url;
    private String learnMoreUrl;
    private int version;

    private static final String PRIVACY_POLICY = "privacyPolicy";
    private static final String ANONYMOUS_PRIVACY_POLICY = "termsOfServicesAnonymous";

    public static final Creator<UserAgreement> CREATOR = new Creator<UserAgreement>() {
        @Override
        public UserAgreement createFromParcel(Parcel in) {
            return new UserAgreement(in);
        }

        @Override
        public UserAgreement[] newArray(int size) {
            return new UserAgreement[size];
        }
    };

    /**
     * Returns TRUE if this user agreement is for anonymous usage of the app.
     *
     * @return true if anonymous terms and conditions acceptance
     */
    public boolean isAnonymousTermsAndPolicy() {
        // TextUtils.isEmpty treats null as empty, so a null or empty name gives false before
        // contains is reached. Any name that holds the constant anywhere matches.
        return !TextUtils.isEmpty(name) && name.contains(ANONYMOUS_PRIVACY_POLICY);
    }

    /**
     * Returns whether or not this user agreement is a privacy policy.
     *
     * @return true if privacy policy
     */
    public boolean isPrivacyPolicy() {
        // Same rule as above for the privacy-policy constant: a null or empty name is false, and a
        // substring match anywhere is true.
        return !TextUtils.isEmpty(name) && name.contains(PRIVACY_POLICY);
    }

    public UserAgreement() {
    }

    public UserAgreement(Parcel in) {
        name = in.readString();
        // readList adds into an existing list, so a new one is created first. If null was written,
        // Parcel.writeList records a negative size and this list comes back empty rather than
        // null.
        gatedFunctionality = new ArrayList<>();
        // parcel is reading a list.  We need to pass the classloader so the framework can resolve the list's elements.
        in.readList(gatedFunctionality, GatedFunctionality.class.getClassLoader());
        localizedName = in.readString();
        localizedDescription = in.readString();
        // Each boolean travels as one byte, written as 1 or 0. Reading treats any nonzero byte as
        // true.
        optInByDefault = in.readByte() != 0;
        promptOnLaunch = in.readByte() != 0;
        promptOnLogin = in.readByte() != 0;
        url = in.readString();
        learnMoreUrl = in.readString();
        version = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Must stay second, between name and localizedName, to match the order of reads in the
        // Parcel constructor.
        dest.writeList(gatedFunctionality);
        dest.writeString(localizedName);
        dest.writeString(localizedDescription);
        dest.writeByte((byte) (optInByDefault ? 1 : 0));
        dest.writeByte((byte) (promptOnLaunch ? 1 : 0));
        dest.writeByte((byte) (promptOnLogin ? 1 : 0));
        dest.writeString(url);
        dest.writeString(learnMoreUrl);
        // The version is the last value written and must also be the last value read.
        dest.writeInt(version);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this agreement.
     */
    public List<GatedFunctionality> getGatedFunctionality() {
        return gatedFunctionality;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getLocalizedDescription() {
        return localizedDescription;
    }

    public boolean isOptInByDefault() {
        return optInByDefault;
    }

    public boolean isPromptOnLaunch() {
        return promptOnLaunch;
    }

    public boolean isPromptOnLogin() {
        return promptOnLogin;
    }

    public String getUrl() {
        return url;
    }

    public String getLearnMoreUrl() {
        return learnMoreUrl;
    }

    public int version() {
        return version;
    }
}
