/*
 * Shows a near-full-height dialog for choosing a country dialing code, with a search field above a
 * scrolling list of countries. Typing in the search field replaces the shown list with the
 * countries whose name, or whose first dialing code, contains the text. Each row shows a flag, a
 * dialing code and the country name, and tapping the row hands the whole country entity to the
 * caller. A country with several dialing codes shows an arrow instead of a code, and tapping the
 * arrow expands that one row. getFlag builds each row's flag emoji from the two-letter country
 * code.
 */
package com.norvavio.presentation.screen.account.components.updateaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.norvavio.domain.entity.user.CountriesCodesEntity
import com.norvavio.presentation.R
import com.norvavio.presentation.custom_views.CustomSearchTextField
import com.norvavio.presentation.theme.textBlack
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.getTranslatedState

/**
 * Composable function to display a dialog for selecting a country code.
 *
 * @param title The title of the dialog.
 * @param optionsList The list of country code options to select from.
 * @param onSubmitButtonClick Callback function to handle the selected country code.
 * @param onDismissRequest Callback function triggered when the dialog is dismissed.
 */
@Composable
fun CountriesCodesDialog(
    title: String,
    optionsList: List<CountriesCodesEntity>,
    onSubmitButtonClick: (CountriesCodesEntity) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Holds the raw search text. It is kept across recompositions but not keyed, so a new
    // optionsList does not clear it.
    var countrySearchText by remember { mutableStateOf("") }

    // Keyed on optionsList, so passing a different list instance resets the shown rows to that
    // whole list.
    var filteredOptionsList by remember(optionsList) { mutableStateOf(optionsList) }

    val context = LocalContext.current
    // The hint text is looked up once, when the dialog first enters composition, and then reused.
    val searchText by remember { getTranslatedState(context, "search") }

    Dialog(onDismissRequest) {
        // Declared inside the Dialog content, so this holds the code of the one expanded row, reset
        // when the dialog leaves composition.
        var showAddedCodes by remember {
            mutableStateOf<String?>(null)
        }
        // Takes the full width but only 90% of the available height, so the dialog never covers
        // the whole screen.
        Surface(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.9f), shape = RoundedCornerShape(10.dp)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(white),
            ) {
                Text(text = title)
                // Every keystroke reruns the filter against the full optionsList rather than the
                // already filtered list. This is why deleting characters brings rows back.
                // Clearing the field restores the unfiltered list.
                CustomSearchTextField(
                    modifier = Modifier
                        .padding(horizontal = 16.sdp, vertical = 0.dp).shadow(
                            elevation = 3.sdp, shape = RoundedCornerShape(6.sdp),
                        )
                        .height(40.sdp)
                        .clip(RoundedCornerShape(6.sdp))
                        .background(white),
                    value = countrySearchText,
                    onValueChange = { searchValue ->
                        countrySearchText = searchValue
                        filteredOptionsList = if (countrySearchText.isNotEmpty()) optionsList.filter { countryCode ->
                            if (countryCode.name.contains(countrySearchText, ignoreCase = true)) {
                                // A case-insensitive match on the name is enough, and the phone
                                // code is not checked.
                                true
                            } else {
                                // Only the first dialing code is checked, and the match is
                                // case-sensitive. For example, "44" finds a country whose codes
                                // are ["44", "1"] but not one whose codes are ["1", "44"]. A null
                                // or empty code list gives false.
                                countryCode.phoneCode?.firstOrNull()?.contains(countrySearchText) == true
                            }
                        } else optionsList
                    },
                    hint = searchText,
                    clearClicked = {
                        countrySearchText = ""
                        filteredOptionsList = optionsList
                    },
                    onSearch = {},
                )
                // Leaves a gap between the search field and the list.
                Spacer(modifier = Modifier.height(10.dp))

                // The grid is declared with two columns, but every item below spans both, so it
                // lays out as a single column with one country per row.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(white),
                    state = rememberLazyGridState(),
                ) {
                    // Rows are addressed by position in the current filtered list, so each search
                    // result rebuilds the rows from index 0.
                    items(filteredOptionsList.size, span = {
                        GridItemSpan(2)
                    }) { index ->
                        val countriesCodesEntity = filteredOptionsList[index]

                        // Tapping anywhere on the row outside the arrow submits the whole entity.
                        // Closing the dialog is left to the caller.
                        Button(
                            onClick = { onSubmitButtonClick(countriesCodesEntity) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 45.sdp),
                            shape = RectangleShape,
                            colors = ButtonDefaults.buttonColors(containerColor = white),
                        ) {
                            Column {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth().height(50.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // Converts the country code into a regional-indicator flag
                                    // with getFlag.
                                    Text(
                                        text = getFlag(countriesCodesEntity.code),
                                        modifier = Modifier.padding(end = 8.sdp),
                                    )

                                    // This fixed 60.sdp slot keeps the country names lined up
                                    // whether a row shows a code, an arrow or nothing at all.
                                    Row(
                                        modifier = Modifier.width(60.sdp),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        // A single code is shown inline with a "+" prefix.
                                        if (countriesCodesEntity.phoneCode?.size == 1) {
                                            Text(
                                                text = "+${countriesCodesEntity.phoneCode?.first()}",
                                                color = textBlack,
                                                fontSize = 16.sp,
                                                textAlign = TextAlign.End,
                                            )
                                        } else if (countriesCodesEntity.phoneCode != null && (countriesCodesEntity.phoneCode?.size ?: 0) > 1) {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_arrow_down),
                                                contentDescription = "",
                                                modifier = Modifier.clickable {
                                                    // The row's country code is the expansion key.
                                                    // Because only one key is held, opening one row
                                                    // closes any other. Rows that share the same code
                                                    // expand together.
                                                    showAddedCodes = countriesCodesEntity.code
                                                },
                                            )
                                        }
                                    }
                                    Text(
                                        text = countriesCodesEntity.name,
                                        modifier = Modifier.weight(1f),
                                        color = textBlack,
                                        fontSize = 16.sp,
                                        textAlign = TextAlign.Start,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                }

                                // Only the row whose code matches the stored key shows its extra
                                // codes below the main line.
                                if (showAddedCodes == countriesCodesEntity.code) {
                                    if ((countriesCodesEntity.phoneCode?.size ?: 0) > 1) {
                                        // Lists every dialing code for the country, each with a
                                        // "+" prefix.
                                        countriesCodesEntity.phoneCode?.forEach { text ->
                                            Text(
                                                text = "+$text",
                                                modifier = Modifier
                                                    .padding(10.dp)
                                                    .clickable {
                                                        // Every code line submits the same whole entity, so
                                                        // the caller is not told which individual code was
                                                        // tapped.
                                                        onSubmitButtonClick(countriesCodesEntity)
                                                    },
                                                color = textBlack,
                                                fontSize = 16.sp,
                                                textAlign = TextAlign.End,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Adds bottom padding after the list.
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}

/**
 * Maps each of the first two characters onto the Unicode regional indicator symbols, which begin
 * at U+1F1E6, by subtracting 'A' (0x41) and adding that base. For example, "US" gives 'U' 0x55 →
 * 0x1F1FA and 'S' 0x53 → 0x1F1F8, and that pair renders as one flag. Any characters after the
 * second are ignored.
 */
fun getFlag(countryCode: String): String {
    // This offset only lands in the regional indicator range for uppercase A–Z. Lowercase or other
    // characters produce different code points. An empty string falls back to code point 0.
    val firstLetter = if (countryCode.isNotEmpty()) Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6 else 0
    // A one-character code gets code point 0 as its second half.
    val secondLetter = if (countryCode.length > 1) Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6 else 0
    // Character.toChars returns a surrogate pair for these supplementary code points, so each
    // letter contributes two UTF-16 chars to the result.
    return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
}
