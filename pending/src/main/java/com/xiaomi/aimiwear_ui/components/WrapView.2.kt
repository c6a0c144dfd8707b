package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.theme.Color3FD4FF
import com.xiaomi.aimiwear_ui.theme.ColorWhite
import com.xiaomi.aimiwear_ui.theme.ColorWhite40
import com.xiaomi.aimiwear_ui.theme.Dp_14
import com.xiaomi.aimiwear_ui.theme.Dp_56
import com.xiaomi.aimiwear_ui.theme.Sp_16

import kotlin.random.Random

@Composable
fun BodyRecordCardWrap(
    modifier: Modifier,
    title: String,
    onClick: () -> Unit,
    data: BodyRecordData,
    date: String,
    index: Int,
) {
    // sizeIn comes after background, so the rounded background covers the full 80dp minimum even
    // when the content is shorter. Clickable is last, so the whole card responds to taps.
    Box(
      modifier = modifier
          .fillMaxWidth()
          .wrapContentHeight()
          .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(7.9f.dp))
          .sizeIn(minHeight = 80.dp)
          .clickable() {
              onClick()
          }
    ) {
        // 主体内容
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (tid, icon, dateindex, timeUnit, value, divider, label) = createRefs()

            val randomIndex = remember { Random(System.currentTimeMillis()).nextInt(1, 11) }
            // 图标背景（假设用默认占位图）
            Image(
                painter = painterResource(id = R.drawable.ic_chat_avatar),
                contentDescription = "avatar",
                modifier = Modifier
                    .constrainAs(icon) {
                        // The avatar is centred on the title rather than on the card, so it stays
                        // level with the title. With no horizontal constraint it sits at the
                        // parent's start.
                        centerVerticallyTo(tid)
                    }
                    .size(26.dp)
                    .background(Color.Transparent, shape = CircleShape)
                    .clip(CircleShape)

            )

            Text(
                text = title,
                color = Color.White,
                fontSize = 16.sp,
                modifier = Modifier
                    .constrainAs(tid) {
                        // The title and the date both start 5dp after the avatar, which keeps them
                        // left-aligned in a column.
                        start.linkTo(icon.end, margin = 5.dp)
                        top.linkTo(parent.top, margin = 7.dp)
                    }
                    .wrapContentHeight()
            )

            Text(
                text = date,
                color = Color.White.copy(alpha = 0.4f),
                fontSize = 11.sp,
                modifier = Modifier
                    .constrainAs(dateindex) {
                        start.linkTo(icon.end, margin = 5.dp)
                        top.linkTo(tid.bottom, margin = 1.11.dp)
                    }
                    .wrapContentHeight()
            )

            // 分割线
            Image(
                painter = painterResource(id = R.drawable.dotted_line_short),
                contentDescription = "divider",
                modifier = Modifier
                    .constrainAs(divider) {
                        // The divider hangs off the end of the title, so its horizontal position
                        // moves with the title's text width.
                        start.linkTo(tid.end, margin = 7.dp)
                        centerVerticallyTo(tid)
                        height = Dimension.value(1.dp)
                    }
                    .size(1.dp, 21.dp)
            )

            // timeUnit（粗体brown色）
            Text(
                text = data.timeUnit,
                color = Color(0xFFBF9373),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .constrainAs(timeUnit) {
                        // Title, divider and timeUnit form one row. Each is vertically centred on
                        // the title, so the title's height sets the row's line.
                        start.linkTo(divider.end, margin = 3.dp)
                        centerVerticallyTo(tid)
                    }
                    .wrapContentHeight()
            )

            // The index picks the lower layout. Indices 1 and 4 and every index outside 1 to 5
            // draw the same centred value and label. Indices 2, 3 and 5 place only the header row.
            when (index) {
                // 血氧、静息心率码表样式
                1,4 -> {
                    // 答案值
                    Text(
                        text = data.value,
                        color = Color(0xFFBF9373),
                        fontSize = 38.sp,
                        modifier = Modifier
                            .constrainAs(value) {
                                // Linking both start and end to the parent centres the value
                                // horizontally. The 13dp top is measured from the card top, not
                                // from below the header.
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top, margin = 13.dp)
                            }
                            .wrapContentHeight()
                    )

                    Text(
                        text = data.label,
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 12.sp,
                        modifier = Modifier
                            .constrainAs(label) {
                                // The label sits right under the value with no gap and is centred
                                // the same way.
                                top.linkTo(value.bottom, margin = 0.dp)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                            .wrapContentHeight()
                    )
                }
                2 -> {

                }
                3,5 -> {

                }
                else -> {
                    // 答案值
                    Text(
                        text = data.value,
                        color = Color(0xFFBF9373),
                        fontSize = 38.sp,
                        modifier = Modifier
                            .constrainAs(value) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top, margin = 13.dp)
                            }
                            .wrapContentHeight()
                    )

                    Text(
                        text = data.label,
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 12.sp,
                        modifier = Modifier
                            .constrainAs(label) {
                                top.linkTo(value.bottom, margin = 0.dp)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                            .wrapContentHeight()
                    )
                }
            }
        }

    }
}

@Composable
fun AiInterpretItem(
    modifier: Modifier,
    text: String,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.Transparent)
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 13.sp,
            modifier = Modifier.wrapContentWidth()
        )
    }
}

/**
 * A checkbox with a caption on a fixed 40dp row. The caller owns boxState, and it is both read and
 * written here.
 */
@Composable
fun CheckboxWithText(
    boxState: MutableState<Boolean>,
    text: String,
    modifier: Modifier,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        Checkbox(
            checked = boxState.value,
            modifier = Modifier.align(Alignment.CenterVertically),
            colors = CheckboxDefaults.colors(
                checkedColor = Color3FD4FF,
                uncheckedColor = ColorWhite40
            ),
            onCheckedChange = {
                boxState.value = it
                onCheckedChange(it)
            }

        )

        Text(
            text = text,
            style = TextStyle(
                color = ColorWhite,
                fontSize = 13.sp
            ),
            modifier = Modifier
                .padding(5.dp)
                .align(Alignment.CenterVertically)
        )

    }
}

/**
 * A full-width row of fixed Dp_56 height. Tapping anywhere on it calls onClick.
 */
@Composable
fun CommonItem(
    title: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(Dp_56)
            .clickable() { onClick() },

    ) {
        val (txt, arrow) = createRefs()

        Text(
            text = title,
            style = TextStyle(
                color = ColorWhite,
                fontSize = Sp_16
            ),
            modifier = Modifier.constrainAs(txt) {
                start.linkTo(parent.start, margin = 13.dp)
                // The text centres on the arrow, and the arrow centres on the parent. Changing the
                // arrow's vertical constraint therefore moves the text as well.
                centerVerticallyTo(arrow)
            }
        )

        Image(
            painter = painterResource(id = R.drawable.ic_right_arrow),
            contentDescription = title,
            modifier = Modifier.constrainAs(arrow) {
                end.linkTo(parent.end, margin = 13.dp)
                centerVerticallyTo(parent)
            }.size(Dp_14)
        )
    }
}
