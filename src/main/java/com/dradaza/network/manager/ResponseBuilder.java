/*
 * Turns the reply JSONObject from HttpRequest.execute() into its typed result.
 */
package com.dradaza.network.manager;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseBuilder<T> {
    T parse(final JSONObject json) throws JSONException;
}
