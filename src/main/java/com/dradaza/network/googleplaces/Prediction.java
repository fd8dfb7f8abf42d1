package com.dradaza.network.googleplaces;

import java.util.List;

/**
 * One place suggested by the Google Places autocomplete api. Keys arrive in snake_case
 * (place_id, structured_formatting, main_text), which the places Gson maps onto these fields.
 */
public class Prediction {

    public String description;

    public String placeId;

    /**
     * The parts of the description, each with where it starts in the description.
     */
    public List<Term> terms;

    public StructuredFormatting structuredFormatting;

    /**
     * A description that starts with a digit is taken to be a street address, such as
     * "12 Main St, Springfield".
     */
    public boolean isStreetAddress() {
        return description != null && !description.isEmpty() && Character.isDigit(description.charAt(0));
    }

    public static class Term {
        public int offset;
        public String value;
    }

    /**
     * The description split into the place's own name and the rest of its address.
     */
    public static class StructuredFormatting {
        public String mainText;
        public String secondaryText;
    }
}
