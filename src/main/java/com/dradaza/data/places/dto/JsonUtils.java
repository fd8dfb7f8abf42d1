package com.dradaza.data.places.dto;

import org.json.JSONObject;

/**
 * Roots of the JSON queries that the places data objects send to the map cache.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * An empty query root; each build method of a data object puts its own action key into it.
     */
    public static JSONObject createMySpotActionsQuery() {
        return new JSONObject();
    }
}
