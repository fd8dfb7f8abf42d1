/*
 * Static accessors that read and assign each package-private field of WaitlistNotificationDetails
 * directly, bypassing the model's own getters and setters. Each FG method returns a field as
 * stored, and each FS method assigns one with no validation, copying or null handling. A null
 * written here is the same null later read back, parcelled as a -1 marker and handed to JSON. The
 * class keeps no state of its own and works only because it sits in the model's package, where the
 * fields carry no access modifier. It also reaches otherPortDetail, for which the model itself
 * offers no getter or setter.
 */
package com.dradaza.core.data.waitlist;

public class WaitlistNotificationDetails$$PackageHelper {
    /**
     * Returns the boxed flag unchanged, so null means it was never set, arrived without the
     * auto_snooze key, or was parcelled with a negative marker; callers that unbox it must check
     * for null first.
     */
    public static Boolean accessWaitlistNotificationDetails$FG$autoSnooze(WaitlistNotificationDetails details) {
        return details.autoSnooze;
    }

    /**
     * String fields pass through untouched, so an empty string and null stay distinct here, and
     * both survive a parcel round trip because Parcel.writeString encodes null itself.
     */
    public static String accessWaitlistNotificationDetails$FG$deviceDetailId(WaitlistNotificationDetails details) {
        return details.deviceDetailId;
    }

    /**
     * Integer, not int: a missing value reads as null, while PortDetail holds its outletNumber as
     * a String, so the two cannot be compared without a conversion.
     */
    public static Integer accessWaitlistNotificationDetails$FG$deviceDetailOutletNumber(WaitlistNotificationDetails details) {
        return details.deviceDetailOutletNumber;
    }

    public static String accessWaitlistNotificationDetails$FG$deviceFullAddress(WaitlistNotificationDetails details) {
        return details.deviceFullAddress;
    }

    public static String accessWaitlistNotificationDetails$FG$deviceId(WaitlistNotificationDetails details) {
        return details.deviceId;
    }

    /**
     * deviceLat and deviceLon are both held as Strings, so turning them into numbers, and handling
     * a null or malformed value, falls to the caller.
     */
    public static String accessWaitlistNotificationDetails$FG$deviceLat(WaitlistNotificationDetails details) {
        return details.deviceLat;
    }

    public static String accessWaitlistNotificationDetails$FG$deviceLon(WaitlistNotificationDetails details) {
        return details.deviceLon;
    }

    public static String accessWaitlistNotificationDetails$FG$deviceName(WaitlistNotificationDetails details) {
        return details.deviceName;
    }

    public static String accessWaitlistNotificationDetails$FG$deviceUsageStatus(WaitlistNotificationDetails details) {
        return details.deviceUsageStatus;
    }

    /**
     * Returns the Long exactly as stored; nothing in the model converts it, so whatever unit the
     * payload carried is what callers see.
     */
    public static Long accessWaitlistNotificationDetails$FG$epochLastUpdatedTime(WaitlistNotificationDetails details) {
        return details.epochLastUpdatedTime;
    }

    public static String accessWaitlistNotificationDetails$FG$mode(WaitlistNotificationDetails details) {
        return details.mode;
    }

    /**
     * Returns the model's own PortDetail reference, not a copy, so changes made through it show up
     * in the model; it is null whenever it was never assigned, and the 28-argument model
     * constructor never assigns it.
     */
    public static WaitlistNotificationDetails.PortDetail accessWaitlistNotificationDetails$FG$otherPortDetail(WaitlistNotificationDetails details) {
        return details.otherPortDetail;
    }

    /**
     * All nine portQueueConfig accessors use Long and pass the stored value straight through; none
     * checks ranges or compares one value with another.
     */
    public static Long accessWaitlistNotificationDetails$FG$portQueueConfigAcceptTime(WaitlistNotificationDetails details) {
        return details.portQueueConfigAcceptTime;
    }

    /**
     * portQueueConfigMaxPassCount is a Long while subscriberPassCount is an Integer, so comparing
     * the two needs a widening and a null check on each side.
     */
    public static Long accessWaitlistNotificationDetails$FG$portQueueConfigMaxPassCount(WaitlistNotificationDetails details) {
        return details.portQueueConfigMaxPassCount;
    }

    public static Long accessWaitlistNotificationDetails$FG$portQueueConfigMaxQueueTime(WaitlistNotificationDetails details) {
        return details.portQueueConfigMaxQueueTime;
    }

    public static Long accessWaitlistNotificationDetails$FG$portQueueConfigMoveYourCarTime(WaitlistNotificationDetails details) {
        return details.portQueueConfigMoveYourCarTime;
    }

