/*
 * Builds the Compose pieces for the face-to-face and record translation screens: title bars, a
 * language switcher row, a scrolling text block, a copy/delete popup for a record, a
 * delete-confirm dialog, a recording timer and an error card with a retry button.
 * VerticalScrollText and RecordTime remember their own state. The other composables read plain
 * values or the State objects passed in and report taps through callbacks. The popup menu shares a
 * MutableState<Boolean> with its caller and sets it to false itself. Larger pieces are built from
 * smaller ones here: LanguageSwitcher from LanguageText, LanguageIcon and SwitchButton, the record
 * panels from VerticalScrollText, and the title bars from TitleBarIcon or LanguageTitle inside a
 * ConstraintLayout.
 */
@file:JvmName("TranslateComposKt")

package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lannerex.supervision.feature.miwear.speechhub.R
import kotlinx.coroutines.launch
import app.theme.SizeTokens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import kotlin.math.roundToInt
import app.theme.ColorPalette
import androidx.compose.runtime.State
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.component.BottomSheetConfirmWithDescDialog
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.Face2fState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.LayoutWay
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.component.TextCommon
import com.lannerex.supervision.feature.miwear.speechhub.presentation.helper.TranslateHelper
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail.RecordDetailState

// Compose 组件

private const val debounceMillis = 500L

/**
 * Top value of the fadingEdges pair, used once the text's top has scrolled above the list's top;
 * otherwise the top value is 0f.
 */
private const val DEFAULT_RATIO = 0.1f
/**
 * Bottom value of the fadingEdges pair, used once the text's bottom is within a fifth of the
 * container height below the container's bottom.
 */
private const val FULL_ALPHA = 1f

/**
 * 带有可见滚动条的竖直滚动文本
 */
@Composable
fun VerticalScrollText(
    modifier: Modifier,
    text: String,
    fontColor: Color,
    thumbColor: Color,
) {
    // One LazyListState drives the text scroll, the scrollbar and autoScroll, so all three stay in
    // step with the same scroll position.
    val scrollState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // Window-space top y and height of the list, and below it of the text item, written from
    // onGloballyPositioned. Both stay null until the first layout pass, and fadingEdges falls back
    // to (0f, HIGH_ALPHA) until both are set.
    var containerLayout by remember { mutableStateOf<LayoutInfo?>(null) }
    var contentLayout by remember { mutableStateOf<LayoutInfo?>(null) }

    // Keyed on text, so each new text restarts the effect. The autoScroll call is launched in the
    // remembered composition scope, not in the effect's own coroutine, so that job lives as long
    // as that scope does.
    LaunchedEffect(text) {
        scope.launch {
            scrollState.autoScroll()
        }
    }

    // 衍生状态
    val fadingEdges by remember(containerLayout, contentLayout) {
        // Gives the (top, bottom) pair. Example with a container at y=100, height 200 and text at
        // y=40, height 500: 40 < 100, so top = 0.1. The overflow is 40+500-300 = 240, which is
        // more than about 40, so bottom = 0.8. Scrolled to y=-170, the overflow is 30, which is
        // within about 40, so bottom = 1f.
        derivedStateOf {
            val content = contentLayout ?: return@derivedStateOf 0f to HIGH_ALPHA
            val container = containerLayout ?: return@derivedStateOf 0f to HIGH_ALPHA

            val contentTop = content.y
            val contentHeight = content.height

            val containerTop = container.y
            val containerHeight = container.height

            // True only while some text sits above the list's top edge, meaning part of the text
            // has been scrolled out at the top.
            val isAtTop = contentTop < containerTop
            // Measures how far the text reaches past the container's bottom. Any overflow up to
            // 20% of the container height counts as the bottom. So does a negative value, which
            // happens when the text is shorter than the container.
            val isAtBottom = (contentTop + contentHeight - (containerTop + containerHeight)) <= containerHeight * (1.0f - 0.8f)

            val topRatio = if (isAtTop) DEFAULT_RATIO else 0f
            val bottomRatio = if (isAtBottom) FULL_ALPHA else HIGH_ALPHA

            topRatio to bottomRatio
        }
    }

    Box(
        modifier = modifier,
    ) {
        // The list holds two items: the measured text first, then ChatContent after it.
        LazyColumn(
            state = scrollState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize20)
                .onGloballyPositioned {
                    // localToWindow(Offset.Zero) puts the list's top-left in window coordinates.
                    // The text item is measured the same way, so the two y values can be compared
                    // directly.
                    val pos = it.localToWindow(Offset.Zero)
                    containerLayout = LayoutInfo(pos.y, it.size.height)
                },
        ) {
            item {
                BasicText(
                    text = text,
                    style = TextStyle(color = fontColor),
                    modifier = Modifier.onGloballyPositioned {
                        val pos = it.localToWindow(Offset.Zero)
                        contentLayout = LayoutInfo(pos.y, it.size.height)
                    },
                )
            }
            item {
                ChatContent()
            }
        }

        // The scrollbar overlays the list's top-end edge at full height. It reads the same
        // scrollState, so its thumb follows the text scroll.
        scrollbarForLazyColumn(scrollState, Modifier
            .align(Alignment.TopEnd)
            .fillMaxHeight()
            .width(SizeTokens.dpSize16), thumbColor = thumbColor)
    }
}

