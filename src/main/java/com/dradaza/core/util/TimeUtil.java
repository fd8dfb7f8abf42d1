/*
 * Converts between epoch milliseconds, Calendar and Date values and display text for times, dates
 * and durations, and answers calendar questions such as same day, yesterday or same year. Most
 * output text comes from app string and plural resources read through the Context returned by
 * CPCore, so those methods depend on that Context. The relative-date methods chain together: the
 * today and yesterday checks pick the branch, and the month/day or date-with-year formatters
 * supply the fallback text. Two shared static formatters handle the "HH:mm" and "yyyy-MM-dd"
 * paths, and all other formatters are built fresh on each call.
 */
package com.dradaza.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.cp.util.CrashLog;
import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.text.SegmentedRelativeSizeSpannableGenerator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtil {
    public static final String TAG = TimeUtil.class.getName();

    public static final String HOURS = "h";
    public static final String MINUTES = "m";
    public static final String SECONDS = "s";

    /**
     * Used both as seconds per minute and as minutes per hour, because the two counts are both 60.
     */
    public static final long SECONDS_PER_MINUTES = 60;
    public static final long MILLISECONDS_PER_DAY = TimeUnit.DAYS.toMillis(1);
    public static final long MILLISECONDS_PER_SECOND = TimeUnit.SECONDS.toMillis(1);
    public static final long MILLISECONDS_PER_MINUTE = TimeUnit.MINUTES.toMillis(1);
    public static final long MILLISECONDS_PER_HOUR = TimeUnit.HOURS.toMillis(1);

    /**
     * Shared by iso8601ToDate and toIso8601String so that parsing and formatting use the same
     * pattern. Locale.US keeps the digits ASCII whatever the device locale is.
     */
    public final static DateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);

    /**
     * Built with the default locale and default time zone at class load time, and used only by
     * isoDateToDate.
     */
    public static final DateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The month is 1-based because Calendar.MONTH is 0-based and gets 1 added before the
     * comparison. For example, month 3 of the current year is before the current month only when
     * the current month is April or later. Any earlier year is always before.
     */
    public static boolean isBeforeCurrentMonthYear(int month, int year) {
        Calendar todayDate = Calendar.getInstance();

        return (year < todayDate.get(Calendar.YEAR) || (year == todayDate.get(Calendar.YEAR) && month < todayDate.get(Calendar.MONTH) + 1));
    }

    public static String formatHHmmTime() {
        final Calendar now = Calendar.getInstance();
        return formatHHmmTime(now.getTime());
    }

    /**
     * Uses a 24-hour pattern in the default locale, so 14:05 stays "14:05" whatever the device's
     * 12/24-hour setting is.
     */
    public static String formatHHmmTime(Date time) {
        final Locale locale = Locale.getDefault();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", locale);
        return simpleDateFormat.format(time);
    }

    /**
     * Uses no wrapping resource and the default segment size of 0.6.
     */
    public static Spannable getHourMinuteFormat(long milliseconds) {
        return getHourMinuteFormat(null, milliseconds);
    }

    public static Spannable getHourMinuteFormat(Integer stringResId, long milliseconds) {
        float segmentSize = .6F;
        return getHourMinuteFormat(stringResId, milliseconds, segmentSize);
    }

    /**
     * Turn a number of milliseconds into an hour/minute text with relatively sized segments
     *
     * @param stringResId optional string resource wrapping the hour/minute text
     * @param milliseconds duration in milliseconds
     * @param segmentSize relative size of the marked segments
     */
    public static Spannable getHourMinuteFormat(Integer stringResId, long milliseconds, float segmentSize) {
        Context context = CPCore.getInstance().getCONTEXT();
        Resources res = context.getResources();
        // Seconds are truncated before the split. For example, 5,430,000 ms gives 90 total
        // minutes, which splits into 1 hour and 30 minutes. A 59-second duration gives 0 and 0 and
        // shows as zero minutes.
        long totalMinutes = milliseconds / TimeUtil.MILLISECONDS_PER_MINUTE;
        int hours = (int) (totalMinutes / TimeUtil.SECONDS_PER_MINUTES);
        int minutes = (int) (totalMinutes % TimeUtil.SECONDS_PER_MINUTES);
        String format;
        if (hours == 0 && minutes == 0) {
            // Less than a minute - display zero minutes
            format = res.getString(R.string.min_abbreviation, minutes);
        } else if (hours == 0) {
            // Hours not displayed
            format = res.getString(R.string.min_abbreviation, minutes);
        } else if (minutes == 0) {
            // Minutes not displayed
            format = res.getString(R.string.hr_abbreviation, hours);
        } else {
            format = res.getString(R.string.hr_min_abbreviation, hours, minutes);
        }

        // A null or non-positive id skips the wrapping. Otherwise the hour/minute text becomes the
        // single format argument of that resource.
        if (stringResId != null && stringResId > 0) {
            format = res.getString(stringResId, format);
        }

        // The regex matches the literal marker "{!}", which delimits the segments that get the
        // relative size.
        return new SegmentedRelativeSizeSpannableGenerator(segmentSize).generateSpannable(format, "\\{\\!\\}");
    }

    public static String getSimpleTimeFormat(long milliseconds, String timezone) {
        return getSimpleTimeFormat(new Date(milliseconds), timezone);
    }

    /**
     * Returns null for a null date, so the iso8601 callers pass a failed parse straight through.
     * The output uses the locale's short time style.
     */
    public static String getSimpleTimeFormat(Date date, String timeZoneID) {
        if (date == null) {
            return null;
        }

        DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        if (timeZoneID != null) {
            dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        } else {
            dateFormat.setTimeZone(TimeZone.getDefault()); // [android specific]
        }

        return dateFormat.format(date);
    }

    /**
     * @param time     time to describe
     * @param timeZone time zone ID used for a time of today, or null for the default one
     * @param nowCal   reference time, or null for the current time
     */
    public static String getRelativeDateString(long time, String timeZone, Long nowCal) {
        // With a null reference time, the today test and the yesterday test (through isYesterday)
        // use the device clock. The same-year test then falls back to the current Calendar. Branch
        // order matters: a time from today is also in this year, so the today test must run first.
        if (nowCal == null ? DateUtils.isToday(time) : isToday(time, nowCal))   // today
        {
            // Only the today branch uses timeZone. The other branches format in the default zone.
            return getSimpleTimeFormat(time, timeZone);
        } else if (isYesterday(time, nowCal))   // yesterday
        {
            return CPCore.getInstance().getCONTEXT().getString(R.string.yesterday);
        } else if (isThisYear(time, nowCal))
            return getSimpleMonthDateFormat(time);
        return getSimpleMonthDateYearFormat(time);
    }

    public static boolean isThisYear(long time, Long nowTime) {
        // A null nowTime means the current time. Both calendars use the default zone, so "year"
        // means the local calendar year.
        Calendar now = Calendar.getInstance();
        if (nowTime != null)
            now.setTimeInMillis(nowTime);
        Calendar timeTest = Calendar.getInstance();
        timeTest.setTimeInMillis(time);

        return now.get(Calendar.YEAR) == timeTest.get(Calendar.YEAR);
    }

    /**
     * Compares against the current clock. Anything from 2 to 30 whole days back gets the days-ago
     * text, and 31 or more gets the fixed over-thirty text. A future time gives a zero or negative
     * day count and so also lands in the days-ago branch.
     */
    public static String getRelativeDateString(long dateMS) {
        long diff;
        Long nowTime = System.currentTimeMillis();
        try {
            if (isToday(dateMS, nowTime))
                return CPCore.getInstance().getCONTEXT().getString(R.string.today);

            else if (isYesterday(dateMS, nowTime))
                return CPCore.getInstance().getCONTEXT().getString(R.string.yesterday);

            else if ((diff = diffDaysCount(dateMS, nowTime)) < 31)
                return CPCore.getInstance().getCONTEXT().getString(R.string.x_days_ago, diff);

            return CPCore.getInstance().getCONTEXT().getString(R.string.more_than_thirty_days_ago);
        } catch (Exception e) {
            CrashLog.log("Error in converting relative string", e.getMessage());
        }
        return null;
    }

    /**
     * Parses "yyyy-MM-dd" as local midnight in the default time zone. On a parse failure it
     * returns 0, the epoch itself, so callers cannot tell a failure from a real epoch date.
     */
    public static long StringDateToMillis(String myDate) {
        long dateInMillis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = sdf.parse(myDate);
            dateInMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateInMillis;
    }


    /**
     * Truncates toward zero, and it is negative when dateMS is after nowTime. A null nowTime
     * cannot be unboxed.
     */
    public static long diffDaysCount(long dateMS, Long nowTime) {
        return (nowTime - dateMS) / MILLISECONDS_PER_DAY;
    }

    /**
     * True when both instants fall on the same year, month and day of month in the default time
     * zone. The time of day is ignored.
     */
    public static boolean isToday(long time, long nowTime) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(time);
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        Calendar timeTest = Calendar.getInstance();
        timeTest.setTimeInMillis(nowTime);

        return (year == timeTest.get(Calendar.YEAR) &&
                month == timeTest.get(Calendar.MONTH) &&
                day == timeTest.get(Calendar.DAY_OF_MONTH));

    }

    public static boolean isYesterday(long time, Long nowTime) {
        // Shifts the time forward by exactly 24 hours and then asks whether the result is today.
        // For example, 23:00 yesterday becomes 23:00 today and matches. On a day with a time zone
        // offset change the shift can land on a different calendar day.
        time = time + MILLISECONDS_PER_DAY;
        if (nowTime == null)
            return DateUtils.isToday(time);
        else
            return isToday(time, nowTime);
    }

    /**
     * Only the current time is converted into the unit, which truncates it. The time argument must
     * already be in that unit. For example, with SECONDS it is compared against the current epoch
     * seconds.
     */
    public static boolean isBeforeNow(long time, TimeUnit unit) {
        long timeTest = System.currentTimeMillis();
        timeTest = unit.convert(timeTest, TimeUnit.MILLISECONDS);
        return timeTest > time;
    }

    public static long elapsed(long time, @NonNull TimeUnit unit) {
        long now = System.currentTimeMillis();
        // The absolute value makes a future time report its distance from now as a positive amount
        // as well. The unit conversion truncates, so 119 seconds in MINUTES gives 1.
        long elapsed = Math.abs(now - time);
        return unit.convert(elapsed, TimeUnit.MILLISECONDS);
    }

    public static String formatDurationMins(Context context, long milliseconds) {
        // Truncates to whole minutes, so 90,000 ms gives 1. The count both selects the plural form
        // and fills the text.
        int minutes = (int) (milliseconds / MILLISECONDS_PER_MINUTE);
        return context.getResources().getQuantityString(R.plurals.x_minutes_abbrev, minutes, minutes);
    }

    /**
     * Formats a time slot given start and end timestamps (in seconds) into a human‐readable string.
     * The output is in the form:
     * Thu, Apr 10th from 8:30am to 9:00am
     */
    public static String formatTimeSlot(long startTimeInSeconds, long stopTimeInSeconds) {
        // ---------------------------
        // Process start time data
        // ---------------------------
        Calendar cal = Calendar.getInstance();
        // Times are epoch seconds, so they are scaled to milliseconds. Both times are formatted in
        // the device's default time zone.
        cal.setTimeInMillis(startTimeInSeconds * 1000L);

        // Hour and minute for start time
        int startHour = cal.get(Calendar.HOUR);    // 12-hour format hour
        // Calendar.HOUR runs from 0 to 11, so 0 is shown as 12 for both midnight and noon. The
        // AM_PM field tells the two apart.
        if (startHour == 0) startHour = 12;        // Adjust 0 to 12 for midnight/noon
        int startMinute = cal.get(Calendar.MINUTE);

        // Get short day of week name (e.g. "Thu")
        String dayOfWeek = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        // Get short month name (e.g. "Apr")
        String month = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
        // Get day of month (e.g. 10)
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        // Determine ordinal suffix for day of month ("st", "nd", "rd", "th")
        String suffix;
        // The ordinal suffix is always English, even though the day and month names follow the
        // default locale. 11, 12 and 13 fall through to "th".
        if (dayOfMonth == 1 || dayOfMonth == 21 || dayOfMonth == 31) {
            suffix = "st";
        } else if (dayOfMonth == 2 || dayOfMonth == 22) {
            suffix = "nd";
        } else if (dayOfMonth == 3 || dayOfMonth == 23) {
            suffix = "rd";
        } else {
            suffix = "th";
        }

        // AM/PM for start time
        int startAmPm = cal.get(Calendar.AM_PM); // Calendar.AM = 0, Calendar.PM = 1

        // ---------------------------
        // Process stop time data
        // ---------------------------
        cal.setTimeInMillis(stopTimeInSeconds * 1000L);
        // Only the stop time's hour, minute and am/pm are read. The text shows the day from the
        // start time even when the stop time falls on a later day.
        int stopHour = cal.get(Calendar.HOUR);
        if (stopHour == 0) stopHour = 12;
        int stopMinute = cal.get(Calendar.MINUTE);
        int stopAmPm = cal.get(Calendar.AM_PM);

        // ---------------------------
        // Build the final string
        // ---------------------------
        StringBuilder sb = new StringBuilder();
        sb.append(dayOfWeek)
                .append(", ")
                .append(month)
                .append(" ")
                .append(dayOfMonth)
                .append(suffix)
                .append(" from ")
                .append(startHour)
                .append(":")
                .append(startMinute < 10 ? "0" + startMinute : startMinute)
                .append(startAmPm == Calendar.PM ? "pm" : "am")
                .append(" to ")
                .append(stopHour)
                .append(":")
                .append(stopMinute < 10 ? "0" + stopMinute : stopMinute)
                .append(stopAmPm == Calendar.PM ? "pm" : "am");

        return sb.toString();
    }

    /**
     * Returns the abbreviated month name in the current locale, followed by the year
     * (on a new line if useMultiLines is set) when the year is not the current one.
     */
    public static String getAbbreviatedMonthYearString(int month, int year, boolean useMultiLines) {
        final Calendar calendar = Calendar.getInstance();
        // The month is 1-based, so it is shifted to the 0-based Calendar.MONTH. The day is fixed
        // to the 1st so that every month can be set without rolling over.
        calendar.set(year, month - 1, 1);
        final Calendar today = Calendar.getInstance();
        // The current year shows the month alone. Another year appends the year, after a newline
        // when useMultiLines is set and after a space otherwise.
        String dateFormat = today.get(Calendar.YEAR) == year ? "MMM" : (useMultiLines ? "MMM\nyyyy" : "MMM yyyy");
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return dateFormatter.format(calendar.getTime());
    }

    /**
     * Uses the default locale and time zone. A parse failure returns null after printing the stack
     * trace.
     */
    public static Date getDateFromString(String format, String strDate) {
        DateFormat df = new SimpleDateFormat(format);
        try {
            return df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get the date from a time in milliseconds
     *
     * @param milliseconds in UTC
     * @return the date in the local timezone, in the system's date format
     */
    public static String getDateInLocalTimezone(long milliseconds) {
        Date date = new Date(milliseconds);
        // Uses the locale's short date style and the device's default time zone.
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    public static String getFormattedTimeInDeviceTimeZone(String format, long milliseconds) {
        // The formatter gets the device's current zone, while Locale.ENGLISH fixes the month and
        // day names to English whatever the device locale is.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        DateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
        formatter.setTimeZone(tz);
        return formatter.format(new Date(milliseconds));
    }

    public static String getFullMonthDateYearFormat(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
        return dateFormat.format(new Date(time));
    }

    public static String getHourMinuteSecondWordString(long duration) {
        Context context = CPCore.getInstance().getCONTEXT();
        Resources res = context.getResources();

        // Splits the duration into hours, minutes and seconds. For example, 3,725,000 ms gives 1
        // hour, 2 minutes and 5 seconds.
        long hours = duration / MILLISECONDS_PER_HOUR;
        long minutes = (duration % MILLISECONDS_PER_HOUR) / MILLISECONDS_PER_MINUTE;
        long seconds = (duration % MILLISECONDS_PER_MINUTE) / MILLISECONDS_PER_SECOND;

        // A separator is inserted only between parts that are present, so zero parts are skipped.
        // A duration under one second returns an empty string.
        boolean needSeparator = false;
        StringBuilder buffer = new StringBuilder();
        if (hours > 0) {
            buffer.append(res.getQuantityString(R.plurals.x_hours, (int) hours, (int) hours));
            needSeparator = true;
        }
        if (minutes > 0) {
            if (needSeparator) {
                buffer.append(res.getString(R.string.time_word_separator));
            }
            buffer.append(res.getQuantityString(R.plurals.x_minutes, (int) minutes, (int) minutes));
            needSeparator = true;
        }
        if (seconds > 0) {
            if (needSeparator) {
                buffer.append(res.getString(R.string.time_word_separator));
            }
            buffer.append(res.getQuantityString(R.plurals.x_seconds, (int) seconds, (int) seconds));
        }

        return buffer.toString();
    }

    public static String getHourMinutedAbbrevString(long duration) {
        Context context = CPCore.getInstance().getCONTEXT();
        Resources res = context.getResources();

        long hours = duration / MILLISECONDS_PER_HOUR;
        long minutes = (duration % MILLISECONDS_PER_HOUR) / MILLISECONDS_PER_MINUTE;
        long seconds = (duration % MILLISECONDS_PER_MINUTE) / MILLISECONDS_PER_SECOND;

        StringBuilder buffer = new StringBuilder();
        // Unlike the word string above, this method always emits a minutes part or a seconds part.
        // For example, exactly 3,600,000 ms gives the hours text, a separator and a zero-seconds
        // text, because zero minutes falls through to the seconds branch.
        if (hours > 0) {
            buffer.append(res.getQuantityString(R.plurals.x_hours, (int) hours, (int) hours));
        }

        if (minutes > 0) {
            if (hours > 0) {
                buffer.append(res.getString(R.string.time_word_separator));
            }
            buffer.append(res.getQuantityString(R.plurals.x_minutes, (int) minutes, (int) minutes));
        } else {
            if (hours > 0) {
                buffer.append(res.getString(R.string.time_word_separator));
            }
            buffer.append(res.getQuantityString(R.plurals.x_seconds, (int) seconds, (int) seconds));
        }

        return buffer.toString();
    }

    /**
     * @param timeInSecsFromMid is seconds from midnight
     */
    public static String getLocaleTime(Context context, int timeInSecsFromMid) {
        // Starts from today's local midnight and adds the offset in seconds. For example, 30,600
        // gives 08:30, formatted in the device's 12- or 24-hour style.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.SECOND, timeInSecsFromMid);

        return DateUtils.formatDateTime(context, cal.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
    }

    public static String getLocalizedMonthDateCustomShortFormat(long milliseconds) {
        // Lets the platform reorder and punctuate the month and day skeleton for the locale. For
        // example, "M/d" may come out as day before month in some locales.
        String customizedShortDatePattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "M/d");
        SimpleDateFormat formatter = new SimpleDateFormat(customizedShortDatePattern, Locale.getDefault());
        return formatter.format(new Date(milliseconds));
    }

    public static String getLocalizedMonthDateFormat(long milliseconds) {
        String customizedShortDatePattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM d");
        SimpleDateFormat formatter = new SimpleDateFormat(customizedShortDatePattern, Locale.getDefault());
        return formatter.format(new Date(milliseconds));
    }


    public static Spannable getMinuteSecondFormat(Integer stringResId, long milliseconds) {
        Context context = CPCore.getInstance().getCONTEXT();
        Resources res = context.getResources();
        // For example, 75,000 ms gives 1 minute and 15 seconds and picks the combined
        // minute/second text. Exactly 60,000 ms picks the minutes-only text, and anything under a
        // minute picks the seconds-only text.
        long minutes = milliseconds / MILLISECONDS_PER_MINUTE;
        long seconds = (milliseconds % MILLISECONDS_PER_MINUTE) / MILLISECONDS_PER_SECOND;
        String format = minutes == 0
                ? res.getString(R.string.sec_abbreviation, seconds)
                : seconds == 0
                ? res.getString(R.string.min_abbreviation, minutes)
                : res.getString(R.string.min_sec_abbreviation, minutes, seconds);
        // Any non-zero id wraps the text here, including a negative one, while getHourMinuteFormat
        // wraps only positive ids.
        if (stringResId != null && stringResId != 0) {
            format = res.getString(stringResId, format);
        }

        return new SegmentedRelativeSizeSpannableGenerator(.60F).generateSpannable(format, "\\{\\!\\}");
    }

    public static double getMinutesFromMillis(long value) {
        // Converts to whole seconds first, so sub-second parts are dropped. For example, 90,500 ms
        // gives 90 seconds and then 1.5 minutes.
        return value / MILLISECONDS_PER_SECOND / 60.0;
    }

    public static String getTimeAgoString(final long date) {
        final long nowDate = System.currentTimeMillis();
        // A future date gives a negative difference, which falls into the "just now" branch.
        final long diffSecs = (nowDate - date) / MILLISECONDS_PER_SECOND;

        // The thresholds are 120 seconds, 7,200 seconds and 172,800 seconds. For example, 5,400
        // seconds shows 90 minutes and 90,000 seconds shows 25 hours. Anything from two days on
        // shows the plain date.
        if (diffSecs < 2 * SECONDS_PER_MINUTES) {
            /** This is in less than 2 minutes > "Just now" */
            return CPCore.getInstance().getCONTEXT().getString(R.string.just_now);
        } else if (diffSecs < 2 * SECONDS_PER_MINUTES * SECONDS_PER_MINUTES) {
            /** That's less than two hours, display in minutes */
            int diffMins = (int) (diffSecs / SECONDS_PER_MINUTES);
            return CPCore.getInstance().getCONTEXT().getResources().getQuantityString(R.plurals.about_x_minutes_ago, diffMins, diffMins);
        } else if (diffSecs < 2 * SECONDS_PER_MINUTES * SECONDS_PER_MINUTES * 24) {
            /** That's less than two days, display in hours. */
            int diffHours = (int) (diffSecs / (SECONDS_PER_MINUTES * SECONDS_PER_MINUTES));
            return CPCore.getInstance().getCONTEXT().getResources().getQuantityString(R.plurals.x_hours_ago, diffHours, diffHours);
        } else {
            return getSimpleMonthDateYearFormat(date);
        }
    }

    public static long getSecondsFromMillis(long value) {
        return value / (MILLISECONDS_PER_SECOND);
    }

    public static String getSimpleMonthDateFormat(long millis) {
        return new SimpleDateFormat("MMMM d", Locale.getDefault()).format(new Date(millis));
    }

    public static String getSimpleMonthDateYearFormat(long milliseconds) {
        // Uses the locale's default date style, with no time of day.
        return DateFormat.getDateInstance().format(new Date(milliseconds));
    }

    public static String getSimpleMonthDateYearTimeFormat(long milliseconds) {
        // Joins the date and the short time with a space, both in the default time zone.
        return getSimpleMonthDateYearFormat(milliseconds) + " " + getSimpleTimeFormat(milliseconds, null);
    }

    public static String getToday() {
        final Locale locale = Locale.getDefault();
        // "EEE" gives the abbreviated weekday name in the default locale.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE", locale);
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * @param fromStr Formatted as "HH:mm"
     */
    public static Calendar iso8601ToCalendar(String fromStr) {
        // Returns null for a null or unparseable string. The calendar's date part is the parser's
        // default date and not today.
        Date fromDate = iso8601ToDate(fromStr);
        if (fromDate == null) {
            return null;
        }
        Calendar fromCal = Calendar.getInstance();
        fromCal.setTime(fromDate);
        return fromCal;
    }

    /**
     * @param dateStr Formatted as "HH:mm"
     */
    public static Date iso8601ToDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        try {
            // Only the hour and minute are parsed, so the Date is that time of day on 1 January
            // 1970 in the default time zone.
            return HOUR_MINUTE_FORMAT.parse(dateStr);
        } catch (ParseException e) {
            Log.e(TAG, "Unable to iso8601ToDate " + dateStr + ": " + e);
            return null;
        }
    }

    public static String iso8601ToSimpleTimeFormat(String dateStr) {
        Date date = iso8601ToDate(dateStr);
        // A failed parse yields a null Date, which getSimpleTimeFormat turns into a null result.
        return getSimpleTimeFormat(date, null);
    }

    public static Date isoDateToDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        try {
            // Parses to local midnight in the default time zone. Null input or a parse failure
            // returns null.
            return ISO_DATE_FORMAT.parse(dateStr);
        } catch (ParseException e) {
            Log.e(TAG, "Unable to ISODateFormatToDate " + dateStr + ": " + e);
            return null;
        }
    }

    public static String toIso8601String(int hour, int minute) {
        // The date fields are placeholders because only HH:mm is formatted. For example, hour 9
        // and minute 5 give "09:05", and out-of-range values roll over leniently.
        GregorianCalendar gcal = new GregorianCalendar(0, 0, 0, hour, minute, 0);
        Date date = gcal.getTime();
        String dateString = HOUR_MINUTE_FORMAT.format(date);
        return dateString;
    }
}
