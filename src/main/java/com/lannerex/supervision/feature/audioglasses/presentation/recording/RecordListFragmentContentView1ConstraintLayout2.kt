package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.component.HexaTabItem
import com.lannerex.supervision.library.base.basecommon.compose.component.HexaTabRow
import com.xiaomi.aimiwear_ui.components.CommonTitleBarWithRightIcon

/**
 * The recording list's body: the title bar (back; edit, or cancel while a mode is on), the tab row,
 * the select-all bar over the tab row while editing or exporting, and the screen of the tab shown.
 */
@Composable
internal fun ConstraintLayoutScope.RecordListContent(fragment: RecordListFragment, state: State<RecordListUiState>) {
    val uiState = state.value
    val tabIndex = uiState.tabIndex
    val tabItems = uiState.tabItems
    val isEditModeGlasses = uiState.isEditGlasses
    val isEditModePhone = uiState.isEditPhone
    val isExporting = uiState.isExporting
    val (titleBar, tabRow, screen, placeholderTab) = createRefs()
    // The icon and the back arrow follow the same three flags, so they always agree.
    val isEditing = isEditModeGlasses || isEditModePhone || isExporting
    CommonTitleBarWithRightIcon(
        modifier = Modifier.constrainAs(titleBar, ContentViewTopConstraint),
        leftIcVisible = !isEditing,
        leftIcOnClick = ContentViewPopBackAction(fragment),
        rightIcon = if (isEditing) R.drawable.ic_recording_white_cancel else R.drawable.ic_recording_file_edit,
        rightIcOnClick = ContentViewTabEditAction(tabIndex, fragment, state),
    )
    // Only the first locale decides: Chinese layouts leave more room at the end of the tab row.
    val language = fragment.resources.configuration.locales.get(0).language
    val tabEndPadding = if (language.startsWith("zh")) SizeTokens.dpSize53 else SizeTokens.dpSize20
    HexaTabRow(
        modifier = Modifier.height(SizeTokens.dpSize55)
            .padding(start = SizeTokens.dpSize20, end = tabEndPadding)
            .constrainAs(tabRow, ContentViewTitleBarConstraint(titleBar)),
        containerColor = ColorPalette.palette08,
        indicatorColor = ColorPalette.palette08,
        containerShape = RoundedCornerShape(SizeTokens.dpSize0),
        indicatorShape = RoundedCornerShape(SizeTokens.dpSize0),
        selectedTabIndex = tabIndex,
    ) {
        tabItems.forEachIndexed { index, title ->
            HexaTabItem(
                titleRes = title,
                position = index,
                isSelected = tabIndex == index,
                onClick = ContentViewTabClickAction(index, fragment, title),
            )
        }
    }
    if (isEditing) {
        // Tab 0 selects among the phone files, any other among the glasses files (not while
        // exporting); an empty list disables it; once all are selected it offers cancel.
        val enabled: Boolean
        val textRes: Int
        if (tabIndex == 0) {
            enabled = uiState.phoneFileList.isNotEmpty()
            textRes = if (uiState.isSelectedPhoneFile) R.string.libs_cancel else R.string.allSelect
        } else {
            enabled = uiState.allFileList.isNotEmpty() && !isExporting
            textRes = if (uiState.isSelectedGlassesFile) R.string.libs_cancel else R.string.allSelect
        }
        // The bar covers the tab row; its 20 dp start inset matches the tab row's start padding.
        fragment.PlaceholderTab(
            Modifier.background(ColorPalette.palette09).constrainAs(placeholderTab) {
                start.linkTo(tabRow.start, SizeTokens.dpSize20)
                end.linkTo(tabRow.end)
                bottom.linkTo(tabRow.bottom)
                top.linkTo(tabRow.top)
                width = Dimension.fillToConstraints
            },
            tabItems[tabIndex],
            enabled,
            textRes,
        ) {
            // Sends the opposite of the current selection.
            when (tabIndex) {
                0 -> fragment.sendEvent(RecordListUiEvent.MultiPhoneFile(!uiState.isSelectedPhoneFile))
                1 -> fragment.sendEvent(RecordListUiEvent.MultiGlassesFile(!uiState.isSelectedGlassesFile))
            }
        }
    }
    // The tab's screen spans from the tab row's bottom to the parent's.
    val screenModifier = Modifier.constrainAs(screen) {
        top.linkTo(tabRow.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        height = Dimension.fillToConstraints
    }
    when (tabIndex) {
        0 -> fragment.PhoneScreen(screenModifier, state)
        1 -> fragment.GlassesScreen(screenModifier, state)
    }
}
