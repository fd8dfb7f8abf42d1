/*
 * Brightness state and its allowed levels, parceled by Brightness$$Parcelable in field order.
 */
package com.dradaza.network.data.homecharger;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class Brightness {
    public boolean inProgress;
    public int level;
    public boolean isEnabled;
    public ArrayList<Integer> supportedLevels;
}
