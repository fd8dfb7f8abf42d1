/*
 * Holds one day and its list of opening slots, built from a JSON array of objects with "from" and
 * "to" keys.
 */
package com.dradaza.data.places;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class stores the opening slots of a particular day.
 */
public class DailyHours {

    private ArrayList<SlotOpenClose> dailySchedule;
	private Day day;


	/**
	 * Replaces any earlier schedule; an empty array yields one default slot, so the list is
	 * non-empty after this call.
	 */
	public void addDailyHours(JSONArray hours){
        int length = hours.length();

        if (length < 1) {
            dailySchedule = new ArrayList<>(1);
            dailySchedule.add(new SlotOpenClose());
        } else {
            dailySchedule = new ArrayList<>(length);

            for (int i = 0; i < length; i ++){
                SlotOpenClose slot = new SlotOpenClose();
                // A malformed entry is logged and still added, keeping any field set before the
                // failure, so the list size matches the array length.
                try {
                    JSONObject obj = hours.getJSONObject(i);
                    slot.openTime = obj.getString("from");
                    slot.closeTime = obj.getString("to");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dailySchedule.add(slot);
            }
        }
    }

    /**
     * Null until addDailyHours has been called.
     */
    public ArrayList<SlotOpenClose> getDailySchedule() {
        return dailySchedule;
    }

    public Day getDay() {
        return day;
    }

    public void setDay(Day day) {
        this.day = day;
    }
}
