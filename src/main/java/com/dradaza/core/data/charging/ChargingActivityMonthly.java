/*
 * Holds one month view of charging activity; Gson fills it from JSON field names and Parceler
 * carries it between Android components. Each TrendInfo query is a direct field read or a null
 * check, and the manual price counts as absent while it holds its -1.0 default.
 */
package com.dradaza.core.data.charging;

import com.dradaza.core.data.homecharger.Utility;
import com.dradaza.core.data.map.MFHS;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ChargingActivityMonthly implements TrendInfo
{
  public String helpText;
  /**
   * -1.0 marks "no manual price"; hasManualRatePlan accepts 0 and above, so a price of 0.0 still
   * counts as a manual plan.
   */
  @SerializedName("manual_energy_price_per_kwh") public double manualEnergyPricePerKwh = -1.0d;
  public String homeChargerId;
  @SerializedName("month_info") public List<MonthInfo> monthInfoList;
  public String pageOffset;
  public Utility utility;
  public Vehicle primaryVehicle;
  @Since(5.1309d)
  MFHS.Response mfhs;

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
  public boolean hasPrimaryVehicle()
  {
    return primaryVehicle != null;
  }

  @Override
  public Vehicle getPrimaryVehicle()
  {
    return primaryVehicle;
  }

  @Override
  public boolean hasMFHS()
  {
    return mfhs != null;
  }
}
