/*
 * Shows a bottom-sheet picker for the recording language and commits the choice to the view model
 * only when the user confirms. The sheet's visibility comes from visible.value, and this
 * composable never writes it. A remembered pair holds the tapped row's display name and raw code,
 * and tapping a row changes only this pair. Confirm writes the raw code into viewModel.titleState,
 * passes the display name to onConfirm, then calls onDismiss. Cancel and sheet dismissal clear the
 * pair and leave titleState unchanged.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.component.BaseBottomSheetDialog
import com.lannerex.supervision.component.DisplayMode
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.SingleSelectList
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.data.model.SelectItem
import style.AppStyles
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * 听声识字页语言选择弹窗
 * - 顶部标题：选择录音语言（居中）
 * - 中部单选列表：支持选项（显示名称，真实值 rawValue 绑定到 ViewModel.titleState.value）
 * - 底部按钮：取消 / 确定
 *
 * 行为：
 * - 点击选项时记录临时选中项
 * - 点击“确定”：终选项写入 ViewModel.titleState；回调 onConfirm(displayName)；关闭 Sheet
 * - 点击“取消”或外部点击：关闭 Sheet，不改变 titleState
 */
@Composable
fun ListOfRecordingLanguagesDialog(
    visible: MutableState<Boolean>,
    viewModel: AudioTranscriptionViewModel,
    onConfirm: ((selectedDisplayName: String) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // 使用 StringValueSelectItem（真实值绑定到 item.rawValue）
    // 临时选中项 first=显示文本, second=真实值
    val tempSelected = remember { mutableStateOf<Pair<String, String>?>(null) }

    // Clearing tempSelected here means a row tapped but never confirmed does not carry over to the
    // next confirm while this composable stays in composition.
    BaseBottomSheetDialog(
        visible = visible.value,
        gradient = AppStyles.Default,
        displayMode = DisplayMode.View(),
        cardBackgroundColor = ColorPalette.palette61,
        sheetBackgroundColor = ColorPalette.palette14,
        onDismiss = { tempSelected.value = null; onDismiss?.invoke() }
    ) {
        // The list is rebuilt on each recomposition from the committed titleState, not from
        // tempSelected, so the preselected flag always reflects the last confirmed value. For
        // example, titleState "en-US" marks the English row as selected.
        val items: List<SelectItem.StringValueSelectItem> = configList(viewModel.titleState.value)

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = SizeTokens.dpSize41)
        ) {
            // The three references stack the title, the list and the button row vertically inside
            // the constraint layout.
            val (titleRef, listRef, actionRef) = createRefs()

            Text(
                text = stringResource(R2.string.text_select_recording_language),
                modifier = Modifier.constrainAs(titleRef) {
                    // The title is pinned to the top and centred by linking both its start and end
                    // to the parent.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                color = Color.White,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500
            )

            // 语言单选列表
            Column(
                modifier = Modifier.constrainAs(listRef) {
                    // The list sits between the title's bottom and the action row's top, with a
                    // dpSize41 gap on each side, so its height follows from those two anchors.
                    top.linkTo(titleRef.bottom, margin = SizeTokens.dpSize41)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(actionRef.top, margin = SizeTokens.dpSize41)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This style applies to the row labels only. The title above sets its own colour
                // and a heavier weight.
                val textStyle = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W400
                )
                // Only StringValueSelectItem rows update tempSelected, storing nameStr as first
                // and rawValue as second. A row of any other type leaves the previous pending
                // choice in place.
                SingleSelectList(
                    items = items,
                    onItemSelected = { item, _ ->
                        (item as? SelectItem.StringValueSelectItem)?.let { sel ->
                            tempSelected.value = sel.nameStr to sel.rawValue
                        }
                        Timber.d("tempSelected${tempSelected.value}")

                    },
                    checkItemSelectedBefore = { true }, // 全部可选
                    textStyle = textStyle,
                    selectIcon = R2.drawable.icon_selected_radio,
                    unSelectIcon = R2.drawable.icon_unselected_radio
                )
            }

            // 底部按钮区：取消 / 确定
            Row(
                modifier = Modifier.constrainAs(actionRef) {
                    // The button row is anchored to the sheet's bottom, so the list above
                    // stretches to fill the space between it and the title.
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize41)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                val cancelText = stringResource(R2.string.cancel)
                // The two buttons share the width equally through weight(1f). The outer dpSize41
                // and inner dpSize792 paddings form the margins and the gap between them.
                SubmitButton(
                    text = cancelText,
                    modifier = Modifier
                        .padding(
                            start = SizeTokens.dpSize41,
                            end = SizeTokens.dpSize792
                        )
                        .weight(1f),
                    enable = true,
                    textColor = ColorPalette.palette19,
                    enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                ) {
                    // Cancel drops the pending choice and calls onDismiss without touching
                    // titleState or calling onConfirm.
                    tempSelected.value = null
                    onDismiss?.invoke()
                }

                val confirmText = stringResource(R2.string.sure)
                SubmitButton(
                    text = confirmText,
                    modifier = Modifier
                        .padding(
                            start = SizeTokens.dpSize792,
                            end = SizeTokens.dpSize41
                        )
                        .weight(1f),
                    enable = true,
                    textColor = ColorPalette.palette09,
                    enableColors = listOf(ColorPalette.palette42, ColorPalette.palette40),
                ) {
                    // 写入 titleState，并回传 displayName
                    tempSelected.value?.let { (_, raw) ->
                        viewModel.titleState.value = raw
                    }
                    // If no row was tapped, titleState keeps its value and onConfirm receives an
                    // empty string. For example, opening with "zh-CN", tapping English and
                    // confirming sets titleState to "en-US" and passes the English display name.
                    onConfirm?.invoke(tempSelected.value?.first ?: "")
                    // onDismiss runs after titleState is written and onConfirm has run, so the
                    // caller can close the sheet once the new value is already in place.
                    onDismiss?.invoke()
                }
            }
        }
    }
}

@Composable
private fun configList(type: String?): List<SelectItem.StringValueSelectItem> = listOf(
    SelectItem.StringValueSelectItem(
        R2.string.text_simplified_chinese,
        stringResource(R2.string.text_simplified_chinese),
        type == "zh-CN",
        "zh-CN"
    ),
    SelectItem.StringValueSelectItem(
        R2.string.device_settings_english,
        stringResource(R2.string.device_settings_english),
        type == "en-US",
        "en-US"
    )
)
