/*
 * Holds a waitlist join date and place in line. The Gson names match the field names, and the
 * class can be parceled through @Parcel.
 */
package com.dradaza.network.data.account;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class WaitlistPlaceInLine {
    @SerializedName("joinDate")
    public long joinDate;

    @SerializedName("positionInline")
    public int positionInline;

}
