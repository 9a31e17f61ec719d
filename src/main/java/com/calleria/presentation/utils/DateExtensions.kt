/*
 * Date helpers that format a date with a pattern in the US locale and turn its age into a coarse
 * "N units ago" label.
 */
package com.calleria.presentation.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

fun Date.getFormattedString(format: String): String {
    return SimpleDateFormat(format, Locale.US).format(time)
}

fun Date.getTimeAgo(): String {
    val timeInMillis = System.currentTimeMillis() - time
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis)
    val hours = TimeUnit.MILLISECONDS.toHours(timeInMillis)
    val days = TimeUnit.MILLISECONDS.toDays(timeInMillis)
    // Picks the largest unit whose count reaches one, with each count truncated: 90 minutes gives
    // 5400 seconds and 90 minutes, then 1 hour, so "1 hours ago".
    return when {
        seconds < 60 -> "$seconds seconds ago"
        minutes < 60 -> "$minutes minutes ago"
        hours < 24 -> "$hours hours ago"
        else -> "$days days ago"
    }
}
