/*
 * Season picker callback: it first passes the chosen season to selectSeason and then closes the
 * sheet by setting showSelectSeasonSheet to false.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.runtime.MutableState
import com.norvavio.domain.entity.vod.Season

class ProgramViewSelectSeason(private val selectSeason: (Season) -> Unit, private val showSelectSeasonSheet: MutableState<Boolean>) : (Season) -> Unit {
    override fun invoke(selectedSeason: Season) {
        selectSeason(selectedSeason)
        showSelectSeasonSheet.value = false
    }
}
