/*
 * Plain data holder grouping contact details and three sets of notification flags. It is marked
 * @Parcel so the matching wrapper classes can copy its fields into and out of an Android Parcel.
 */
package com.dradaza.core.data.account;

import org.parceler.Parcel;

/**
 * class to hold the notification settings that the user can
 * set
 * 
 */
@Parcel
public class NotificationSettings
{
    /**
     * Fields are public and non-final because the wrappers assign them directly after building
     * each object with its no-argument constructor.
     */
    public UserInfo             userInfo;
    public NotifyMeBySettings   notifyMeBy;
    public PublicChargingSettings publicCharging;
    public HomeChargerSettings  homeCharger;

    @Parcel
    public static class UserInfo
    {
        public String phone;
        public String email;
        /**
         * countryId is a primitive, so it defaults to 0 and is never null, unlike phone and email.
         */
        public long   countryId;
    }

    @Parcel
    public static class NotifyMeBySettings
    {
        public boolean text;
        public boolean email;
        public boolean push;
    }

    @Parcel
    public static class PublicChargingSettings
    {
        public boolean chargingInterrupted;
        public boolean fullyCharged;
        public boolean receipt;
    }

    @Parcel
    public static class HomeChargerSettings
    {
        public boolean powerReduced;
        public boolean chargingInterrupted;
        public boolean fullyCharged;
    }
}
