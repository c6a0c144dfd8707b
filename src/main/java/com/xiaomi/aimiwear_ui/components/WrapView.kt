/*
 * Provides reusable Compose building blocks for settings-style screens: fixed text styles, title
 * bars, list rows with titles and trailing arrows, checkbox and radio rows, gradient buttons and a
 * body-record card. Most row composables pass the caller's modifier through constrainStyle, which
 * applies rounding, background, width fraction, dimming and click handling. They then place
 * children in a ConstraintLayout split by a vertical guideline from verticalAnchor. marginPair
 * supplies edge margins that depend on whether the row is rounded. SubmitButton throttles taps
 * through rememberThrottledClick, whose last-click time is remembered per button across
 * recompositions.
 */
package com.xiaomi.aimiwear_ui.components

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.common.ButtonConfig
import com.xiaomi.aimiwear_ui.common.debounceClickable
import com.xiaomi.aimiwear_ui.extension.clickDebounce
import com.xiaomi.aimiwear_ui.extension.isNotNullOrEmpty
import com.xiaomi.aimiwear_ui.theme.color18191A
import com.xiaomi.aimiwear_ui.theme.color222425
import com.xiaomi.aimiwear_ui.theme.color222425_30
import com.xiaomi.aimiwear_ui.theme.color3AE1D2
import com.xiaomi.aimiwear_ui.theme.color3AE1D2_30
import com.xiaomi.aimiwear_ui.theme.color3FD4FF
import com.xiaomi.aimiwear_ui.theme.color3FD4FF_30
import com.xiaomi.aimiwear_ui.theme.colorFF0050
import com.xiaomi.aimiwear_ui.theme.colorFF0050_30
import com.xiaomi.aimiwear_ui.theme.colorPageBg
import com.xiaomi.aimiwear_ui.theme.colorWhite
import com.xiaomi.aimiwear_ui.theme.colorWhite40
import com.xiaomi.aimiwear_ui.theme.colorWhite50
import com.xiaomi.aimiwear_ui.theme.colorWhite60
import com.xiaomi.aimiwear_ui.theme.dp_0
import com.xiaomi.aimiwear_ui.theme.dp_10
import com.xiaomi.aimiwear_ui.theme.dp_12
import com.xiaomi.aimiwear_ui.theme.dp_14
import com.xiaomi.aimiwear_ui.theme.dp_16
import com.xiaomi.aimiwear_ui.theme.dp_18
import com.xiaomi.aimiwear_ui.theme.dp_20
import com.xiaomi.aimiwear_ui.theme.dp_22
import com.xiaomi.aimiwear_ui.theme.dp_28
import com.xiaomi.aimiwear_ui.theme.dp_3
import com.xiaomi.aimiwear_ui.theme.dp_32
import com.xiaomi.aimiwear_ui.theme.dp_4
import com.xiaomi.aimiwear_ui.theme.dp_5
import com.xiaomi.aimiwear_ui.theme.dp_50
import com.xiaomi.aimiwear_ui.theme.dp_56
import com.xiaomi.aimiwear_ui.theme.dp_8
import com.xiaomi.aimiwear_ui.theme.dp_80
import com.xiaomi.aimiwear_ui.theme.sp_13
import com.xiaomi.aimiwear_ui.theme.sp_14
import com.xiaomi.aimiwear_ui.theme.sp_15
import com.xiaomi.aimiwear_ui.theme.sp_16
import com.xiaomi.aimiwear_ui.theme.sp_17
import com.xiaomi.aimiwear_ui.theme.sp_21
import com.xiaomi.aimiwear_ui.theme.sp_24
import com.xiaomi.aimiwear_ui.theme.sp_28
import kotlin.random.Random

// Rounded card style: clipped dark background at slightly reduced width, dimmed when disabled.
@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.constrainStyle(rounded: Boolean, enabled: Boolean, clickAction: (() -> Unit)?) = composed {
    // Order matters here: clip comes before background, so the dark fill is cut to the rounded
    // corners. With rounded true the row gets dp_16 corners and about 94.67% of the available
    // width; otherwise it is full width, square and transparent. When enabled is false, clickable
    // ignores taps and alpha halves the opacity. A null clickAction on an enabled row still
    // consumes taps and shows a ripple, but invokes nothing.
    this@constrainStyle
        .clip(shape = RoundedCornerShape(if (rounded) dp_16 else dp_0))
        .background(if (rounded) color18191A else Color.Transparent)
        .fillMaxWidth(if (rounded) 0.946666f else 1f)
        .wrapContentHeight()
        .alpha(if (enabled) 1f else 0.5f)
        .clickable(enabled = enabled) { clickAction?.invoke() }
}

/**
 * Same styling chain as the overload above, but with no clickable at all, so the row neither
 * consumes taps nor shows a ripple; callers attach their own click handling if they need it.
 */
@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.constrainStyle(rounded: Boolean, enabled: Boolean) = composed {
    this@constrainStyle
        .clip(shape = RoundedCornerShape(if (rounded) dp_16 else dp_0))
        .background(if (rounded) color18191A else Color.Transparent)
        .fillMaxWidth(if (rounded) 0.946666f else 1f)
        .wrapContentHeight()
        .alpha(if (enabled) 1f else 0.5f)
}

