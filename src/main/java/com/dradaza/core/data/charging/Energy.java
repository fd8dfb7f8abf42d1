/*
 * Holds integer home and public amounts and sums them in total(); Gson fills publicUsage from the
 * JSON key "public".
 */
package com.dradaza.core.data.charging;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Energy {
    public int home;

    public int total() {
        return publicUsage + home;
    }

    @SerializedName("public")
    public int publicUsage;
}
