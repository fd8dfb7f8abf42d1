/*
 * Holds an optional StartEndTime window for each of weekdays, weekends, saturdays and sundays.
 * clone makes a deep copy, equals compares the four windows through ObjectsUtil.equals, and
 * hashCode combines the same four fields. newMockInstance gives a sample schedule.
 */
package com.dradaza.network.data.homecharger;

import com.dradaza.core.util.ObjectsUtil;

import org.parceler.Parcel;

@Parcel
public class ChargingSchedule implements Cloneable {
    public StartEndTime weekdays;
    public StartEndTime weekends;
    public StartEndTime saturdays;
    public StartEndTime sundays;

    /**
     * Copies the object with super.clone, then replaces each non-null window with its own clone,
     * so the copy shares no StartEndTime with the original. Null fields stay null.
     */
    @Override
    public ChargingSchedule clone() {
        try {
            ChargingSchedule result = (ChargingSchedule) super.clone();
            result.weekdays = weekdays == null ? null : weekdays.clone();
            result.weekends = weekends == null ? null : weekends.clone();
            result.saturdays = saturdays == null ? null : saturdays.clone();
            result.sundays = sundays == null ? null : sundays.clone();

            return result;

        }
        catch (CloneNotSupportedException e) {
            // this should never happen
            throw new AssertionError();
        }
    }


    /**
     * Fills only weekdays and weekends. saturdays and sundays stay null.
     */
    public static ChargingSchedule newMockInstance() {
        ChargingSchedule mock = new ChargingSchedule();
        mock.weekdays = StartEndTime.newMockInstance();
        mock.weekends = StartEndTime.newMockInstance();
        return mock;
    }

    /**
     * Two schedules are equal when all four windows match in pairs through ObjectsUtil.equals. An
     * identical reference is equal without comparing fields.
     */
    public boolean equals(Object object) {
        boolean equal = false;
        if (object != null && object instanceof ChargingSchedule) {
            if (object == this) {
                equal = true;
            }
            else {
                ChargingSchedule that = (ChargingSchedule) object;
                equal = ObjectsUtil.equals(this.weekdays, that.weekdays) && ObjectsUtil.equals(this.weekends,
                                                                                                that.weekends)
                        && ObjectsUtil.equals(this.saturdays, that.saturdays) && ObjectsUtil.equals(this.sundays,
                                                                                                    that.sundays);

            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field, multiplies by 31 and adds that field's hash, with null
        // adding 0. With all four fields null: 1 → 31 → 961 → 29791 → 923521.
        int hash = 1;
        hash *= 31;
        hash += weekdays == null ? 0 : weekdays.hashCode();
        hash *= 31;
        hash += weekends == null ? 0 : weekends.hashCode();
        hash *= 31;
        hash += saturdays == null ? 0 :saturdays.hashCode();
        hash *= 31;
        hash += sundays == null ? 0 : sundays.hashCode();
        return hash;
    }

}
