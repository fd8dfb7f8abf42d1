/*
 * Base filter entry that holds a name and a display name.
 */
package com.dradaza.core.data.filters;

public class FilterItem
{
    public String name;
    public String displayName;
}
