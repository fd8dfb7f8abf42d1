/*
 * Holds a place-details reply as nested public fields: a Result with formatted address, name,
 * typed address components and a geometry location, plus a placeId. The getters find single
 * address parts by scanning the components for the first one whose types list holds a given type
 * string, then return its long or short name. The address-part text getters return an empty string
 * when nothing matches, while getAddress, getName, getLatLng and getLocation return null. The
 * @Parcel annotations pair these classes with the wrappers that write and read their public
 * fields.
 */
package com.dradaza.network.googleplaces;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class GooglePlaceDetailsResponse {
	/**
	 * Type strings matched against each component's types list; each getter below uses one or two
	 * of them.
	 */
	private static final String ADMINISTRATIVE_AREA_LEVEL_1 = "administrative_area_level_1";
	private static final String TOWN = "postal_town";
	private static final String LOCALITY = "locality";
	private static final String ROUTE = "route";
	private static final String STREET_NUMBER = "street_number";
	private static final String COUNTRY = "country";
	private static final String POSTAL_CODE = "postal_code";

	@Parcel
	public static class Result {
		@Parcel
		public static class Geometry {
			@Parcel
			public static class GeoLocation implements Serializable{
				public double lat;
				public double lng;
			}

			public GeoLocation location;
		}

		@Parcel
		public static class AddressComponent {
			public List<String> types;
			public String shortName;
			public String longName;
		}

		public String formattedAddress;
		public String name;
		public List<AddressComponent> addressComponents;
		public Geometry geometry;
	}

	public Result result;
	public String placeId;

	/**
	 * Returns formattedAddress, or null when result or the address is null.
	 */
	public String getAddress() {
		if (result != null) {
			String address = result.formattedAddress;
			if (address != null) {
				return address;
			}
		}

		return null;
	}

	public String getAddress1() {
		if (result != null) {
			if (result.addressComponents == null) {
				return "";
			}

			StringBuilder street = new StringBuilder();
			for (Result.AddressComponent component : result.addressComponents) {
				// Only the first component tagged street_number counts; its longName replaces the
				// empty builder.
				if (component.types.contains(STREET_NUMBER)) {
					street = new StringBuilder(component.longName);
					break;
				}
			}

			return street.toString();
		}

		return "";
	}

	public String getAddress2() {
		if (result != null) {
			if (result.addressComponents == null) {
				return "";
			}

			StringBuilder street = new StringBuilder();
			for (Result.AddressComponent component : result.addressComponents) {
				// Takes the longName of the first route component; with no match the empty builder
				// yields an empty string.
				if (component.types.contains(ROUTE)) {
					street.append(component.longName);
					break;
				}
			}

			return street.toString();
		}

		return "";
	}

	public String getCity() {
		if (result != null) {
			if (result.addressComponents == null) {
				return "";
			}

			StringBuilder city = new StringBuilder();
			for (Result.AddressComponent component : result.addressComponents) {
				// Whichever of locality or postal_town comes first in list order wins; for
				// components tagged route, postal_town and locality in that order, the postal_town
				// component's longName is returned.
				if (component.types.contains(LOCALITY) || component.types.contains(TOWN)) {
					city = new StringBuilder(component.longName);
					break;
				}
			}

			return city.toString();
		}

		return "";
	}

	/**
	 * Returns the shortName of the first country component, or an empty string when there is none.
	 */
	public String getCountryCode() {
		if (result != null) {
			if (result.addressComponents != null) {
				for (Result.AddressComponent component : result.addressComponents) {
					if (component.types.contains(COUNTRY)) {
						return component.shortName;
					}
				}
			}
		}

		return "";
	}

	/**
	 * Builds a new LatLng from lat and lng on each call, or returns null when result, geometry or
	 * location is missing.
	 */
	public LatLng getLatLng() {
		if (result != null) {
			Result.Geometry geometry = result.geometry;
			if ((geometry != null) && (geometry.location != null)) {
				Result.Geometry.GeoLocation location = result.geometry.location;
				return new LatLng(location.lat, location.lng);
			}
		}

		return null;
	}

	/**
	 * Returns the stored GeoLocation itself, not a copy, so changes made through it alter this
	 * response.
	 */
	public Result.Geometry.GeoLocation getLocation() {
		if (result != null) {
			Result.Geometry geometry = result.geometry;
			if ((geometry != null) && (geometry.location != null)) {
				return geometry.location;
			}
		}

		return null;
	}

	public String getName() {
		if (result != null) {
			String name = result.name;
			if (name != null) {
				return name;
			}
		}

		return null;
	}

	/**
	 * The state comes from the shortName of the first administrative_area_level_1 component.
	 */
	public String getState() {
		if (result != null) {
			if (result.addressComponents != null) {
				for (Result.AddressComponent component : result.addressComponents) {
					if (component.types.contains(ADMINISTRATIVE_AREA_LEVEL_1)) {
						return component.shortName;
					}
				}
			}
		}

		return "";
	}

	/**
	 * The postal code uses longName, unlike the country and state getters, which use shortName.
	 */
	public String getZipCode() {
		if (result != null) {
			if (result.addressComponents != null) {
				for (Result.AddressComponent component : result.addressComponents) {
					if (component.types.contains(POSTAL_CODE)) {
						return component.longName;
					}
				}
			}
		}

		return "";
	}
}
