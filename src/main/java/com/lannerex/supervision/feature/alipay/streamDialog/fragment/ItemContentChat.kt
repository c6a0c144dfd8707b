/*
 * Renders one chat record as a list item: an optional centred time label, a right-aligned query
 * bubble and, for records of message type 1, a left-aligned response bubble. ItemContentChat
 * chooses which parts to show from the record and passes the long-press callback down to both
 * bubbles. TextQuery and TextResponse each store their window y offset and height on every layout
 * pass and pass them to that callback on a long press. TextResponse keeps its own expanded and
 * supportAction state. Its text is cut to four lines until layout reports overflow, which turns on
 * the fade overlay and, through BottomView, the expand/collapse row; stream items start expanded
 * and never turn that action on.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.Window
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout

import com.lannerex.supervision.component.TextCommon
import com.lannerex.supervision.feature.selteto.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.WatermarkedContent
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.db.bean.ChatRecord
import com.xiaomi.ai.internal.utils.Base58Encoder
import com.xiaomi.ai.internal.utils.TimeUtils

import account.AccountManager2
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.xiaomi.aimiwear_ui.theme.colorChatQueryBg
import com.xiaomi.aimiwear_ui.theme.colorChatResponseBg

/**
 * Alpha of the time label for ordinary items; stream items use TIME_ALPHA_ACTIVE instead.
 */
private const val TIME_ALPHA_DIM = 0.4f

private const val ACTION_ALPHA = 0.6f

private const val EXPLAIN_ALPHA = 0.3f

private const val TIME_ALPHA_ACTIVE = 0.6f

/**
 * Line limit for a collapsed response: text past it is ellipsized, and the resulting overflow is
 * what turns on the expand action.
 */
private const val COLLAPSED_MAX_LINES = 4

/**
 * Writes the same ARGB value to both the status bar and the navigation bar of the given window.
 */
private fun setBarColors(window: Window, color: Color) {
    window.statusBarColor = color.toArgb()
    window.navigationBarColor = color.toArgb()
}

/**
 * Centred row holding a label and an arrow icon that both call onClick, so tapping either one
 * toggles. Both flip with isExpanded, e.g. an expanded item shows the collapse text with the
 * upward arrow. The whole row is drawn at ACTION_ALPHA.
 */
@Composable
fun BottomAction(@SuppressLint("ModifierParameter") modifier: Modifier = Modifier , isExpanded: Boolean, onClick: () -> Unit){
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = SizeTokens.dpSize14).alpha(ACTION_ALPHA),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextCommon(
            Modifier.clickable {
                onClick.invoke()
            },
            if (isExpanded) AppResources.string.action_collapse else AppResources.string.action_expanded,
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400
            )
        )
        Image(
            painter = painterResource(id = if (isExpanded) AppResources.drawable.icon_arrow_top else AppResources.drawable.icon_arrow_down),
            contentDescription = "",
            modifier = Modifier.clickable {
                onClick.invoke()
            }.padding(start = SizeTokens.dpSize4).size(SizeTokens.dpSize15)
        )
    }
}

/**
 * Bottom padding drops to zero when supportAction is true, since the action row that follows
 * brings its own vertical padding. Stream items get a different text colour, matching the response
 * text.
 */
@Composable
fun BottomExplain(text: String, supportAction: Boolean, isStreamItem: Boolean = false){
    TextCommon(
        modifier = Modifier.fillMaxWidth().padding(
            top = SizeTokens.dpSize135,
            bottom = if (supportAction) SizeTokens.dpSize0 else SizeTokens.dpSize20
        ).alpha(EXPLAIN_ALPHA),
        titleStr = text,
        style = TextStyle(
            color = if (isStreamItem) ColorPalette.palette09 else ColorPalette.palette19,
            fontSize = SizeTokens.fontSize13,
            fontWeight = FontWeight.W400,
            lineHeight = SizeTokens.dpSize316
        )
    )
}

/**
 * Stacks the explanation above the action row; either one can be absent, so a null or empty
 * explanation with supportAction false gives an empty column.
 */
@Composable
fun BottomView(@SuppressLint("ModifierParameter") modifier: Modifier = Modifier, bottomExplain: String?, supportAction: Boolean, isExpanded: Boolean, isStreamItem: Boolean = false, onExpandedClick: () -> Unit){
    Column(modifier = modifier,verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        //底部解释
        if (!bottomExplain.isNullOrEmpty()) {
            // The emptiness check above runs on the untrimmed value, so a whitespace-only
            // explanation still reaches BottomExplain, as an empty string after trimming.
            BottomExplain(bottomExplain.trim(), supportAction, isStreamItem)
        }
        //底部操作
        if (supportAction){
            BottomAction(Modifier, isExpanded = isExpanded, onClick = {
                onExpandedClick()
            })
        }
    }
}

