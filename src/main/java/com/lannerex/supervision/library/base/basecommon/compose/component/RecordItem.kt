/*
 * Draws one recording row in a ConstraintLayout: a title, an optional red dot, a description line
 * and a right-hand text, plus a selection icon in edit mode. Row taps go to onClick, or to
 * onSelectChange in edit mode. isExported swaps the plain description for a progress bar and turns
 * the right-hand text into a debounced cancel target wired to onCancelClick. The row keeps no
 * state of its own, so callers must feed isSelected, progress and the flags back in after each
 * callback. The preview renders several of these states in one column.
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import app.theme.SizeTokens

import resources.R

import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.lannerex.supervision.library.base.basecommon.compose.descriptionText
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp16W500
import com.lannerex.supervision.library.base.basecommon.compose.verticalAnchor
import com.lannerex.supervision.library.base.basecommon.extension.debounceClickable

import timber.log.Timber

/**
 * ##录音条目控件
 *
 * @param modifier 修饰符
 * @param [guidelineType]: GuidelineType
 * @param title: String 标题
 * @param description: String 描述
 * @param [arrowDescription]: String 右边文本
 * @param [arrowDescriptionErr]: String 右边红色文本
 * @param [isShowRed] 是否显示红点
 * @param [progress] 进度
 * @param [enabled] 是否可用
 * @param [onClick] 点击事件
 * @param [onLongPress] 长按事件
 * @param [onCancelClick] 取消点击事件
 *
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RecordItem(
    modifier: Modifier = Modifier,
    isEditMode: Boolean = false,
    isSelected: Boolean = false,
    title: String = "",
    description: String = "",
    arrowDescription: String = "",
    arrowDescriptionErr: String = "",
    isShowRed: Boolean = false,
    isRedNone: Boolean = false,
    isExported: Boolean = false,
    isExportedFailed: Boolean = false,
    progress: Float = 0f,
    enabled: Boolean = true,
    guidelineType: GuidelineType? = null,
    onClick: () -> Unit = {},
    onLongPress: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onSelectChange: ((Boolean) -> Unit)? = null
) {
    // A disabled row is drawn at half opacity, and the same flag turns off both tap and long press
    // on the whole row.
    ConstraintLayout(
        modifier =
            modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .alpha(
                    if (enabled) {
                        1f
                    } else {
                        0.5f
                    },
                ).combinedClickable(
                    enabled = enabled,
                    onLongClick = {
                        if (!isEditMode) {
                            // Long press only fires outside edit mode, so it cannot start another
                            // edit action while one is active.
                            onLongPress()
                            Timber.d("长按事件触发")
                        }
                    },
                    onClick = {
                        if (isEditMode) {
                            // In edit mode a tap passes the inverse of the current isSelected and
                            // does not call onClick. The icon changes only when the caller sends
                            // the new value back. If onSelectChange is null, a tap in edit mode
                            // does nothing.
                            onSelectChange?.invoke(!isSelected)
                        } else {
                            onClick()
                        }
                    },
                ),
    ) {
        // All five references are created on every composition. The select and redDot references
        // get a composable only when their flags are set.
        val (select, textTitle, redDot, textDescription, arrowText) = createRefs()
        // If no guidelineType is given, ThreeTenths is used. The description's end is pinned to
        // this anchor, so its width depends on the guideline type rather than on the right-hand
        // text.
        val guideline =
            verticalAnchor(
                guidelineType ?: GuidelineType.ThreeTenths,
            )

        // The icon is chosen even outside edit mode, but it is drawn only when isEditMode is true.
        val iconRes =
            if (isSelected) {
                R.drawable.ic_recording_blue_selsted
            } else {
                R.drawable.ic_recording_white_unselsted
            }

        // 编辑模式：显示选择图标
        if (isEditMode) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "",
                modifier = Modifier
                    .size(SizeTokens.dpSize23)
                    .constrainAs(select) {
                        // The icon is centred vertically in the row. It starts 28 from the edge,
                        // the same start margin the title uses outside edit mode.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, SizeTokens.dpSize28)
                    },
            )
        }

        if (isShowRed) {
            Image(
                painter = painterResource(id = R.drawable.ic_recording_red_point),
                contentDescription = "",
                modifier =
                    Modifier
                        .size(SizeTokens.dpSize6)
                        .constrainAs(redDot) {
                            // The dot is tied to the title's top-end corner, offset by 2 on each
                            // axis, so it follows the title's right edge.
                            top.linkTo(textTitle.top, margin = SizeTokens.dpSize2)
                            start.linkTo(textTitle.end, margin = SizeTokens.dpSize2)
                        },
            )
        }

        titleTextSp16W500(
            text = title,
            modifier =
                Modifier
                    .wrapContentWidth(align = Alignment.Start)
                    .constrainAs(textTitle) {
                        // Linking to select.end only works because the select image is composed
                        // whenever isEditMode is true. In edit mode the title therefore shifts
                        // right by the icon's 23 width plus selectIconGap.
                        if (isEditMode) {
                            start.linkTo(select.end, SizeTokens.selectIconGap)
                        } else {
                            start.linkTo(parent.start, SizeTokens.dpSize28)
                        }
                        // The title's end is tied to the parent only when no dot is shown or
                        // isRedNone is set. With a visible dot and isRedNone false, the title has
                        // no end link.
                        if (isRedNone || !isShowRed) {
                            end.linkTo(parent.end, SizeTokens.dpSize28)
                        }
                        // The 18 top margin here matches the 18 bottom margin on the description,
                        // and together they set the row's vertical padding.
                        top.linkTo(parent.top, SizeTokens.dpSize18)
                        width = Dimension.fillToConstraints
                    },
        )

        // 根据导出状态显示不同的UI
        if (isExported) {
            // 导出中：显示进度条
            LabeledRoundedProgressBar(
                text = description,
                progress = progress,
                modifier =
                    Modifier.constrainAs(textDescription) {
                        // Both description variants use identical constraints, so the progress bar
                        // and the plain text fill the same slot under the title.
                        start.linkTo(textTitle.start)
                        top.linkTo(textTitle.bottom, SizeTokens.dpSize8)
                        end.linkTo(guideline)
                        bottom.linkTo(parent.bottom, SizeTokens.dpSize18)
                        width = Dimension.fillToConstraints
                    },
                isErrorColor = isExportedFailed,
            )
        } else {
            // 正常状态：显示普通描述文本
            descriptionText(
                text = description,
                modifier =
                    Modifier.constrainAs(textDescription) {
                        start.linkTo(textTitle.start)
                        top.linkTo(textTitle.bottom, SizeTokens.dpSize8)
                        end.linkTo(guideline)
                        bottom.linkTo(parent.bottom, SizeTokens.dpSize18)
                        width = Dimension.fillToConstraints
                    },
            )
        }

        // 取消/错误文本
        if (isExported) {
            // While exporting, the right-hand text shows arrowDescriptionErr and calls
            // onCancelClick. Repeated taps within 500 ms are dropped. This click is always passed
            // enabled = true, whatever the row's enabled flag is.
            descriptionText(
                text = arrowDescriptionErr,
                modifier =
                    Modifier
                        .debounceClickable(
                            enabled = true,
                            debounceTime = 500L,
                            onClick = onCancelClick,
                        ).constrainAs(arrowText) {
                            top.linkTo(textDescription.top)
                            bottom.linkTo(textDescription.bottom)
                            end.linkTo(parent.end, SizeTokens.dpSize28)
                        },
            )
        } else {
            // Outside export mode the right-hand text has no click handler. Taps on it fall
            // through to the row.
            descriptionText(
                text = arrowDescription,
                modifier =
                    Modifier.constrainAs(arrowText) {
                        // Top and bottom are linked to the description, so the right-hand text is
                        // centred on the description line, not on the whole row.
                        top.linkTo(textDescription.top)
                        bottom.linkTo(textDescription.bottom)
                        end.linkTo(parent.end, SizeTokens.dpSize28)
                    },
            )
        }
    }
}

/**
 * ##录音条目控件预览
 */
@Preview
@Composable
fun RecordItemPreview() =
    ColumnPreview {
        // 普通状态
        RecordItem(
            title = "title",
            description = "description",
            arrowDescription = "取消",
            isRedNone = true,
            onClick = {},
            enabled = false,
        )

        // 导出中状态
        RecordItem(
            title = "20251113150129",
            description = "正在导出 20%",
            arrowDescriptionErr = "取消",
            progress = 0.2f,
            isExported = true,
            onClick = {},
            enabled = false,
        )

        // 未选中状态
        RecordItem(
            title = "20251113150129",
            description = "13/11/2025 15:01:29",
            arrowDescription = "10 s",
            progress = 0f,
            onClick = {},
            enabled = true,
        )

        // This row passes the same arguments as the row above, so the preview shows two identical
        // unselected rows.
        RecordItem(
            title = "20251113150129",
            description = "13/11/2025 15:01:29",
            arrowDescription = "10 s",
            progress = 0f,
            onClick = {},
            enabled = true,
        )
    }
