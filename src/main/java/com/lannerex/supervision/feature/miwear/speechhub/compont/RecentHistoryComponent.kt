/*
 * Draws a recent-history panel: a header with a delete icon that switches the panel into editing
 * mode, and below it a wrapping flow of history chips. The parent's list is copied, capped at 20
 * entries, into a local state list whenever it changes. Deletes edit that local copy first and
 * only then call the parent's callbacks, so chips vanish before the parent sends a new list. The
 * editing flag lives only in this composable and is passed down to each SearchItem, which shows
 * its delete icon only while editing.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.library.base.basecommon.compose.extension.clickDebounceNoEffect
import dimens.Dimens.bodyTextSize
import dimens.Dimens.deleteIconSize
import dimens.Dimens.headerSize
import dimens.Dimens.historyItemHeight
import dimens.Dimens.itemSpacing
import dimens.Dimens.screenHorizontalPadding
import dimens.Dimens.smallSpacing
import dimens.Dimens.strokeWidth

/**
 * Upper bound on chips shown; with 35 entries only the first 20 appear, and shorter lists are
 * shown whole.
 */
private const val maxHistoryCount = 20

@Composable
fun RecentSearchScreen(
    visible: Boolean = true,
    allHistory: List<String>,
    onSearchHistoryClick: (String) -> Unit,
    onItemDelete: (String) -> Unit,
    onAllItemDelete: () -> Unit
) {

    // Returning before the remember calls drops the local list and editing flag while hidden, so
    // showing the panel again starts out of editing mode with a refilled list.
    if (!visible) {
        return
    }

    // 使用同步更新的显示历史记录列表
    val displayHistory = remember { mutableStateListOf<String>() }

    // 添加编辑状态
    var isEditing by remember { mutableStateOf(false) }

    // 当allHistory变化时，同步更新显示列表

    LaunchedEffect(allHistory) {
        // The effect is keyed on allHistory, so it reruns when the parent passes a list not equal
        // to the previous one. Clearing first lets entries the parent removed disappear. The
        // effect runs after composition, so the very first frame has no chips.
        displayHistory.clear()
        // take never fails on short input; an empty parent list simply leaves the flow empty.
        displayHistory.addAll(allHistory.take(maxHistoryCount))
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = screenHorizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pins the label to the start and the controls to the end of a row that is
        // headerSize tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(headerSize),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(R.string.text_recent_use),
                color = colorResource(R.color.white_60),
                style = TextStyle(
                    fontSize = bodyTextSize,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            )
            // Editing mode swaps the single delete icon for the delete-all and done actions.
            if (isEditing) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        modifier = Modifier
                            .clickDebounceNoEffect {
                                // 点击删除所有历史记录
                                isEditing = false
                                // Clearing the local copy hides every chip at once, without
                                // waiting for the parent to deliver an empty list; leaving editing
                                // first returns the header to its icon.
                                displayHistory.clear()
                                onAllItemDelete()
                            },
                        text = stringResource(R.string.text_delete_all),
                        color = colorResource(R.color.white_60),
                        style = TextStyle(
                            fontSize = bodyTextSize,
                            fontWeight = FontWeight.W400,
                            textAlign = TextAlign.Center
                        )
                    )
                    Spacer(
                        modifier = Modifier.width(smallSpacing)
                    )
                    // Thin vertical divider, strokeWidth wide and smallSpacing tall, between the
                    // two actions.
                    Box(
                        modifier = Modifier
                            .width(strokeWidth)
                            .height(smallSpacing)
                            .background(colorResource(R.color.white))
                    )
                    Spacer(
                        modifier = Modifier.width(smallSpacing)
                    )
                    // Done only leaves editing mode and changes no history data.
                    Text(
                        modifier = Modifier
                            .clickDebounceNoEffect {
                                // 退出编辑模式
                                isEditing = false
                            },
                        text = stringResource(R.string.text_complete),
                        color = colorResource(R.color.color_55D8E4),
                        style = TextStyle(
                            fontSize = bodyTextSize,
                            fontWeight = FontWeight.W400,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            } else {
                // In normal mode this icon is the only way into editing mode; it deletes nothing
                // by itself.
                Icon(
                    modifier = Modifier
                        .size(headerSize)
                        .clickDebounceNoEffect {
                            // 进入编辑模式
                            isEditing = true
                        },
                    painter = painterResource(R.drawable.icon_delete),
                    contentDescription = stringResource(R.string.libs_delete),
                    tint = colorResource(R.color.white)
                )
            }
        }
        Spacer(
            modifier = Modifier.height(smallSpacing)
        )
        // FlowRow wraps chips onto new lines, with itemSpacing between chips and between lines.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            mainAxisSpacing = itemSpacing,
            crossAxisSpacing = itemSpacing
        ) {
            // Reading the snapshot list here makes any local removal recompose the flow. The
            // remember calls below are positional, so item is part of their keys; when a delete
            // shifts the entries, a slot gets a new lambda rather than one holding the old text.
            // If the list holds equal strings, remove drops the first match, whichever chip was
            // tapped.
            displayHistory.forEach { item ->
                SearchItem(
                    text = item,
                    isEditing = isEditing,
                    onClick = remember(onSearchHistoryClick, item) { { onSearchHistoryClick(item) } },
                    onDelete = remember(displayHistory, item, onItemDelete) {
                        {
                            // 点击删除按钮时，立即从本地列表移除
                            displayHistory.remove(item)
                            // 通知外部处理删除逻辑
                            onItemDelete(item)
                        }
                    }
                )
            }
        }

    }
}

/**
 * Draws one chip, a fixed-height box with a rounded border, holding the text and, only while
 * editing, a delete icon to its right.
 */
@Composable
fun SearchItem(
    text: String,
    isEditing: Boolean,
    onClick: () -> Unit,
    onDelete: () -> Unit
) {
    Box(
        modifier = Modifier
            .height(historyItemHeight)
            .border(
                width = strokeWidth,
                color = colorResource(R.color.white_10),
                shape = RoundedCornerShape(smallSpacing)
            )
            .padding(
                horizontal = smallSpacing,
                vertical = itemSpacing
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the text itself takes the click, not the chip's padding or the delete icon.
            Text(
                modifier = Modifier
                    .clickDebounceNoEffect {
                        onClick()
                    },
                text = text,
                color = colorResource(R.color.white),
                style = TextStyle(
                    fontSize = bodyTextSize,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            )
            if (isEditing) {
                // The start padding comes after the click modifier, so it shrinks the drawn icon
                // inside deleteIconSize while the whole square stays tappable.
                Icon(
                    painter = painterResource(R.mipmap.ic_delete_history),
                    contentDescription = stringResource(R.string.libs_delete),
                    modifier = Modifier
                        .size(deleteIconSize)
                        .clickDebounceNoEffect {
                            // For chips from RecentSearchScreen this removes the local entry first
                            // and then notifies the parent.
                            onDelete()
                        }
                        .padding(start = 4.dp),
                    tint = colorResource(R.color.white)
                )
            }
        }

    }
}
