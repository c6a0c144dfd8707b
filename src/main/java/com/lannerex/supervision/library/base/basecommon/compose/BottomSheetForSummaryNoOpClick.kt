package com.lannerex.supervision.library.base.basecommon.compose

/**
 * 空点击：拦截点击，防止穿透。
 */
internal val BottomSheetForSummaryNoOpClick: () -> Unit = {}
