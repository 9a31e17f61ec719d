/*
 * Parcelable holder of an optional title and program id, both null by default, with KEY as its
 * fixed string name.
 */
package com.norvavio.presentation.entity.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProgramScheduleNav(
    val title: String? = null,
    val programId: String? = null
) : Parcelable {
    companion object {
        const val KEY: String = "ProgramScheduleNav"
    }
}