/**
 * Single-line trailing text, end-aligned so it hugs whatever sits to its right; text beyond the
 * width its constraints allow is cut with an ellipsis. Used by TitleArrow and TitleArrowDes, and
 * callers can override the default colorWhite60.
 */
@Composable
fun ArrowText(
    text: String,
    modifier: Modifier,
    color: Color = colorWhite60) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = color,
            fontSize = sp_13,
            textAlign = TextAlign.End,
        ),
    )
}

/**
 * Full-width 50dp button. When enable is false, clickable ignores taps, both gradient stops become
 * colorWhite50 so the fill is flat, and the label dims from colorWhite to colorWhite40. The
 * default is disabled, so callers must pass enable = true for onClick to ever run.
 */
@Composable
fun CancelButton(subTitle: String, modifier: Modifier, enable: Boolean = false, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enable, onClick = onClick)
            .background(
                brush = Brush.horizontalGradient(if (enable) listOf(colorWhite40, colorWhite50) else listOf(colorWhite50, colorWhite50)),
                shape = RoundedCornerShape(dp_16),
            )
            .height(50.dp),
        contentAlignment = Alignment.Center) {
        Text(
            text = subTitle,
            style = TextStyle(
                color = if (enable) colorWhite else colorWhite40,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
            ),
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Composable
fun BodyRecordCardWrap(
    modifier: Modifier,
    title: String,
    onClick: () -> Unit,
    data: BodyRecordData,
    date: String,
    index: Int,
) {
    // sizeIn keeps the card at least 80dp tall even when the value area below the header is short.
    // wrapContentHeight lets it grow past that for taller content. A tap anywhere on the card
    // calls onClick.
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
            // All seven references are created up front. value and label are only bound inside the
            // when branches that compose them.
            val (tid, icon, dateindex, timeUnit, value, divider, label) = createRefs()

            val randomIndex = remember { Random(System.currentTimeMillis()).nextInt(1, 11) }
            // 图标背景（假设用默认占位图）
            Image(
                painter = painterResource(id = R.drawable.app_icon),
                contentDescription = "avatar",
                modifier = Modifier
                    .constrainAs(icon) {
                        // The icon has only a vertical constraint, so horizontally it sits at the
                        // parent's start; vertically it is centred on the title text rather than
                        // on the card.
                        centerVerticallyTo(tid)
                    }
                    .size(26.dp)
                    .background(Color.Transparent, shape = CircleShape)
                    .clip(CircleShape)

            )

            // The title is the anchor of the header row: the icon, divider and unit text are all
            // centred on it, and the date is placed 1.11dp below it.
            Text(
                text = title,
                color = Color.White,
                fontSize = 16.sp,
                modifier = Modifier
                    .constrainAs(tid) {
                        // Title and date both start 5dp after the icon's end, so they stay
                        // left-aligned with each other.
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
                painter = painterResource(id = R.drawable.ic_chat_item_line),
                contentDescription = "divider",
                modifier = Modifier
                    .constrainAs(divider) {
                        // The divider starts 7dp after the title's end, so it moves right as the
                        // title gets longer, and the unit text chained after it moves with it.
                        start.linkTo(tid.end, margin = 7.dp)
                        centerVerticallyTo(tid)
                        // Both Dimension.value and the size modifier give the divider a 21dp
                        // height, producing a 1dp by 21dp vertical rule.
                        height = Dimension.value(21.dp)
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
                        // Because it links to the divider's end, the unit text's horizontal
                        // position depends on the title's width.
                        start.linkTo(divider.end, margin = 3.dp)
                        centerVerticallyTo(tid)
                    }
                    .wrapContentHeight()
            )

            // index chooses the layout of the value area under the header. For 1 and 4, and in the
            // else branch, the value is centred horizontally 13dp below the card top, with the
            // label directly beneath it.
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
                                // horizontally; the label uses the same pair so it centres under
                                // the value.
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
                                // A zero margin places the label right against the value's bottom
                                // edge.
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
                                // Same value-and-label layout as the 1 and 4 branch; it applies to
                                // any index not listed above, for example 0 or 6.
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
    // Full-width transparent box with white 13sp text inside. The text wraps its own width, so
    // short text sits at the box's start.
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
 * The checkbox reads and writes the caller-owned boxState, so the checked value lasts only as long
 * as the caller keeps that state. On each toggle the new value is stored first and then passed to
 * onCheckedChange, so the callback already sees boxState updated.
 */
@Composable
fun CheckboxWithText(
    boxState: MutableState<Boolean>,
    text: String,
    modifier: Modifier,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The row is fixed at 40dp tall, and both children centre themselves vertically within it.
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
                checkedColor = color3FD4FF,
                uncheckedColor = colorWhite40
            ),
            onCheckedChange = {
                boxState.value = it
                onCheckedChange(it)
            }

        )

        // The 5dp padding on every side of the label also supplies the gap between it and the
        // checkbox.
        Text(
            text = text,
            style = TextStyle(
                color = colorWhite,
                fontSize = 13.sp
            ),
            modifier = Modifier
                .padding(5.dp)
                .align(Alignment.CenterVertically)
        )

    }
}

/**
 * A full-width row of fixed dp_56 height. Tapping anywhere on it calls onClick.
 */
@Composable
fun CommonItem(
    title: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Title and arrow are inset 13dp from the left and right edges respectively.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(dp_56)
            .clickable() { onClick() },

    ) {
        val (txt, arrow) = createRefs()

        Text(
            text = title,
            style = TextStyle(
                color = colorWhite,
                fontSize = sp_16
            ),
            modifier = Modifier.constrainAs(txt) {
                start.linkTo(parent.start, margin = 13.dp)
                // Centring on the arrow instead of the parent ties the title to the 14dp icon,
                // which is itself centred in the dp_56 row, so both share one vertical centre
                // line.
                centerVerticallyTo(arrow)
            }
        )

        Image(
            painter = painterResource(id = R.drawable.ic_right_arrow),
            contentDescription = title,
            modifier = Modifier.constrainAs(arrow) {
                end.linkTo(parent.end, margin = 13.dp)
                centerVerticallyTo(parent)
            }.size(dp_14)
        )
    }
}

