/*
 * Holds the monthly charging trends plus home charger, pricing, utility and vehicle context; Gson
 * fills it and Parceler carries it. The TrendInfo queries are field reads and null checks. The
 * SessionCollection queries scan the trend list for currency and for any home or public usage.
 */
package com.dradaza.core.data.charging;

import androidx.annotation.NonNull;

import com.dradaza.core.data.homecharger.Utility;
import com.dradaza.core.data.map.MFHS;
import com.dradaza.core.util.CollectionUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ChargingTrends implements TrendInfo, SessionCollection
{
  public String homeChargerId;
  public Vehicle primaryVehicle;
  @Since(5.1309d)
  MFHS.Response mfhs;
  /**
   * -1.0 means no manual price; hasManualRatePlan treats 0 and above as a plan.
   */
  @SerializedName("manual_energy_price_per_kwh") public double manualEnergyPricePerKwh = -1.0d;
  public Utility utility;
  public List<MonthlyChargingTrend> trends;

  @Override
  public String getHomeChargerId()
  {
    return homeChargerId;
  }

  @Override
  public boolean hasHomeCharger()
  {
    return homeChargerId != null;
  }

  @Override
  public boolean hasManualRatePlan()
  {
    return manualEnergyPricePerKwh >= 0;
  }

  @Override
  public double getManualPricing()
  {
    return manualEnergyPricePerKwh;
  }

  @Override
  public boolean hasUtilityInfo()
  {
    return utility != null;
  }

  @Override
  public Utility getUtility()
  {
    return utility;
  }

  @Override
  public boolean hasMFHS()
  {
    return mfhs != null;
  }

  @Override
  public boolean hasPrimaryVehicle()
  {
    return primaryVehicle != null;
  }

  @Override
  public Vehicle getPrimaryVehicle()
  {
    return primaryVehicle;
  }

  @NonNull
  @Override
  public String getCurrencyCode()
  {
    // With no trends the currency defaults to "USD"; otherwise it comes from the first trend's
    // cost alone, so that cost must be non-null.
    if (CollectionUtil.isEmpty(trends))
    {
      return "USD";
    }

    return trends.get(0).cost.currencyIsoCode;
  }

  @Override
  public boolean hasHomeData()
  {
    // One month with any positive home cost, energy or miles is enough to return true; all-zero
    // months return false.
    if (trends == null || trends.isEmpty())
    {
      return false;
    }
    for (MonthlyChargingTrend trend : trends)
    {
      if (trend.cost.home > 0 || trend.energyKwh.home > 0 || trend.milesAdded.home > 0)
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean hasPublicData()
  {
    if (trends == null || trends.isEmpty())
    {
      return false;
    }
    for (MonthlyChargingTrend trend : trends)
    {
      // The public side reads publicUsage for cost and energy but publicMiles for miles.
      if (trend.cost.publicUsage > 0 || trend.energyKwh.publicUsage > 0 || trend.milesAdded.publicMiles > 0)
      {
        return true;
      }
    }
    return false;
  }
}
