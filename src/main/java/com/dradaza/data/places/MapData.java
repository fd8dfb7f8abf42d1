/*
 * Serializable model of one map location: station name parts, address, coordinates, id, pricing,
 * counts, status flags and a list of ports. Plain getters and setters hold the values, and the
 * name parts can be read back as a single string joined on a char or String delimiter. A static
 * table maps eight status keys to codes 1 to 8. Each key with a _dc suffix maps to its plain key's
 * code plus four.
 */
package com.dradaza.data.places;

import com.cp.util.ObjectsUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A basic data model for Maps
 */

@SuppressWarnings("WeakerAccess")
public class MapData implements Serializable {

	/**
	 * Name kept as separate parts; setStationName stores the given array itself and getStationName
	 * returns that same array, so a change made through either one shows in the other.
	 */
	private String[] stationName;
	private String address;
	private double lat;
	private double lng;
	private long id;
	private String pricing;
	private int count;
	private boolean isConnected;

	private boolean isReservable;

	private boolean isPaid;
	private boolean isCharging;
	private boolean isPowerSharing;
	private boolean isFault;
	private boolean isHome;

	private boolean isCharged;

	private int tipCount;


	/**
	 * Same as the String overload except for the delimiter type; both pass the name parts to
	 * ObjectsUtil.join.
	 */
	public String getStationNameAsJoinedString(char delimiter) {
		return ObjectsUtil.join(stationName, delimiter);
	}

	public String getStationNameAsJoinedString(String delimiter) {
		return ObjectsUtil.join(stationName, delimiter);
	}

	public String getAddress() {
		return address;
	}

	public int getCount() {
		return count;
	}

	public long getId() {
		return id;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getPricing() {
		return pricing;
	}

	public String[] getStationName() {
		return stationName;
	}

	public int getTipCount() {
		return tipCount;
	}

	public boolean isHome() {
		return isHome;
	}

	public boolean isCharged() {
		return isCharged;
	}

	public boolean isCharging() {
		return isCharging;
	}

	public boolean isConnected() {
		return isConnected;
	}

	public boolean isFault() {
		return isFault;
	}

	public boolean isPaid() {
		return isPaid;
	}

	public boolean isPowerSharing() {
		return isPowerSharing;
	}

	public boolean isReservable() {
		return isReservable;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCharged(boolean charged) {
		isCharged = charged;
	}

	public void setCharging(boolean charging) {
		isCharging = charging;
	}

	public void setConnected(boolean connected) {
		isConnected = connected;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFault(boolean fault) {
		isFault = fault;
	}

	public void setHome(boolean home) {
		isHome = home;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setPaid(boolean paid) {
		isPaid = paid;
	}

	public void setPowerSharing(boolean powerSharing) {
		isPowerSharing = powerSharing;
	}

	public void setPricing(String pricing) {
		this.pricing = pricing;
	}

	public void setReservable(boolean reservable) {
		isReservable = reservable;
	}

	public void setStationName(String[] stationNameList) {
		this.stationName = stationNameList;
	}

	public void setTipCount(int val) {
		this.tipCount = val;
	}

	//the 8 status codes for stations
	public static Map<String, Integer> statusMap;

	static {
		// Filled once when the class loads, inside a public static non-final mutable map. Example:
		// "in_use" maps to 2 and "in_use_dc" to 6.
		statusMap = new HashMap<String, Integer>();
		statusMap.put("available", 1);
		statusMap.put("in_use", 2);
		statusMap.put("unknown", 3);
		statusMap.put("out_of_network", 4);
		statusMap.put("available_dc", 5);
		statusMap.put("in_use_dc", 6);
		statusMap.put("unknown_dc", 7);
		statusMap.put("out_of_network_dc", 8);
	}
	/**
	 * Public field, null until assigned, and not covered by any getter or setter.
	 */
	public List<Port> ports;

}
