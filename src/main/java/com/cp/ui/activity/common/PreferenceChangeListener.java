package com.cp.ui.activity.common;

import android.preference.ListPreference;
import android.preference.Preference;

import androidx.annotation.NonNull;

/**
 * A change listener that will update the summary of the preferences when their value changes.
 */
public class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

       /* shared instance */
    public static PreferenceChangeListener sharedInstance = new PreferenceChangeListener();

    /*
        Public Methods
     */

    /**
     * Bind the given preference to this shared instance to be notified of changes.
     *
     * @param preference The preference to bind
     */
    public static void bindPreference(@NonNull final Preference preference) {
        // One listener serves every bound preference; it keeps no per-preference state.
        preference.setOnPreferenceChangeListener(sharedInstance);
    }

    /*
        Interface Implementation
     */

    /*
        ............... Preference.OnPreferenceChangeListener ...............
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // A null value becomes the text "null", which non-list preferences would then show as
        // their summary.
        final String stringValue = String.valueOf(value);

        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            final ListPreference listPreference = (ListPreference) preference;
            // Returns -1 for a value not among the entry values, and the summary is then cleared.
            final int index = listPreference.findIndexOfValue(stringValue);

            // Set the summary to reflect the new value.
            preference.setSummary(index >= 0
                                          ? listPreference.getEntries()[index]
                                          : null);

        } else {
            // For all other preferences, set the summary to the value's
            // simple string representation.
            preference.setSummary(stringValue);
        }
        // Returning true lets every new value be saved; this listener never rejects a change.
        return true;
    }
}
