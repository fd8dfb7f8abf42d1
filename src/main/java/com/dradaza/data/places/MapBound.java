/*
 * Serializable holder for a map area given by the latitude and longitude of its northeast and
 * southwest corners.
 */
package com.dradaza.data.places;

import java.io.Serializable;

/**
 * A map bound given by its northeast and southwest corners.
 */

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class MapBound implements Serializable {

	//northeast
	private double neLat;
	private double neLon;

	//southwest
	private double swLat;
	private double swLon;

	public double getNeLat() {
		return neLat;
	}

	public double getNeLon() {
		return neLon;
	}

	public double getSwLat() {
		return swLat;
	}

	public double getSwLon() {
		return swLon;
	}

	// Each coordinate stays 0.0 until its setter runs; no setter checks ranges or corner order.
	public void setNeLat(double neLat) {
		this.neLat = neLat;
	}

	public void setNeLon(double neLon) {
		this.neLon = neLon;
	}

	public void setSwLat(double swLat) {
		this.swLat = swLat;
	}

	public void setSwLon(double swLon) {
		this.swLon = swLon;
	}
}
