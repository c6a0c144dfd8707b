/*
 * Renders one chat record as a Compose column: an optional centered timestamp, the user's query in
 * an end-aligned bubble, and an answer chosen by the record's message type, which is either a
 * tappable standby card or a text reply that can collapse to four lines. TextResponse owns the
 * expand state: its text layout callback raises a flag when the collapsed text overflows, and that
 * flag makes ShadeView and the expand/collapse toggle in BottomView appear. TextQuery,
 * TextResponse and ImageResponse each store their window Y and height on every layout pass. On a
 * long press, each turns the touch into a point above or below itself, with a direction flag, for
 * the caller's onLongPress. Stream items get a white bubble with black text and start expanded,
 * while other items use white text on the response background.
 */
package com.xiaomi.aimiwear_ui.chat

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.ai.internal.utils.Base58Encoder
import com.xiaomi.ai.internal.utils.TimeUtils
import com.xiaomi.aimiwear_ui.R
import com.lannerex.supervision.component.TextCommon
import com.xiaomi.aimiwear_ui.common.WatermarkedContent
import com.xiaomi.aimiwear_ui.theme.color18191A
import com.xiaomi.aimiwear_ui.theme.colorBlack
import com.xiaomi.aimiwear_ui.theme.colorChatQueryBg
import com.xiaomi.aimiwear_ui.theme.colorChatResponseBg
import com.xiaomi.aimiwear_ui.theme.colorWhite
import com.xiaomi.aimiwear_ui.theme.dp_0
import com.xiaomi.aimiwear_ui.theme.dp_10
import com.xiaomi.aimiwear_ui.theme.dp_12
import com.xiaomi.aimiwear_ui.theme.dp_14
import com.xiaomi.aimiwear_ui.theme.dp_15
import com.xiaomi.aimiwear_ui.theme.dp_18
import com.xiaomi.aimiwear_ui.theme.dp_20
import com.xiaomi.aimiwear_ui.theme.dp_215
import com.xiaomi.aimiwear_ui.theme.dp_4
import com.xiaomi.aimiwear_ui.theme.dp_78
import com.xiaomi.aimiwear_ui.theme.dp_8
import com.xiaomi.aimiwear_ui.theme.sp_13
import com.xiaomi.aimiwear_ui.theme.sp_14
import com.xiaomi.aimiwear_ui.theme.sp_15
import com.xiaomi.aimiwear_ui.theme.sp_16
import com.xiaomi.aimiwear_ui.theme.sp_20
import com.xiaomi.aimiwear_ui.theme.sp_25
import java.io.File

/**
 * Entry point for one list row; context is used only to load fallback strings for the standby card
 * when the record has no title or description.
 */
@Composable
fun ItemContentChat(
    context: Context,
    modifier: Modifier = Modifier,
    record: ChatRecord,
    showTime: Boolean,
    isStreamItem: Boolean = false,
    onLongPress: ((Boolean, Int, Int, Boolean) -> Unit)? = null,
    onCardClick: (() -> Unit)? = null,
    onImageClick: ((String, String) -> Unit)? = null
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller decides when the timestamp row appears; it is passed isStreamItem so its
        // color and alpha match the answer style.
        if (showTime) {
            TimeView(modifier = Modifier, timestamp = record.timestamp, isStreamItem)
        }

        // A query made only of whitespace counts as no query, so no bubble and no 20dp gap are
        // drawn; a non-blank query is still shown untrimmed.
        val question = record.query.let { if (it.trim().isEmpty()) null else it }
        // 问题区域
        if (question != null) {
            // Aligned to the end of the full-width column, so the question bubble hugs the
            // opposite side from the answer.
            TextQuery(
                modifier = Modifier.align(Alignment.End),
                text = record.query,
                bgColor = colorChatQueryBg,
                onLongPress = onLongPress
            )
            // The gap is part of the question branch, so an answer with no query starts right
            // below the timestamp.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(dp_20)
            )
        }
        // 回答区域
        when (record.messageType) {
            // 待机卡片
            3 -> {
                // The title and description fall back to string resources only when the record's
                // fields are null; an empty string is shown as is.
                StreamCardView(
                    modifier = Modifier,
                    titleStr = record.title
                        ?: context.getString(R.string.title_message_standby),
                    descriptionStr = record.description
                        ?: context.getString(R.string.tip_standby),
                    iconUrl = record.iconUrl,
                    onClick = onCardClick
                )

            }
            // 文字回答
            1 -> {
                // A reply that is blank after trimming draws nothing; any messageType other than 3
                // or 1 also draws no answer.
                if (record.responseContent.value.trim().isNotEmpty()) {
                    TextResponse(
                        modifier = Modifier.align(Alignment.Start),
                        text = record.responseContent.value,
                        isStreamItem = isStreamItem,
                        bottomExplain = record.bottomExplain,
                        onLongPress = onLongPress
                    )
                }
            }
        }
    }
}

