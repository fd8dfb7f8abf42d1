package com.dradaza.core.util;

/**
 * Callback of AndroidUtil.findPublicIPAddress.
 */
public interface FindIPAddress {
    /**
     * @param addresses two entries, the public IPv4 then the IPv6 address; one not found is ""
     */
    void notifyIPAddress(String[] addresses);
}
