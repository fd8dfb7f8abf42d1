/*
 * Delete-spot response that carries a single status flag; a missing status reads as false.
 */
package com.dradaza.network.mapcache.myspots;

public class DeleteMySpotResponse
{
	public DeletePlace deletePlace;

	public static class DeletePlace
	{
		public boolean status;
	}
}
