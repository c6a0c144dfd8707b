/*
 * Builds the app's bottom sheets in Jetpack Compose. Most public variants place a layout of title,
 * description, image, selectable list or slider plus buttons inside BottomSheet. BottomSheet pins
 * that content to the bottom of a full-size Box and moves it with an Animatable vertical offset.
 * It also draws a dimming scrim while visible and reports tap-outside and downward-drag dismissal
 * through onDismiss. Visibility belongs to the caller: the sheets only read visible and report
 * dismissal, and the caller must clear visible for the sheet to close. BottomSheetPopup is a
 * separate host built on a Popup with AnimatedVisibility, and BottomSheetForSummary puts the
 * content in an Android Dialog window with its own ComposeView.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.data.model.SelectItem
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Popup
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import kotlinx.coroutines.delay
import timber.log.Timber
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import com.lannerex.supervision.library.base.data.model.ButtonConfig.TwoButtonConfig
import app.theme.SizeTokens.dpSize135
import app.theme.SizeTokens.dpSize36
import app.theme.SizeTokens.dpSize41
import app.theme.SizeTokens.dpSize79
import app.theme.ColorPalette.palette27
import app.theme.ColorPalette.palette28
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.library.base.data.model.SelectItemParams
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.lannerex.supervision.library.base.basecommon.compose.hexaslider.HexaSliderWithLabel
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import androidx.compose.ui.res.colorResource
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.data.model.ButtonConfig.ThreeButtonConfig

/**
 * Width-to-height ratio given to aspectRatio for the image in BottomSheetTitleDesImageButton2. The
 * image box spans the full sheet width, and its height is that width divided by this value. The
 * dpSize36 side padding is applied inside that box afterwards, so the drawn image is narrower than
 * the box while the box height stays tied to the full width.
 */
private const val sheetRatio = 1.4883721f

/**
 * Renders each item as a fixed-height, full-width row: a resource-backed title on the left, a
 * right-arrow icon on the right, and equal dpSize28 spacers at both ends. Tapping anywhere on a
 * row passes that row's SelectItem to onItemSelected; the rows keep no selection state of their
 * own.
 */
@Composable
private fun SheetTitleList(
    items: List<SelectItem>,
    itemHeight: Dp,
    onItemSelected: (SelectItem) -> Unit
) {
    // Items are emitted eagerly in list order with no scroll container or height cap, so the sheet
    // grows by itemHeight per item; an empty list emits nothing.
    items.forEach {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorPalette.palette61)
                .height(itemHeight)
                .clickable { onItemSelected(it) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(SizeTokens.dpSize28))
            Column(
                verticalArrangement = Arrangement.Top, modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // The item's name is used as a string resource id and resolved for the current
                // locale. The weighted Column takes all width left over by the spacers and the
                // arrow, so long titles are confined to that space.
                titleTextSp16(text = stringResource(it.name), modifier = Modifier)
            }
            Image(
                painter = painterResource(AppResources.Drawable2.ic_right_arrow),
                contentDescription = "selectedImage",
                modifier = Modifier
                    .size(SizeTokens.dpSize14)
            )
            Spacer(modifier = Modifier.width(SizeTokens.dpSize28))
        }
    }
}

/**
 * Shows a single-select list whose visible height is capped at five rows, with itemHeight given as
 * a plain dp number rather than a Dp. The rows, their selected look and click handling come from
 * SingleSelectListItemContent. It receives the items, the row height as Dp,
 * checkItemSelectedBefore and onItemSelected, and is drawn through its Content() in receiver
 * scope.
 */
@Composable
internal fun SingleSelectList(
    items: List<SelectItem>,
    itemHeight: Float,
    onItemSelected: (SelectItem) -> Unit,
    checkItemSelectedBefore: () -> Boolean
) {
    // heightIn sets a five-row cap but no minimum. With itemHeight 48 the cap is 240 dp, so three
    // items take 144 dp, while eight items scroll inside 240 dp.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = (5 * itemHeight).dp),
    ) {
        // All rows sit inside one lazy item, so nothing is recycled: the whole list is composed at
        // once, and the LazyColumn only supplies the capped, scrollable viewport.
        item {
            with(SingleSelectListItemContent(items, itemHeight.dp, checkItemSelectedBefore, onItemSelected)) { Content() }
        }
    }
}

/**
 * Full-size dimming layer that fades in and out with default tween timing as visible changes.
 * BottomSheetPopup uses it as the scrim drawn behind the sliding content.
 */
@Composable
internal fun AnimatedSheetBg(visible: Boolean) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween()),
        exit = fadeOut(tween()),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.palette83)
        )
    }
}

/**
 * Slides content in from below and out to below according to visible. The offset lambdas return
 * the full content height, so the content starts and ends exactly one height below its resting
 * place.
 */
