/*
 * Plain holder for a station call's error code, result and reason.
 */
package com.dradaza.data.homecharger;

public class StationResponse {

	public int errorcode;
	public String result;
	public String reason;
}
