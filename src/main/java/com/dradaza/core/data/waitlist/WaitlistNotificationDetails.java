/*
 * Holds one waitlist notification payload as boxed numbers, a boxed flag, strings and one nested
 * PortDetail, each mapped to a JSON key through Gson's @SerializedName. Every field is
 * package-private and may be null. The PackageHelper and the two $$Parcelable classes in this
 * package read and assign the fields directly, bypassing the getters and setters here. toString
 * hands the whole object to JsonUtil.toJson, so its text follows that helper's settings rather
 * than any field list in this class.
 */
package com.dradaza.core.data.waitlist;

import com.dradaza.core.util.JsonUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The $$Parcelable wrapper in this package reads and writes these fields by name in a fixed order,
 * so a field added here also needs handling at the same position in both its read and its write.
 */
@Parcel
public class WaitlistNotificationDetails {
    @Expose
    @SerializedName("PortQueueConfigAcceptTime")
    Long portQueueConfigAcceptTime;

    @Expose
    @SerializedName("PortQueueConfigMaxPassCount")
    Long portQueueConfigMaxPassCount;

    @Expose
    @SerializedName("PortQueueConfigMaxQueueTime")
    Long portQueueConfigMaxQueueTime;

    @Expose
    @SerializedName("PortQueueConfigMoveYourCarTime")
    Long portQueueConfigMoveYourCarTime;

    @Expose
    @SerializedName("PortQueueConfigPassSkipTime")
    Long portQueueConfigPassSkipTime;

    @Expose
    @SerializedName("PortQueueConfigPlugInTime")
    Long portQueueConfigPlugInTime;

    @Expose
    @SerializedName("PortQueueConfigPlugOutDibTime")
    Long portQueueConfigPlugOutDibTime;

    @Expose
    @SerializedName("PortQueueConfigSnoozeMaxTime")
    Long portQueueConfigSnoozeMaxTime;

    @Expose
    @SerializedName("PortQueueConfigSnoozeMinTime")
    Long portQueueConfigSnoozeMinTime;

    /**
     * The JSON key is snake_case auto_snooze; the Boolean stays null when the key is absent, which
     * is distinct from false.
     */
    @Expose
    @SerializedName("auto_snooze")
    Boolean autoSnooze;

    @Expose
    @SerializedName("deviceDetailId")
    String deviceDetailId;

    /**
     * Integer here, while PortDetail.outletNumber is a String.
     */
    @Expose
    @SerializedName("deviceDetailOutletNumber")
    Integer deviceDetailOutletNumber;

    @Expose
    @SerializedName("deviceFullAddress")
    String deviceFullAddress;

    @Expose
    @SerializedName("deviceId")
    String deviceId;

    /**
     * deviceLat and deviceLon are held as Strings; this class never parses them.
     */
    @Expose
    @SerializedName("deviceLat")
    String deviceLat;

    @Expose
    @SerializedName("deviceLon")
    String deviceLon;

    @Expose
    @SerializedName("deviceName")
    String deviceName;

    @Expose
    @SerializedName("deviceUsageStatus")
    String deviceUsageStatus;

    /**
     * A boxed Long that the class never converts or compares, so its unit is whatever the payload
     * used.
     */
    @Expose
    @SerializedName("epochLastUpdatedTime")
    Long epochLastUpdatedTime;

    @Expose
    @SerializedName("mode")
    String mode;

    @Expose
    @SerializedName("remainingSnoozeCount")
    Integer remainingSnoozeCount;

    @Expose
    @SerializedName("subscriberEvatarImage")
    String subscriberEvatarImage;

    @Expose
    @SerializedName("subscriberEvatarName")
    String subscriberEvatarName;

    @Expose
    @SerializedName("subscriberFullAddress")
    String subscriberFullAddress;

    @Expose
    @SerializedName("subscriberId")
    String subscriberId;

    @Expose
    @SerializedName("subscriberPassCount")
    Integer subscriberPassCount;

    @Expose
    @SerializedName("subscriberQueueState")
    String subscriberQueueState;

    @Expose
    @SerializedName("subscriberUniqueState")
    String subscriberUniqueState;

    @SerializedName("otherPortDetail")
    PortDetail otherPortDetail;

    /**
     * The Parcelable reader calls new WaitlistNotificationDetails() and then fills fields one by
     * one, so removing this constructor breaks parcel reads.
     */
    public WaitlistNotificationDetails() {
    }

