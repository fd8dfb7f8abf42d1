package com.dradaza.network.data.account;

import org.parceler.Parcel;

/**
 * Object representing auto-charge information for a driver
 */
@Parcel
public class AutoCharge {
    /**
     * The field order here is matched, in fixed order, by the read and write in
     * AutoCharge$$Parcelable.
     */
    public boolean enabled;
    public String vehicleMacAddress;
}
