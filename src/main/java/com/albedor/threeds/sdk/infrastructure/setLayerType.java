/*
 * Gathers the addresses of all the device's network interfaces into one list, or an empty list
 * when enumeration fails.
 */
package com.albedor.threeds.sdk.infrastructure;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the addresses of this device's network interfaces.
 */
public class setLayerType {

    /** Empty when the interfaces cannot be read. */
    public List<InetAddress> values() {
        List<InetAddress> addresses = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                addresses.addAll(Collections.list(networkInterface.getInetAddresses()));
            }
        } catch (SocketException | NullPointerException e) {
            // A failure on any interface drops the addresses already gathered, so the result is
            // all or nothing.
            return Collections.emptyList();
        }
        return addresses;
    }
}