/**
 * Both bubbles call onLongPress with (true, window y offset as Int, height in pixels, false).
 */
@Composable
fun ItemContentChat(
    context: Context,
    modifier: Modifier = Modifier,
    record: ChatRecord,
    showTime: Boolean,
    isStreamItem: Boolean = false,
    onLongPress: ((Boolean, Int, Int, Boolean) -> Unit)? = null,                              // 长按事件回调()
    onImageClick: ((String, String) -> Unit)? = null,                        // 图片点击事件回调()
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = modifier.fillMaxWidth()) {
        if (showTime){
            TimeView(Modifier, record.timestamp, isStreamItem)
        }
        //内容区域
        //提问
        if(record.query.trim().isNotEmpty()){
            TextQuery(modifier =  Modifier.align(Alignment.End), text = record.query, bgColor = colorChatQueryBg, onLongPress = onLongPress)
            Spacer(modifier = Modifier.fillMaxWidth().height(SizeTokens.dpSize20))
        }
        //回复内容
        if(record.messageType == 1 && record.responseContent.value.trim().isNotEmpty()){
            TextResponse(
                modifier =  Modifier.align(Alignment.Start),
                text = record.responseContent.value, isStreamItem = isStreamItem, bottomExplain = record.bottomExplain,
                onLongPress = onLongPress,
            )
        }

    }
}


/**
 * Full-width strip painted with a vertical gradient from a translucent to an opaque version of one
 * colour. TextResponse places it over the bottom of collapsed text.
 */
@Composable
fun ShadeView(@SuppressLint("ModifierParameter") modifier: Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0x4D18191A),
                        Color(0xFF18191A)
                    )
                ),
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
    }
}

@Composable
fun TextQuery(modifier: Modifier = Modifier, text: String, bgColor: Color, onLongPress: ((Boolean, Int, Int, Boolean) -> Unit)? = null){
    // Window-space y of the query text, updated on each layout pass and read when a long press
    // fires.
    var itemOffsetY by remember { mutableStateOf(0f) }
    var itemHeight by remember { mutableStateOf(0) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,modifier = modifier
        .wrapContentWidth()
        .clip(RoundedCornerShape(SizeTokens.dpSize12))
        .background(bgColor, RoundedCornerShape(SizeTokens.dpSize12))) {

        // Offset and height both come from the latest layout pass, so the callback receives where
        // the text sat on screen at that moment.
        TextCommon(
            modifier = Modifier.padding(horizontal = SizeTokens.dpSize14, vertical = SizeTokens.dpSize10)
                .onGloballyPositioned { coordinates ->
                    itemOffsetY = coordinates.localToWindow(Offset.Zero).y
                    // 获取组件高度
                    val height = coordinates.size.height
                    itemHeight = height
                }
                .pointerInput(Unit){
                    // Keyed on Unit, so the same gesture detector is kept across recompositions;
                    // it reads itemOffsetY and itemHeight through their delegates, which yields
                    // their current values at the time of the press.
                    detectTapGestures (
                        onLongPress = {
                            onLongPress?.invoke(true, itemOffsetY.toInt(), itemHeight, false)
                        },
                    )
                },
            titleStr = text, maxLines = Int.MAX_VALUE, style = TextStyle(color = ColorPalette.palette19,fontSize = SizeTokens.fontSize15,fontWeight = FontWeight.W400,lineHeight = SizeTokens.dpSize316)
        )
    }
}



/**
 * The bubble background and text colour switch on isStreamItem. ConstraintLayout lets the
 * watermark, the shade and the bottom view be placed relative to the text and the parent.
 */