/**
 * 提问View
 *
 * @param modifier
 * @param text
 * @param bgColor
 */
@Composable
fun TextQuery(
    modifier: Modifier = Modifier,
    text: String,
    bgColor: Color,
    onLongPress: ((Boolean, Int, Int, Boolean) -> Unit)? = null
) {
    // 定义状态变量来存储组件的 Y 坐标和高度
    val itemOffsetY = remember {
        // Window Y of the text's top edge, refreshed on each layout pass and read later by the
        // long-press handler.
        mutableStateOf(0f)
    }
    val itemHeight = remember {
        // Height of the measured text in pixels; it stays 0 until the first layout, and a long
        // press cannot arrive before that.
        mutableStateOf(0)
    }
    Column(
        modifier = modifier
            .wrapContentWidth()
            .clip(RoundedCornerShape(dp_12))
            .background(bgColor, RoundedCornerShape(dp_12))
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The measuring and gesture modifiers sit on the padded text, not on the rounded column,
        // so the recorded height excludes the bubble's outer edge.
        TextCommon(
            modifier = Modifier
                .padding(
                    horizontal = dp_14,
                    vertical = dp_10
                )
                .onGloballyPositioned { coordinates ->
                    // 获取组件在窗口中的位置（相对于屏幕顶部）
                    itemOffsetY.value = coordinates.localToWindow(Offset.Zero).y
                    itemHeight.value = coordinates.size.height
                }
                .pointerInput(Unit) {
                    // The gesture block is keyed on Unit and never restarts on recomposition, so
                    // it reads position through the state holders rather than through captured
                    // values.
                    detectTapGestures(
                        onLongPress = { offset ->
                            if (onLongPress != null) {
                                val itemY = itemOffsetY.value.toInt()
                                // The item counts as near the top when its top edge is above half
                                // its own height. For example, itemY 100 and height 300 give 100 <
                                // 150, so it is near the top.
                                val isTop = itemY < itemHeight.value / 2
                                val px = offset.x.toInt()
                                val py: Int
                                val isUp: Boolean
                                if (isTop) {
                                    // Near the top, the point drops below the bubble: itemY 100,
                                    // height 300 and a touch at y 50 give py 450, and isUp false
                                    // shows the menu should open downward.
                                    py = (itemY + itemHeight.value + offset.y).toInt()
                                    isUp = false
                                } else {
                                    // Otherwise the point stays at the touch inside the bubble:
                                    // itemY 800 and touch y 50 give py 850, with isUp true. px is
                                    // the touch x inside the element, without its window x.
                                    py = (itemY + offset.y).toInt()
                                    isUp = true
                                }
                                // The first argument is always true on this path.
                                onLongPress.invoke(true, px, py, isUp)
                            }
                        }
                    )
                },
            titleStr = text,
            style = TextStyle(
                color = colorWhite,
                fontSize = sp_16,
                fontWeight = FontWeight.W400,
                lineHeight = sp_25
            ),
            maxLines = Integer.MAX_VALUE
        )
    }
}

/**
 * 回答View
 *
 * @param modifier
 * @param text
 */