/**
 * 分割线
 */
@Composable
private fun Divider() {
    // Thin vertical separator placed between the copy and delete options of F2fRecordItemMenu.
    Image(
        painter = painterResource(R.drawable.ic_chat_item_line),
        contentDescription = "",
        modifier = Modifier
            .width(SizeTokens.dpSize3)
            .height(SizeTokens.dpSize17),
    )
}

/**
 * 左右TextRow
 * @param title 标题
 * @param value 值
 */
@Composable
private fun languageTitle(
    modifier: Modifier,
    title: String,
    value: String,
) {
    // SpaceBetween puts the W900 title at the left edge and the W400 value at the right. Both use
    // the fontSize15 token turned into a Long through value.toLong(), which drops any fractional
    // part.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        TextComponent(
            text = title,
            textStyle = BaseTokens.text(
                fontColor = Color.White,
                fontSize = SizeTokens.fontSize15.value.toLong(),
            ).copy(
                fontWeight = FontWeight.W900,
                lineHeight = 20.sp,
            ),
        )

        TextComponent(
            text = value,
            textStyle = BaseTokens.text(
                fontColor = Color.White,
                fontSize = SizeTokens.fontSize15.value.toLong(),
            ).copy(
                fontWeight = FontWeight.W400,
            ),
        )
    }
}

/**
 * 菜单选项
 *
 * @param text 显示文本
 * @param onClick 点击事件
 */
@Composable
private fun menuOption(text: String, onClick: () -> Unit) {
    // Only the text is clickable, through clickDebounce with its default period.
    TextComponent(
        modifier = Modifier.clickDebounce(action = onClick),
        text = text,
        textStyle = BaseTokens.text(
            fontColor = Color.White,
            fontSize = SizeTokens.fontSize16.value.toLong(),
        ).copy(
            fontWeight = FontWeight.W900,
        ),
    )
}

/**
 * 图标按钮菜单行
 * @param iconRes 图标资源
 * @param titleRes 标题资源
 * @param descRes 描述资源
 * @param onClick 点击事件
 */
@Composable
internal fun TranslateHubActionItem(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes descRes: Int,
    onClick: () -> Unit,
) {
    // Only the 40-token icon box is clickable, clipped to a rounded shape. The text column takes
    // weight(1f), so it fills whatever width remains after the icon.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .size(SizeTokens.dpSize40)
                .clip(RoundedCornerShape(SizeTokens.dpSize30))
                .clickDebounce(action = onClick),
            contentAlignment = Alignment.Center,
        ) {
            ImageByUri(
                modifier = Modifier.size(SizeTokens.dpSize20),
                imageRes = iconRes,
            )
        }

        Column(
            modifier = Modifier
                .padding(start = SizeTokens.dpSize5)
                .weight(1f),
        ) {
            // Title and description are both white at size 13. The title alone gets weight 900 and
            // an 18sp line height.
            TextComponent(
                text = stringResource(id = titleRes),
                textStyle = BaseTokens.text(Color(0xFFFFFFFF), 13)
                    .copy(fontWeight = FontWeight(900))
                    .copy(lineHeight = 18.sp)
            )
            TextComponent(
                text = stringResource(id = descRes),
                textStyle = BaseTokens.text(Color(0xFFFFFFFF), 13)
            )
        }
    }
}