/**
 * Get MultiFontTextView height.
 *
 * @param singleLineHeight the single line height.
 * @param maxLine the line count.
 * @param lineSpace the line space.
 * @return the height.
 */
fun getMultiFontTextViewHeight(singleLineHeight: Dp, maxLine: Int, lineSpace: Dp): Dp {
    // Adds one line height per line plus one gap between each adjacent pair of lines. For
    // singleLineHeight 20dp, maxLine 3 and lineSpace 4dp: 20*3 + 4*2 = 68dp. maxLine 1 gives
    // exactly singleLineHeight, and maxLine 0 gives -lineSpace.
    return (singleLineHeight * maxLine + lineSpace * (maxLine - 1))
}

// 顶部标题
@Composable
fun CommonTitleBar(title: String, modifier: Modifier,
                   backIcVisible: Boolean = true, titleModifier: Modifier = Modifier,
                   @DrawableRes icRes: Int = R.drawable.ic_back_white, @DrawableRes rightIcRes: Int = 0,
                   rightIcClick: (() -> Unit)? = {},
                   onClick: (() -> Unit)? = {}) {
    // Title bar with a back icon at the start, the title right after it, and an optional right
    // icon. When backIcVisible is false, the back icon is drawn fully transparent and its click is
    // disabled, but it still takes dp_28 of space, so the title does not shift. Taps on the right
    // icon go through clickDebounce, while the back icon uses plain clickable; a null onClick or
    // rightIcClick makes its tap do nothing.
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val (iconBack, mTitle, rightIcon) = createRefs()

        // The back icon's constraint block is empty, so it sits at the parent's top-start corner.
        // The title and right icon are centred on it vertically, so it sets the bar's vertical
        // line.
        Image(painter = painterResource(id = icRes), contentDescription = title, modifier = Modifier
                .constrainAs(iconBack) { }
                .clickable(enabled = backIcVisible) {onClick?.invoke()}
                .size(dp_28)
                .alpha(if (backIcVisible) 1.0f else 0.0f))

        Text(text = title,
            style = TextStyle(color = colorWhite, fontSize = sp_28, fontWeight = FontWeight.W500),
            modifier = titleModifier.constrainAs(mTitle) {
                centerVerticallyTo(iconBack)
                start.linkTo(iconBack.end)
            }
        )

        // The right icon is composed only for a resource id greater than zero; the default of 0,
        // or any negative value, leaves it out entirely.
        if (rightIcRes > 0) Image(painter = painterResource(id = rightIcRes), contentDescription = "icon", modifier = Modifier
            .constrainAs(rightIcon) {
                end.linkTo(parent.end)
                centerVerticallyTo(iconBack)
            }
            .clickDebounce { rightIcClick?.invoke() }
            .size(dp_28))

    }
}

