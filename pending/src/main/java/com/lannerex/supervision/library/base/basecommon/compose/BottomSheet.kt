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

private const val sheetRatio = 1.4883721f

@Composable
private fun SheetTitleList(
    items: List<SelectItem>,
    itemHeight: Dp,
    onItemSelected: (SelectItem) -> Unit
) {
    // An empty list renders no rows.
    items.forEach {
        // clickable comes after height, so the whole row is the touch target.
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
            // The weighted column takes all leftover width, which pins the arrow to the end of the
            // row.
            Column(
                verticalArrangement = Arrangement.Top, modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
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

@Composable
private fun SingleSelectList(
    items: List<SelectItem>,
    itemHeight: Float,
    onItemSelected: (SelectItem) -> Unit,
    checkItemSelectedBefore: () -> Boolean
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = (5 * itemHeight).dp),
    ) {
        // All rows are composed together as one lazy item, so they are not recycled one by one.
        item {
            singleSelectListItem(items, itemHeight, checkItemSelectedBefore, onItemSelected)
        }
    }
}

@Composable
private fun AnimatedSheetBg(visible: Boolean) {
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

@Composable
private fun AnimatedSheetContent(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // 初始为隐藏，设置目标状态后播放进入动画
    val visibility = remember { MutableTransitionState(false) }
    // Reassigned on every recomposition so the transition follows the latest visible value.
    // Setting the same value again does nothing.
    visibility.targetState = visible
    AnimatedVisibility(
        visibleState = visibility,
        modifier = Modifier,
        enter = slideInVertically(animationSpec = TweenSpec()) { it },
        exit = slideOutVertically(animationSpec = TweenSpec()) { it },
        content = content
    )
}