/**
 * Popup menu with copy and delete actions for a record item. It is placed above the
 * item when the item lies below the list's top offset, otherwise below it.
 */
@Composable
fun F2fRecordItemMenu(
    visible: MutableState<Boolean>,
    listOffsetY: Float,
    itemMetrics: Rect,
    verticalPadding: Dp,
    clickedItem: F2fTranslateRecord?,
    onCopy: (F2fTranslateRecord) -> Unit,
    onDelete: (F2fTranslateRecord) -> Unit
) {
    // Nothing is composed while visible is false. The popup itself writes false on dismissal and
    // after each option, so the next recomposition removes it.
    if (!visible.value) {
        return
    }
    val density = LocalDensity.current
    // Every dp token is turned into whole pixels at the current density so it can be combined with
    // itemMetrics and listOffsetY in the pixel IntOffset.
    val padding = density.run {
        verticalPadding.toPx()
    }.roundToInt()

    // Used only to centre the horizontal position. The popup's actual width comes from its
    // content, not from this value.
    val measureWidth = density.run {
        SizeTokens.dpSize128.toPx()
    }.roundToInt()

    // Equals the menu Row's fixed height (dpSize752), so the above-item position leaves room for
    // the whole menu.
    val measureHeight = density.run {
        SizeTokens.dpSize752.toPx()
    }.roundToInt()

    val offset = density.run {
        SizeTokens.dpSize20.toPx()
    }.roundToInt()

    val halfPadding = density.run {
        SizeTokens.dpSize28.toPx()
    }.roundToInt()
    // Half of itemMetrics.right (a float) minus half of measureWidth (integer division), made
    // absolute and shifted by left minus halfPadding. Example in px: left 0, right 1000,
    // measureWidth 300, halfPadding 80 gives 0 - 80 + |500 - 150| = 270.
    val left =
        itemMetrics.left - halfPadding + Math.abs(itemMetrics.right / 2 - measureWidth / 2)
    // When the item's top is below listOffsetY, the menu goes above: e.g. top 900, listOffsetY
    // 200, measureHeight 150, padding 10 gives y = 900-150-200-10 = 540. Otherwise y = top +
    // bottom - listOffsetY + offset + padding, adding the two coordinates rather than the height:
    // 150+300-200+20+10 = 280.
    val popOffset = if (itemMetrics.top > listOffsetY) {
        IntOffset(
            left.toInt(),
            (itemMetrics.top.toInt() - measureHeight - listOffsetY.toInt() - padding)
        )
    } else {
        IntOffset(
            left.toInt(),
            (itemMetrics.top.toInt() + itemMetrics.bottom.toInt() - listOffsetY.toInt() + offset + padding)
        )
    }

    // The offset is applied from the parent's top-start corner. Any dismiss request from the popup
    // closes it through visible.
    Popup(
        alignment = Alignment.TopStart,
        offset = popOffset,
        onDismissRequest = { visible.value = false }
    ) {
        // This 28-token horizontal padding equals the halfPadding subtracted from left. The menu
        // Row therefore begins at the computed left plus halfPadding.
        Column(
            modifier = Modifier.padding(horizontal = SizeTokens.dpSize28),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .height(SizeTokens.dpSize752)
                    .background(
                        ColorPalette.palette31,
                        RoundedCornerShape(SizeTokens.dpSize122)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                MenuOption(
                    stringResource(R.string.action_copy)
                ) {
                    // With a null clickedItem the callback is skipped, but the menu still closes.
                    clickedItem?.let { item ->
                        onCopy(item)
                    }
                    visible.value = false
                }
                Divider()
                MenuOption(
                    stringResource(R.string.libs_delete)
                ) {
                    clickedItem?.let { item ->
                        onDelete(item)
                    }
                    visible.value = false
                }
            }
        }
    }

}

