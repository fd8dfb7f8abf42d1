/*
 * Pairs a MapRequest with the MapDataResponse it produced; both fields are public, and the getters
 * return them as stored. The no-argument constructor leaves both null until they are assigned.
 */
package com.cp.session.map;

import com.dradaza.network.mapcache.MapRequest;
import com.dradaza.network.mapcache.mapdata.MapDataResponse;

/**
 * Holds one map data request together with its returned response.
 */
public class MapRequestResult {

    public MapRequest request;
    public MapDataResponse response;

    public MapRequestResult() {}

    public MapRequestResult(MapRequest request, MapDataResponse response) {

        this.request = request;
        this.response = response;
    }

    public MapDataResponse getMapDataResponse() {
        return response;
    }

    public MapRequest getMapRequest() {
        return request;
    }
}
