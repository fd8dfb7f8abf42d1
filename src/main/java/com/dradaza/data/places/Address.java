package com.dradaza.data.places;

import com.dradaza.network.googleplaces.GooglePlaceDetailsResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One geocoding result: the formatted address, its coordinates, and the postal code, country and
 * state taken from its address components.
 */
@SuppressWarnings("unused")
public class Address implements Serializable {

	private String address;
	private double latitude;
	private double longitude;
	private String postalCode;
	private String country;
	private String countryCode;
	private String state;
	private List<GooglePlaceDetailsResponse.Result.AddressComponent> addressComponents;

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getState() {
		return state;
	}

	public List<GooglePlaceDetailsResponse.Result.AddressComponent> getAddressComponents() {
		return addressComponents;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setAddressComponents(List<GooglePlaceDetailsResponse.Result.AddressComponent> addressComponents) {
		this.addressComponents = addressComponents;
	}
}
