/*
 * Gson fills additionalFields as a list of Pair objects, each holding a name string and a value
 * string.
 */
package com.dradaza.network.data.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebPromo {

    @SerializedName("additionalFields")
    public List<Pair> additionalFields;

    public static class Pair {
        String name;
        String value;
    }
}
