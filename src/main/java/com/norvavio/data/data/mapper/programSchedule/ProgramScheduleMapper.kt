/*
 * Flattens schedule responses, through their grid-item objects, into one flat list of
 * ProgramScheduleListItem cards. Each card holds the title, start and end times formatted with the
 * pattern hh:mm a, and the original-size landscape cover. Missing values become empty strings, and
 * a null source gives an empty list.
 */
package com.norvavio.data.data.mapper.programSchedule

import com.norvavio.data.data.mapper.Mapper
import com.norvavio.data.data.response.defaultResponse.programschedule.ProgramScheduleResponseItem
import com.norvavio.domain.entity.vod.ProgramScheduleListItem
import com.norvavio.domain.utils.getFormattedString

class ProgramScheduleMapper : Mapper<List<ProgramScheduleResponseItem?>?, List<ProgramScheduleListItem?>>() {
    override fun mapFromObject(source: List<ProgramScheduleResponseItem?>?): List<ProgramScheduleListItem?> {
        val programScheduleItemList : MutableList<ProgramScheduleListItem?> = mutableListOf()
        source?.forEach { programGridItems ->
            programGridItems?.programgriditemsobjects?.forEach {
                // Every grid entry adds one card, so two objects with three entries each give six
                // cards.
                it?.grid?.map { grid ->// card we need to display
                    programScheduleItemList.add(
                        ProgramScheduleListItem(
                            grid?.title ?: "",
                            grid?.dtStamp?.getFormattedString("hh:mm a") ?: "",
                            grid?.dtEnd?.getFormattedString("hh:mm a") ?: "",
                            grid?.covers?.landscape?.orig ?: ""
                        )
                    )
                }
            }
        }
        return programScheduleItemList
    }
}
