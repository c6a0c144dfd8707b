/*
 * Marks the record Failed, clears its URI, writes it through DbHelper and logs it. It then resumes
 * the suspended caller with false through resumeSafely, so the caller receives a failed result.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.tool

import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.TransState
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

/**
 * 保存到相册失败的回调。
 */
internal class SuspendSaveFailedCallback(
    private val bean: MediaBean,
    private val cont: CancellableContinuation<Boolean>,
) : () -> Unit {
    override fun invoke() {
        bean.saveState = TransState.Failed
        bean.contentUri = null
        DbHelper.updateMediaContentUriO95(bean)
        Timber.tag("O95FileSpace").e("同步相册失败 %s", bean)
        // Resuming last means the database update has already been issued when the waiting
        // coroutine continues.
        cont.resumeSafely(false, null)
    }
}