/**
 * Default bottom value of fadingEdges, and also the fallback before both layouts are measured. As
 * a top-level const it can be used above its declaration.
 */
private const val HIGH_ALPHA: Float = 0.8F

@Composable
fun F2fTranslateDeleteDialog(
    @StringRes titleRes: Int,
    @StringRes tipsRes: Int,
    visible: MutableState<Boolean>,
    onCancel: (() -> Unit)? = null,
    onConfirm: () -> Unit
) {
    // Turns both resource ids into strings and fixes the confirm label to action_sure. With a null
    // onCancel, cancelling runs nothing of its own.
    BottomSheetConfirmWithDescDialog(
        titleResStr = stringResource(titleRes),
        descRes = stringResource(tipsRes),
        confirmResStr = stringResource(R2.string.action_sure),
        visible = visible,
        onConfirm = {
            onConfirm()
        },
        onCancel = {
            onCancel?.invoke()
        }
    )
}

@Composable
fun F2fTranslateTitleBar(
    modifier: Modifier = Modifier,
    state: State<Face2fState>,
    onBack: () -> Unit,
    onLayoutSwitch: () -> Unit,
    onDelete: () -> Unit
) {
    // All three icons link top and bottom to the parent, so they are centred vertically in the
    // padded bar.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize70)
            .padding(top = SizeTokens.dpSize134)
    ) {
        val (ivBack, ivSwitch, ivDel) = createRefs()
        TitleBarIcon(
            iconRes = R2.drawable.ic_back_white,
            contentDesc = "back",
            modifier = Modifier.constrainAs(ivBack) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            onClick = onBack
        )
        // LayoutWay.Default shows the two-way icon. Every other layout way shows the one-way icon.
        val iconId =
            if (state.value.layoutWay == LayoutWay.Default) R2.drawable.ic_layout_two_way
            else R2.drawable.ic_layout_one_way
        TitleBarIcon(
            iconRes = iconId,
            contentDesc = "layout switch",
            // placed to the left of the delete icon
            modifier = Modifier.constrainAs(ivSwitch) {
                // The switch's end is tied to the delete icon's start with no margin, so the two
                // sit side by side at the right edge.
                end.linkTo(ivDel.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            onClick = onLayoutSwitch
        )
        TitleBarIcon(
            iconRes = R2.drawable.ic_f2f_delete,
            contentDesc = "delete",
            modifier = Modifier.constrainAs(ivDel) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            onClick = onDelete
        )
    }
}



/**
 * 语言图标，点击带 1000ms 防抖。
 */
@Composable
fun LanguageIcon(
    @DrawableRes iconRes: Int,
    onLanguageClick : () -> Unit
) {

    // The tap area is just the 15x14-token arrow image, passed to clickDebounce with a 1000L
    // period.
    Image(
        painter = painterResource(iconRes),
        contentDescription = "arrow",
        modifier = Modifier
            .size(SizeTokens.dpSize15, SizeTokens.dpSize14)
            .clickDebounce(debouncePeriod = 1000L){ onLanguageClick() }
    )
}

private const val smallFraction = 0.1F

@Composable
fun LanguageSwitcher(
    context: Context,
    modifier: Modifier = Modifier,
    originLang: String,
    targetLang: String,
    visibleRoleDesc: Boolean = true,
    @DrawableRes switchIcon: Int = R.drawable.ic_language_switch,
    onLanguageClick: (Boolean) -> Unit, // true=原语言，false=目标语言
    onLanguageSwitch: (() -> Unit)? = null,
) {
    // With visibleRoleDesc, each language name is used as the argument of the role_speak_glass or
    // role_speak_phone format string. Without it, the raw names are shown.
    val originText =
        if (visibleRoleDesc) context.getString(
            R.string.role_speak_glass,
            originLang,
        ) else originLang
    val targetText =
        if (visibleRoleDesc) context.getString(
            R.string.role_speak_phone,
            targetLang,
        ) else targetLang
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
    ) {
        // The origin text and its arrow both report true, and the target pair reports false, so
        // the caller knows which side's language to change.
        LanguageText(originText) { onLanguageClick.invoke(true) }
        LanguageIcon(R.drawable.ic_arrow_down) { onLanguageClick.invoke(true) }
        Spacer(
            modifier = Modifier.width(SizeTokens.dpSize122)
        )
        // Centred between two 122-token spacers. If onLanguageSwitch is null, the button's tap
        // does nothing.
        SwitchButton(switchIcon = switchIcon, onLanguageSwitch = onLanguageSwitch)

        Spacer(
            modifier = Modifier.width(SizeTokens.dpSize122)
        )
        LanguageText(targetText) { onLanguageClick.invoke(false) }
        LanguageIcon(R.drawable.ic_arrow_down) { onLanguageClick.invoke(false) }
    }
}

