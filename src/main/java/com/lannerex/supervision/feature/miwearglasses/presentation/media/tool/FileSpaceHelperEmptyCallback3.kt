package com.lannerex.supervision.feature.miwearglasses.presentation.media.tool

/**
 * FileSpaceHelper.deleteMediaFile 的空回调。
 */
internal val FileSpaceHelperEmptyCallback3: () -> Unit = {
    // no-op
}
