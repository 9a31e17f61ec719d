package wps.player.utils

import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.time.Duration.Companion.minutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import wps.player.configuration.LocalizationConfiguration
import wps.player.models.GridItem

class GridUtilsTest {
    private val keys = LocalizationConfiguration()

    // Wednesday 2024-05-15, midnight UTC = 1715731200
    private val intervals = getIntervalsForCurrentWeek(1, keys, LocalDate.of(2024, 5, 15), ZoneOffset.UTC)

    @Test
    fun weekStartsYesterdayWithTodaySelected() {
        assertEquals(7, intervals.size)
        assertEquals(listOf(keys.yesterdayKey, keys.todayKey, keys.thursdayKey, keys.fridayKey, keys.saturdayKey, keys.sundayKey, keys.mondayKey), intervals.map { it.key })
        assertEquals(listOf(false, true, false, false, false, false, false), intervals.map { it.isSelected })
        assertEquals(1715731200L, intervals[1].start)
        assertEquals(1715731200L + 86400, intervals[1].end)
        assertEquals(intervals[1].start, intervals[0].end)
    }

    @Test
    fun todayIsTheIntervalHoldingNow() {
        assertTrue(isToday(intervals[1], 1715731200L))
        assertTrue(isToday(intervals[1], 1715731200L + 86399))
        assertFalse(isToday(intervals[1], 1715731200L + 86400))
        assertFalse(isToday(intervals[0], 1715731200L))
    }

    @Test
    fun gridItemsFillTheDayAndMapOntoSlots() {
        val day = intervals[1]
        val slots = day.getIntervalSlots(30.minutes)
        assertEquals(48, slots.size)
        assertEquals(day.start + 1800, slots[1].start)
        assertEquals(day.end, slots.last().end)

        val morning = GridItem(start = day.start + 3600, end = day.start + 5400)
        val noon = GridItem(start = day.start + 43200, end = day.start + 45000)
        val items = listOf(noon, morning)
        items.fillEmptySlots(day)
        assertEquals(day.start, morning.start)
        assertEquals(noon.start, morning.end)
        assertEquals(day.end, noon.end)

        assertEquals(0, morning.getStartSlot(slots))
        assertEquals(23, morning.getEndSlot(slots))
        assertEquals(24, noon.getStartSlot(slots))
        assertEquals(47, noon.getEndSlot(slots))

        val short = GridItem(start = day.start + 600, end = day.start + 1200)
        assertEquals(0, short.getStartSlot(slots))
        assertEquals(0, short.getEndSlot(slots))
    }
}
