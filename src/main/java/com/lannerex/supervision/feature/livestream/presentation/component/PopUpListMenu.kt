/*
 * Renders a drop-down list for one of three live-stream settings and turns taps into view-model
 * events. The caller's menuTag picks both the highlighted index and the visibility flag read from
 * BaseLiveSettingState. Tag 0 is resolution, tag 1 is frame rate, and any other value falls to the
 * bit-rate branch. When the flag is set, a full-size tap layer and a card of rows are emitted.
 * Tapping a row sends an index update and then a hide event for that menu, and tapping the layer
 * sends hideSelectMenu. The three top-level lists supply the row titles through the getter
 * functions.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds
import com.lannerex.supervision.feature.livestream.presentation.view.setting.BaseLiveSettingEvent
import com.lannerex.supervision.feature.livestream.presentation.view.setting.BaseLiveSettingState
import com.lannerex.supervision.feature.livestream.presentation.view.setting.BaseLiveSettingViewModel
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * Row titles for the resolution menu; each onClick only writes a debug log, and PopupListMenu
 * never invokes it.
 */
val ResolutionMenuTest = listOf(
    MenuItem(
        title = "1080P",
        onClick = { Timber.d("1080P clicked") }
    ),
    MenuItem(
        title = "720P",
        onClick = { Timber.d("720P clicked") }
    ),
    MenuItem(
        title = "480P",
        onClick = { Timber.d("480P clicked") }
    )
)

/**
 * Four frame-rate entries, so fpsIndex values 0 to 3 map to "30fps" through "15fps" in list order.
 */
val FrameRateMenuTest = listOf(
    MenuItem(
        title = "30fps",
        onClick = { Timber.d("30fps clicked") }
    ),
    MenuItem(
        title = "25fps",
        onClick = { Timber.d("25fps clicked") }
    ),
    MenuItem(
        title = "24fps",
        onClick = { Timber.d("24fps clicked") }
    ),
    MenuItem(
        title = "15fps",
        onClick = { Timber.d("15fps clicked") }
    )
)

/**
 * Titles for the bit-rate menu, which is shown when menuTag is neither 0 nor 1.
 */
val BiteRateMenuTest = listOf(
    MenuItem(
        title = "自适应",
        onClick = { Timber.d("1080P clicked") }
    ),
    MenuItem(
        title = "画质优先",
        onClick = { Timber.d("720P clicked") }
    ),
    MenuItem(
        title = "流畅优先",
        onClick = { Timber.d("480P clicked") }
    )
)

/**
 * Each getter returns the same shared list instance on every call rather than building a new one.
 */
fun getResolutionMenuItems(): List<MenuItem> = ResolutionMenuTest

fun getFrameRateMenuItems(): List<MenuItem> = FrameRateMenuTest

fun getBitRateMenuItems(): List<MenuItem> = BiteRateMenuTest

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
public fun PopupListMenu(
    menuTag: Int,
    menuList: List<MenuItem>,
    modifier: Modifier,
    resolutionIndex: Int,
    state: BaseLiveSettingState,
    fpsIndex: Int,
    bpsIndex: Int,
    viewModel: BaseLiveSettingViewModel
) {
    // Picks which of the three passed indices marks the checked row. For example, menuTag 1 with
    // fpsIndex 2 highlights the third row, and an index outside 0 until menuList.size highlights
    // no row.
    val selectIndex = when (menuTag) {
        0 -> {
            resolutionIndex
        }
        1 -> {
            fpsIndex
        }
        else -> {
            bpsIndex
        }
    }
    // Uses the same menuTag branches as the index, so the tag must match the list passed in
    // menuList for the highlight, visibility and sent events to refer to one setting.
    val isShowPopupMenu = when (menuTag) {
        0 -> {
            state.isShowResolutionSelectMenu
        }
        1 -> {
            state.isShowFrameRateSelectMenu
        }
        else -> {
            state.isShowBiteRateSelectMenu
        }
    }
    // When the flag is false nothing is emitted, so the caller can keep this call in place and
    // toggle the menu through state alone.
    if (isShowPopupMenu) {
        // Remembered so the same interaction source survives recompositions while the menu stays
        // open.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        // Full-size layer with no ripple (indication is null) that catches taps outside the card;
        // it is emitted before the Card.
        Spacer(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(ColorPalette.palette14)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // 点击遮罩时关闭所有菜单
                        viewModel.sendEvent(BaseLiveSettingEvent.hideSelectMenu(false, false, false))
                    }
        )
        // Only the card takes the caller's modifier, so its placement comes from the caller while
        // its width and corner radius are fixed here.
        Card(
            modifier =
                modifier
                    .width(SizeTokens.dpSize180)
                    .clip(RoundedCornerShape(SizeTokens.dpSize16)),
            backgroundColor = ColorPalette.palette121,
            elevation = SizeTokens.dpSize12,
        ) {
            // Repeats the card's width, clip and background so the rows stay inside the same
            // rounded shape.
            Column(
                modifier =
                    Modifier
                        .width(SizeTokens.dpSize180)
                        .clip(RoundedCornerShape(SizeTokens.dpSize16))
                        .background(ColorPalette.palette121)
            ) {
                // Row clicks never call MenuItem.onClick. Only title is used, and selection
                // goes to the view model as events.
                menuList.forEachIndexed { index, menuItem ->
                    Timber.d("menuList index:$index, selected:$selectIndex")
                    // The highlight is by position, not by title, so reordering a list changes
                    // which option a stored index selects.
                    val isSelect = (index == selectIndex)
                    val textColor = if (isSelect)
                        ColorPalette.palette39
                    else
                        ColorPalette.palette19
                    // A tap sends this row's position as the new index and then closes only this
                    // menu. The padding comes after the click modifier, so the padded area is
                    // tappable too.
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .background(ColorPalette.palette08)
                                .height(SizeTokens.dpSize90)
                                .clickDebounce {
                                    // 根据 menuTag 发送选中事件并关闭对应菜单
                                    when (menuTag) {
                                        0 -> {
                                            viewModel.sendEvent(BaseLiveSettingEvent.UpdateResolutionIndex(index))
                                            viewModel.sendEvent(BaseLiveSettingEvent.ShowResolutionSelectMenu(false))
                                        }
                                        1 -> {
                                            // 更新帧率菜单项
                                            viewModel.sendEvent(BaseLiveSettingEvent.UpdateFpsIndex(index))
                                            viewModel.sendEvent(BaseLiveSettingEvent.ShowFrameRateSelectMenu(false))
                                        }
                                        else -> {
                                            // 其他菜单项的处理逻辑
                                            viewModel.sendEvent(BaseLiveSettingEvent.UpdateBpsIndex(index))
                                            viewModel.sendEvent(BaseLiveSettingEvent.ShowBiteRateSelectMenu(false))
                                        }
                                    }
                                }
                                .padding(SizeTokens.dpSize15),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = menuItem.title,
                            color = textColor,
                            fontSize = SizeTokens.dpSize251
                        )
                        // The weighted spacer takes the leftover width, which pushes the check
                        // icon to the row's end.
                        Spacer(modifier = Modifier.weight(1f))
                        if (isSelect) {
                            // The check mark has no content description, so the selected row is
                            // marked only by this icon and by the text colour.
                            Image(
                                painter = painterResource(id = LivestreamResourceIds.drawable.ic_item_selected),
                                contentDescription = null
                            )
                        }
                    }
                }
            }
        }
    }
}