@Composable
fun TextResponse(@SuppressLint("ModifierParameter") modifier: Modifier = Modifier, text: String, isStreamItem: Boolean = false, bottomExplain: String? = null, onLongPress: ((Boolean, Int, Int, Boolean) -> Unit)? = null){
    // Stream items start with no line limit. remember keeps this first value, so a later change of
    // isStreamItem in the same slot does not reset it.
    var isExpanded by remember { mutableStateOf(isStreamItem) }
    // Goes from false to true once and is never reset, so the action row stays after expanding,
    // even though the text no longer overflows then.
    var supportAction by remember { mutableStateOf(false) }
    ConstraintLayout( modifier = modifier
        .wrapContentWidth()
        .clip(RoundedCornerShape(SizeTokens.dpSize12))
        .background(
            if (isStreamItem) ColorPalette.palette19 else colorChatResponseBg,
            RoundedCornerShape(SizeTokens.dpSize12)
        )) {
        // spacerRef and shadeRef are only attached when their conditional children are composed.
        val (watermarkRef, contentRef, spacerRef, shadeRef, bottomRef) = createRefs()
        var itemOffsetY by remember { mutableStateOf(0f) }
        var itemHeight by remember { mutableStateOf(0) }

        // The watermark appears only when the record has a bottom explanation. It links all four
        // sides to the parent so it spans the bubble. Its text is the localized string followed by
        // the user id encoded by Base58Encoder.
        if (bottomExplain.isNotNullOrEmpty()) {
            WatermarkedContent(
                text = stringResource(AppResources.string.libs_ai_speech_water_mask) + Base58Encoder.encodeToBase58(AccountManager2.getUserId()),
                modifier = Modifier.constrainAs(watermarkRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )
        }

        BasicText(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize14)
                .constrainAs(contentRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .onGloballyPositioned { coordinates ->
                    itemOffsetY = coordinates.localToWindow(Offset.Zero).y
                    itemHeight = coordinates.size.height
                }
                .pointerInput(Unit) {
                    detectTapGestures(
                        onLongPress = {
                            onLongPress?.invoke(true, itemOffsetY.toInt(), itemHeight, false)
                        },
                    )
                },
            style = TextStyle(color = if (isStreamItem) ColorPalette.palette09 else ColorPalette.palette19,fontSize = SizeTokens.fontSize15,fontWeight = FontWeight.W400,lineHeight = SizeTokens.dpSize316),
            // 文本超出折叠行数时显示展开操作
            onTextLayout = { textLayoutResult ->
                if (!isStreamItem && textLayoutResult.hasVisualOverflow) {
                    // Example: a six-line, non-stream reply laid out at four lines overflows and
                    // sets this flag. The recomposition then adds the shade and the expand row.
                    // Expanding lifts the limit, so overflow stops, but the flag stays true.
                    supportAction = true
                }
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isExpanded) Int.MAX_VALUE else COLLAPSED_MAX_LINES,
        )

        //阴影
        if (supportAction && !isExpanded){
            // Drawn only while collapsed, and pinned to the bottom-start of the text so it sits
            // over the last visible lines.
            ShadeView(modifier = Modifier.constrainAs(shadeRef) {
                bottom.linkTo(contentRef.bottom)
                start.linkTo(contentRef.start)
            }.padding(horizontal = SizeTokens.dpSize14))
        }

        //当没有操作按钮并且没有bottomExplain的时候进行站位
        if (!supportAction){
            if (bottomExplain.isNullOrEmpty()) {
                // Placeholder tied to the bottom of the text, used only when neither an action row
                // nor an explanation will render below it.
                Spacer(modifier = Modifier.constrainAs(spacerRef) {
                    top.linkTo(contentRef.bottom)
                })
            }
        }
        //底部
        BottomView(modifier = Modifier.padding(horizontal = SizeTokens.dpSize14).constrainAs(bottomRef) {
            // Anchored below the text. Its toggle flips isExpanded, which changes maxLines between
            // four and unlimited and hides or shows the shade.
            top.linkTo(contentRef.bottom)
        }, bottomExplain = bottomExplain , supportAction = supportAction, isExpanded = isExpanded, isStreamItem = isStreamItem, onExpandedClick = {
            isExpanded = !isExpanded
        })
    }
}


/**
 * Centred timestamp row that sits above a record's bubbles. Stream items get a stronger alpha and
 * their own text colour.
 */
@Composable
fun TimeView(@SuppressLint("ModifierParameter") modifier: Modifier, timestamp: Long, isStreamItem: Boolean = false){
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = SizeTokens.dpSize135, bottom = SizeTokens.dpSize135),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {


        // The timestamp is formatted through TimeUtils on every recomposition; the label's line
        // height uses a font-size token rather than a dp token.
        val text = TimeUtils.formatTimestamp(timestamp)
        //时间轴

        TextCommon(
            modifier = Modifier.padding(bottom = SizeTokens.dpSize20).alpha(if (isStreamItem) TIME_ALPHA_ACTIVE else TIME_ALPHA_DIM),
            titleStr = text,
            style = TextStyle(
                color = if (isStreamItem) ColorPalette.palette09 else ColorPalette.palette19,
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
                lineHeight = SizeTokens.fontSize20
            )
        )
    }
}
