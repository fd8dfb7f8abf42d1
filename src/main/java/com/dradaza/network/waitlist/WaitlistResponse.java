/*
 * Holds the JSON "message" object; @Parcel lets Parceler wrap it.
 */
package com.dradaza.network.waitlist;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class WaitlistResponse
{
    @SerializedName("message")
    public Message savedWaitlistsMessage;

}
