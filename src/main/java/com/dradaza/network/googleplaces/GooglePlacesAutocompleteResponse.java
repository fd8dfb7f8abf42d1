/*
 * Gson target for autocomplete replies, holding a status string and the predictions list.
 */
package com.dradaza.network.googleplaces;

import java.util.List;

public class GooglePlacesAutocompleteResponse {

    public String status;

    public List<Prediction> predictions;

}