    /**
     * Takes the 28 scalar and string fields in its own order, which differs from both the JSON and
     * the parcel order, and leaves otherPortDetail null; several adjacent parameters share a type,
     * so swapped arguments still compile.
     */
    public WaitlistNotificationDetails(Long portQueueConfigAcceptTime, Long portQueueConfigMaxPassCount, Long portQueueConfigMaxQueueTime, Long portQueueConfigMoveYourCarTime, Long portQueueConfigPassSkipTime, Long portQueueConfigPlugInTime, Long portQueueConfigPlugOutDibTime, Long portQueueConfigSnoozeMaxTime, Long portQueueConfigSnoozeMinTime, Boolean autoSnooze, String deviceDetailId, Integer deviceDetailOutletNumber, String deviceFullAddress, String deviceId, String deviceLat, String deviceLon, String deviceName, String deviceUsageStatus, Long epochLastUpdatedTime, String mode, Integer remainingSnoozeCount, String subscriberEvatarImage, String subscriberEvatarName, String subscriberFullAddress, String subscriberId, Integer subscriberPassCount, String subscriberQueueState, String subscriberUniqueState) {
        this.portQueueConfigAcceptTime = portQueueConfigAcceptTime;
        this.portQueueConfigMaxPassCount = portQueueConfigMaxPassCount;
        this.portQueueConfigMaxQueueTime = portQueueConfigMaxQueueTime;
        this.portQueueConfigMoveYourCarTime = portQueueConfigMoveYourCarTime;
        this.portQueueConfigPassSkipTime = portQueueConfigPassSkipTime;
        this.portQueueConfigPlugInTime = portQueueConfigPlugInTime;
        this.portQueueConfigPlugOutDibTime = portQueueConfigPlugOutDibTime;
        this.portQueueConfigSnoozeMaxTime = portQueueConfigSnoozeMaxTime;
        this.portQueueConfigSnoozeMinTime = portQueueConfigSnoozeMinTime;
        this.autoSnooze = autoSnooze;
        this.deviceDetailId = deviceDetailId;
        this.deviceDetailOutletNumber = deviceDetailOutletNumber;
        this.deviceFullAddress = deviceFullAddress;
        this.deviceId = deviceId;
        this.deviceLat = deviceLat;
        this.deviceLon = deviceLon;
        this.deviceName = deviceName;
        this.deviceUsageStatus = deviceUsageStatus;
        this.epochLastUpdatedTime = epochLastUpdatedTime;
        this.mode = mode;
        this.remainingSnoozeCount = remainingSnoozeCount;
        this.subscriberEvatarImage = subscriberEvatarImage;
        this.subscriberEvatarName = subscriberEvatarName;
        this.subscriberFullAddress = subscriberFullAddress;
        this.subscriberId = subscriberId;
        this.subscriberPassCount = subscriberPassCount;
        this.subscriberQueueState = subscriberQueueState;
        this.subscriberUniqueState = subscriberUniqueState;
    }

    /**
     * Getters return the stored boxed value, null included; unboxing autoSnooze in a condition
     * throws NullPointerException when it is null.
     */
    public Boolean getAutoSnooze() {
        return autoSnooze;
    }

    public String getDeviceDetailId() {
        return deviceDetailId;
    }

    public Integer getDeviceDetailOutletNumber() {
        return deviceDetailOutletNumber;
    }

