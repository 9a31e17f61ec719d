/*
 * Renders notification topic settings as a master switch for all topics, a divider, then one
 * labeled switch per topic. The composable holds no selection state of its own. Each switch
 * reports a topic id, or a select-all or clear-all request, through the callbacks. The caller must
 * pass back an updated list for any switch to change position. The master switch's position is
 * recomputed from the list on every recomposition.
 */
package com.norvavio.presentation.screen.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.norvavio.domain.entity.notification.topic.NotificationTopic
import com.norvavio.presentation.theme.buttonColor
import com.norvavio.presentation.theme.fontFamily
import com.norvavio.presentation.theme.switchColor
import com.norvavio.presentation.theme.txtGray
import com.norvavio.presentation.theme.white
import com.norvavio.presentation.utils.sdp
import com.norvavio.presentation.utils.ssp
import com.norvavio.presentation.utils.getTranslatedState

@Composable
fun NotificationsTopicItemView(
    list: List<NotificationTopic>,
    onUnselectItem: (topicId: Int) -> Unit,
    onItemSelected: (topicId: Int) -> Unit,
    onSelectAllClicked: () -> Unit,
    onUnSelectAllClicked: () -> Unit
) {

    // This is true only when every topic is selected, and all() returns true for an empty list, so
    // no topics means the master switch shows on. This line overwrites the assignments made in the
    // switch handler on the next recomposition.
    var isAllItemsSelected = list.all { item -> item.isSelected }

    val context = LocalContext.current
    // remember without keys calls getTranslatedState once and keeps the result across
    // recompositions. Reading it through by ties the label to the returned state.
    val translatedAllNotification by remember {
        context.getTranslatedState("allNotifications")
    }

    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            Text(
                text = translatedAllNotification,
                color = txtGray, fontSize = 16.ssp,
                fontFamily = fontFamily
            )

            // Turning this on asks the caller to select everything, and turning it off asks to
            // clear everything. For example, with 3 of 4 topics selected the switch shows off, so
            // a tap calls onSelectAllClicked.
            Switch(checked = isAllItemsSelected, onCheckedChange = {
                if (it) {
                    isAllItemsSelected = true
                    onSelectAllClicked.invoke()
                } else {
                    isAllItemsSelected = false
                    onUnSelectAllClicked.invoke()
                }
            }, modifier = Modifier.scale(0.6F, 0.6F),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = white,
                    checkedTrackColor = buttonColor,
                    uncheckedThumbColor = white,
                    uncheckedTrackColor = switchColor
                )
            )
        }
        // Only bottom padding is set, which spaces the divider from the first topic row.
        HorizontalDivider(
            modifier = Modifier
                .padding(
                    end = 0.dp,
                    bottom = 8.sdp,
                    start = 0.dp, top = 0.dp
                ),
            color = txtGray
        )

        list.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = item.title.orEmpty(),
                    color = txtGray, fontSize = 16.ssp,
                    fontFamily = fontFamily
                )
                // The branch is chosen from item.isSelected rather than the new checked value. A
                // tap on a selected topic therefore calls onUnselectItem with item.id, and a tap
                // on an unselected one calls onItemSelected.
                Switch(checked = item.isSelected, onCheckedChange = {
                    if (item.isSelected) {
                        onUnselectItem.invoke(item.id)
                    } else {
                        onItemSelected.invoke(item.id)
                    }
                }, modifier = Modifier.scale(0.6F, 0.6F),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = white,
                        checkedTrackColor = buttonColor,
                        uncheckedThumbColor = white,
                        uncheckedTrackColor = switchColor
                    )
                )
            }
        }

    }


}
