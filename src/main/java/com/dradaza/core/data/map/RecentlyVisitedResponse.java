/*
 * Holds a page offset string and a list of stations, both parcelable through their public fields.
 */
package com.dradaza.core.data.map;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RecentlyVisitedResponse
{
    public StationList recentlyVisited;

    @Parcel
    public static class StationList
    {
        public String pageOffset;
        public List<Station> stations;
    }
}
