/*
 * Holds the power level types and networks offered as filters, and splits the power level types
 * into AC and DC lists. Filters$$Parcelable sets the package-private fields directly, using the
 * no-argument constructor.
 */
package com.dradaza.core.data.filters;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class Filters
{
    ArrayList<FilterPowerLevelType> powerLevelTypes;
    ArrayList<FilterNetwork> networks;

    public Filters() {
        // Default constructor required by Parceler
    }

    /**
     * Builds a new list on each call. powerLevelTypes must be non-null, or the loop throws
     * NullPointerException. A type of "ac" matches in any case, and so does a display name
     * starting "AC" when the type does not match.
     */
    public ArrayList<FilterPowerLevelType> getACPowerLevelTypes()
    {
        ArrayList<FilterPowerLevelType> acPowerLevelTypes = new ArrayList<>();
        for (FilterPowerLevelType powerLevelType : powerLevelTypes)
        {
            if (powerLevelType.isACPowerLevelType())
            {
                acPowerLevelTypes.add(powerLevelType);
            }
        }
        return acPowerLevelTypes;
    }

    /**
     * Uses the negated AC test, so each element lands in exactly one of the two lists. For
     * example, display name "DC Fast" with a null type comes here.
     */
    public ArrayList<FilterPowerLevelType> getDCPowerLevelTypes()
    {
        ArrayList<FilterPowerLevelType> dcPowerLevelTypes = new ArrayList<>();
        for (FilterPowerLevelType powerLevelType : powerLevelTypes)
        {
            if (!powerLevelType.isACPowerLevelType())
            {
                dcPowerLevelTypes.add(powerLevelType);
            }
        }
        return dcPowerLevelTypes;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this Filters.
     */
    public ArrayList<FilterNetwork> getNetworks()
    {
        return networks;
    }

    public ArrayList<FilterPowerLevelType> getPowerLevelTypes() {
        return powerLevelTypes;
    }
}