@Composable
fun CommonTitleBarWithRightIcon(
    title: String? = null,
    modifier: Modifier,
    @DrawableRes leftIcon: Int = R.drawable.ic_back_white,
    leftIcVisible: Boolean = true,
    leftIcOnClick: (() -> Unit)? = {},
    @DrawableRes rightIcon: Int = R.drawable.ic_sure_white,
    rightIcEnabled: Boolean = true,
    rightIcOnClick: (() -> Unit)? = {},
) {
    // Unlike CommonTitleBar, both icons are dp_32 and inset dp_32 from the bar's edges. When
    // rightIcEnabled is false, the right icon stays in place at half opacity instead of
    // disappearing. A false leftIcVisible makes the left icon transparent and unclickable while it
    // keeps its space.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
    ) {
        val (leftIc, titleTv, rightIc) = createRefs()
        // Linking to both parent top and bottom centres the left icon vertically. The right icon
        // then aligns its top and bottom to the left icon, so both stay on one line. A null
        // leftIcOnClick becomes an empty lambda, so an enabled icon still ripples on tap but does
        // nothing.
        Image(
            modifier = Modifier
                .constrainAs(leftIc) {
                    start.linkTo(parent.start, margin = dp_32)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .clickable(
                    enabled = leftIcVisible,
                    onClick = leftIcOnClick ?: {}
                )
                .size(dp_32)
                .alpha(if (leftIcVisible) 1.0f else 0f),
            painter = painterResource(id = leftIcon),
            contentDescription = title
        )

        // The title is composed only when title.isNotNullOrEmpty() returns true. title ?: ""
        // merely turns the nullable String into the non-null one Text requires.
        if (title.isNotNullOrEmpty()) {
            Text(
                modifier = Modifier
                    .constrainAs(titleTv) {
                        start.linkTo(leftIc.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                text = title ?: "",
                style = TextStyle(
                    fontWeight = FontWeight.W600,
                    fontSize = sp_28,
                    color = colorWhite
                )
            )
        }
        // Passing rightIcon = 0 removes the right icon; by default it shows
        // R.drawable.ic_sure_white.
        if (rightIcon != 0) {
            Image(
                modifier = Modifier
                    .constrainAs(rightIc) {
                        end.linkTo(parent.end, margin = dp_32)
                        top.linkTo(leftIc.top)
                        bottom.linkTo(leftIc.bottom)
                    }
                    .clickable(
                        enabled = rightIcEnabled,
                        onClick = rightIcOnClick ?: {}
                    )
                    .size(dp_32)
                    .alpha(if (rightIcEnabled) 1.0f else 0.5f),
                painter = painterResource(id = rightIcon),
                contentDescription = title
            )
        }
    }
}

@Composable
fun DescriptionText(text: String, modifier: Modifier, textAlign: TextAlign? = null) {
    // Secondary colorWhite50 text with a 17sp line height that wraps up to 12 lines and then ends
    // with an ellipsis. A null textAlign leaves the Text's default alignment in place.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            fontSize = sp_13,
            color = colorWhite50,
            lineHeight = sp_17
        ),
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 12
    )
}

/**
 *
 * ```
 * ----------------
 * title          arrowDescription >
 * ----------------
 * ```
 * 水平：title end 对齐 row center + spacing ，Des start 对齐 row center + spacing , Arrow end 对齐 containerWidth
 *
 **/
@Composable
fun LiveTitleArrowDes(
    modifier: Modifier = Modifier,
    title: String = "",
    arrowDescription: String = "",
    enabled: Boolean = true,
    rounded: Boolean = false,
    guidelineType: GuidelineType? = null,
    clickAction: (() -> Unit)? = null,
) {
    // constrainStyle builds the row from the caller's modifier and installs clickAction on it, so
    // the whole row is the tap target and dims when disabled.
    ConstraintLayout(modifier.constrainStyle(rounded,enabled,clickAction)) {
        val (createdTitle, createdArrowText,createdArrowIcon) = createRefs()

        // A null guidelineType falls back to GuidelineType.Normal. The resulting guideline,
        // measured from the parent's end, separates the title on its left from the arrow text on
        // its right.
        val spacing = guidelineType ?: GuidelineType.Normal

        val verticalGuideline = verticalAnchor(spacing)

        // 标题
        TitleTextSp16(title, modifier = Modifier.constrainAs(createdTitle) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
            end.linkTo(verticalGuideline)
            // preferredWrapContent lets the title take its natural width but never more than the
            // space up to the guideline, so a long title ellipsizes instead of crossing into the
            // arrow text's side.
            width = Dimension.preferredWrapContent
            height = Dimension.wrapContent
        })

        LiveArrowText(
            arrowDescription, modifier = Modifier.constrainAs(createdArrowText) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // The arrow text is bounded by the guideline on the left and by the icon's start,
                // minus dp_4, on the right.
                start.linkTo(verticalGuideline)
                end.linkTo(createdArrowIcon.start, margin = dp_4)
                width = Dimension.preferredWrapContent
                height = Dimension.wrapContent
            },
            color = colorWhite50
        )

        // 箭头
        Image(
            modifier =
                Modifier.size(dp_14)
                .constrainAs(createdArrowIcon) {
                // The icon is pinned to the parent's end with no margin and centred vertically by
                // the top and bottom links.
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.wrapContent
                height = Dimension.wrapContent },

            painter = painterResource(id = R.drawable.ic_right_arrow), contentDescription = title
        )
    }
}