@Composable
fun LanguageText(text: String, onLanguageClick: () -> Unit) {
    val style = TextStyle(
        color = ColorPalette.palette19,
        fontSize = SizeTokens.dpSize251,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Center,
        lineHeight = SizeTokens.fontSize32
    )
    // The 12-token end padding is the only gap between this text and the arrow icon that follows
    // it in LanguageSwitcher.
    Text(
        text = text,
        modifier = Modifier
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = SizeTokens.dpSize12,
                bottom = 0.dp
            )
            .clickDebounce {
                onLanguageClick.invoke()
            },
        style = style
    )
}


@Composable
private fun LanguageTitle(modifier: Modifier, originLang: String, targetLang: String) {
    // Same colour and size as LanguageText but start-aligned. Here it lays out origin, a fixed
    // 26x23-token arrow image and target, with 8-token gaps.
    val style = TextStyle(
        color = ColorPalette.palette19,
        fontSize = SizeTokens.dpSize251,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Start,
        lineHeight = SizeTokens.fontSize32
    )
    val sizeMod = Modifier
        .width(SizeTokens.dpSize26)
        .height(SizeTokens.dpSize23)
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = originLang,
            style = style
        )

        Spacer(modifier = Modifier.width(SizeTokens.dpSize8))

        Image(
            painterResource(id = R.drawable.ic_language_arrow),
            contentDescription = "language arrow",
            modifier = sizeMod
        )

        Spacer(modifier = Modifier.width(SizeTokens.dpSize8))

        Text(
            text = targetLang,
            style = style
        )
    }
}

@Composable
private fun MenuOption(title: String, onClick: () -> Unit) {
    // Fixed 98-token width with plain clickable, not clickDebounce, so every tap calls onClick.
    // The popup's handlers close the menu on the first tap.
    TextCommon(
        modifier = Modifier
            .width(SizeTokens.dpSize98)
            .clickable(onClick = onClick) ,
        titleStr = title,
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = ColorPalette.palette19,
            fontSize = SizeTokens.dpSize240,
            fontWeight = FontWeight.W400,
            lineHeight = SizeTokens.fontSize27
        ),

    )
}

@Composable
fun RecordTime(modifier: Modifier, enable: Boolean, seconds: Long = 0L, onTimeChange: (Long) -> Unit) {
    // Starts from enable and is updated by the effect below whenever enable changes. It controls
    // whether the Lottie indicator plays.
    var enableState by remember { mutableStateOf(enable) }
    // Loaded from the translating.json asset. The delegated composition is nullable until loading
    // ends.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("translating.json")
    )

    // Keep the animation's playing state in step with enable
    LaunchedEffect(enable) {
        enableState = enable
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = SizeTokens.dpSize14,
                top = SizeTokens.dpSize61,
                end = SizeTokens.dpSize14
            )
    ) {
        // Int.MAX_VALUE iterations keep the indicator looping for as long as enableState is true.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(SizeTokens.dpSize14),
            isPlaying = enableState,
            iterations = Int.MAX_VALUE
        )

        // The text is formatted by TranslateHelper.formatHms from the seconds argument, which
        // defaults to 0L.
        Text(
            text = TranslateHelper.formatHms(seconds),
            modifier = Modifier.padding(start = SizeTokens.dpSize61),
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize235,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Start,
                lineHeight = SizeTokens.fontSize32,
            )
        )
    }
}


