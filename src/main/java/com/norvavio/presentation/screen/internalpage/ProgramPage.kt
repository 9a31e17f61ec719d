/*
 * Shows the program section as a tab row whose labels come from the program_label string array.
 * The search icon is drawn, but search is switched off and its action, back press and trailing
 * content are empty. Only tabs at index 1 and up draw the program listing, while index 0 draws
 * nothing. The selection callback is handed unchanged to ListingProgramTab.
 */
package com.norvavio.presentation.screen.internalpage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norvavio.presentation.R

@Suppress("FunctionNaming", "ktlint:standard:function-naming")
@Composable
internal fun ProgramPage(
    innerPadding: PaddingValues,
    onSelectedProgram: (ProgramMenuLabelEnum) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .padding(horizontal = 4.dp)
                .padding(top = 5.dp),
    ) {
        TabRowWithTabs(
            textBox = "",
            searchIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_saudiwave_search),
                    contentDescription = "",
                    tint = Color.White,
                )
            },
            searchAction = {
            },
            tabLabels = R.array.program_label,
            mainTabContent = { pagerScope, index ->
                if (index >= 1) {
                    // For example, tab 0 shows an empty page and tab 1 shows this listing.
                    ListingProgramTab(innerPadding, onSelectedProgram)
                }
            },
            onBackPress = {},
            isSearchAvailable = false,
        ) { _ ->
        }
    }
}
