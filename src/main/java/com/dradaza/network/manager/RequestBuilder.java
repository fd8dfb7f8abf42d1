/*
 * Supplies the JSON that HttpRequest.execute() sends as a GET query or POST body.
 */
package com.dradaza.network.manager;

import org.json.JSONException;
import org.json.JSONObject;

public interface RequestBuilder {
    RequestBuilder buildQuery() throws JSONException;

    JSONObject getJson() throws JSONException;
}
