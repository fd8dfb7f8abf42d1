/*
 * Holds make, trim, year and model for the supported-vehicle lookup. Year is a string here, but
 * the response carries it as an int.
 */
package com.dradaza.network.account.autocharge;

public class SupportedVehiclePayload
{
	public String make;
	public String trim;
	public String year;
	public String model;


	public SupportedVehiclePayload(String makeParam, String trimParam, String yearParam, String modelParam)
	{
		make = makeParam;
		trim = trimParam;
		year = yearParam;
		model = modelParam;
	}
}
