/*
 * Groups ports with a port count, a dc flag and a SitePortInfo list, and answers status questions
 * by scanning each Port's statusV2 case-insensitively. Each check returns true at the first
 * matching port. Each returns false when ports is null or empty. The loops read a field of every
 * element, so entries in ports must be non-null.
 */
package com.dradaza.core.data.map;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PortsInfo
{
    @SerializedName("portCount")
    public int portCount;

    public List<Port> ports;

    public boolean dc;

    @SerializedName("sitePortInfoList")
    public ArrayList<SitePortInfo> sitePortInfoList;

    /**
     * True when at least one port reports "available" in any letter case, e.g. "AVAILABLE". A null
     * statusV2 never matches because equalsIgnoreCase(null) is false.
     */
    public boolean isAvailable()
    {
        boolean isAvailable = false;
        if (ports != null)
        {
            for (Port port : ports)
            {
                if ("available".equalsIgnoreCase(port.statusV2))
                {
                    isAvailable = true;
                    break;
                }
            }
        }
        return isAvailable;
    }

    /**
     * Either "in_use" or "unknown" on a single port is enough for true; the two branches differ
     * only in the string compared.
     */
    public boolean isInUseOrUnknown()
    {
        boolean isInUseOrUnknown = false;
        if (ports != null)
        {
            for (Port port : ports)
            {
                if ("in_use".equalsIgnoreCase(port.statusV2))
                {
                    isInUseOrUnknown = true;
                    break;
                }
                else if ("unknown".equalsIgnoreCase(port.statusV2))
                {
                    isInUseOrUnknown = true;
                    break;
                }
            }
        }
        return isInUseOrUnknown;
    }

    /**
     * Matches only "in_use_by_driver". The in-use check above does not count that value, since its
     * comparison is exact apart from letter case.
     */
    public boolean isUserCharging()
    {
        boolean isUserCharging = false;
        if (ports != null)
        {
            for (Port port : ports)
            {
                if ("in_use_by_driver".equalsIgnoreCase(port.statusV2))
                {
                    isUserCharging = true;
                    break;
                }
            }
        }
        return isUserCharging;
    }
}
