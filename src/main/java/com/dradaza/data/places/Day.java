/*
 * Enumerates the seven weekdays, each with a lowercase three-letter key used for parsing and
 * printing and a string resource for display.
 */
package com.dradaza.data.places;

import androidx.annotation.StringRes;

import com.coulombtech.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
    Days of the week, used by business hours.
 */
public enum Day {

    MONDAY( "mon", R.string.mon),
    TUESDAY( "tue", R.string.tue),
    WEDNESDAY( "wed", R.string.wed),
    THURSDAY( "thu", R.string.thu),
    FRIDAY( "fri", R.string.fri),
    SATURDAY( "sat", R.string.sat),
    SUNDAY( "sun", R.string.sun);

    private final String text;
    @StringRes public final int id;


    Day(String text, @StringRes int id) {
        this.text = text;
        this.id = id;
    }

    /**
     * @return Day corresponding to the string.
     */
    public static Day fromString(String text){
        // Matching ignores case, so "MON" and "Mon" both give MONDAY; null or an unknown key
        // returns null.
        if(text != null){
            for(Day day : Day.values()){
                if (text.equalsIgnoreCase(day.text)){
                    return day;
                }
            }
        }
        return null;
    }

    public static Day getToday() {
		// The US locale keeps the abbreviation in English to match the keys, e.g. "Tue" lowercased
		// to "tue" gives TUESDAY.
		String day = new SimpleDateFormat("EEE", Locale.US).format(new Date(System.currentTimeMillis())).toLowerCase(Locale.getDefault());

		return fromString(day);
	}

    /**
     * Returns the key, so fromString(day.toString()) gives back the same day.
     */
    @Override
    public String toString() {
        return text;
    }

}
