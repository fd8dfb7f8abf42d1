package com.dradaza.network.data.account;

import org.parceler.Parcel;

/**
 * Represents a category of connector features.
 */
@Parcel
public class ConnectionCategory {
    public String name;
    public int index;
    /**
     * Boxed so a null id survives parceling, through a presence marker written ahead of the value.
     */
    public Long id;
}
