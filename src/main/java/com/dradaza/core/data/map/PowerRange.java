/*
 * Holds a minimum and a maximum as unparsed strings, so any formatting is whatever the source
 * supplied.
 */
package com.dradaza.core.data.map;

import org.parceler.Parcel;

@Parcel
public class PowerRange {

    public String min;
    public String max;
}
