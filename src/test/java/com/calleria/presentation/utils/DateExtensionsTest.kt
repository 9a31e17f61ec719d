/*
 * Checks that getFormattedString renders a pattern with English month names and that getTimeAgo
 * reports elapsed time in its largest whole unit.
 */
package com.calleria.presentation.utils

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Test

class DateExtensionsTest {
    @Test
    fun formatsInUsEnglish() {
        val date = GregorianCalendar(2023, Calendar.MARCH, 5, 14, 30).time
        assertEquals("05 Mar 2023 14:30", date.getFormattedString("dd MMM yyyy HH:mm"))
        assertEquals("2023", date.getFormattedString("YYYY"))
    }

    @Test
    fun timeAgoUsesTheLargestWholeUnit() {
        fun ago(millis: Long) = Date(System.currentTimeMillis() - millis).getTimeAgo()
        // The spare fraction keeps each result stable: 30_400 ms floors to 30 seconds and 119_000
        // ms to 1 minute, even if a few milliseconds pass before getTimeAgo reads the clock.
        assertEquals("30 seconds ago", ago(30_400))
        assertEquals("1 minutes ago", ago(119_000))
        assertEquals("3 hours ago", ago(3 * 3_600_000L + 1_800_000))
        assertEquals("2 days ago", ago(2 * 86_400_000L + 3_600_000))
    }
}
