/*
 * Gson target for find-place replies, nesting candidates to geometry to a lat/lng location, with
 * status giving the outcome.
 */
package com.dradaza.network.googleplaces;

import java.util.ArrayList;

public class GooglePlacesSearchPlaceResponse
{
    public ArrayList<Candidate> candidates;

    public static class Candidate
    {
        public Geometry geometry;
    }

    public static class Geometry
    {
        public Location location;
    }

    public static class Location
    {
        /**
         * Primitive doubles read 0 when the key is absent from the JSON.
         */
        public double lat;
        public double lng;
    }

    public String status;

}
