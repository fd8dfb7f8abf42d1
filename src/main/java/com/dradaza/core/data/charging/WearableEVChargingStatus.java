/*
 * Holds a charging session's status with a numeric device id, an ISO currency code and a float
 * totalAmount, plus hasVehicle and paymentType. It has no methods or serialization of its own.
 */
package com.dradaza.core.data.charging;

import com.dradaza.core.data.map.ChargingSession;

import java.util.Date;

public class WearableEVChargingStatus {
    public long sessionId;
    public int deviceId;
    public int outletNumber;
    public String distanceAdded;
    public String distanceUnit;
    public String currencyIsoCode;
    public float totalAmount;
    public String durationInStr;

    /**
     * Boxed Float, so null can stand for having no state-of-charge value.
     */
    public Float soc;

    public long chargeStateTimeStampInMS;
    public ChargingStatus chargingstatus;
    public int randomizedDelay;
    public long sessionTime;
    public Date randomDelayEndDate;

    public boolean hasVehicle;

    public ChargingSession.PaymentType paymentType;

}