@Composable
internal fun AnimatedSheetContent(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // 初始为隐藏，设置目标状态后播放进入动画
    val visibility = remember { MutableTransitionState(false) }
    // Assigning the target on every recomposition keeps the transition following visible in both
    // directions, including a reversal that arrives while an animation is still running.
    visibility.targetState = visible
    AnimatedVisibility(
        visibleState = visibility,
        modifier = Modifier,
        enter = slideInVertically(animationSpec = TweenSpec()) { it },
        exit = slideOutVertically(animationSpec = TweenSpec()) { it },
        content = content
    )
}


/**
 * Alternative sheet host that puts the content in a Popup aligned to the bottom centre, with
 * AnimatedSheetBg as scrim and AnimatedSheetContent for the slide. The Popup is added and removed
 * through showPopup, which trails visible, so hiding runs the exit animations inside a popup that
 * is still attached. In this host, onDismiss is called from the back handler.
 */
@Composable
fun BottomSheetPopup(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Back presses are intercepted only while visible, so during the exit window a back press goes
    // to the next handler instead of calling onDismiss again.
    BackHandler(visible) {
        onDismiss()
    }

    // Logs on every recomposition of this host, not just when visibility changes.
    Timber.d("BottomSheet isShow $visible ")
    var showPopup by remember { mutableStateOf(false) }

    // Keyed on visible, so any change cancels the running effect. If visible returns to true
    // before the delay ends, the pending hide is dropped and showPopup stays true. Showing sets
    // showPopup only after the composition that saw visible true, so the Popup is added one frame
    // later.
    LaunchedEffect(visible) {
        if (!visible) {
            // 当 visible 从 true 变为 false 时，延迟一段时间后隐藏 Popup
            delay(300) // 延迟 300 毫秒，可根据实际情况调整
            showPopup = false
        } else {
            showPopup = true
        }
    }
    // While showPopup is true the Popup stays in composition even with visible false, which lets
    // the fade and the slide-out finish. The 300 ms delay matches the default tween length used by
    // both animations.
    if (showPopup) {
        Popup(
            Alignment.BottomCenter,
            onDismissRequest = {

            },
        ) {
            // Both children read visible directly, not showPopup, so their exit animations start
            // the moment visible turns false while the Popup itself is still shown.
            AnimatedSheetBg(visible = visible)
            AnimatedSheetContent(visible = visible) {
                // The outer full-width box bottom-aligns the caller's modifier-wrapped content
                // inside the popup.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Box(modifier = modifier) {
                        content()
                    }
                }
            }
        }
    }
}

// 存放 title+des+2Button
@Composable
fun BottomSheetTitleDes2Button(
    title: String? = null,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    onDismiss: (() -> Unit)? = null
) {
    // The nullable onDismiss is wrapped into the non-null callback BottomSheet expects. With null,
    // outside taps and drag-to-dismiss report to no one, and the sheet closes only when the caller
    // clears visible.
    BottomSheet(visible = visible, onDismiss = {
        onDismiss?.invoke()
    }) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = SizeTokens.dpSize30)
        ) {
            // The layout and the way the two buttons relate to onDismiss are built by
            // BottomSheetTitleDes2ButtonContent inside this ConstraintLayout scope; the box is at
            // least dpSize30 tall.
            BottomSheetTitleDes2ButtonContent(title, des, buttonConfig, onDismiss)
        }
    }
}


/**
 * Sheet with a title, description, a full-width image and two side-by-side buttons. Each button
 * runs its own onClick first and then onDismiss, so the button's action happens before the caller
 * is told to hide the sheet.
 */
@Composable
fun BottomSheetTitleDesImageButton2(
    title: String,
    des: String,
    @DrawableRes imageId: Int,
    visible: Boolean = false,
    buttonConfig: TwoButtonConfig,
    onDismiss: (() -> Unit)? = null
) {
    BottomSheet(
        visible = visible,
        onDismiss = {
            onDismiss?.invoke()
        }) {
        Column(
            modifier = Modifier
                .fillMaxWidth(), // 👈 重点：让整列填满宽度
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The dpSize135 bottom padding is the gap between the title and the description below
            // it.
            titleTextSp17W500(
                title, modifier = Modifier.padding(
                    start = dpSize41,
                    end = dpSize41,
                    top = dpSize41,
                    bottom = dpSize135
                )
            )
            TextWhite60Sp13(
                des, modifier = Modifier.padding(
                    start = dpSize41,
                    end = dpSize41
                )
            )
            Spacer(modifier = Modifier.height(dpSize41))
            // 让 Image 占满全宽，并按固定宽高比缩放高度
            Image(
                painter = painterResource(imageId),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth() // 👈 占满容器宽度
                    .aspectRatio(sheetRatio) // 👈 根据宽度自动算高度，不会被拉伸
                    .padding(
                        start = dpSize36,
                        end = dpSize36
                    ) // 你的内边距
            )
            Spacer(modifier = Modifier.height(dpSize41))
            // Both buttons get weight 1f, so they split the row width equally before padding. The
            // paddings mirror each other, dpSize36 on the outer side and dpSize79 toward the
            // middle, which keeps the pair symmetric about the centre.
            Row(
                modifier = Modifier.padding(bottom = dpSize36),
                verticalAlignment = Alignment.Top
            ) {
                // The first button gets palette27 for both enableColors entries, while the second
                // keeps SubmitButton's default colours.
                SubmitButton(
                    text = buttonConfig.button1.text,
                    textColor = buttonConfig.button1.textColor,
                    modifier = Modifier
                        .weight(1f) // ✅ 每个按钮占一半
                        .padding(
                            start = dpSize36,
                            end = dpSize79
                        ),
                    enable = true,
                    enableColors = listOf(
                        palette27,
                        palette27
                    ),
                    onClick = {
                        buttonConfig.button1.onClick?.invoke()
                        onDismiss?.invoke()
                    }
                )
                // Same click order as the first button: button2's onClick, then onDismiss. A null
                // onClick still dismisses.
                SubmitButton(
                    text = buttonConfig.button2.text,
                    textColor = buttonConfig.button2.textColor,
                    modifier = Modifier
                        .weight(1f) // ✅ 每个按钮占一半
                        .padding(
                            start = dpSize79,
                            end = dpSize36
                        ),
                    enable = true,
                    onClick = {
                        buttonConfig.button2.onClick?.invoke()
                        onDismiss?.invoke()
                    }
                )
            }
        }
    }
}

