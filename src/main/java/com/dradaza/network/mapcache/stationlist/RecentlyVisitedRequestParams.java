/*
 * Carries paging input for the recently-visited request, nesting pageSize and the pageOffset
 * string inside one RecentlyVisited object that is built once at construction.
 */
package com.dradaza.network.mapcache.stationlist;

public class RecentlyVisitedRequestParams {

  public final RecentlyVisited recentlyVisited;

  public RecentlyVisitedRequestParams(int pageSize, String pageOffset) {
    this.recentlyVisited = new RecentlyVisited(pageSize, pageOffset);
  }

  public static class RecentlyVisited {
    public int pageSize;
    public String pageOffset;

    public RecentlyVisited(int pageSize, String pageOffset) {
      this.pageSize = pageSize;
      this.pageOffset = pageOffset;
    }
  }
}
