/*
 * Describes one support entry, with display name, id, section number and uri, built by its
 * Parcelable wrapper.
 */
package com.dradaza.core.data.homecharger;

import org.parceler.Parcel;

@Parcel
public class HomeChargerConfigSupportItem
{
    public HomeChargerConfigSupportItem() {
        // Default constructor required by Parceler
    }

    public String displayName;
    public String id;
    public int sectionId;
    public String uri;
}
