/*
 * Card record whose getId returns the id field for IDable, carried across parcels by
 * Card$$Parcelable.
 */
package com.dradaza.network.data.account;

import com.dradaza.core.IDable;

import org.parceler.Parcel;

/**
 * Card object
 */
@Parcel
public class Card implements IDable {
    public String serialNumber;
    public boolean virtualCard;
    public String nickname;
    public long id;
    public int type;
    public boolean hceCard;

    @Override
    public long getId() {
        return id;
    }
}
