package com.dradaza.core.data.filters;

public class FilterPowerLevelType
{
    private String name;
    private String displayName;
    private String type;

    public String getDisplayName()
    {
        return displayName;
    }

    public String getName()
    {
        return name;
    }

    /**
     * An entry that fails both checks counts as DC, including one whose type and name are both
     * null. A "DC" type with an "AC..." name still counts as AC.
     */
    public boolean isACPowerLevelType()
    {
        // The type field is checked first, with the display name prefix as a fallback
        return (type != null && type.equalsIgnoreCase("AC") || displayName != null && displayName.startsWith("AC"));
    }
}