@Composable
fun RecordTranslateError(modifier: Modifier, errorState: MutableState<Pair<Int, Boolean>>, onRetry: () -> Unit) {
    Column(
        modifier = modifier.background(ColorPalette.palette09)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Card background, also used as the retry button's text color
        val color = if (errorState.value.second) ColorPalette.palette44 else ColorPalette.palette01
        // The error card keeps 20-token padding on every side, and the rounded background is drawn
        // inside that padding.
        ConstraintLayout (
            modifier = Modifier.fillMaxWidth()
                .wrapContentHeight()
                .padding(SizeTokens.dpSize20)
                .background(
                    color = color,
                    RoundedCornerShape(SizeTokens.dpSize16)
                )
        ) {
            val (titleRef, messageRef, buttonRef) = createRefs()

            // Title and message string resources for the current error; 0 when there are none
            val strings = TranslateHelper.getRecordEventStrings(errorState.value.first, errorState.value.second)
            // A null pair, or a zero id, leaves that text empty, because stringResource is only
            // called for ids above 0.
            val titleRes = strings?.first ?: 0
            val messageRes = strings?.second ?: 0
            val title = if (titleRes > 0) stringResource(titleRes) else ""
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Start
                )
            )
            // The message runs from the parent start to the button's start, so it never underlaps
            // the retry button.
            val message = if (messageRes > 0) stringResource(messageRes) else ""
            Text(
                text = message,
                modifier = Modifier.constrainAs(messageRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(buttonRef.start)
                },
                style = TextStyle(
                    color = ColorPalette.palette30,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Start
                )
            )
            // The pill is centred vertically at the card's end. debounceMillis * 2 passes a 1000
            // ms period to clickDebounce.
            Box(
                modifier = Modifier.constrainAs(buttonRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                    .clip(RoundedCornerShape(SizeTokens.dpSize66))
                    .background(
                        color = ColorPalette.palette19,
                        RoundedCornerShape(SizeTokens.dpSize66)
                    )
                    .clickDebounce(debounceMillis * 2) {
                        onRetry()
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The label is drawn in the card's own colour on a palette19 pill, so it tracks
                // the error state's second flag.
                Text(
                    text = stringResource(R.string.action_continu),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(
                        color = color,
                        fontSize = SizeTokens.fontSize13,
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Start
                    )
                )
            }
        }
    }
}



/**
 * *文本原文和翻译结果
 */
@Composable
fun RecordTranslateOrigin(modifier: Modifier, content: String) {
    // Fixed source header above the text. The content scrolls beneath it through
    // VerticalScrollText.
    Column(
        modifier = modifier.fillMaxWidth()
            .padding(top = SizeTokens.dpSize122, bottom = SizeTokens.dpSize20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.txt_translate_src),
            modifier = Modifier.fillMaxWidth().padding(start = SizeTokens.dpSize20),
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize39,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Start,
                lineHeight = SizeTokens.fontSize32
            )
        )
        // Passes the text colour palette19 and the scrollbar thumb colour palette20.
        VerticalScrollText(
            Modifier.fillMaxWidth().padding(top = SizeTokens.dpSize14),
            content, ColorPalette.palette19, ColorPalette.palette20
        )
    }
}

