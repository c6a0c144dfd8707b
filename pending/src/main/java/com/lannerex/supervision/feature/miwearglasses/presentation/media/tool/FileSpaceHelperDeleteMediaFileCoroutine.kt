package com.lannerex.supervision.feature.miwearglasses.presentation.media.tool

import com.lannerex.supervision.library.db.bean.MediaBean
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * 删除媒体文件挂起实现；结果以 [Result] 返回，失败时记录日志。
 */
internal suspend fun deleteMediaFileCoroutine(
    isDeleteGallery: Boolean,
    bean: MediaBean,
    onSuccess: () -> Unit,
    onFailed: () -> Unit
): Result<Unit> {
    Timber.tag("O95FileSpace").i("deleteMediaFile isDeleteGallery: $isDeleteGallery, hasRevised: ${bean.hasRevised}")
    // Any exception other than cancellation, including one thrown by onSuccess or onFailed, is logged and returned as a
    // failed Result, and a throwing deletion step skips both callbacks.
    return runCatching {
        Timber.tag("O95FileSpace").d(">>> deleteMediaFile 删除缩略图文件")
        FileSpaceHelper.deleteThumbnailFor(bean)
        Timber.tag("O95FileSpace").d(">>> deleteMediaFileIsDeleteGallery:  $isDeleteGallery")
        if (isDeleteGallery) {
            if (bean.hasRevised) FileSpaceHelper.deleteRevisedAlbumFile(bean) else FileSpaceHelper.deleteAlbumFile(bean)
        }
        Timber.tag("O95FileSpace").d(">>> deleteMediaFile: ${bean.hasRevised}")
        // Only this source deletion decides which callback runs.
        val deleted = if (bean.hasRevised) {
            FileSpaceHelper.deleteRevisedSourceSuspend(bean)
        } else {
            FileSpaceHelper.deleteSourceFileSuspend(bean)
        }
        if (deleted) onSuccess() else onFailed()
    }.onFailure { ex ->
        if (ex is CancellationException) throw ex
        Timber.tag("O95FileSpace").e(ex, "deleteMediaFile failed")
    }
}