private const val RATIO = 1.4883721f

/**
 * 底部弹窗-标题+描述+单个按钮
 */
@Composable
fun BottomSheetTitleDesImageOneButton(
    title: String? = null,
    des: String? = null,
    @DrawableRes imageId: Int,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.OneButtonConfig,
    onDismiss: (() -> Unit)? = null,

    ) {
    // Image, optional title and description, a divider and one centred button, placed by
    // ConstraintLayout links rather than a column, with at least dpSize30 of height.
    BottomSheet(
        visible = visible,
        onDismiss = { onDismiss?.invoke() }
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = SizeTokens.dpSize30)
        ) {
            // All five references are created on every composition; the title and description
            // references are only attached when their text is shown.
            val (imageRef, titleRef, descriptionRef, lineRef, buttonRef) = createRefs()

            // The image has no position links of its own. The title's top is linked to the image's
            // bottom, so the image's dpSize53 bottom padding is the gap above the title.
            Image(
                modifier = Modifier
                    .constrainAs(imageRef) {
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    }
                    .padding(top = SizeTokens.dpSize29, bottom = SizeTokens.dpSize53),
                painter = painterResource(id = imageId),
                contentDescription = null,
            )
            // 标题
            if (!title.isNullOrEmpty()) {
                // The title fills the width between dpSize41 margins and centres its text; it is
                // skipped for null or empty titles.
                Text(
                    modifier = Modifier
                        .constrainAs(titleRef) {
                            top.linkTo(imageRef.bottom)
                            start.linkTo(parent.start, margin = SizeTokens.dpSize41)
                            end.linkTo(parent.end, margin = SizeTokens.dpSize41)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .padding(bottom = SizeTokens.dpSize12),
                    text = title,
                    fontSize = SizeTokens.fontSize20,
                    fontWeight = FontWeight.W600,
                    fontFamily = FontFamily.Default,
                    color = ColorPalette.palette12,
                    textAlign = TextAlign.Center
                )
            }
            // 描述
            if (!title.isNullOrEmpty() && !des.isNullOrEmpty()) {
                // The description is shown only when a title is shown too, because its top is
                // linked to the title's bottom; a description passed with an empty title is
                // dropped.
                Text(
                    modifier = Modifier
                        .constrainAs(descriptionRef) {
                            top.linkTo(titleRef.bottom)
                            start.linkTo(parent.start, margin = SizeTokens.dpSize41)
                            end.linkTo(parent.end, margin = SizeTokens.dpSize41)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .padding(bottom = SizeTokens.dpSize59),
                    text = des,
                    fontSize = SizeTokens.fontSize14,
                    lineHeight = SizeTokens.fontSize20,
                    fontWeight = FontWeight.W400,
                    fontFamily = FontFamily.SansSerif,
                    color = ColorPalette.palette13,
                    textAlign = TextAlign.Center
                )
            }
            // 分割线
            Divider(
                modifier = Modifier.constrainAs(lineRef) {
                    // The divider hangs from the button: its bottom sits dpSize16 above the
                    // button's top, so it moves with the button rather than with the text above.
                    start.linkTo(parent.start)
                    bottom.linkTo(buttonRef.top, SizeTokens.dpSize16)
                    width = Dimension.fillToConstraints
                    height = Dimension.value(SizeTokens.dpSize1)
                },
                color = ColorPalette.palette14,
                thickness = SizeTokens.dpSize1
            )
            // 按钮
            SubmitButton(
                modifier = Modifier.constrainAs(buttonRef) {
                    // The button is pinned dpSize32 above the sheet bottom and centred between
                    // parent start and end with bias 0.5. Its click runs the button's onClick and
                    // then onDismiss.
                    bottom.linkTo(parent.bottom, SizeTokens.dpSize32)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.wrapContent
                    width = Dimension.wrapContent
                    horizontalBias = 0.5f
                }, text = buttonConfig.button.text, onClick = {
                    buttonConfig.button.onClick?.invoke()
                    onDismiss?.invoke()
                })
        }
    }

}

