/*
 * Turns UTC API timestamps into dates shown in the device zone and locale, and tests whether a
 * timestamp falls within the last fourteen days. Each call builds its own SimpleDateFormat, so no
 * formatter state is shared.
 */
package com.dradaza.ptr.components.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PTRDateUtils {
    companion object {
        fun getSimpleDate(date: String): String {
            // The trailing Z is a literal, so UTC is set by hand. Input that does not match the
            // pattern throws ParseException.
            val fromSource = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            fromSource.timeZone = TimeZone.getTimeZone("UTC")
            val reformattedDate = fromSource.parse(date) as Date
            val toDestination = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            toDestination.timeZone = TimeZone.getDefault()
            // The day can shift: 23:30 UTC shows as the next day in any zone two or more hours
            // ahead.
            return toDestination.format(reformattedDate)
        }

        fun getVerboseDate(date: String): String {
            val fromSource = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            fromSource.timeZone = TimeZone.getTimeZone("UTC")
            val reformattedDate = fromSource.parse(date) as Date
            val toDestination = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
            toDestination.timeZone = TimeZone.getDefault()
            return toDestination.format(reformattedDate)
        }

        fun isWithinTwoWeeksFrom(date: String): Boolean {
            // Parse the API date as UTC
            val fromSource = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            fromSource.timeZone = TimeZone.getTimeZone("UTC")
            val reformattedDate = fromSource.parse(date)
            val calendar = Calendar.getInstance()
            calendar.time = reformattedDate
            // Add 14 days to get 2 weeks
            calendar.add(Calendar.DAY_OF_YEAR, 14)
            val twoWeeksLaterDate = calendar.time
            // Get the current date
            val currentDate = Date()
            // Check if currentDate is before twoWeeksLaterDate
            return currentDate.before(twoWeeksLaterDate)
        }
    }
}