@Composable
fun RecordTranslateTarget(
    modifier: Modifier,
    ttsEnable: Boolean,
    content: String,
    onMuteChange: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth()
            .padding(top = SizeTokens.dpSize122, bottom = SizeTokens.dpSize20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.padding(start = SizeTokens.dpSize20),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(id = R.string.txt_translate_desc),
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.fontSize39,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Start,
                    lineHeight = SizeTokens.fontSize32
                )
            )
            Spacer(modifier = Modifier.width(SizeTokens.dpSize8))

            // A true ttsEnable shows the un-mute icon. A tap only calls onMuteChange, through a
            // 1000L clickDebounce, and the caller supplies the new ttsEnable.
            Image(
                painter = painterResource(
                    id = if (ttsEnable) com.lannerex.supervision.feature.miwear.speechhub.R.drawable.ic_voice_un_mute else com.lannerex.supervision.feature.miwear.speechhub.R.drawable.ic_voice_mute
                ),
                contentDescription = "icon",
                modifier = Modifier.size(SizeTokens.dpSize23).clickDebounce(
                    action = onMuteChange,
                    debouncePeriod = 1000L
                )
            )
        }
        VerticalScrollText(
            Modifier.fillMaxWidth().padding(top = SizeTokens.dpSize14),
            content, ColorPalette.palette19, ColorPalette.palette20
        )
    }
}


// Title bar of the record translation detail page: the language labels and the arrow that ends them.
@Composable
fun RecordTranslateTitleBar(modifier: Modifier=Modifier, state: State<RecordDetailState>, onDone: () -> Unit ) {
    // Same fixed height and top padding as F2fTranslateTitleBar, so both detail pages line up
    // their titles.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize70)
            .padding(top =  SizeTokens.dpSize134)
    ) {
        val (languageTitle, arrow) = createRefs()

        // With fillToConstraints, the title fills the space between the parent start and the
        // arrow, so long language names take the remaining width instead of pushing the arrow.
        LanguageTitle(modifier = Modifier.constrainAs(languageTitle) {
            start.linkTo(parent.start)
            end.linkTo(arrow.start)
            width = Dimension.fillToConstraints
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        },state.value.originLang.desc,state.value.targetLang.desc)


        // Kept 28 tokens from the parent end and vertically matched to the title. The arrow calls
        // onDone through clickDebounce with 1000L.
        Image(
            painter = painterResource(id = R.drawable.ic_translate_end),
            contentDescription = "language arrow",
            modifier = Modifier
                .constrainAs(arrow) {
                    start.linkTo(languageTitle.end)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                    top.linkTo(languageTitle.top)
                    bottom.linkTo(languageTitle.bottom)
                    height = Dimension.fillToConstraints
                }
                .size(size = SizeTokens.dpSize28)
                .clickDebounce(1000L, action = onDone)
        )


    }
}



@Composable
fun SwitchButton(
    modifier: Modifier = Modifier,
    @DrawableRes switchIcon: Int = R.drawable.ic_language_switch,
    onLanguageSwitch: (() -> Unit)? = null
) {

    // Tap area is the 23-token box, with the icon centred inside. It uses plain clickable, so
    // there is no debounce period.
    Box(
        modifier = modifier
            .size(SizeTokens.dpSize23)
            .clickable { onLanguageSwitch?.invoke() }
    ) {
        Image(
            painterResource(switchIcon),
            "switch languages",
            modifier = Modifier.align(Alignment.Center)
        )
    }
}


@Composable
fun TextTitle(
    title: String,
    modifier: Modifier
) {
    // Large SansSerif W600 heading in palette19. Its position and size beyond the font come from
    // the caller's modifier.
    Text(
        title,
        modifier = modifier,
        style = TextStyle(
            color = ColorPalette.palette19,
            fontSize = SizeTokens.fontSize327,
            fontWeight = FontWeight.W600,
            fontFamily = FontFamily.SansSerif
        )
    )
}


@Composable
fun TitleBarIcon(
    @DrawableRes iconRes: Int,
    contentDesc: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Fixes every title-bar icon at 45 tokens square and routes taps through clickDebounce with
    // its default period.
    Image(
        painter = painterResource(iconRes),
        contentDescription = contentDesc,
        modifier = modifier.size(SizeTokens.dpSize45)
            .clickDebounce(action = onClick)
    )
}