    public static Long accessWaitlistNotificationDetails$FG$portQueueConfigPassSkipTime(WaitlistNotificationDetails details) {
        return details.portQueueConfigPassSkipTime;
    }

    public static Long accessWaitlistNotificationDetails$FG$portQueueConfigPlugInTime(WaitlistNotificationDetails details) {
        return details.portQueueConfigPlugInTime;
    }

    public static Long accessWaitlistNotificationDetails$FG$portQueueConfigPlugOutDibTime(WaitlistNotificationDetails details) {
        return details.portQueueConfigPlugOutDibTime;
    }

    public static Long accessWaitlistNotificationDetails$FG$portQueueConfigSnoozeMaxTime(WaitlistNotificationDetails details) {
        return details.portQueueConfigSnoozeMaxTime;
    }

    public static Long accessWaitlistNotificationDetails$FG$portQueueConfigSnoozeMinTime(WaitlistNotificationDetails details) {
        return details.portQueueConfigSnoozeMinTime;
    }

    /**
     * remainingSnoozeCount is a nullable Integer, and nothing here bounds it below or above.
     */
    public static Integer accessWaitlistNotificationDetails$FG$remainingSnoozeCount(WaitlistNotificationDetails details) {
        return details.remainingSnoozeCount;
    }

    public static String accessWaitlistNotificationDetails$FG$subscriberEvatarImage(WaitlistNotificationDetails details) {
        return details.subscriberEvatarImage;
    }

    public static String accessWaitlistNotificationDetails$FG$subscriberEvatarName(WaitlistNotificationDetails details) {
        return details.subscriberEvatarName;
    }

    public static String accessWaitlistNotificationDetails$FG$subscriberFullAddress(WaitlistNotificationDetails details) {
        return details.subscriberFullAddress;
    }

    public static String accessWaitlistNotificationDetails$FG$subscriberId(WaitlistNotificationDetails details) {
        return details.subscriberId;
    }

    public static Integer accessWaitlistNotificationDetails$FG$subscriberPassCount(WaitlistNotificationDetails details) {
        return details.subscriberPassCount;
    }

    public static String accessWaitlistNotificationDetails$FG$subscriberQueueState(WaitlistNotificationDetails details) {
        return details.subscriberQueueState;
    }

    public static String accessWaitlistNotificationDetails$FG$subscriberUniqueState(WaitlistNotificationDetails details) {
        return details.subscriberUniqueState;
    }

    /**
     * Setters assign directly with no checks; passing null clears the field, and the next parcel
     * write then emits only a -1 marker with no payload for it.
     */
    public static void accessWaitlistNotificationDetails$FS$autoSnooze(WaitlistNotificationDetails details, Boolean autoSnooze) {
        details.autoSnooze = autoSnooze;
    }

    public static void accessWaitlistNotificationDetails$FS$deviceDetailId(WaitlistNotificationDetails details, String deviceDetailId) {
        details.deviceDetailId = deviceDetailId;
    }

    /**
     * Accepts null or any int; the parcel writer encodes a value as a 1 marker followed by the
     * int, so 4 becomes the ints 1 then 4.
     */
    public static void accessWaitlistNotificationDetails$FS$deviceDetailOutletNumber(WaitlistNotificationDetails details, Integer deviceDetailOutletNumber) {
        details.deviceDetailOutletNumber = deviceDetailOutletNumber;
    }

    public static void accessWaitlistNotificationDetails$FS$deviceFullAddress(WaitlistNotificationDetails details, String deviceFullAddress) {
        details.deviceFullAddress = deviceFullAddress;
    }

    public static void accessWaitlistNotificationDetails$FS$deviceId(WaitlistNotificationDetails details, String deviceId) {
        details.deviceId = deviceId;
    }

    public static void accessWaitlistNotificationDetails$FS$deviceLat(WaitlistNotificationDetails details, String deviceLat) {
        details.deviceLat = deviceLat;
    }

    public static void accessWaitlistNotificationDetails$FS$deviceLon(WaitlistNotificationDetails details, String deviceLon) {
        details.deviceLon = deviceLon;
    }

    public static void accessWaitlistNotificationDetails$FS$deviceName(WaitlistNotificationDetails details, String deviceName) {
        details.deviceName = deviceName;
    }

    public static void accessWaitlistNotificationDetails$FS$deviceUsageStatus(WaitlistNotificationDetails details, String deviceUsageStatus) {
        details.deviceUsageStatus = deviceUsageStatus;
    }

    public static void accessWaitlistNotificationDetails$FS$epochLastUpdatedTime(WaitlistNotificationDetails details, Long epochLastUpdatedTime) {
        details.epochLastUpdatedTime = epochLastUpdatedTime;
    }

    public static void accessWaitlistNotificationDetails$FS$mode(WaitlistNotificationDetails details, String mode) {
        details.mode = mode;
    }

