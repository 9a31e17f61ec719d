/*
 * Converts Unix timestamps in seconds to dates, either cut to UTC midnight or formatted with a
 * given pattern.
 */
package com.norvavio.domain.utils

import java.text.DateFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Null yields null; seconds become milliseconds and the time-of-day fields are cleared in UTC, so
 * 90000 gives 86400000 ms.
 */
fun Long?.toDate(): Date? {
    return this?.let {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.timeInMillis = it * 1000
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }
}

/**
 * Formats in the device time zone, but always with US digits and US month and weekday names
 * whatever the locale.
 */
fun Long.getFormattedString(format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).also {
        Date(this * 1000).apply {
            it.timeZone = TimeZone.getDefault()
            it.numberFormat = NumberFormat.getNumberInstance(Locale.US)
            it.dateFormatSymbols = DateFormatSymbols(Locale.US)
        }
    }.format(Date(this * 1000))
}