    public String getDeviceFullAddress() {
        return deviceFullAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceLat() {
        return deviceLat;
    }

    public String getDeviceLon() {
        return deviceLon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceUsageStatus() {
        return deviceUsageStatus;
    }

    public Long getEpochLastUpdatedTime() {
        return epochLastUpdatedTime;
    }

    public String getMode() {
        return mode;
    }

    public Long getPortQueueConfigAcceptTime() {
        return portQueueConfigAcceptTime;
    }

    public Long getPortQueueConfigMaxPassCount() {
        return portQueueConfigMaxPassCount;
    }

    public Long getPortQueueConfigMaxQueueTime() {
        return portQueueConfigMaxQueueTime;
    }

    public Long getPortQueueConfigMoveYourCarTime() {
        return portQueueConfigMoveYourCarTime;
    }

    public Long getPortQueueConfigPassSkipTime() {
        return portQueueConfigPassSkipTime;
    }

    public Long getPortQueueConfigPlugInTime() {
        return portQueueConfigPlugInTime;
    }

    public Long getPortQueueConfigPlugOutDibTime() {
        return portQueueConfigPlugOutDibTime;
    }

    public Long getPortQueueConfigSnoozeMaxTime() {
        return portQueueConfigSnoozeMaxTime;
    }

    public Long getPortQueueConfigSnoozeMinTime() {
        return portQueueConfigSnoozeMinTime;
    }

    public Integer getRemainingSnoozeCount() {
        return remainingSnoozeCount;
    }

    public String getSubscriberEvatarImage() {
        return subscriberEvatarImage;
    }

    public String getSubscriberEvatarName() {
        return subscriberEvatarName;
    }

    public String getSubscriberFullAddress() {
        return subscriberFullAddress;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public Integer getSubscriberPassCount() {
        return subscriberPassCount;
    }

    public String getSubscriberQueueState() {
        return subscriberQueueState;
    }

    public String getSubscriberUniqueState() {
        return subscriberUniqueState;
    }

    /**
     * Setters assign without checks; null clears the field, and a parcel round trip preserves that
     * null through its -1 marker.
     */
    public void setAutoSnooze(Boolean autoSnooze) {
        this.autoSnooze = autoSnooze;
    }

    public void setDeviceDetailId(String deviceDetailId) {
        this.deviceDetailId = deviceDetailId;
    }

    public void setDeviceDetailOutletNumber(Integer deviceDetailOutletNumber) {
        this.deviceDetailOutletNumber = deviceDetailOutletNumber;
    }

    public void setDeviceFullAddress(String deviceFullAddress) {
        this.deviceFullAddress = deviceFullAddress;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceLat(String deviceLat) {
        this.deviceLat = deviceLat;
    }

    public void setDeviceLon(String deviceLon) {
        this.deviceLon = deviceLon;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceUsageStatus(String deviceUsageStatus) {
        this.deviceUsageStatus = deviceUsageStatus;
    }

    public void setEpochLastUpdatedTime(Long epochLastUpdatedTime) {
        this.epochLastUpdatedTime = epochLastUpdatedTime;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPortQueueConfigAcceptTime(Long portQueueConfigAcceptTime) {
        this.portQueueConfigAcceptTime = portQueueConfigAcceptTime;
    }

    public void setPortQueueConfigMaxPassCount(Long portQueueConfigMaxPassCount) {
        this.portQueueConfigMaxPassCount = portQueueConfigMaxPassCount;
    }

    public void setPortQueueConfigMaxQueueTime(Long portQueueConfigMaxQueueTime) {
        this.portQueueConfigMaxQueueTime = portQueueConfigMaxQueueTime;
    }

    public void setPortQueueConfigMoveYourCarTime(Long portQueueConfigMoveYourCarTime) {
        this.portQueueConfigMoveYourCarTime = portQueueConfigMoveYourCarTime;
    }

    public void setPortQueueConfigPassSkipTime(Long portQueueConfigPassSkipTime) {
        this.portQueueConfigPassSkipTime = portQueueConfigPassSkipTime;
    }

    public void setPortQueueConfigPlugInTime(Long portQueueConfigPlugInTime) {
        this.portQueueConfigPlugInTime = portQueueConfigPlugInTime;
    }

    public void setPortQueueConfigPlugOutDibTime(Long portQueueConfigPlugOutDibTime) {
        this.portQueueConfigPlugOutDibTime = portQueueConfigPlugOutDibTime;
    }

    public void setPortQueueConfigSnoozeMaxTime(Long portQueueConfigSnoozeMaxTime) {
        this.portQueueConfigSnoozeMaxTime = portQueueConfigSnoozeMaxTime;
    }

    public void setPortQueueConfigSnoozeMinTime(Long portQueueConfigSnoozeMinTime) {
        this.portQueueConfigSnoozeMinTime = portQueueConfigSnoozeMinTime;
    }

    public void setRemainingSnoozeCount(Integer remainingSnoozeCount) {
        this.remainingSnoozeCount = remainingSnoozeCount;
    }

    public void setSubscriberEvatarImage(String subscriberEvatarImage) {
        this.subscriberEvatarImage = subscriberEvatarImage;
    }

    public void setSubscriberEvatarName(String subscriberEvatarName) {
        this.subscriberEvatarName = subscriberEvatarName;
    }

    public void setSubscriberFullAddress(String subscriberFullAddress) {
        this.subscriberFullAddress = subscriberFullAddress;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setSubscriberPassCount(Integer subscriberPassCount) {
        this.subscriberPassCount = subscriberPassCount;
    }

    public void setSubscriberQueueState(String subscriberQueueState) {
        this.subscriberQueueState = subscriberQueueState;
    }

    public void setSubscriberUniqueState(String subscriberUniqueState) {
        this.subscriberUniqueState = subscriberUniqueState;
    }

    @Override
    public String toString() {
        // Delegates to JsonUtil.toJson, so the text depends on that helper's Gson settings,
        // including whether otherPortDetail appears.
        return JsonUtil.toJson(this);
    }

    /**
     * PortDetail is parcelled by its own wrapper, which the details wrapper calls for
     * otherPortDetail.
     */
    @Parcel
    public static class PortDetail {
        /**
         * The Parcelable reader creates an empty instance with this constructor and then sets
         * status and outletNumber.
         */
        public PortDetail() {
        }

        public PortDetail(String status, String outletNumber) {
            this.status = status;
            this.outletNumber = outletNumber;
        }

        String status;

        String outletNumber;

        /**
         * outletNumber is a String here, whereas the parent's deviceDetailOutletNumber is an
         * Integer, so comparing them needs a conversion.
         */
        public String getOutletNumber() {
            return outletNumber;
        }

        public String getStatus() {
            return status;
        }
    }
}
