/*
 * Adds read accessors for the name and display name inherited from FilterItem.
 */
package com.dradaza.core.data.filters;

public class FilterNetwork extends FilterItem
{
    public String getDisplayName()
    {
        return displayName;
    }

    public String getName()
    {
        return name;
    }
}