@Composable
fun TextResponse(
    modifier: Modifier = Modifier,
    text: String,
    isStreamItem: Boolean = false,
    bottomExplain: String? = null,
    onLongPress: ((Boolean, Int, Int, Boolean) -> Unit)? = null
) {
    // Stream items start expanded and other items start collapsed. remember has no key, so a later
    // change to isStreamItem does not reset this state.
    val isExpanded = remember {
        mutableStateOf(isStreamItem)
    }
    // Set only from onTextLayout and never cleared here, so once a reply has overflowed, the
    // toggle stays after expanding and can collapse it again.
    val supportAction = remember {
        mutableStateOf(false)
    }
    ConstraintLayout(
        modifier = modifier
            .wrapContentWidth()
            .clip(RoundedCornerShape(dp_12))
            .background(
                if (isStreamItem) {
                    colorWhite
                } else {
                    colorChatResponseBg
                }, RoundedCornerShape(dp_12)
            )
    ) {
        // Five references are created, but watermark and spacer are used only in their conditional
        // branches.
        val (watermark, textRef, spacer, shade, bottomView) = createRefs()
        // 定义状态变量来存储组件的 Y 坐标和高度
        val itemOffsetY = remember {
            mutableStateOf(0f)
        }
        val itemHeight = remember {
            mutableStateOf(0)
        }
        // The watermark is drawn only for replies that carry a bottom explanation.
        if (!bottomExplain.isNullOrEmpty()) {
            // It is emitted before the text so it sits under it, centered in the bubble. The label
            // is a string resource followed by the Base58 form of the value from getUserID.
            WatermarkedContent(
                "${stringResource(R.string.libs_ai_speech_water_mask)}${
                    Base58Encoder.encodeToBase58(
                        MiAccountManager.getUserID()
                    )
                }",
                Modifier.constrainAs(watermark) {
                    centerTo(parent)
                }
            )
        }
        // In this composable, the text is the anchor that the shade, spacer and bottom view all
        // link to.
        BasicText(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dp_14)
                .constrainAs(textRef) {
                    top.linkTo(parent.top)
                }
                .onGloballyPositioned { coordinates ->
                    // 获取组件在窗口中的位置（相对于屏幕顶部）
                    itemOffsetY.value = coordinates.localToWindow(Offset.Zero).y
                    itemHeight.value = coordinates.size.height
                }
                .pointerInput(Unit) {
                    detectTapGestures(
                        onLongPress = { offset ->
                            if (onLongPress != null) {
                                // Same placement rule as TextQuery: a bubble whose top is above
                                // half its height gets the point at its bottom plus the touch y,
                                // with isUp false; otherwise it gets the top plus the touch y,
                                // with isUp true.
                                val itemY = itemOffsetY.value.toInt()
                                val isTop = itemY < itemHeight.value / 2
                                val px = offset.x.toInt()
                                val py: Int
                                val isUp: Boolean
                                if (isTop) {
                                    py = (itemY + itemHeight.value + offset.y).toInt()
                                    isUp = false
                                } else {
                                    py = (itemY + offset.y).toInt()
                                    isUp = true
                                }
                                onLongPress.invoke(true, px, py, isUp)
                            }
                        }
                    )
                },
            style = TextStyle(
                color = if (isStreamItem) colorBlack else colorWhite,
                fontSize = sp_16,
                fontWeight = FontWeight.W400,
                lineHeight = sp_25
            ),
            onTextLayout = { textLayoutResult ->
                // 文字超出显示行数时显示展开操作
                if (!isStreamItem && textLayoutResult.hasVisualOverflow) {
                    // hasVisualOverflow can be true only while maxLines is 4. Stream items skip
                    // this check, so they never get the toggle.
                    supportAction.value = true
                }
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isExpanded.value) Integer.MAX_VALUE else 4
        )


        // The shade is shown only while collapsed text is cut off, pinned to the bottom edge of
        // the text.
        if (supportAction.value) {
            if (!isExpanded.value) {
                ShadeView(
                    modifier = Modifier
                        .constrainAs(shade) {
                            bottom.linkTo(textRef.bottom)
                        }
                        .padding(horizontal = dp_14)
                )
            }
        }
        // Added only when BottomView will render neither the toggle nor the explanation.
        if (!supportAction.value && bottomExplain.isNullOrEmpty()) {
            Spacer(
                Modifier.constrainAs(spacer) {
                    top.linkTo(textRef.bottom)
                }
            )
        }
        // BottomView is always composed below the text, but it renders nothing when there is no
        // explanation and supportAction is false.
        BottomView(
            modifier = Modifier
                .padding(horizontal = dp_14)
                .constrainAs(bottomView) {
                    top.linkTo(textRef.bottom)
                },
            bottomExplain = bottomExplain,
            supportAction = supportAction.value,
            isExpanded = isExpanded.value,
            isStreamItem = isStreamItem
        ) {
            // Toggling switches maxLines between 4 and unlimited on the next recomposition.
            isExpanded.value = !isExpanded.value
        }
    }
}


/**
 *  时间View
 *
 * @param modifier
 * @param timestamp
 */
@Composable
fun TimeView(modifier: Modifier, timestamp: Long, isStreamItem: Boolean = false) {
    // Full width with centered arrangement, so the time label sits in the middle of the list row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = dp_8, bottom = dp_8),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The millisecond or second unit of timestamp is whatever TimeUtils.formatTimestamp
        // expects; it is passed through unchanged.
        val timeStr = TimeUtils.formatTimestamp(timestamp)
        TextCommon(
            modifier = Modifier
                .padding(bottom = dp_20)
                .alpha(
                    if (isStreamItem) {
                        // Stream items draw the label in black at 0.6 alpha, and others in white
                        // at 0.4 alpha.
                        0.6f
                    } else {
                        0.4f
                    }
                ),
            titleStr = timeStr,
            style = TextStyle(
                color = if (isStreamItem) {
                    colorBlack
                } else {
                    colorWhite
                },
                fontSize = sp_13,
                fontWeight = FontWeight.W400,
                lineHeight = sp_20
            )
        )
    }
}