/**
 * 底部弹窗-标题+描述+list按钮
 */
@Composable
fun BottomSheetTitleDesListButton(
    title: String,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.ListButtonConfig,
    onDismiss: (() -> Unit)? = null,

    ) {
    // Sheet with a title, optional description and a vertical stack of buttons, one per entry in
    // buttonConfig.buttons. All buttons share the same enable and disable colours and a dpSize4
    // gap below each.
    BottomSheet(
        visible = visible,
        onDismiss = { onDismiss?.invoke() }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 标题描述
            titleDes(
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize41,
                    top = SizeTokens.dpSize41,
                    end = SizeTokens.dpSize41,
                    bottom = SizeTokens.dpSize62
                ),
                title = title,
                des = des
            )
            // One button is emitted per list entry, in list order. Each click is handled by
            // ListButtonDismissAction together with onDismiss.
            buttonConfig.buttons.forEach {
                SubmitButton(
                    text = it.text,
                    modifier = Modifier.padding(
                        start = SizeTokens.dpSize36,
                        end = SizeTokens.dpSize36,
                        bottom = SizeTokens.dpSize4
                    ),
                    enable = true,
                    textColor = it.textColor,
                    enableColors = listOf(ColorPalette.buttonEnableColor, ColorPalette.buttonEnableColor),
                    disableColors = listOf(ColorPalette.buttonDisableColor, ColorPalette.buttonDisableColor),
                    onClick = ListButtonDismissAction(onDismiss, it)
                )
            }
        }
    }

}


/**
 * Sheet with optional title and description above one button, in a ConstraintLayout at least
 * sheetMinHeight tall. The button's text and colours come from the config, and its click handler
 * is built by OneButtonDismissAction from onDismiss and the config.
 */
@Composable
fun BottomSheetTitleDesOneButton(
    title: String? = null,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.OneButtonConfig,
    onDismiss: (() -> Unit)? = null
) {
    BottomSheet(
        visible = visible,
        onDismiss = { onDismiss?.invoke() }
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = SizeTokens.sheetMinHeight)
        ) {
            // Title and description are each composed only when non-null, while their references
            // are created regardless.
            val (titleRef, desRef, buttonRef) = createRefs()

            title?.let { str ->
                titleTextSp17W500(
                    str,
                    Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
                )
            }
            des?.let { str ->
                TextWhite60Sp13(
                    str,
                    Modifier.constrainAs(desRef) {
                        top.linkTo(titleRef.bottom)
                        centerHorizontallyTo(parent)
                    }
                )
            }

            SubmitButton(
                text = buttonConfig.button.text,
                textColor = buttonConfig.button.textColor,
                enableColors = buttonConfig.button.enableColors,
                onClick = OneButtonDismissAction(onDismiss, buttonConfig),
                modifier = Modifier.constrainAs(buttonRef) {
                    // With its top linked to the description and its bottom to the parent, the
                    // button is centred in the space between them, so height added by
                    // sheetMinHeight is split above and below it.
                    top.linkTo(desRef.bottom)
                    bottom.linkTo(parent.bottom)
                    centerHorizontallyTo(parent)
                }
            )
        }
    }
}

/**
 * Sheet with a title, optional description, a tappable list of items and one button. Row taps go
 * straight to onItemSelected, and the button's click is built by BottomSheetTitleListButtonClick
 * from onDismiss and selectItemParams.
 */
@Composable
fun BottomSheetTitleListButton(
    selectItemParams: SelectItemParams,
    visible: Boolean = false,
    onItemSelected: (SelectItem) -> Unit,
    onDismiss: (() -> Unit)? = null
) {
    BottomSheet(
        visible = visible,
        onDismiss = { onDismiss?.invoke() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            titleTextSp17W500(
                selectItemParams.title,
                Modifier.padding(
                    start = SizeTokens.horizontalPadding,
                    top = SizeTokens.titleTopPadding,
                    end = SizeTokens.horizontalPadding
                )
            )
            // The description check is taken once and reused so the spacing stays consistent. With
            // a description the order is smallSpacing, the text, then titleTopPadding; without one
            // there is a single mediumSpacing.
            val hasDescription = selectItemParams.description != null
            if (hasDescription) {
                Spacer(modifier = Modifier.height(SizeTokens.smallSpacing))
                // The non-null assertion rests on the check just above in this same composition.
                TextWhite60Sp13(selectItemParams.description!!, Modifier)
                Spacer(modifier = Modifier.height(SizeTokens.titleTopPadding))
            } else {
                Spacer(modifier = Modifier.height(SizeTokens.mediumSpacing))
            }
            // SheetTitleList composes every item at full itemHeight with no scroll limit, so a
            // long list makes this sheet taller.
            SheetTitleList(selectItemParams.items, selectItemParams.itemHeight, onItemSelected)
            // Only sheets with a description get this extra horizontalPadding-sized gap between
            // the list and the button.
            if (hasDescription) {
                Spacer(modifier = Modifier.height(SizeTokens.horizontalPadding))
            }
            // buttonPadding is applied on all four sides, primaryButtonColor fills both colour
            // entries, and the button is always enabled.
            SubmitButton(
                text = selectItemParams.button.text,
                modifier = Modifier.padding(
                    start = SizeTokens.buttonPadding,
                    top = SizeTokens.buttonPadding,
                    end = SizeTokens.buttonPadding,
                    bottom = SizeTokens.buttonPadding
                ),
                enable = true,
                textColor = selectItemParams.button.textColor,
                enableColors = listOf(ColorPalette.primaryButtonColor, ColorPalette.primaryButtonColor),
                onClick = BottomSheetTitleListButtonClick(onDismiss, selectItemParams)
            )
        }
    }
}