@Composable
fun LiveTitleDoubleArrowDes(
    modifier: Modifier = Modifier,
    title: String = "",
    description: String? = null,
    arrowDescription: String = "",
    enabled: Boolean = true,
    rounded: Boolean = false,
    guidelineType: GuidelineType? = null,
    clickAction: (() -> Unit)? = null,
) {
    // Two-row layout: a guideline at 50% of the height splits the row. The title is centred in the
    // upper half and the arrow text fills the lower half. The double-arrow icon sits at the end,
    // centred on the full row height. constrainStyle supplies rounding, dimming and the click
    // action.
    ConstraintLayout(
        modifier = modifier
            .constrainStyle(rounded = rounded, enabled = enabled, clickAction = clickAction)
    ) {
        val (titleRef, arrowRef, iconRef) = createRefs()
        // Splits the title row from the arrow row at half the height.
        val anchor: ConstraintLayoutBaseScope.HorizontalAnchor =
            createGuidelineFromTop(0.5f)
        TitleTextSp16(
            title,
            Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(anchor)
                top.linkTo(parent.top)
                if (description == null) {
                    verticalChainWeight = 1f
                }
            },
        )

        LiveArrowText(
            arrowDescription,
            Modifier.constrainAs(arrowRef) {
                start.linkTo(parent.start)
                end.linkTo(iconRef.start)
                top.linkTo(anchor)
                bottom.linkTo(parent.bottom)
                horizontalBias = 0f
                // fillToConstraints stretches the arrow text across the whole gap from the
                // parent's start to the icon's start, so its width no longer depends on its
                // content.
                width = Dimension.fillToConstraints
            },
            colorWhite50,
        )
        // The icon ignores the half-height guideline and links to the parent's top and bottom, so
        // it lands between the two text rows.
        Image(
            painter = painterResource(R.drawable.ic_right_double_arrow),
            contentDescription = title,
            modifier = Modifier
                .size(dp_14)
                .constrainAs(iconRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
        )
    }
}

@Composable
fun RedDot(modifier: Modifier) {
    // Padding is applied before background, so the red circle fills only the inner area left after
    // dp_3 is removed on each side. Its diameter is dp_12 minus twice dp_3, not the full dp_12
    // box.
    Box(
        modifier = modifier
            .size(dp_12)
            .padding(dp_3)
            .background(color = colorFF0050, shape = CircleShape),
    )
}

/**
 * Full-width gradient button whose taps go through rememberThrottledClick, so a tap within 500ms
 * of the last accepted one is dropped. The default colour lists are built from backGroundAlpha, so
 * passing your own enableColors means backGroundAlpha no longer affects the background. When
 * enable is false, the button ignores taps, paints disableColors and draws textColor at 40% alpha.
 */
@Composable
fun SubmitButton(
    subTitle: String,
    modifier: Modifier,
    height: Dp = dp_50,
    enable: Boolean = false,
    textColor: Color = colorWhite,
    backGroundAlpha: Float = 1f,
    enableColors: List<Color> = listOf(
        color3AE1D2.copy(alpha = backGroundAlpha),
        color3FD4FF.copy(alpha = backGroundAlpha)
    ),
    disableColors: List<Color> = listOf(
        color3FD4FF.copy(alpha = 0.3f),
        color3AE1D2.copy(alpha = 0.3f)
    ),
    onClick: () -> Unit
) {
    // The gradient runs left to right across the button, through the colours of the chosen list in
    // order.
    val brush = Brush.horizontalGradient(
        if (enable) {
            enableColors
        } else {
            disableColors
        }
    )
    // A fresh wrapper lambda is passed on every recomposition, and rememberThrottledClick keys its
    // remember on onClick, so the throttled lambda is rebuilt each time. The last-click time lives
    // in separately remembered state, so throttling still holds across those rebuilds.
    val throttledOnClick = rememberThrottledClick(onClick = { onClick() })
    // clip comes before both background and clickable, so the gradient and the unbounded ripple
    // are both cut to the rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(shape = RoundedCornerShape(dp_16))
            .background(brush = brush)
            .clickable(
                enabled = enable,
                onClick = throttledOnClick,
                indication = ripple(bounded = false),
                interactionSource = remember { MutableInteractionSource() })
        ,
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = subTitle,
            fontWeight = FontWeight.Medium,
            style = TextStyle(
                color = if (enable) {
                    textColor
                } else {
                    textColor.copy(alpha = 0.4f)
                },
                fontSize = sp_16,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
            )
        )
    }
}

/**
 * Fixed dp_80 wide variant of SubmitButton with its label in colorFF0050, or colorFF0050_30 when
 * disabled. It has no throttling: every accepted tap calls onClick directly. Like SubmitButton, it
 * defaults to disabled.
 */
@Composable
fun SubmitRedButton(
    subTitle: String,
    modifier: Modifier,
    height: Dp = dp_50,
    enable: Boolean = false,
    enableColors: List<Color> = listOf(
        color3AE1D2,
        color3FD4FF
    ),
    disableColors: List<Color> = listOf(
        color3FD4FF_30,
        color3AE1D2_30
    ),
    onClick: () -> Unit
) {
    val brush = Brush.horizontalGradient(
        if (enable) {
            enableColors
        } else {
            disableColors
        }
    )
    Box(
        modifier = modifier
            .width(dp_80)
            .height(height)
            .clip(shape = RoundedCornerShape(dp_16))
            .background(brush = brush)
            .clickable(
                enabled = enable,
                onClick = { onClick() },
                indication = ripple(bounded = false),
                interactionSource = remember { MutableInteractionSource() })
        ,
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = subTitle,
            fontWeight = FontWeight.Medium,
            style = TextStyle(
                color = if (enable) {
                    colorFF0050
                } else {
                    colorFF0050_30
                },
                fontSize = sp_16,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
            )
        )
    }
}

