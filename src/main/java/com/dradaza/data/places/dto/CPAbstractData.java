/*
 * Base for request builders: buildQuery replaces mainJson with a fresh query object, which
 * subclasses then fill and getJson returns; it is null before any buildQuery call.
 */
package com.dradaza.data.places.dto;

import com.dradaza.network.manager.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CPAbstractData implements RequestBuilder {

    protected JSONObject mainJson;

    @Override
    public CPAbstractData buildQuery() throws JSONException {
        mainJson = JsonUtils.createMySpotActionsQuery();
        return this;
    }

    @Override
    public JSONObject getJson() throws JSONException {
        return mainJson;
    }

}
