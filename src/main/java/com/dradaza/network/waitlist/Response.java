/*
 * Carries a server message and error text, read from the JSON keys message and error_message.
 */
package com.dradaza.network.waitlist;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Response {
    @SerializedName("message")
    public String message;
    @SerializedName("error_message")
    public String error;
}