/**
 * Each getter looks up the colour resource through the View's context on every read and wraps it
 * in a Compose Color. These need a View receiver, so they are reachable only from View code.
 */
val View.colorBlue: Color get() = Color(context.getColor(R.color.blue))
val View.colorRed: Color get() = Color(context.getColor(R.color.red))

val View.colorWhite20: Color get() = Color(context.getColor(R.color.white_20))

/**
 * Because this property needs a View receiver, an unqualified colorWhite40 inside this file's
 * composables still resolves to the imported theme value.
 */
val View.colorWhite40: Color get() = Color(context.getColor(R.color.white_40))

@Composable
fun TextWhite40Sp14(text: String, modifier: Modifier = Modifier) {
    // softWrap false keeps the text on a single line without a maxLines limit; whatever runs past
    // the available width is replaced by an ellipsis.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(color = colorWhite40, fontSize = sp_14),
        overflow = TextOverflow.Ellipsis,
        softWrap = false
    )
}

@Composable
fun TextWhite60Sp13(text: String, modifier: Modifier) {
    // Wraps up to 12 lines before ellipsizing, the same limit DescriptionText uses, but in
    // colorWhite60 with the default line height.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(color = colorWhite60, fontSize = sp_13),
        overflow = TextOverflow.Ellipsis,
        maxLines = 12
    )
}

@Composable
fun TextWhiteSp14(text: String, modifier: Modifier) {
    // White 14sp text that wraps up to 12 lines and then ellipsizes.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(color = colorWhite, fontSize = sp_14),
        overflow = TextOverflow.Ellipsis,
        maxLines = 12
    )
}


@Composable
fun TextWhiteSp16(text: String, modifier: Modifier) {
    // No maxLines is set, so the text wraps onto as many lines as it needs.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(color = colorWhite, fontSize = sp_16),
        overflow = TextOverflow.Ellipsis
    )
}


