/*
 * Holds one day's schedule as a private list of SlotOpenClose entries.
 */
package com.dradaza.core.data;

import com.dradaza.core.data.map.SlotOpenClose;

import java.util.ArrayList;

public class Day {
    private ArrayList<SlotOpenClose> dailySchedule ;
}
