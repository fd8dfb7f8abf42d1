/*
 * Copies the place id and the primary and secondary text of a Places autocomplete prediction into
 * plain strings, keeping null where the prediction has no text.
 */
package com.cp.data.homecharger;

import androidx.annotation.NonNull;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

public class GooglePlace {
    public final String placeId;
    public final String firstLine;
    public final String secondLine;

    public GooglePlace(@NonNull final AutocompletePrediction googlePrediction) {
        this.placeId = googlePrediction.getPlaceId();

        // Passing null asks for the text without any highlight styling.
        final CharSequence firstLine = googlePrediction.getPrimaryText(null);
        this.firstLine = firstLine != null ? firstLine.toString() : null;

        final CharSequence secondLine = googlePrediction.getSecondaryText(null);
        this.secondLine = secondLine != null ? secondLine.toString() : null;
    }
}