/**
 * Used by TextResponse as a gradient overlay on the bottom of collapsed text; it has no content of
 * its own.
 */
@Composable
fun ShadeView(modifier: Modifier) {
    // The vertical gradient runs from the first listed color at the top to the second at the
    // bottom.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0x4D18191A),
                            Color(0xFF18191A)
                        )
                    )
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 占位View
    }
}

/**
 * Stacks the optional explanation above the optional expand/collapse control; onExpandedClick is
 * forwarded from the control's click.
 */
@Composable
fun BottomView(
    modifier: Modifier = Modifier,
    bottomExplain: String?,
    supportAction: Boolean,
    isExpanded: Boolean,
    isStreamItem: Boolean = false,
    onExpandedClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Null and empty collapse to null. A whitespace-only explanation passes this check and
        // renders as blank text after the trim below.
        val explain = bottomExplain.let {
            if (it.isNullOrEmpty()) {
                null
            } else {
                it
            }
        }
        if (explain != null) {
            // supportAction is passed on so the explanation drops its bottom padding when the
            // toggle follows directly.
            BottomExplain(explain.trim(), supportAction, isStreamItem = isStreamItem)
        }
        // The control appears only after TextResponse has seen the collapsed text overflow.
        if (supportAction) {
            BottomAction(
                modifier = Modifier,
                isExpanded = isExpanded
            ) {
                onExpandedClick.invoke()
            }
        }
    }
}

/**
 * Drawn at 0.3 alpha, with black text for stream items and white text otherwise. The bottom
 * padding is 0 when an action row follows and 20dp when the explanation ends the bubble.
 */
@Composable
fun BottomExplain(text: String, supportAction: Boolean, isStreamItem: Boolean = false) {
    TextCommon(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dp_8,
                bottom = if (supportAction) dp_0 else dp_20
            )
            .alpha(0.3f),
        titleStr = text,
        style = TextStyle(
            color = if (isStreamItem) {
                colorBlack
            } else {
                colorWhite
            },
            fontSize = sp_13,
            fontWeight = FontWeight.W400,
            lineHeight = sp_25
        )
    )
}

/**
 * Both the label and the arrow are separately clickable and call the same onClick, so a tap on
 * either one toggles.
 */
@Composable
fun BottomAction(modifier: Modifier = Modifier, isExpanded: Boolean, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = dp_14)
            .alpha(0.6f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label switches between the collapse and expand strings based on the current state.
        TextCommon(
            Modifier.clickable {
                onClick.invoke()
            },
            if (isExpanded) {
                R.string.action_collapse
            } else {
                R.string.action_expanded
            },
            style = TextStyle(
                color = colorWhite,
                fontSize = sp_14,
                fontWeight = FontWeight.W400,
            )
        )
        // The arrow points up when expanded and down when collapsed.
        Image(
            painter = painterResource(
                id = if (isExpanded) {
                    R.drawable.icon_arrow_top
                } else {
                    R.drawable.icon_arrow_down
                }
            ),
            contentDescription = "",
            modifier = Modifier
                .clickable {
                    onClick.invoke()
                }
                .padding(start = dp_4)
                .size(dp_15)
        )
    }
}


/**
 * Loads the picture from a local file, but the tap reports the record's iconUrl, not the file
 * path.
 */
