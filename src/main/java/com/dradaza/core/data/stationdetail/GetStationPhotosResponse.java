/*
 * Response shape for a station photo listing: a list of link entries next to a list of
 * StationPhoto records.
 */
package com.dradaza.core.data.stationdetail;

import java.util.ArrayList;

public class GetStationPhotosResponse {
	public ArrayList<GetStationPhotosLink> links;
	public ArrayList<StationPhoto> images;

	@SuppressWarnings("unused")
	public static class GetStationPhotosLink {
		public String href;
		public String rel;

		/**
		 * Both values are stored exactly as passed, with no null checks.
		 */
		public GetStationPhotosLink(final String href, final String rel) {
			this.href = href;
			this.rel = rel;
		}
	}
}
