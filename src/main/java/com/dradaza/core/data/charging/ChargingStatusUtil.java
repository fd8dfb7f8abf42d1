/*
 * Turns a ChargingSession into the display-ready EvChargingStatus and formats session cost
 * strings. getEvChargingStatus copies the identifiers and picks distance or energy for the added
 * amount. It formats range, currency symbol, cost and duration through UnitsUtil,
 * ChargingActivityUtil and TimeUtil, then stamps the current time. getCostString and getDashString
 * read strings through the CPCore singleton's context, so CPCore must already hold one when they
 * run.
 */
package com.dradaza.core.data.charging;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.util.ChargingActivityUtil;
import com.dradaza.core.util.TimeUtil;
import com.dradaza.core.util.UnitsUtil;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;

public class ChargingStatusUtil
{

  public static EvChargingStatus getEvChargingStatus(ChargingSession session, Context context, boolean showFee)
  {
    EvChargingStatus evChargingStatus = new EvChargingStatus();

    evChargingStatus.sessionId = session.sessionId;
    evChargingStatus.deviceId = session.deviceId;
    evChargingStatus.outletNumber = session.outletNumber;
    evChargingStatus.companyName = session.companyName;
    evChargingStatus.shortAddress = session.getShortAddressDisplayText(false);
    evChargingStatus.enableStopCharging = session.enableStopCharging;

    evChargingStatus.energyKwhDisplay = session.energyKwhDisplay;

    // With a vehicle, the added amount is distance in the locale's unit; without one, it falls
    // back to kWh taken from energyKwhDisplay.
    if (session.hasVehicle())
    {
      evChargingStatus.distanceAdded = Integer.toString(UnitsUtil.getRoundedLocaleDistance(session.milesAdded));
      evChargingStatus.distanceUnit = UnitsUtil.usesMiles() ? context.getString(R.string.mi) : context.getString(R.string.km);
    }
    else
    {
      // Null or empty energy text counts as 0.0, but non-numeric text makes parseDouble throw
      // NumberFormatException.
      double kwhAdded = !TextUtils.isEmpty(session.energyKwhDisplay) ? Double.parseDouble(session.energyKwhDisplay) : 0.0;
      int fractionalDigits = ChargingActivityUtil.getFractionDigitsCountForEnergyDisplay(session.energyKwhDisplay);
      evChargingStatus.distanceAdded = UnitsUtil.formatKwhDisplay(kwhAdded, fractionalDigits);
      evChargingStatus.distanceUnit = context.getString(R.string.kwh);
    }

    if (null != session.estimatedMilesRange)
    {
      // Range is rounded to a whole number before getRoundedLocaleDistance and then gets a unit
      // suffix, e.g. 123.6 becomes 124 and then "<value> mi" when miles are used.
      String rangeString = Integer.toString(UnitsUtil.getRoundedLocaleDistance(Math.round(session.estimatedMilesRange)));
      String unitsString = UnitsUtil.usesMiles() ? context.getString(R.string.mi) : context.getString(R.string.km);
      rangeString += " " + unitsString;
      evChargingStatus.estimatedMilesRange = rangeString;
    }
    else
    {
      // A missing range shows an em dash instead of a number.
      evChargingStatus.estimatedMilesRange = context.getString(R.string.em_dash);
    }

    NumberFormat format = UnitsUtil.getCurrencyFormat(session.currencyIsoCode);
    // The currency symbol stays "" when no format exists for the ISO code or the format has no
    // currency.
    Currency currency = null;
    if (format != null)
    {
      currency = format.getCurrency();
    }
    evChargingStatus.currencySymbol = currency == null ? "" : currency.getSymbol();
    // Pricing counts as editable when the session has a utility or manual pricing.
    evChargingStatus.costInStr = ChargingActivityUtil.getSessionCostString(context, session.isHomeCharger, session.paymentType,
        session.currencyIsoCode, session.totalAmount, session.utility != null || session.hasManualPricing(), true, showFee);
    evChargingStatus.durationInStr = TimeUtil.getHourMinuteFormat(session.sessionTime).toString();
    // A null state of charge is shown as 0.
    evChargingStatus.soc = session.soc == null ? 0 : session.soc;
    evChargingStatus.chargingstatus = session.currentCharging;
    // The timestamp records when this status was built, not a time taken from the session.
    evChargingStatus.chargeStateTimeStampInMS = System.currentTimeMillis();
    evChargingStatus.randomDelayEndDate = session.getRandomDelayEndDate();
    evChargingStatus.randomizedDelay = session.randomizedDelay;
    evChargingStatus.sessionTime = session.sessionTime;

    return evChargingStatus;
  }

  /**
   * Cases are tested in order, and the first match wins. A positive totalAmount such as "4.50" is
   * always formatted as currency. A zero or empty total gives an em dash at a home charger whose
   * pricing cannot be edited, and the "free" string for FREE sessions when showFee is false.
   * Otherwise the zero or empty amount is formatted as currency. Non-numeric text throws from
   * parseDouble.
   */
  static public String getCostString(boolean isHomeCharger, @NonNull ChargingSession.PaymentType paymentType,
      @NonNull String currencyIsoCode, @NonNull String totalAmount, boolean canEditPricing,
      boolean abbreviateCurrency, boolean showFee)
  {
    if (!TextUtils.isEmpty(totalAmount) && Double.parseDouble(totalAmount) > 0)
    {
      return UnitsUtil.formatCurrency(currencyIsoCode, totalAmount, abbreviateCurrency).toString();
    }
    else if (isHomeCharger && !canEditPricing)
    {
      return getDashString();
    }
    else if (paymentType == ChargingSession.PaymentType.FREE && !showFee)
    {
      return CPCore.getInstance().getCONTEXT().getString(R.string.free);
    }
    else
    {
      return UnitsUtil.formatCurrency(currencyIsoCode, totalAmount, abbreviateCurrency).toString();
    }
  }

  static public String getDashString()
  {
    return CPCore.getInstance().getCONTEXT().getString(R.string.em_dash);
  }

  /**
   * Adds delay seconds to an epoch-millisecond time, e.g. delay 90 with timeInMS 0 gives the Date
   * at 90,000 ms; the calendar's time zone does not shift that instant.
   */
  static public Date getRandomDelayEndDate(int delay, long timeInMS)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMS);
    calendar.add(Calendar.SECOND, delay);
    return calendar.getTime();
  }
}
