package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.runtime.Composable

/**
 * BottomSheet 内 content 插槽的包装。
 */
internal fun BottomSheetForSummaryContentWrapper(
    content: @Composable () -> Unit,
): @Composable () -> Unit = {
    content()
}
