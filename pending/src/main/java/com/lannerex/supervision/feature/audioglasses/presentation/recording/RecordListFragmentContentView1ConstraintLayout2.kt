package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.commonTitleBarWithRightIcon
import com.lannerex.supervision.library.base.basecommon.compose.component.HexaTabItem
import com.lannerex.supervision.library.base.basecommon.compose.component.HexaTabRow

import kotlin.text.m_2

import app.theme.ColorPalette
import app.theme.SizeTokens

class RecordListFragmentContentView1ConstraintLayout2(
    private val scope: ConstraintLayoutScope,
    private val parentChanged: Int,
    private val onHelpersChanged: () -> Unit,
    private val isEditModeGlasses: Boolean,
    private val isEditModePhone: Boolean,
    private val isExporting: Boolean,
    private val this_fragment: RecordListFragment,
    private val tabIndex: Int,
    private val parentComposer: Composer,
    private val phoneFiles: List<*>,
    private val isSelectedPhoneFile: Boolean,
    private val allFileList: List<*>,
    private val isSelectedGlassesFile: Boolean,
    private val tabItems: List<Int>,
    private val state: State<RecordListUiState>,
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    @Composable
    override operator fun invoke(composer: Composer, changed: Int) {
        // When the change bits report nothing changed and the composer may skip, the whole block
        // is reused as is.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Taken before reset so the comparison at the end can tell whether helpers changed during
        // this pass.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (titleBar, tabRow, screen, placeholderTab) = scope.createRefs()
        // Edit icon only when no edit or export mode is on; any of the three shows cancel instead.
        val rightHandIcon =
            if (!isEditModeGlasses && !isEditModePhone && !isExporting) {
                R.drawable.ic_recording_file_edit
            } else {
                R.drawable.ic_recording_white_cancel
            }
        // Built from the same three flags as the icon choice, so the icon and this flag always
        // agree.
        val isEditing = isEditModeGlasses || isEditModePhone || isExporting
        commonTitleBarWithRightIcon(
            null,
            scope.constrainAs(Modifier, titleBar, RecordListFragmentContentView111),
            0,
            !isEditing,
            RecordListFragmentContentView112(this_fragment),
            rightHandIcon,
            false,
            RecordListFragmentContentView113(tabIndex, this_fragment, state),
            composer,
            0,
            69
        )
        // Only the first locale in the list decides the end padding.
        val language = this_fragment.resources.configuration.locales.get(0).language
        // Chinese layouts leave more room at the end of the tab row
        val tabEndPadding =
            if (m_2.W2(language, "zh", false, 2, null)) {
                SizeTokens.dpSize53
            } else {
                SizeTokens.dpSize20
            }
        val modifier = Modifier.height(SizeTokens.dpSize55)
            .padding(start = SizeTokens.dpSize20, end = tabEndPadding)
        val titleBarChanged = composer.changed(titleBar)
        var tabRowConstrain = composer.rememberedValue()
        // The constraint lambda is rebuilt only when the title bar reference changes or nothing is
        // stored yet; otherwise the stored one is reused.
        if (titleBarChanged || tabRowConstrain === Composer.Empty) {
            tabRowConstrain = RecordListFragmentContentView1141(titleBar)
            composer.updateRememberedValue(tabRowConstrain)
        }
        val tabRowModifier = scope.constrainAs(modifier, tabRow, tabRowConstrain as ConstrainScope.() -> Unit)
        val selectedBgColor = ColorPalette.palette08
        val selectedTextColor = ColorPalette.palette08
        val tabShape = RoundedCornerShape(SizeTokens.dpSize0)
        val indicatorShape = RoundedCornerShape(SizeTokens.dpSize0)
        val selectedIndex = tabIndex
        HexaTabRow(
            tabRowModifier,
            selectedBgColor,
            selectedTextColor,
            0f,
            tabShape,
            indicatorShape,
            selectedIndex,
            composableLambda(composer, -1016929422, true) { tabComposer: Composer, tabChanged: Int ->
                if ((tabChanged and 11) == 2 && tabComposer.skipping) {
                    tabComposer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1016929422, tabChanged, -1,
                            "com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordListFragment.contentView.<anonymous>.<anonymous>.<anonymous> (RecordListFragment.kt:158)"
                        )
                    }
                    // One item per title; an item is selected when its index equals tabIndex.
                    tabItems.forEachIndexed { index, title ->
                        HexaTabItem(
                            null, title, null, index, selectedIndex == index, null, null, 0L, 0L, 0L, 0L,
                            RecordListFragmentContentView11511(index, this_fragment, title),
                            tabComposer, 0, 0, 2021
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            },
            composer,
            12582912,
            8
        )
        // Brackets the optional placeholder so the slots after it line up whether or not it is
        // emitted.
        parentComposer.startReplaceableGroup(-1710552185)
        if (isEditModeGlasses || isEditModePhone || isExporting) {
            val enabled: Boolean
            val textRes: Int
            // Tab 0 uses phone files, any other index uses glasses files. An empty list disables
            // the button, and glasses are also disabled while exporting. The label offers cancel
            // once everything is selected, otherwise select all.
            if (tabIndex == 0) {
                enabled = !phoneFiles.isEmpty()
                textRes = if (isSelectedPhoneFile) R.string.libs_cancel else R.string.allSelect
            } else {
                enabled = !allFileList.isEmpty() && !isExporting
                textRes = if (isSelectedGlassesFile) R.string.libs_cancel else R.string.allSelect
            }
            val placeholderModifier = Modifier.background(ColorPalette.placeholderBackground)
            val tabRowChanged = composer.changed(tabRow)
            var placeholderConstrain = composer.rememberedValue()
            if (tabRowChanged || placeholderConstrain === Composer.Empty) {
                // The placeholder covers the tab row
                placeholderConstrain = fun ConstrainScope.() {
                    // The 20 dp start inset matches the tab row's start padding.
                    start.linkTo(tabRow.start, SizeTokens.dpSize20)
                    end.linkTo(tabRow.end)
                    bottom.linkTo(tabRow.bottom)
                    top.linkTo(tabRow.top)
                    width = Dimension.fillToConstraints
                }
                composer.updateRememberedValue(placeholderConstrain)
            }
            this_fragment.PlaceholderTab(
                scope.constrainAs(placeholderModifier, placeholderTab, placeholderConstrain as ConstrainScope.() -> Unit),
                tabItems[tabIndex],
                enabled,
                textRes,
                {
                    // Sends the opposite of the current selection; indices other than 0 and 1 send
                    // nothing.
                    if (tabIndex == 0) {
                        this_fragment.sendEvent(RecordListUiEvent.SelectAllPhoneFiles(!isSelectedPhoneFile))
                    } else if (tabIndex == 1) {
                        this_fragment.sendEvent(RecordListUiEvent.SelectAllGlassesFiles(!isSelectedGlassesFile))
                    }
                },
                composer,
                262144
            )
        }
        parentComposer.endReplaceableGroup()
        // Each tab gets its own group key, so switching tabs replaces the other screen instead of
        // reusing its slots. The empty else group keeps the structure the same for other indices.
        when (tabIndex) {
            0 -> {
                composer.startReplaceableGroup(-1036364015)
                val tabRowChanged = composer.changed(tabRow)
                var phoneConstrain = composer.rememberedValue()
                if (tabRowChanged || phoneConstrain === Composer.Empty) {
                    phoneConstrain = fun ConstrainScope.() {
                        // The screen spans from the bottom of the tab row to the parent bottom;
                        // fillToConstraints makes its height that gap.
                        top.linkTo(tabRow.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    }
                    composer.updateRememberedValue(phoneConstrain)
                }
                this_fragment.PhoneScreen(
                    scope.constrainAs(Modifier, screen, phoneConstrain as ConstrainScope.() -> Unit),
                    state,
                    composer,
                    512,
                    0
                )
                composer.endReplaceableGroup()
            }
            1 -> {
                composer.startReplaceableGroup(-1036363503)
                val tabRowChanged = composer.changed(tabRow)
                var glassesConstrain = composer.rememberedValue()
                if (tabRowChanged || glassesConstrain === Composer.Empty) {
                    glassesConstrain = fun ConstrainScope.() {
                        top.linkTo(tabRow.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    }
                    composer.updateRememberedValue(glassesConstrain)
                }
                this_fragment.GlassesScreen(
                    scope.constrainAs(Modifier, screen, glassesConstrain as ConstrainScope.() -> Unit),
                    state,
                    composer,
                    512,
                    0
                )
                composer.endReplaceableGroup()
            }
            else -> {
                composer.startReplaceableGroup(-1036363008)
                composer.endReplaceableGroup()
            }
        }
        // Helpers changed during this pass, so the layout has to be measured again.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
