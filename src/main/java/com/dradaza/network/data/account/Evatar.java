package com.dradaza.network.data.account;

import com.dradaza.core.IDable;

import org.parceler.Parcel;

/**
 * Used to represent the mobile app avatar object
 */
@Parcel
public class Evatar implements IDable {

    /**
     * getId returns this value. It is parceled as a long.
     */
    public long id;
    public String url;

    @Override
    public long getId() {
        return id;
    }

}