@Composable
fun TitleArrow(
    modifier: Modifier = Modifier,
    title: String = "",
    arrowDescription: String = "",
    enabled: Boolean = true,
    rounded: Boolean = false,
    needArrow: Boolean = true,
    guidelineType: GuidelineType? = null,
    clickAction: (() -> Unit)? = null
) {
    // The title sits left of the guideline and ArrowText right of it, with an optional arrow icon
    // at the end. needArrow changes both the layout and the margins. For example, rounded true
    // with needArrow true gives dp_18 and dp_16 from marginPair, rounded true with needArrow false
    // gives dp_18 and dp_18, and any non-rounded row gives dp_20 and dp_20.
    val mergedModifier = modifier.constrainStyle(rounded, enabled, clickAction)

    ConstraintLayout(modifier = mergedModifier) {
        val (titleRef, arrowDesRef, iconRef) = createRefs()

        // A null guidelineType falls back to GuidelineType.Normal, and the same anchor bounds the
        // title's end and the arrow text's start.
        val anchor = verticalAnchor(guidelineType ?: GuidelineType.Normal)

        // titleMargin insets the title from the row's start. arrowMargin insets the arrow icon
        // from the row's end and matters only when that icon is composed.
        val (titleMargin, arrowMargin) = marginPair(rounded, needArrow)

        TitleTextSp15(
            text = title,
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start, titleMargin)
                end.linkTo(anchor)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        )

        ArrowText(
            text = arrowDescription,
            modifier = Modifier.constrainAs(arrowDesRef) {
                start.linkTo(anchor)
                // Without the arrow icon the text ends at the parent's edge
                end.linkTo(if (needArrow) iconRef.start else parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        )

        // iconRef is bound only here, which matches the arrow text linking to iconRef.start only
        // when needArrow is true.
        if (needArrow) {
            Image(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = title,
                modifier = Modifier
                    .size(dp_14)
                    .constrainAs(iconRef) {
                        end.linkTo(parent.end, arrowMargin)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            )
        }
    }
}

@Composable
fun TitleArrowDes(
    modifier: Modifier = Modifier,
    title: String = "",
    description: String? = null,
    arrowDescription: String = "",
    enabled: Boolean = true,
    rounded: Boolean = false,
    margin: Dp? = null,
    guidelineType: GuidelineType? = null,
    clickAction: (() -> Unit)? = null
) {
    // The title and an optional multi-line description are stacked left of the guideline, with
    // ArrowText and an arrow icon on the right. With a null description, the title links to both
    // top and bottom and so centres vertically. With a description, the title is pinned to the top
    // margin and the description follows drawMargin below it, letting the row grow taller.
    val mergedModifier = modifier.constrainStyle(rounded, enabled, clickAction)
    // An explicit margin wins; otherwise rounded items get the larger gap.
    val drawMargin = margin ?: if (!rounded) dp_4 else dp_8

    ConstraintLayout(modifier = mergedModifier) {
        val (titleRef, descriptionRef, arrowDescriptionRef, arrowRef) = createRefs()
        val calAnchor = verticalAnchor(guidelineType ?: GuidelineType.Normal)
        // marginPair(rounded, true) gives dp_18 and dp_16 for a rounded row and dp_20 for both
        // otherwise. The first value serves the title's start, top and, without a description,
        // bottom; the second is the arrow icon's end inset.
        val (topStartMargin, bottomEndMargin) = marginPair(rounded, true)
        TitleTextSp16(
            title,
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start, topStartMargin)
                top.linkTo(parent.top, topStartMargin)
                end.linkTo(calAnchor)
                if (description == null) {
                    bottom.linkTo(parent.bottom, topStartMargin)
                }
                // fillToConstraints makes the title span exactly from its start margin to the
                // guideline, so a long single-line title ellipsizes at the guideline.
                width = Dimension.fillToConstraints
            },
        )
        description?.let {
            DescriptionText(
                it,
                modifier = Modifier.constrainAs(descriptionRef) {
                    // The description starts where the title starts and shares its right edge at
                    // the guideline, so both left-column texts line up.
                    top.linkTo(titleRef.bottom, drawMargin)
                    start.linkTo(titleRef.start)
                    end.linkTo(calAnchor)
                    width = Dimension.fillToConstraints
                }
            )
        }
        // The arrow text and icon are centred on the full row height, not on the title. With a
        // description, they sit between the title and description lines.
        ArrowText(
            arrowDescription,
            modifier = Modifier.constrainAs(arrowDescriptionRef) {
                start.linkTo(calAnchor)
                end.linkTo(arrowRef.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
        )
        Image(
            painter = painterResource(id = R.drawable.ic_right_arrow),
            contentDescription = title,
            modifier = Modifier
                .size(dp_14)
                .constrainAs(arrowRef) {
                    end.linkTo(parent.end, bottomEndMargin)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        )
    }
}

/**
 * 居中显示的标题与描述，无标题时用间距占位
 */
@Composable
fun TitleDes(
    modifier: Modifier = Modifier,
    title: String? = null,
    des: String? = null,
) {
    // A null title is replaced by a dp_10 spacer. A title that is present carries a dp_20 bottom
    // padding that forms the gap above the description. An empty string still counts as a title
    // and gets that padding, and a null des adds nothing below.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val titleModifier = Modifier.padding(start = dp_28, end = dp_28, bottom = dp_20)
        val desModifier = Modifier.padding(start = dp_28, end = dp_28)
        if (title == null) {
            Spacer(modifier = Modifier.height(dp_10))
        } else {
            TitleTextSp16W500(title, modifier = titleModifier)
        }
        if (des != null) {
            TitleTextSp14W400(des, modifier = desModifier)
        }
    }
}

/**
 * 包含选中反馈的盒子
 */
@Composable
fun TitleSelect(
    modifier: Modifier = Modifier,
    title: String = "",
    selected: Boolean = false,
    enabled: Boolean = true,
    rounded: Boolean = false,
    clickAction: (() -> Unit)? = null
) {
    // Selected rows get color18191A behind them and the selected radio drawable; unselected rows
    // get colorPageBg and the default drawable.
    val backgroundColor = if (selected) color18191A else colorPageBg
    val imageRes = if (selected) R.drawable.ic_radio_selected else R.drawable.ic_radio_default

    // The selection fill is applied before constrainStyle clips and narrows the row, so it lies
    // outside the rounded clip. constrainStyle receives a null action, so its own clickable
    // invokes nothing, and clickAction runs only through debounceClickable.
    val modifier = modifier
        .background(backgroundColor)
        .constrainStyle(rounded = rounded, enabled = enabled, clickAction = null)
        .debounceClickable(enabled = enabled) { clickAction?.invoke() }

    ConstraintLayout(modifier = modifier) {
        val (titleRef, imageRef) = createRefs()

        // 左右边距随是否圆角变化
        val (startMargin, endMargin) = marginPair(rounded, false)

        // With rounded true both margins are dp_18, otherwise dp_20. The title and the radio image
        // are each centred vertically in the row.
        TitleTextSp15(title,
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start, startMargin)
                centerVerticallyTo(parent)
            }
        )

        Image(
            modifier = Modifier
                .size(dp_22)
                .constrainAs(imageRef) {
                    end.linkTo(parent.end, endMargin)
                    centerVerticallyTo(parent)
                },
            painter = painterResource(id = imageRes),
            contentDescription = "selectedImage"
        )
    }
}

@Composable
fun TitleTextSp14W400(
    text: String,
    modifier: Modifier
) {
    // White 14sp W400 text with a 24sp line height and no line limit; TitleDes uses it for
    // descriptions.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = colorWhite,
            fontSize = sp_14,
            fontWeight = FontWeight.W400,
            lineHeight = sp_24
        )
    )
}

