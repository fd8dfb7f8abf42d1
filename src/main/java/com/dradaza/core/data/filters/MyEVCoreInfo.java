/*
 * Describes one vehicle and builds a display string from its year, make, model and trim.
 */
package com.dradaza.core.data.filters;

import android.text.TextUtils;

import java.util.Map;

public class MyEVCoreInfo
{
    public int year;
    public String make;
    public String vin;
    public String model;
    public String trim;
    public String nickname;
    public String mac;
    public boolean isAutochargeEnabled;
    public boolean isAutochargeEnrolled;
    public boolean primaryVehicle;
    public long userId;
    public Map<String, Boolean> vehicleConnectors;

    public MyEVCoreInfo()
    {
    }

    /**
     * Always yields four parts separated by single spaces, with empty or null parts left blank.
     * For example, year 2020, make "M", model null and trim "T" give "2020 M  T". An unset year
     * prints as 0.
     */
    public String getUniqueMyEVText()
    {
        StringBuilder uniqueText = new StringBuilder();

        uniqueText.append(year).append(" ");

        if (!TextUtils.isEmpty(make))
        {
            uniqueText.append(make);
        }

        uniqueText.append(" ");

        if (!TextUtils.isEmpty(model))
        {
            uniqueText.append(model);
        }

        uniqueText.append(" ");

        if (!TextUtils.isEmpty(trim))
        {
            uniqueText.append(trim);
        }

        return uniqueText.toString();
    }
}