/**
 * BottomSheet component providing a slide-up modal sheet.
 * 
 * Features:
 * - Slide-up animation
 * - Downward drag to dismiss
 * - Click outside to dismiss
 */
@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Vertical drag offset of the sheet content.
    var dragOffsetY by remember { mutableStateOf(0f) }
    
    // Offset in pixels that serves both as the drag clamp and as the hidden position the sheet
    // slides down to. It is a fixed distance that does not depend on the content height.
    val maxDragDistance = 1000f

    // Starts at the offset matching the first visible value. A sheet first composed hidden begins
    // 1000 px down, and one first composed visible begins in place.
    val offsetAnimatable = remember { Animatable(if (visible) 0f else maxDragDistance) }

    // On each show, the drag offset is cleared and the animatable jumps to 0, so a leftover drag
    // or the hidden offset from the last close does not carry into the new showing. dragOffsetY is
    // not cleared on dismiss; this reset is what clears it.
    LaunchedEffect(visible) {
        if (visible) {
            dragOffsetY = 0f
            offsetAnimatable.snapTo(0f)
        }
    }
    
    // Keyed on dragOffsetY, so each drag step restarts the tween toward the newest target and
    // cancels the previous one. Once hidden, the sheet slides out of view, maxDragDistance down.
    LaunchedEffect(visible, dragOffsetY) {
        // The target is the finger offset while visible and maxDragDistance when hidden. For
        // example, a drag to 60 px animates toward 60, and releasing below the threshold sets
        // dragOffsetY to 0, so the restarted effect eases back to 0 over 300 ms.
        offsetAnimatable.animateTo(
            targetValue = if (visible) dragOffsetY else maxDragDistance,
            animationSpec = tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing
            )
        )
    }
    
    // Total downward drag, in pixels, that a gesture must exceed at release to dismiss; a release
    // at exactly 100 px snaps back.
    val dismissThreshold = 100f
    
    // The outer box fills its parent and is raised with zIndex(1f) so it draws above siblings in
    // the same parent.
    Box(
        modifier = modifier
            .fillMaxSize()
            .zIndex(1f)
    ) {
        // Click outside to dismiss (only when visible)
        if (visible) {
            // Scrim alpha falls as the sheet moves down but is clamped at 0.6. At offset 0 the
            // formula gives 0.75, clamped to 0.6; 200 px gives 0.6; 500 px gives 0.375; 1000 px
            // gives 0.
            val backgroundAlpha = ((1f - offsetAnimatable.value / maxDragDistance) * 0.75f).coerceIn(0f, 0.6f)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = backgroundAlpha))
                    .pointerInput(Unit) {
                        // Any tap detected on the scrim calls onDismiss. The scrim is composed
                        // only while visible, so a hidden sheet adds no tap layer.
                        detectTapGestures { onDismiss() }
                    }
            )
        }

        // Bottom sheet content container
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize()
                .run {
                    // Ignore pointer input once hidden and dragged fully out of view.
                    if (visible || offsetAnimatable.value < maxDragDistance) {
                        // Keyed on visible, so the gesture detector restarts when visibility
                        // changes; totalDragY lives inside that block and starts over with it.
                        pointerInput(visible) {
                            var totalDragY = 0f
                            detectDragGestures(
                                onDragStart = { 
                                    totalDragY = 0f
                                },
                                    onDragEnd = {
                                        if (totalDragY > dismissThreshold) {
                                            // Past the threshold the sheet only reports dismissal.
                                            // The offset stays where the finger left it until the
                                            // caller sets visible to false, at which point the
                                            // other effect slides the sheet on to maxDragDistance.
                                            onDismiss()
                                        } else {
                                            dragOffsetY = 0f // snap back with animation via LaunchedEffect
                                        }
                                        totalDragY = 0f
                                    },
                                    onDrag = { _, dragAmount ->
                                        // Track downward drag only; the content follows with a positive offset.
                                        if (dragAmount.y > 0) {
                                            // Upward movement is skipped rather than subtracted: a
                                            // gesture that goes down 80 px, up 50 px and down 30
                                            // px totals 110 px and dismisses. The total keeps
                                            // growing, while the displayed offset is clamped to 0
                                            // through maxDragDistance.
                                            totalDragY += dragAmount.y
                                            dragOffsetY = totalDragY.coerceIn(0f, maxDragDistance)
                                        }
                                    }
                            )
                        }
                    } else {
                        this
                    }
                }
                .graphicsLayer {
                    // The offset is applied at draw time through the graphics layer, so dragging
                    // and sliding move the content without a new layout pass; the layout position
                    // stays bottom-centre.
                    translationY = offsetAnimatable.value
                }
                .align(Alignment.BottomCenter)
        ) {
            content()
        }
    }
}

