/*
 * Plain mutable holder for the version, FCM token, FCM name and Places API key, set and read with
 * no checks; it does not implement Utility.
 */
package com.dradaza.network.base.dependencies;

public class UtilityDetails {
    /**
     * Primitive double, so an unset version reads as 0.0.
     */
    private double currentVersion;
    private String fcmToken;
    private String fcmName;
    private String placesApiKey;

    public double getCurrentVersion() {
        return currentVersion;
    }


    /**
     * Accessor spellings differ: getFCMToken and setFCMToken, but getFcmName and setFcmName.
     */
    public String getFCMToken() {
        return fcmToken;
    }

    public String getFcmName() {
        return fcmName;
    }

    public String getPlacesApiKey() {
        return placesApiKey;
    }

    public void setCurrentVersion(double currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setFCMToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setFcmName(String fcmName) {
        this.fcmName = fcmName;
    }

    public void setPlacesApiKey(String placesApiKey) {
        this.placesApiKey = placesApiKey;
    }
}
