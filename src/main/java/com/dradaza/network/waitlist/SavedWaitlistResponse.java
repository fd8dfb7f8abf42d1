/*
 * Splits the regions under content.savedWaitlistsMessage into the dynamic one and the rest. If
 * anything along that chain is null, or the list is empty, the methods return null or an empty
 * list.
 */
package com.dradaza.network.waitlist;

import java.util.ArrayList;
import java.util.List;

public class SavedWaitlistResponse
{
    public WaitlistResponse content;


    /**
     * Scans in list order and returns the first region with isDynamic set. Any later dynamic
     * regions are ignored.
     */
    public Region getAutoWaitlistRegion() {
        if (content != null && content.savedWaitlistsMessage != null && content.savedWaitlistsMessage.regions != null && content.savedWaitlistsMessage.regions.size() > 0) {
            for (Region region : content.savedWaitlistsMessage.regions) {
                if (region.isDynamic) {
                    return region;
                }
            }
        }
        return null;
    }


    /**
     * Returns a new list every time, keeping list order. Example: regions [A dynamic, B, C] give
     * [B, C].
     */
    public List<Region> getFilteredResponse() {
        List<Region> regionList = new ArrayList<>();
        if (content != null && content.savedWaitlistsMessage != null && content.savedWaitlistsMessage.regions != null && content.savedWaitlistsMessage.regions.size() > 0) {
            for (int i = 0;i < content.savedWaitlistsMessage.regions.size(); i++) {
                if (!content.savedWaitlistsMessage.regions.get(i).isDynamic) {
                regionList.add(content.savedWaitlistsMessage.regions.get(i));
                }
            }
         }
        return regionList;
    }
}
