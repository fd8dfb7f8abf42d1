/*
 * Wraps a single Response as content for parcel transport.
 */
package com.dradaza.network.waitlist;

import org.parceler.Parcel;

@Parcel
public class SavedWaitlistsResponse
{
    public Response content;
}