@Composable
fun ImageResponse(
    modifier: Modifier = Modifier,
    iconFile: File,
    record: ChatRecord,
    onImageClick: ((String, String) -> Unit)? = null,
    onLongPress: ((Boolean, Int, Int, Boolean) -> Unit)? = null
) {
    // 定义状态变量来存储组件的 Y 坐标和高度
    val itemOffsetY = remember {
        mutableStateOf(0f)
    }
    val itemHeight = remember {
        mutableStateOf(0)
    }
    // The height is fixed at 215dp and ContentScale.FillHeight scales the image to that height, so
    // the width follows the image's aspect ratio.
    Image(
        painter = rememberAsyncImagePainter(iconFile),
        contentDescription = "",
        modifier = modifier
            .height(dp_215)
            .clip(RoundedCornerShape(dp_12))
            .onGloballyPositioned { coordinates ->
                // 获取组件在窗口中的位置（相对于屏幕顶部）
                itemOffsetY.value = coordinates.localToWindow(Offset.Zero).y
                itemHeight.value = coordinates.size.height
            }
            .pointerInput(Unit) {
                // Long press uses the same placement rule as the text bubbles. Tap builds a
                // description of the image for onImageClick.
                detectTapGestures(
                    onLongPress = { offset ->
                        onLongPress?.also {
                            val itemY = itemOffsetY.value.toInt()
                            // Example: itemY 900 and height 600 give 900 ≥ 300, so py is 900 plus
                            // the touch y and isUp is true.
                            val isTop = itemY < (itemHeight.value / 2)
                            val px = offset.x.toInt()
                            val py: Int
                            val isUp: Boolean
                            if (isTop) {
                                py = (itemY + itemHeight.value + offset.y).toInt()
                                isUp = false
                            } else {
                                py = (itemY + offset.y).toInt()
                                isUp = true
                            }
                            it.invoke(true, px, py, isUp)
                        }
                    },
                    onTap = {
                        onImageClick?.also {
                            // size is the pointer-input area's size in pixels, which is the
                            // laid-out image and not the source file. A null url and a 400×600
                            // area give "imageurl=&srcImageWidth=400&srcImageHeight=600".
                            val textResponse = "imageurl=${record.iconUrl ?: ""}&srcImageWidth=${size.width}&srcImageHeight=${size.height}"
                            // The record's query comes first, followed by a newline and then the
                            // parameter string.
                            val text = record.query + "\n" + textResponse
                            // A null iconUrl is passed as an empty string.
                            it.invoke(record.iconUrl ?: "", text)
                        }
                    }
                )
            },
        contentScale = ContentScale.FillHeight,
    )
}

/**
 * A dark rounded card of fixed height showing an icon, a title over a description, and a right
 * arrow; the whole padded area calls onClick.
 */
@Composable
fun StreamCardView(
    modifier: Modifier = Modifier,
    titleStr: String,
    descriptionStr: String,
    iconUrl: String?,
    onClick: (() -> Unit)? = null
) {
    // The outer box supplies the rounded clip and background, and the inner layout handles the
    // content.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(dp_12))
            .background(
                color18191A,
                RoundedCornerShape(dp_12)
            )
    ) {
        // The caller's modifier is applied here as well as on the outer box. clickable comes after
        // the padding, so it covers only the area inside the 20dp/18dp padding.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .height(dp_78)
                .padding(
                    horizontal = dp_20,
                    vertical = dp_18
                )
                .clickable {
                    // With a null onClick, a tap still gives click feedback but does nothing.
                    onClick?.invoke()
                }
        ) {
            val (icon, title, description, arrowIcon) = createRefs()

            // A non-empty URL is loaded remotely through Coil; null or empty falls back to the
            // bundled notification icon.
            if (!iconUrl.isNullOrEmpty()) {
                AsyncImage(
                    model = iconUrl,
                    contentDescription = "",
                    modifier = Modifier
                        .clip(RoundedCornerShape(dp_12))
                        .constrainAs(icon) {
                            start.linkTo(parent.start)
                            centerVerticallyTo(parent)
                        },
                )
            } else {
                Image(
                    painter = painterResource(id = R.mipmap.ic_standby_notification),
                    contentDescription = "",
                    modifier = Modifier.constrainAs(icon) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    },
                )
            }
            // Constrained between the icon's end and the arrow's start, so long titles stay clear
            // of both.
            TextCommon(
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(icon.end)
                    end.linkTo(arrowIcon.start)
                },
                titleStr = titleStr,
                style = TextStyle(
                    color = colorWhite,
                    fontSize = sp_16,
                    fontWeight = FontWeight.W500,
                    lineHeight = sp_20
                )
            )
            // Placed under the title with the same horizontal bounds, at 0.4 alpha.
            TextCommon(
                modifier = Modifier
                    .alpha(0.4f)
                    .constrainAs(description) {
                        top.linkTo(title.bottom)
                        start.linkTo(icon.end)
                        end.linkTo(arrowIcon.start)
                    },
                titleStr = descriptionStr,
                style = TextStyle(
                    color = colorWhite,
                    fontSize = sp_13,
                    fontWeight = FontWeight.W400,
                    lineHeight = sp_15
                )
            )
            // The arrow sits at the end and is vertically centered, like the icon.
            Image(
                painter = painterResource(id = R.drawable.ic_standby_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(arrowIcon) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }
            )
        }
    }

}
