/*
 * Request body for deleting a spot: the constructor wraps the place id in a DeletePlace object
 * held under deletePlace.
 */
package com.dradaza.network.mapcache.myspots;

public class DeleteMySpotRequestParam
{
	DeletePlace deletePlace;

	public DeleteMySpotRequestParam(long placeId){
		this.deletePlace = new DeletePlace(placeId);
	}

	public static class DeletePlace{
		public final long placeId;

		public DeletePlace(long placeId){
			this.placeId = placeId;
		}
	}
}
