/*
 * Holds a user's identity fields and a nested Brand, and derives display strings from the name
 * parts.
 */
package com.dradaza.core.data.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.parceler.Parcel;

@Parcel
public class User {
    public long companyId;
    public String givenName;
    public String familyName;
    public String fullName;
    public long userId;
    public Brand brand;
    public String email;
    public String username;
    public String evatarUrl;

    @Parcel
    public static class Brand {
        public String imageUrl;
        public int colorCode = -1;
        public String connectionLogoImageURL;
        public boolean hideEvatarInNavigationDrawer;
    }

    @NonNull
    public String getFullName() {
        // Falls back in order: fullName, then given and family names joined by a space, then
        // whichever single part is present, else an empty string. For example, an empty fullName
        // with given "Ann" and family "Lee" gives "Ann Lee".
        if (!TextUtils.isEmpty(fullName)) {
            return fullName;
        }
        else if (!TextUtils.isEmpty(givenName) && !TextUtils.isEmpty(familyName)) {
            return givenName + " " + familyName;
        }
        else if (!TextUtils.isEmpty(givenName)) {
            return givenName;
        }
        else if (!TextUtils.isEmpty(familyName)) {
            return familyName;
        }

        return "";
    }

    @NonNull
    public String getWelcomeGivenName() {
        if (TextUtils.isEmpty(givenName)) {
            return "";
        }

        // Returns the text before the first space, so "Mary Ann" becomes "Mary"; a leading space
        // yields an empty string.
        if (!givenName.contains(" ")) {
            return givenName;
        }

        int firstSpacePos = givenName.indexOf(' ');
        return  givenName.substring(0, firstSpacePos);
    }

}
