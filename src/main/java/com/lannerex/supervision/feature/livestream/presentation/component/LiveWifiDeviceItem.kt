/*
 * Renders one tappable Wi-Fi row with a title on the left and, on the right, either a level image
 * when the item is selected or a text label when it is not. Taps go to onClick, but a click guard
 * kept inside the modifier chain drops repeat taps for one second after each accepted tap.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiItem
import kotlinx.coroutines.delay

@Composable
fun LiveWifiDeviceItem(
    item: WifiItem,
    onClick: () -> Unit

) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .composed {

                var isClickEnabled by remember {
                    mutableStateOf(true)
                }
                // Keyed on isClickEnabled, so the effect restarts each time the flag flips; only
                // the switch to false starts the timer, for example a tap at 0 ms re-enables
                // clicks at about 1000 ms.
                LaunchedEffect(isClickEnabled) {
                    if (!isClickEnabled) {
                        delay(1000)
                        isClickEnabled = true // Enable clicks after 1000 milliseconds
                    }
                }

                clickable(enabled = isClickEnabled) {
                    // The flag is cleared before onClick runs, so taps during the wait are ignored
                    // even if onClick is slow.
                    isClickEnabled = false
                    onClick()

                }

            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SizeTokens.dpSize14), horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = item.title,
                color = ColorPalette.palette105,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W400,
            )
            if (item.selected) {
                // item.level is used as a drawable resource id here.
                Image(
                    painter = painterResource(item.level),
                    contentDescription = "itemImage",
                    modifier = Modifier.size(SizeTokens.dpSize54)
                )
            } else {
                // An index of 0 skips the string resource lookup and shows an empty label.
                val label = if (item.index != 0) stringResource(item.index) else ""
                Text(
                    text = label,
                    color = ColorPalette.palette113,
                    fontSize = SizeTokens.dpSize235,
                    fontWeight = FontWeight.W400
                )
            }

        }


    }
}