    /**
     * Stores the caller's PortDetail by reference; if two objects written with the same
     * IdentityCollection share one instance, the second occurrence goes into the parcel as its key
     * alone and reads back as that same instance.
     */
    public static void accessWaitlistNotificationDetails$FS$otherPortDetail(WaitlistNotificationDetails details, WaitlistNotificationDetails.PortDetail otherPortDetail) {
        details.otherPortDetail = otherPortDetail;
    }

    public static void accessWaitlistNotificationDetails$FS$portQueueConfigAcceptTime(WaitlistNotificationDetails details, Long portQueueConfigAcceptTime) {
        details.portQueueConfigAcceptTime = portQueueConfigAcceptTime;
    }

    public static void accessWaitlistNotificationDetails$FS$portQueueConfigMaxPassCount(WaitlistNotificationDetails details, Long portQueueConfigMaxPassCount) {
        details.portQueueConfigMaxPassCount = portQueueConfigMaxPassCount;
    }

    public static void accessWaitlistNotificationDetails$FS$portQueueConfigMaxQueueTime(WaitlistNotificationDetails details, Long portQueueConfigMaxQueueTime) {
        details.portQueueConfigMaxQueueTime = portQueueConfigMaxQueueTime;
    }

    public static void accessWaitlistNotificationDetails$FS$portQueueConfigMoveYourCarTime(WaitlistNotificationDetails details, Long portQueueConfigMoveYourCarTime) {
        details.portQueueConfigMoveYourCarTime = portQueueConfigMoveYourCarTime;
    }

    public static void accessWaitlistNotificationDetails$FS$portQueueConfigPassSkipTime(WaitlistNotificationDetails details, Long portQueueConfigPassSkipTime) {
        details.portQueueConfigPassSkipTime = portQueueConfigPassSkipTime;
    }

    public static void accessWaitlistNotificationDetails$FS$portQueueConfigPlugInTime(WaitlistNotificationDetails details, Long portQueueConfigPlugInTime) {
        details.portQueueConfigPlugInTime = portQueueConfigPlugInTime;
    }

    public static void accessWaitlistNotificationDetails$FS$portQueueConfigPlugOutDibTime(WaitlistNotificationDetails details, Long portQueueConfigPlugOutDibTime) {
        details.portQueueConfigPlugOutDibTime = portQueueConfigPlugOutDibTime;
    }

    public static void accessWaitlistNotificationDetails$FS$portQueueConfigSnoozeMaxTime(WaitlistNotificationDetails details, Long portQueueConfigSnoozeMaxTime) {
        details.portQueueConfigSnoozeMaxTime = portQueueConfigSnoozeMaxTime;
    }

    public static void accessWaitlistNotificationDetails$FS$portQueueConfigSnoozeMinTime(WaitlistNotificationDetails details, Long portQueueConfigSnoozeMinTime) {
        details.portQueueConfigSnoozeMinTime = portQueueConfigSnoozeMinTime;
    }

    public static void accessWaitlistNotificationDetails$FS$remainingSnoozeCount(WaitlistNotificationDetails details, Integer remainingSnoozeCount) {
        details.remainingSnoozeCount = remainingSnoozeCount;
    }

    public static void accessWaitlistNotificationDetails$FS$subscriberEvatarImage(WaitlistNotificationDetails details, String subscriberEvatarImage) {
        details.subscriberEvatarImage = subscriberEvatarImage;
    }

    public static void accessWaitlistNotificationDetails$FS$subscriberEvatarName(WaitlistNotificationDetails details, String subscriberEvatarName) {
        details.subscriberEvatarName = subscriberEvatarName;
    }

    public static void accessWaitlistNotificationDetails$FS$subscriberFullAddress(WaitlistNotificationDetails details, String subscriberFullAddress) {
        details.subscriberFullAddress = subscriberFullAddress;
    }

    public static void accessWaitlistNotificationDetails$FS$subscriberId(WaitlistNotificationDetails details, String subscriberId) {
        details.subscriberId = subscriberId;
    }

    public static void accessWaitlistNotificationDetails$FS$subscriberPassCount(WaitlistNotificationDetails details, Integer subscriberPassCount) {
        details.subscriberPassCount = subscriberPassCount;
    }

    public static void accessWaitlistNotificationDetails$FS$subscriberQueueState(WaitlistNotificationDetails details, String subscriberQueueState) {
        details.subscriberQueueState = subscriberQueueState;
    }

    public static void accessWaitlistNotificationDetails$FS$subscriberUniqueState(WaitlistNotificationDetails details, String subscriberUniqueState) {
        details.subscriberUniqueState = subscriberUniqueState;
    }
}
