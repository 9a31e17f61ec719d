package wps.player.utils

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import kotlin.time.Duration
import wps.player.configuration.LocalizationKeysConfiguration
import wps.player.models.GridItem
import wps.player.models.Interval
import wps.player.models.LocalizationKey
import wps.player.models.Slot

private const val DAYS_IN_WEEK = 7L

/**
 * The seven days of the channel grid, starting pastDays before today, each from its local midnight
 * to the next, in epoch seconds. Yesterday and today are named so, the other days by their
 * weekday. Today is selected.
 */
fun getIntervalsForCurrentWeek(
    pastDays: Int,
    localizationConfiguration: LocalizationKeysConfiguration,
    today: LocalDate = LocalDate.now(),
    zone: ZoneId = ZoneId.systemDefault()
): List<Interval> {
    val first = today.minusDays(pastDays.toLong())
    return (0 until DAYS_IN_WEEK).map { offset ->
        val day = first.plusDays(offset)
        Interval(
            start = day.atStartOfDay(zone).toEpochSecond(),
            end = day.plusDays(1).atStartOfDay(zone).toEpochSecond(),
            key = when (day) {
                today -> localizationConfiguration.todayKey
                today.minusDays(1) -> localizationConfiguration.yesterdayKey
                else -> localizationConfiguration.dayKey(day.dayOfWeek)
            },
            isSelected = day == today
        )
    }
}

private fun LocalizationKeysConfiguration.dayKey(day: DayOfWeek): LocalizationKey = when (day) {
    DayOfWeek.MONDAY -> mondayKey
    DayOfWeek.TUESDAY -> tuesdayKey
    DayOfWeek.WEDNESDAY -> wednesdayKey
    DayOfWeek.THURSDAY -> thursdayKey
    DayOfWeek.FRIDAY -> fridayKey
    DayOfWeek.SATURDAY -> saturdayKey
    DayOfWeek.SUNDAY -> sundayKey
}

/**
 * Whether now falls in the interval.
 */
fun isToday(interval: Interval, now: Long = System.currentTimeMillis() / 1000): Boolean =
    now >= interval.start && now < interval.end

/**
 * Cuts the interval into slots of slotDuration; the last one ends with the interval.
 */
fun Interval.getIntervalSlots(slotDuration: Duration): List<Slot> {
    val step = slotDuration.inWholeSeconds
    if (step <= 0) return emptyList()
    return (start until end step step).map { slotStart -> Slot(slotStart, minOf(slotStart + step, end)) }
}

/**
 * Stretches the items, in place, so they cover the interval without gaps: each item runs until
 * the next one starts, the first from the interval's start and the last to its end.
 */
fun List<GridItem>.fillEmptySlots(interval: Interval) {
    val items = sortedBy { it.start }
    if (items.isEmpty()) return
    items.first().start = minOf(items.first().start, interval.start)
    items.zipWithNext { item, next ->
        if (item.end < next.start) item.end = next.start
    }
    items.last().end = maxOf(items.last().end, interval.end)
}

/**
 * The index of the slot the item starts in.
 */
fun GridItem.getStartSlot(slotList: List<Slot>): Int =
    slotList.indexOfLast { it.start <= start }.coerceAtLeast(0)

/**
 * The index of the last slot the item runs into.
 */
fun GridItem.getEndSlot(slotList: List<Slot>): Int =
    slotList.indexOfLast { it.start < end }.coerceAtLeast(getStartSlot(slotList))
