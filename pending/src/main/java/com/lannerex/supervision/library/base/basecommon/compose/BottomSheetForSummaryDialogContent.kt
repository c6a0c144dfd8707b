/*
 * Fills the available space with a top-start Box and emits two helpers driven by the same visible
 * flag: first showAnimatedSheetBg, then showAnimatedSheetContent wrapping
 * BottomSheetForSummarySheetContent, which receives the stored layout values, dirty and the
 * caller's content.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class BottomSheetForSummaryDialogContent(
    private val visible: Boolean,
    private val dirty: Int,
    private val modifier: Modifier,
    private val horizontalPadding: Float,
    private val bottomPadding: Float,
    private val cornerRadius: Float,
    private val backgroundColor: Long,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Order matters: a Box draws later children over earlier ones, so whatever this call
            // emits sits beneath the sheet content.
            showAnimatedSheetBg(visible)
            showAnimatedSheetContent(visible) {
                BottomSheetForSummarySheetContent(
                    modifier,
                    horizontalPadding,
                    bottomPadding,
                    cornerRadius,
                    backgroundColor,
                    dirty,
                    content
                )
            }
        }
    }
}