/**
 * Sheet with a title, optional description, a HexaSliderWithLabel and two buttons. The slider
 * shows a local copy of value; moving it updates the copy at once and forwards the new value to
 * onSliderChange.
 */
@Composable
fun BottomSheetTitleSlider2Button(
    title: String,
    des: String? = null,
    value: Float = 0f,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    onSliderChange: ((Float) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    var valueState by remember { mutableStateOf(value) }
    // The copy is re-synced only when the value parameter itself changes. If the caller keeps
    // passing the same value, slider moves stay in the local copy.
    LaunchedEffect(value) {
        valueState = value
    }
    BottomSheet(visible = visible, onDismiss = { onDismiss?.invoke() }) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            titleDes(
                Modifier.padding(top = SizeTokens.sheetSpacing, bottom = SizeTokens.titleBottomSpacing),
                title,
                des
            )
            HexaSliderWithLabel(Modifier, valueState, 9) {
                valueState = it
                onSliderChange?.invoke(it)
            }
            Row(modifier = Modifier.padding(top = SizeTokens.buttonTopSpacing, bottom = SizeTokens.sheetSpacing)) {
                // Both buttons share these enable and disable lists, each holding one colour
                // twice.
                val enableColors = listOf(ColorPalette.sheetButton, ColorPalette.sheetButton)
                val disableColors = listOf(ColorPalette.sheetButtonDisabled, ColorPalette.sheetButtonDisabled)
                // Both buttons call onDismiss before the button's own onClick, the reverse of the
                // order in BottomSheetTitleDesImageButton2.
                SubmitButton(
                    text = buttonConfig.button1.text,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.buttonOuterPadding, end = SizeTokens.buttonInnerPadding),
                    enable = true,
                    textColor = buttonConfig.button1.textColor,
                    enableColors = enableColors,
                    disableColors = disableColors,
                    onClick = {
                        onDismiss?.invoke()
                        buttonConfig.button1.onClick?.invoke()
                    }
                )
                SubmitButton(
                    text = buttonConfig.button2.text,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.buttonInnerPadding, end = SizeTokens.buttonOuterPadding),
                    enable = true,
                    textColor = buttonConfig.button2.textColor,
                    enableColors = enableColors,
                    disableColors = disableColors,
                    onClick = {
                        onDismiss?.invoke()
                        buttonConfig.button2.onClick?.invoke()
                    }
                )
            }
        }
    }
}

/**
 * Plays composition at lottieSize according to lottie. Loading repeats up to Int.MAX_VALUE
 * iterations, Success and Failed play once with LottieAnimation's default iteration count, and any
 * other value composes nothing. A null composition is passed to LottieAnimation unchanged.
 */
@Composable
fun LottieAnimationLoad(
    lottie: Lottie,
    composition: LottieComposition?,
    modifier: Modifier = Modifier
) {
    when (lottie) {
        Lottie.Loading -> {
            // Loading animation loops until the state changes.
            LottieAnimation(composition, modifier.size(SizeTokens.lottieSize), iterations = Int.MAX_VALUE)
        }
        Lottie.Success -> {
            LottieAnimation(composition, modifier.size(SizeTokens.lottieSize))
        }
        Lottie.Failed -> {
            LottieAnimation(composition, modifier.size(SizeTokens.lottieSize))
        }
        else -> {}
    }
}

/**
 * 底部弹框 包含描述和两个按钮
 */
@Composable
fun BottomSheetDes2Button(
    des: String,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    onDismiss: (() -> Unit)? = null,
) {
    // Description and two buttons inside BottomSheet, in a ConstraintLayout of fixed
    // sheetContentHeight; content taller than that is not given more room. The layout and button
    // handling come from bottomSheetDes2ButtonContent.
    BottomSheet(
        visible = visible,
        onDismiss = { onDismiss?.invoke() },
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.sheetContentHeight),
            content = {
                bottomSheetDes2ButtonContent(des = des, buttonConfig = buttonConfig, onDismiss = onDismiss)
            }
        )
    }
}


/**
 * Summary bottom sheet with a description and two buttons.
 */
