/*
 * Draws a horizontal bar of navigation items, one per entry in the list, each showing an icon
 * above a text label. FourButtonsBar lays out the row and passes each item's list index to
 * NavigationItem. Tapping an item reports that index through onItemClick. Each item debounces its
 * own clicks with a flag it remembers for itself.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import f6.R
import kotlinx.coroutines.delay

//4 Buttons Navigation Bar
@Composable
fun FourButtonsBar(
    items: List<NavItem>,
    modifier: Modifier = Modifier,
    onItemClick: (Int) -> Unit,
) {
    // The items share the width with equal gaps before, between and after them, so three items
    // leave four equal gaps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.transparent))
            .padding(horizontal = 0.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // The caller receives the item's list position, not anything stored in NavItem, so
        // reordering the list changes which index a tap reports.
        items.forEachIndexed { index, item ->
            NavigationItem(item, index, onItemClick)
        }
    }
}

@Composable
private fun NavigationItem(
    item: NavItem,
    index: Int,
    onClick: (Int) -> Unit
) {
    // composed lets remember and LaunchedEffect run inside the modifier, so each item keeps its
    // own flag and a tap on one item does not lock the others.
    Column(
        modifier = Modifier
            .composed {
                // Debounced click: further clicks are ignored for 1 second after each click
                var isClickEnabled by remember { mutableStateOf(true) }

                // The effect restarts whenever the flag changes, and only the false case waits; if
                // the item leaves composition mid-wait, the coroutine is cancelled.
                LaunchedEffect(isClickEnabled) {
                    if (!isClickEnabled) {
                        delay(1000)
                        isClickEnabled = true
                    }
                }

                clickable(enabled = isClickEnabled) {
                    // For example, taps at 0 ms and 300 ms produce one onClick call, and a tap at
                    // about 1100 ms produces a second.
                    isClickEnabled = false
                    onClick(index)
                }
            }
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label doubles as the icon's content description for screen readers.
        Icon(
            painter = painterResource(item.iconRes),
            contentDescription = item.label,
            modifier = Modifier.size(24.dp),
            tint = colorResource(id = R.color.white)
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = item.label,
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
