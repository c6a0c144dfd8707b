/*
 * Draws a header bar with a back button, an icon button inset from the right edge, and a centred
 * title block whose second line shows a date label and a dropdown icon. The caller supplies all
 * three click handlers; the only state held here is a flag that debounces taps on the title block.
 * The date label depends on selectedMode and currentDate. Mode 0 gives one date, mode 1 gives the
 * Monday-to-Sunday week range and mode 2 gives a month-day form.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import res.R
import kotlinx.coroutines.delay
import java.time.LocalDate

@Composable
fun TopBarWithTitle(
    title: String,
    selectedMode: Int,
    rightIcon: Int,
    currentDate: LocalDate,
    onBackClick: () -> Unit,
    onTitleClick: () -> Unit,
    onRightClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        // The title is constrained to backRef, so the back button's position also fixes the
        // title's vertical position.
        val (backRef, titleRef, rightRef) = createRefs()


        // 返回按钮
        Image(
            painter = painterResource(id = R.drawable.ic_back_white),
            contentDescription = "back",
            modifier = Modifier
                .constrainAs(backRef) {
                    // These offsets place the back button 13dp below the top and 28dp in from the
                    // start, and the title block shares this top edge.
                    top.linkTo(parent.top, 13.dp)
                    start.linkTo(parent.start, 28.dp)
                }
                .size(32.dp)
                .clickable { onBackClick() }
        )

        // 右侧按钮
        Image(
            painter = painterResource(id = rightIcon),
            contentDescription = "back",
            modifier = Modifier
                .constrainAs(rightRef) {
                    // Linking top and bottom centres the right icon vertically in the bar, inset
                    // from the end by SizeTokens.dpSize134.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end, SizeTokens.dpSize134)
                    bottom.linkTo(parent.bottom)
                }
                .size(SizeTokens.dpSize28)
                .clickable { onRightClick() }
        )

        // 标题区域
        var isClickEnabled by remember { mutableStateOf(true) }
        // The effect is keyed on the flag, so it restarts whenever the flag changes. Only a change
        // to false starts the one-second wait, which then sets it back to true and re-enables
        // clicks.
        LaunchedEffect(isClickEnabled) {
            if (!isClickEnabled) {
                delay(1000)
                isClickEnabled = true
            }
        }
        Box(
            modifier = Modifier
                .clickable(enabled = isClickEnabled) {
                    // The flag is cleared before the callback runs, so further taps within the
                    // next second are ignored even if onTitleClick is slow.
                    isClickEnabled = false
                    onTitleClick()
                }
                .constrainAs(titleRef) {
                    // Linking both start and end to the parent centres the title horizontally
                    // across the full bar, regardless of where the two icons sit.
                    top.linkTo(backRef.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = colorResource(R.color.white),
                    style = MaterialTheme.typography.h6
                )

                Row(
                   verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 计算时间显示
                    val dateText = when (selectedMode) {
                        // Any selectedMode other than 0, 1 or 2 falls through to an empty label,
                        // leaving only the dropdown icon visible.
                        0 -> TimeUtils2.formatDateWithYear(currentDate)
                        1 -> {
                            // The range always spans seven days from the Monday that
                            // getMondayOfWeek returns. For example, a Monday on the 29th of a
                            // 30-day month gives a Sunday on the 5th of the next month, because
                            // plusDays rolls over month ends.
                            val monday = TimeUtils2.getMondayOfWeek(currentDate)
                            val sunday = monday.plusDays(6)
                            "${TimeUtils2.formatDateWithYear(monday)} - ${TimeUtils2.formatDateWithYear(sunday)}"
                        }
                        // Month mode shows only currentDate in the month-day form, with no start
                        // or end of the month.
                        2 -> TimeUtils2.formatMonthDay(currentDate)
                        else -> ""
                    }
                    Text(
                        text = dateText,
                        color = colorResource(R.color.white_50),
                        style = MaterialTheme.typography.body2,
                    )

                    // The dropdown icon is drawn in every mode and takes no click of its own; taps
                    // on it reach the enclosing title Box.
                    Icon(
                        painter = painterResource(id = R.mipmap.ic_095_dropdown),
                        contentDescription = "Dropdown",
                        modifier = Modifier.size(14.dp),
                        tint = colorResource(R.color.white)
                    )
                }
            }
        }
    }
}
