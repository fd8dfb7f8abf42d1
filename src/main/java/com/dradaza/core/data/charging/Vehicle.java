/*
 * Vehicle record whose getId() returns vehicleId and whose toString() joins year, make and model
 * with single spaces; a null make or model prints as "null".
 */
package com.dradaza.core.data.charging;

import com.dradaza.core.IDable;

import org.parceler.Parcel;

@Parcel
public class Vehicle implements IDable {
    @Override
    public long getId() {
        return vehicleId;
    }

    @Override
    public String toString() {
        return "" + year + " " + make + " " + model;
    }

    public int year;

    public String make;

    public String model;

    public long vehicleId;
}
