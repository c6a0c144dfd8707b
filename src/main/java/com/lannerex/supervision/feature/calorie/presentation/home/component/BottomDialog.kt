/*
 * Shows a bottom sheet in which the user either picks one option from a list or presses a single
 * action button. BottomSheetTitleDesThreeOptions places a title and description header, one
 * OptionItem row per entry in options, and a SubmitButton inside BottomSheet, which is shown while
 * visible is true. An option tap and a button tap both end by calling onDismiss, so the sheet
 * closes itself. The option path first reports the tapped row's index. Each OptionItem holds its
 * own click lock, which drops repeat taps that come in quickly.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.titleDes
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import resources.R
import kotlinx.coroutines.delay

@Composable
fun BottomSheetTitleDesThreeOptions(title: String? = null,
                                    des: String? = null,
                                    visible: Boolean = false,
                                    options: List<OptionData>,
                                    onOptionSelected: (Int) -> Unit,
                                    buttonConfig: ButtonConfig.OneButtonConfig,
                                    onDismiss: () -> Unit, ) {
    val itemSpacing = 24.dp
    BottomSheet(visible = visible, onDismiss = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(bottom = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header's bottom padding is zero, so the option rows start right below the
            // description.
            titleDes(
                modifier = Modifier.padding(
                    top = 30.dp, bottom = 0.dp, start = 30.dp, end = 30.dp

                ),
                title = title,
                des = des
            )
            Column(
                modifier = Modifier.padding(bottom = itemSpacing),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each entry in options gets one row, and an empty list gives none. The index is
                // the entry's position in the list. For example, tapping the second row calls
                // onOptionSelected(1) and then onDismiss.
                options.forEachIndexed { index, option ->
                    OptionItem(option.text, option.iconRes, onClick = {
                        onOptionSelected(index)
                        onDismiss.invoke()
                    })
                }
            }


            // This value is used as padding on each side of the button, not as its width. The
            // button therefore spans the sheet minus 30.dp on the left and 30.dp on the right.
            val buttonWidth = 30.dp
            val enableColor = colorResource(id = R.color.white)

            val buttonColors = buttonConfig.button


            // Because enable is fixed to true, disableColors is only passed along and the button
            // always accepts taps. When the config's onClick is null, a tap just dismisses the
            // sheet.
            SubmitButton(text = buttonColors.text,

                modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = buttonWidth)
                , enable = true,
                textColor = enableColor,
                enableColors = buttonColors.enableColors,
                disableColors = buttonColors.disableColors,
                onClick = {
                    buttonColors.onClick?.invoke()
                    onDismiss.invoke()
                })


        }

    }
}


/**
 * Draws one full-width row with the label at the start and a 20.dp white icon at the end, and
 * passes taps on to onClick.
 */
@Composable
private fun OptionItem(
    text: String,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit
) {
    // clickable is applied before padding, so taps on the 16.dp by 30.dp padding around the
    // content also count.
    val modifierClick = Modifier
        .fillMaxWidth()
        .composed {
            // Ignore further clicks for one second after each click
            var isClickEnabled by remember { mutableStateOf(true) }
            // The effect is keyed on isClickEnabled, so it restarts each time a click sets the
            // flag to false. It then waits 1000 ms and sets the flag back to true. When that
            // change restarts it again, the check fails and it does nothing.
            LaunchedEffect(isClickEnabled) {
                if (!isClickEnabled) {
                    delay(1 * 1000L)
                    isClickEnabled = true
                }
            }
            clickable(
                enabled = isClickEnabled,
                onClick = {
                    isClickEnabled = false
                    onClick.invoke()
                },
            )
        }

        .padding(vertical = 16.dp, horizontal = 30.dp)

    // SpaceBetween pushes the text and the icon to opposite ends of the full-width row.
    Row(
        modifier = modifierClick,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = text,
            color = colorResource(id = R.color.white),
            fontSize = 16.sp,
        )
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = colorResource(id = R.color.white),
            modifier = Modifier.size(20.dp)
        )
    }
}
