/*
 * Holds one month's cost, energy and distance figures, each split into home and public parts, and
 * picks the home, public or total figure for a given TrendMode.
 */
package com.dradaza.core.data.charging;

import androidx.annotation.NonNull;

import org.parceler.Parcel;

@Parcel
public class MonthlyChargingTrend {
    public Cost cost;

    public int month;

    public int year;

    public Energy energyKwh;

    public Miles milesAdded;

    public int getHomeValue(@NonNull TrendMode mode) {
        if (mode == TrendMode.COST) {
            return cost.home;
        } else if (mode == TrendMode.ENERGY) {
            return energyKwh.home;
        } else { // TrendMode.DISTANCE
            return milesAdded.homeMilesOrKm();
        }
    }

    public int getPublicValue(@NonNull TrendMode mode) {
        if (mode == TrendMode.COST) {
            return cost.publicUsage;
        } else if (mode == TrendMode.ENERGY) {
            return energyKwh.publicUsage;
        } else { // TrendMode.DISTANCE
            return milesAdded.publicMilesOrKm();
        }
    }

    public int getTotalValue(@NonNull TrendMode mode) {
        if (mode == TrendMode.COST) {
            return cost.total();
        } else if (mode == TrendMode.ENERGY) {
            return energyKwh.total();
        } else { // TrendMode.DISTANCE
            return milesAdded.totalMilesOrKm();
        }
    }
}