@Composable
fun BottomSheetDes2ButtonForSummary(
    des: String,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    onDismiss: (() -> Unit)? = null
) {
    // Same description-and-two-button content as BottomSheetDes2Button, but in a ConstraintLayout
    // fixed at dpSize146 and hosted by the dialog-based BottomSheetForSummary instead of
    // BottomSheet.
    BottomSheetForSummary(
        visible = visible,
        onDismiss = { onDismiss?.invoke() },
        content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SizeTokens.dpSize146)
            ) {
                bottomSheetDes2ButtonContent(
                    des = des,
                    buttonConfig = buttonConfig,
                    onDismiss = onDismiss
                )
            }
        }
    )
}

/**
 * Hosts [content] in a full-screen dialog that is shown while [visible] is true.
 */
@Composable
fun BottomSheetForSummary(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onDismiss: () -> Unit,
    cornerRadius: Dp = SizeTokens.dpSize54,
    backgroundColor: Color = ColorPalette.palette117,
    horizontalPadding: Dp = SizeTokens.dpSize122,
    bottomPadding: Dp = SizeTokens.dpSize28,
    content: @Composable () -> Unit
) {
    // The Dialog and its ComposeView are created from this context. The lifecycle owners below are
    // taken from it only when the context is itself a ComponentActivity.
    val context = LocalContext.current
    var showDialog by remember { mutableStateOf(false) }
    // showDialog copies visible one frame later. It decides when the DisposableEffect below enters
    // and leaves composition, and so when the dialog is built and torn down.
    LaunchedEffect(visible) {
        showDialog = visible
    }
    if (showDialog) {
        // Keyed on Unit, so the dialog is built once each time showDialog turns true. The
        // parameters captured here (visible, modifier, colours, paddings, content) are those of
        // that moment; later changes to them reach the dialog only after it is closed and
        // reopened.
        DisposableEffect(Unit) {
            val dialog = Dialog(context)
            val composeView = ComposeView(context)

            // A dialog window's view tree does not carry the activity's owners, and ComposeView
            // looks up a lifecycle owner and a saved-state registry owner in its own tree when it
            // attaches. They are copied from the activity here.
            val lifecycleOwner = context as? ComponentActivity
            if (lifecycleOwner != null) {
                composeView.setViewTreeLifecycleOwner(lifecycleOwner)
                composeView.setViewTreeSavedStateRegistryOwner(lifecycleOwner)
            }

            // The composition is released when the view is detached from the dialog window, that
            // is when the dialog closes.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            // The content is padded by horizontalPadding and bottomPadding, clipped to rounded
            // corners and filled with backgroundColor, then aligned to the bottom of a full-window
            // box.
            composeView.setContent {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // This check and the show() call below use the visible value captured when the
                    // effect ran; neither is re-evaluated while the dialog stays open.
                    if (visible) {
                        Box(
                            modifier = modifier
                                .padding(start = horizontalPadding, end = horizontalPadding, bottom = bottomPadding)
                                .clip(RoundedCornerShape(cornerRadius))
                                .background(backgroundColor)
                        ) {
                            content()
                        }
                    }
                }
            }

            dialog.setContentView(composeView)


            // The window is made transparent and full-size, so only the padded, rounded box is
            // seen. FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the usual screen bounds.
            dialog.window?.apply {
                setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }

            // Back cancels the dialog, but touches outside its content do not.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            // A back press fires the cancel listener and then the dismiss listener, so both report
            // to onDismiss. Closing through onDispose also goes through the dismiss listener.
            dialog.setOnCancelListener {
                onDismiss()
            }

            dialog.setOnDismissListener {
                onDismiss()
            }
            if (visible) {
                dialog.show()
            }
            // Leaving composition, because showDialog turned false or the caller removed this
            // composable, dismisses the dialog. That detaches the ComposeView and disposes its
            // composition.
            onDispose {
                dialog.dismiss()
            }
        }
    }
}


/**
 * Uses BottomSheet with a ConstraintLayout fixed at dpSize30 high whose only child is a dpSize2
 * strip tinted with the Third_color resource.
 */
@Composable
fun BottomSheetTitleDes2ButtonCompat(
    title: String? = null,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: TwoButtonConfig,
    onDismiss: (() -> Unit)? = null,
    cancel: Boolean = false,
    onCancel: (() -> Unit)? = null
) {
    BottomSheet(
        visible = visible,
        onDismiss = {
            onDismiss?.invoke()
        }, content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SizeTokens.dpSize30)
            ) {
                val (topRef,tvTitleRef,btnLeftRef,btnRightRef) = createRefs()
                // Linked to the parent's top, start and end, the strip spans the full width along
                // the top edge of the layout.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SizeTokens.dpSize2)
                        .background(colorResource(R.color.Third_color))
                        .constrainAs(topRef) {//顶部分割线
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                )

            }
        })
}

