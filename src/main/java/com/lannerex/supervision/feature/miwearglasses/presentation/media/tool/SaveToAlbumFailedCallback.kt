/*
 * Marks the held media record Failed, clears its content URI, writes it through DbHelper and logs
 * the record as an error.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.tool

import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.TransState
import timber.log.Timber

/**
 * 保存到相册失败的回调。
 */
internal class SaveToAlbumFailedCallback(
    private val bean: MediaBean
) : () -> Unit {
    override fun invoke() {
        bean.saveState = TransState.Failed
        // The URI is cleared before the update, so the stored record never pairs Failed with a
        // URI.
        bean.contentUri = null
        DbHelper.updateMediaContentUriO95(bean)
        Timber.tag("O95FileSpace").e("同步相册失败 %s", bean)
    }
}
