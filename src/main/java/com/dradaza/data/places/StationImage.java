/*
 * Maps each kind of station pin to a drawable resource id, read through getImage(). Many constants
 * share one drawable, so the image alone cannot tell which constant produced it.
 */
package com.dradaza.data.places;

import com.coulombtech.R;

public enum StationImage {
    AVAILABLE(R.drawable.ic_pin_l2_avail_active),
    INUSE(R.drawable.ic_pin_l2_busy_active),
    UNKNOWN(R.drawable.ic_pin_l2_out_active),
    AVAILABLE_HOME(R.drawable.ic_pin_home_avail_active),
    UNKNOWN_HOME(R.drawable.ic_pin_home_out_active),
    /**
     * The three car charging states all use the same evatar pin, so charging, fault and fully
     * charged look the same as images.
     */
    CAR_CHARGING(R.drawable.ic_pin_evatar_active),
    CAR_CHARGING_FAULT(R.drawable.ic_pin_evatar_active),
    CAR_CHARGING_FULLY_CHARGED(R.drawable.ic_pin_evatar_active),
    OTHER_NETWORK(R.drawable.ic_pin_l2_out_active),
    /**
     * Paid, free and reservable variants reuse the plain l2 pins, so these flags change nothing
     * visible here.
     */
    AVAILABLE_PAID(R.drawable.ic_pin_l2_avail_active),
    AVAILABLE_FREE(R.drawable.ic_pin_l2_avail_active),
    AVAILABLE_PAID_RESERVABLE(R.drawable.ic_pin_l2_avail_active),
    AVAILABLE_FREE_RESERVABLE(R.drawable.ic_pin_l2_avail_active),
    INUSE_PAID(R.drawable.ic_pin_l2_busy_active),
    INUSE_FREE(R.drawable.ic_pin_l2_busy_active),
    INUSE_PAID_RESERVABLE(R.drawable.ic_pin_l2_busy_active),
    INUSE_FREE_RESERVABLE(R.drawable.ic_pin_l2_busy_active),
    UNKNOWN_PAID(R.drawable.ic_pin_l2_out_active),
    UNKNOWN_FREE(R.drawable.ic_pin_l2_out_active),
    UNKNOWN_PAID_RESERVABLE(R.drawable.ic_pin_l2_out_active),
    UNKNOWN_FREE_RESERVABLE(R.drawable.ic_pin_l2_out_active),
    /**
     * Power sharing constants follow the same scheme, and each maps to the avail, busy or out l2
     * pin according to its state.
     */
    POWER_SHARING_AVAILABLE(R.drawable.ic_pin_l2_avail_active),
    POWER_SHARING_INUSE (R.drawable.ic_pin_l2_busy_active),
    POWER_SHARING_UNKNOWN (R.drawable.ic_pin_l2_out_active),

    POWER_SHARING_AVAILABLE_PAID(R.drawable.ic_pin_l2_avail_active),
    POWER_SHARING_AVAILABLE_FREE(R.drawable.ic_pin_l2_avail_active),
    POWER_SHARING_AVAILABLE_PAID_RESERVABLE(R.drawable.ic_pin_l2_avail_active),
    POWER_SHARING_AVAILABLE_FREE_RESERVABLE(R.drawable.ic_pin_l2_avail_active),
    POWER_SHARING_INUSE_PAID(R.drawable.ic_pin_l2_busy_active),
    POWER_SHARING_INUSE_FREE(R.drawable.ic_pin_l2_busy_active),
    POWER_SHARING_INUSE_PAID_RESERVABLE(R.drawable.ic_pin_l2_busy_active),
    POWER_SHARING_INUSE_FREE_RESERVABLE(R.drawable.ic_pin_l2_busy_active),
    POWER_SHARING_UNKNOWN_PAID(R.drawable.ic_pin_l2_out_active),
    POWER_SHARING_UNKNOWN_FREE(R.drawable.ic_pin_l2_out_active),
    POWER_SHARING_UNKNOWN_PAID_RESERVABLE(R.drawable.ic_pin_l2_out_active),
    POWER_SHARING_UNKNOWN_FREE_RESERVABLE(R.drawable.ic_pin_l2_out_active),
    /**
     * The DC constants are the only ones that use the dc pins; other network DC shares the out pin
     * with unknown DC.
     */
    OTHER_NETWORK_DC(R.drawable.ic_pin_dc_out_active),
    UNKNOWN_DC(R.drawable.ic_pin_dc_out_active),
    INUSE_DC(R.drawable.ic_pin_dc_busy_active),
    AVAILABLE_DC(R.drawable.ic_pin_dc_avail_active);


    /**
     * Drawable resource id, set once in the constructor and returned by getImage().
     */
    int image;

    StationImage(int img){
        image = img;
    }

    public int getImage(){
        return image;
    }
}