/**
 * Sheet with a title, optional description and three stacked buttons, each coloured from its own
 * config entry. Every button calls onDismiss and then that button's onClick. The last button has
 * dpSize36 below it instead of dpSize4, which sets the space above the sheet's bottom edge.
 */
@Composable
fun BottomSheetTitleDes3Button(
    title: String,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: ThreeButtonConfig,
    onDismiss: (() -> Unit)? = null
) {
    BottomSheet(
        visible = visible,
        onDismiss = {
            onDismiss?.invoke()
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                titleDes(modifier = Modifier.padding(start = SizeTokens.dpSize41,top= SizeTokens.dpSize41, end = SizeTokens.dpSize41, bottom = SizeTokens.dpSize62), title = title, des = des)
                // The trailing lambda is the button's click handler.
                SubmitButton(
                    text = buttonConfig.button1.text,
                    modifier = Modifier.padding(start = SizeTokens.dpSize36,top= 0.dp, end = SizeTokens.dpSize36, bottom = SizeTokens.dpSize4),
                    enable = true,
                    textColor = buttonConfig.button1.textColor,
                    enableColors = buttonConfig.button1.enableColors,
                    disableColors = buttonConfig.button1.disableColors
                ) {
                    onDismiss?.invoke()
                    buttonConfig.button1.onClick?.invoke()
                }
                SubmitButton(
                    text = buttonConfig.button2.text,
                    modifier = Modifier.padding(start = SizeTokens.dpSize36,top= 0.dp, end = SizeTokens.dpSize36, bottom = SizeTokens.dpSize4),
                    enable = true,
                    textColor = buttonConfig.button2.textColor,
                    enableColors = buttonConfig.button2.enableColors,
                    disableColors = buttonConfig.button2.disableColors
                ) {
                    onDismiss?.invoke()
                    buttonConfig.button2.onClick?.invoke()
                }
                SubmitButton(
                    text = buttonConfig.button3.text,
                    modifier = Modifier.padding(start = SizeTokens.dpSize36,top= 0.dp, end = SizeTokens.dpSize36, bottom = SizeTokens.dpSize36),
                    enable = true,
                    textColor = buttonConfig.button3.textColor,
                    enableColors = buttonConfig.button3.enableColors,
                    disableColors = buttonConfig.button3.disableColors
                ) {
                    onDismiss?.invoke()
                    buttonConfig.button3.onClick?.invoke()
                }
            }
        })
}


/**
 * Sheet with a title, optional tip, a single-select list capped at five rows and one confirm
 * button. Selection is reported as it happens through onItemSelected, with checkItemSelectedBefore
 * passed through to the list; the button's click calls onDismiss only.
 */
@Composable
fun BottomSheetTitleSingleSelectButton(
    selectItemParams: SelectItemParams,
    visible: Boolean = false,
    checkItemSelectedBefore: () -> Boolean = { false }, // 用于判断当前item是否为被选中
    onItemSelected: (SelectItem) -> Unit,
    onDismiss: (() -> Unit)? = null,
) {
    BottomSheet(visible = visible, onDismiss = {
        onDismiss?.invoke()
    }) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            titleTextSp17W500(
                text = selectItemParams.title, modifier = Modifier.padding(
                    start = SizeTokens.dpSize18, top = SizeTokens.dpSize41, end = SizeTokens.dpSize18, bottom = 0.dp
                )
            )
            // Read into a local, so the null check smart-casts it for descriptionText and both
            // later checks see the same value.
            val tip = selectItemParams.description
            if (tip != null) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
                descriptionText(
                    text = tip,
                    modifier = Modifier
                )
                Spacer(modifier = Modifier.height(SizeTokens.dpSize262))
            } else {
                // Both branches end with the same dpSize262 gap before the list; a tip adds
                // dpSize122 of space and the tip text above that gap.
                Spacer(modifier = Modifier.height(SizeTokens.dpSize262))
            }
            // itemHeight is passed as the raw dp number of the Dp value and turned back into Dp
            // inside SingleSelectList, which also uses it for the five-row height cap.
            SingleSelectList(
                items = selectItemParams.items,
                itemHeight = selectItemParams.itemHeight.value,
                onItemSelected = onItemSelected,
                checkItemSelectedBefore = checkItemSelectedBefore
            )
            if (tip != null) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize18))
            }

            val buttonText = selectItemParams.button.text
            val buttonTextColor = selectItemParams.button.textColor
            val buttonLightColors = listOf(
                ColorPalette.palette31, ColorPalette.palette31
            )
            val buttonDarkColors = listOf(
                ColorPalette.palette32, ColorPalette.palette32
            )
            // dpSize28 of padding on every side, the config's text and text colour, and fixed
            // palette31 and palette32 colour lists.
            SubmitButton(
                text = buttonText,
                modifier = Modifier.padding(SizeTokens.dpSize28),
                enable = true,
                textColor = buttonTextColor,
                enableColors = buttonLightColors,
                disableColors = buttonDarkColors,
                onClick = {
                    onDismiss?.invoke()
                }
            )
        }
    }
}
