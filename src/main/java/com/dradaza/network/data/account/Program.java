/*
 * Parcelable record of a program's filter id, display name and name.
 */
package com.dradaza.network.data.account;

import org.parceler.Parcel;

@Parcel
public class Program
{
    public String filterId;
    public String displayName;
    public String name;
}
