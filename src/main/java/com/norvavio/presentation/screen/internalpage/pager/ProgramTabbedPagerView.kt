/*
 * Draws a full-width, horizontally scrollable tab row whose selection follows a shared PagerState.
 * Each entry in tabs becomes a labelled tab, and tapping one launches a coroutine in the supplied
 * scope that moves the pager to that tab's index. Because selection is read from
 * pagerState.currentPage and clicks write back through the same state, the tab row and any pager
 * built on that state stay in step. Labels come from translated-string states that are looked up
 * once and kept with rememberSaveable; the Episode label also shows the season's episode count
 * when one is known.
 */
package com.norvavio.presentation.screen.internalpage.pager

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvavio.domain.entity.vod.Season
import com.norvavio.presentation.screen.internalpage.PageType
import com.norvavio.presentation.theme.fontColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.textGray
import com.norvavio.presentation.utils.getTranslatedState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tab positions are list indices, so tabs must be ordered exactly like the pager's pages, or a tap
 * will open the wrong page.
 */
@Composable
fun ProgramTabbedPagerView(
    tabs: List<PageType>,
    pagerState: PagerState,
    scope: CoroutineScope,
    season: Season?,
    getAssetRelatedVODAssets:()->Unit
) {
    // The current context is passed to every getTranslatedState lookup below.
    val context = LocalContext.current

    // rememberSaveable runs each lookup only when no saved value exists, so the labels keep their
    // first result across recomposition and configuration changes, and each .value is read when
    // the tab text is drawn.
    val episodesText = rememberSaveable { getTranslatedState(context, "episodes") } //Episodes
    val infoText = rememberSaveable { getTranslatedState(context, "info") } //Info
    val relatedText = rememberSaveable { getTranslatedState(context, "related") } //Related
    val commentsText = rememberSaveable { getTranslatedState(context, "comments") } //Comments
    val promoText = rememberSaveable { getTranslatedState(context, "promo") } //Promo


    // The Column only stretches the tab row to the full width; no pager is placed inside it here.
    Column(modifier = Modifier.fillMaxWidth()) {
        // Tab row for switching between tabs
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier.fillMaxWidth(),
            containerColor = Color.White, // Background color of the ScrollableTabRow
            edgePadding = 0.dp,
            divider = {}, // Removes the default divider
            indicator = {} // Removes the default indicator
        ) {
            // The index counts every entry, including ones that fall into the empty else branch,
            // so each tab keeps the index of its matching page. A tab is shown as selected only
            // while pagerState.currentPage equals its index.
            tabs.forEachIndexed { index, type ->
                when(type) {
                    is PageType.Episode -> {
                        // The Episode label adds the count in brackets when both season and
                        // numberOfEpisodes are non-null. For example, if the label is "Episodes"
                        // and there are 8 episodes, the tab reads "Episodes (8)". If either value
                        // is null, only the translated label is shown.
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = {
                                scope.launch {
                                    // scrollToPage is a suspend call and onClick is not, so the
                                    // jump runs inside scope.launch. It moves straight to the page
                                    // with no animation.
                                    pagerState.scrollToPage(index)
                                }
                            },
                            text = {
                                Text(
                                    text = season?.numberOfEpisodes?.let { "${episodesText.value} ($it)" } ?: episodesText.value, //Episodes
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fontFamily,
                                )
                            },
                            selectedContentColor = fontColor, // Text color when selected
                            unselectedContentColor = textGray // Text color when unselected
                        )
                    }
                    is PageType.Information -> {
                        // The Information tab has the same click and colour setup as Episode but
                        // uses the plain translated info label.
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = {
                                scope.launch {
                                    pagerState.scrollToPage(index)
                                }
                            },
                            text = {
                                Text(
                                    text = infoText.value, //Info
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fontFamily,
                                )
                            },
                            selectedContentColor = fontColor, // Text color when selected
                            unselectedContentColor = textGray // Text color when unselected
                        )
                    }
                    is PageType.Related -> {
                        // The Related tab jumps instantly to its index, the same as the
                        // Information tab.
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = {
                                scope.launch {
                                    pagerState.scrollToPage(index)
                                }
                            },
                            text = {
                                Text(
                                    text = relatedText.value, //Related
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fontFamily,
                                )
                            },
                            selectedContentColor = fontColor, // Text color when selected
                            unselectedContentColor = textGray // Text color when unselected
                        )
                    }
                    is PageType.Comment -> {
                        // The Comment tab follows the same pattern, with no count or extra text
                        // added to its label.
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = {
                                scope.launch {
                                    pagerState.scrollToPage(index)
                                }
                            },
                            text = {
                                Text(
                                    text = commentsText.value, //Comments
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fontFamily,
                                )
                            },
                            selectedContentColor = fontColor, // Text color when selected
                            unselectedContentColor = textGray // Text color when unselected
                        )
                    }
                    is PageType.Promo -> {
                        // The Promo tab is the only one that animates the move to its page.
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = {
                                // Animate scroll to the selected page
                                scope.launch {
                                    // animateScrollToPage suspends until the scroll animation
                                    // ends, so the pager slides across any pages in between
                                    // instead of jumping. A tap on another tab during that time
                                    // launches a second coroutine on the same pagerState.
                                    pagerState.animateScrollToPage(index)
                                }
                            },
                            text = {
                                Text(
                                    text = promoText.value, //Promo
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = fontFamily,
                                )
                            },
                            selectedContentColor = fontColor, // Text color when selected
                            unselectedContentColor = textGray // Text color when unselected
                        )
                    }
                    else -> {}
                }

            }
        }
    }
}
