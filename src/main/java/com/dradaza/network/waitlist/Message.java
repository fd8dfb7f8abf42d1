/*
 * Holds the regions list that its parcel wrapper serializes.
 */
package com.dradaza.network.waitlist;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Message {
    public List<Region> regions;
}
