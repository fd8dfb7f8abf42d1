/*
 * Plain mutable record of one station's identity, hardware, network, address, warranty and status
 * fields, kept as strings except for the two coordinates.
 */
package com.dradaza.core.data.ptr;

public class PTRStation {
	public String id;
	public String orgId;
	public String organizationName;
	public String companyId;
	public String radioGroupId;
	public String model;
	public String serialNumber;
	public String manufacturer;
	public String wanIpAddress;
	public String currencyCode;
	public String activationDate;
	public String numberOfPorts;
	public String macAddress;
	public String description;
	public String stationName;
	public String address;
	public String city;
	public String state;
	public String country;
	public String postalCode;
	public String mainPhone;
	public String warrantyService;
	public String warrantyType;
	public String warrantyExpirationDate;
	public String networkStatus;
	/**
	 * Latitude and longitude are primitives, so an unset coordinate reads as 0.0 rather than null.
	 */
	public double latitude;
	public double longitude;
}