@Composable
fun TitleTextSp15(
    text: String,
    modifier: Modifier
) {
    // Single-line white 15sp text that ellipsizes when too wide; TitleArrow and TitleSelect use it
    // for titles.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = colorWhite,
            fontSize = sp_15,
            fontWeight = FontWeight.W400,
        )
    )
}

@Composable
fun TitleTextSp16(
    text: String,
    modifier: Modifier
) {
    // Same as TitleTextSp16W500 except for the explicit sp_21 line height, which sets the measured
    // height of the single line.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = colorWhite,
            fontSize = sp_16,
            fontWeight = FontWeight.W500,
            lineHeight= sp_21
        )
    )
}

@Composable
fun TitleTextSp16W500(
    text: String,
    modifier: Modifier
) {
    // Single-line white 16sp W500 text with the default line height; TitleDes uses it for its
    // title.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = colorWhite,
            fontSize = sp_16,
            fontWeight = FontWeight.W500,
        )
    )
}

@Composable
fun TitleTextSp17W500(
    text: String,
    modifier: Modifier
) {
    // Single-line white 17sp W500 text that ellipsizes when too wide.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = colorWhite,
            fontSize = sp_17,
            fontWeight = FontWeight.W500,
        )
    )
}

@Composable
fun TwoButton(
    modifier: Modifier = Modifier,
    buttonConfig: ButtonConfig.TwoButton
) {
    // Both gradient stops are the same colour, so each button's horizontal gradient renders as a
    // solid fill. Both buttons are always enabled, so the second list is never painted.
    val buttonBackgroundEnabled =
        listOf(color222425, color222425)
    val buttonBorderEnabled =
        listOf(
            color222425_30,
            color222425_30,
        )


    // Two equal-width SubmitButtons. Padding follows weight, so it sits inside each weighted slot:
    // dp_28 at the outer edges and dp_5 on each inner side, leaving twice dp_5 between the
    // buttons. Each tap goes through that button's throttle and then calls the config's onClick
    // only if it is non-null.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,

        ) {
        SubmitButton(
            subTitle = buttonConfig.button1.text,
            textColor = buttonConfig.button1.textColor,
            modifier = Modifier.weight(1f).padding(start = dp_28, end = dp_5),
            enable = true,
            enableColors = buttonBackgroundEnabled,
            disableColors = buttonBorderEnabled,
            onClick = {
                buttonConfig.button1.onClick?.invoke()
            }
        )

        SubmitButton(
            subTitle = buttonConfig.button2.text,
            textColor = buttonConfig.button2.textColor,
            modifier = Modifier.weight(1f).padding(start = dp_5, end = dp_28),
            enable = true,
            enableColors = buttonBackgroundEnabled,
            disableColors = buttonBorderEnabled,
            onClick = {
                buttonConfig.button2.onClick?.invoke()
            }
        )


    }
}

/**
 * 垂直间隔.
 *
 * @param height 间隔高度.
 */
@Composable
fun VerticalSpaced(height: Dp = dp_12) {
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(height)
    )
}

/**
 * 计算外层或内层行两行边距.
 */
@Composable
fun marginPair(isOuter: Boolean, isSecond: Boolean): Pair<Dp, Dp> {
    // Returns a pair of margins, start side first. With isOuter and isSecond both true it gives
    // dp_18 to dp_16; with isOuter true and isSecond false, dp_18 to dp_18; with isOuter false,
    // dp_20 to dp_20 whatever isSecond is. Row composables pass rounded as isOuter.
    return when (isOuter) {
        true -> {
            if (isSecond) {
                dp_18 to dp_16
            } else {
                dp_18 to dp_18
            }
        }

        else -> {
            dp_20 to dp_20
        }
    }
}

/**
 * 节流点击能力.
 *
 * @param intervalMs 防抖间隔.
 * @param onClick 点击(消抖后).
 */
@Composable
fun rememberThrottledClick(
    intervalMs: Long = 500L,
    onClick: () -> Unit,
): () -> Unit {
    // Starts at 0, so the first tap passes as soon as the wall-clock time exceeds intervalMs. It
    // is remembered without a key, so it survives the returned lambda being rebuilt when onClick
    // changes.
    val lastClickTime = remember { mutableStateOf(0L) }

    // The throttled lambda is recreated only when onClick changes.
    return remember(onClick) {
        {
            val now = System.currentTimeMillis()
            // The comparison is strictly greater than. With intervalMs 500 and an accepted tap at
            // time 500, a tap at 1000 is dropped because the difference is exactly 500, while a
            // tap at 1001 is accepted. Dropped taps leave the timestamp alone, so the window runs
            // from the last accepted tap.
            if (now - lastClickTime.value > intervalMs) {
                // The timestamp is stored before onClick runs, so the throttle window has already
                // started even if onClick throws.
                lastClickTime.value = now
                onClick()
            }
        }
    }
}

/**
 * 垂直方向锚点的实现.
 *
 * @param type 枚举值指定.
 */
@Composable
fun ConstraintLayoutScope.verticalAnchor(type: GuidelineType): ConstraintLayoutBaseScope.VerticalAnchor =
    createGuidelineFromEnd(type.value)
