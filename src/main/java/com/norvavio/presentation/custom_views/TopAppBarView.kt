/*
 * Draws a Material 3 top app bar whose look is picked from the TopAppBarState value passed in.
 * Navigation shows a back button wired to onBackPressed, Normal shows a menu icon, Search shows a
 * phone icon, and Hide draws nothing. Each shown variant passes its own actions lambda into the
 * bar's actions slot, with the row scope as receiver, so the state decides which trailing buttons
 * appear.
 */
package com.norvavio.presentation.custom_views

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.theme.backgroundColor
import com.norvavio.presentation.theme.fontFamily

//Top app bar component with a variant for each state

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarView(topAppBarState: TopAppBarState,   onBackPressed: () -> Unit){
    // One modifier is shared by every shown variant, rounding only the bottom two corners by 10dp
    // so the bar's top stays square against the screen edge.
    val modifier = Modifier.clip(RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp))
    // The is-checks smart-cast the state, which lets each branch read its title and actions. Hide
    // has no is, so it is matched by equality.
    when(topAppBarState){
        is TopAppBarState.Navigation -> {
            // Only this variant wraps its navigation icon in an IconButton, so a tap on the arrow
            // calls onBackPressed. The arrow is tinted black while the title text is white.
            TopAppBar(
                title = { Text(text = topAppBarState.title, fontWeight = FontWeight.Bold, fontFamily = fontFamily) },
                modifier = modifier,
                navigationIcon = {
                    IconButton(
                        onClick = { onBackPressed() },
                        content = {
                            Icon(imageVector = Icons.Filled.ArrowBack,
                                contentDescription = "Localized description",
                                tint = Color.Black,)
                        },
                    )
                },
                actions = {
                    topAppBarState.actions(this)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = backgroundColor,
                    titleContentColor = Color.White
                )
            )
        }
        is TopAppBarState.Normal -> {
            // The menu icon is a bare Icon with no click handler. Only this branch sets
            // actionIconContentColor to white, so action icons here differ in color from the other
            // variants.
            TopAppBar(
                title = { Text(text = topAppBarState.title, fontWeight = FontWeight.Bold, fontFamily = fontFamily) },
                modifier = modifier,
                navigationIcon = {
                    Icon(imageVector = Icons.Filled.Menu,
                        contentDescription = "Localized description",
                        tint = Color.Black,)
                },
                actions = {
                    topAppBarState.actions(this)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = backgroundColor,
                    titleContentColor = Color.White,
                    actionIconContentColor = Color.White
                )
            )
        }
        is TopAppBarState.Search -> {
            // The title is fixed text that does not read the state. The phone icon, like the menu
            // icon, cannot be clicked.
            TopAppBar(
                title = {
                    Text("Hello world") }, modifier = modifier,
                navigationIcon = {
                    Icon(imageVector = Icons.Filled.Phone,
                        contentDescription = "Localized description",
                        tint = Color.Black)
                },
                actions = {
                    topAppBarState.actions(this)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = backgroundColor,
                    titleContentColor = Color.White
                )
            )
        }
        // Nothing is emitted here, so the bar takes no space and onBackPressed cannot be triggered
        // from it.
        TopAppBarState.Hide -> {

        }
    }
}
