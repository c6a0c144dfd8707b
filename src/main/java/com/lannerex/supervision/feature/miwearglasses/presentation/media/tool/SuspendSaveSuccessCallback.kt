/*
 * Marks the record Finish, writes it through DbHelper with whatever contentUri it already holds,
 * logs it, and resumes the suspended caller with true.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.tool

import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.TransState
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

/**
 * 保存到相册成功的回调。
 */
internal class SuspendSaveSuccessCallback(
    private val bean: MediaBean,
    private val cont: CancellableContinuation<Boolean>,
) : () -> Unit {
    override fun invoke() {
        bean.saveState = TransState.Finish
        // A URI set earlier, for example by SuspendSaveUriCallback, is stored only if that
        // callback ran before this update.
        DbHelper.updateMediaContentUriO95(bean)
        Timber.tag("O95FileSpace").d("同步相册完成 %s", bean)
        cont.resumeSafely(true, null)
    }
}
