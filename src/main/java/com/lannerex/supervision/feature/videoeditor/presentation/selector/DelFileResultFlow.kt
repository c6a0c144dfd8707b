/*
 * Turns each MediaBean from the upstream flow into exactly one DelFileResult, emitted in upstream
 * order. Files outside the app's external files directory, or files already missing, are only
 * dropped from the fragment's adapter and the database. Files inside that directory are first
 * deleted on the IO dispatcher, and the record is dropped only if that succeeds.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.library.base.basecommon.extension.stackTraceOf
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * 将MediaBean映射成DelFileResult的方法
 * 该方法把Flow传递过来的MediaBean转为DelFileResult，并执行了一些有关文件的操作，例如：删除MediaBean对应的文件
 * */
class DelFileResultFlow(
    private val upstream: Flow<MediaBean>,
    private val fragment: MediaExplorerFragment,
    private val scope: CoroutineScope
) : Flow<DelFileResult> {
    override suspend fun collect(collector: FlowCollector<DelFileResult>) {
        upstream.collect { media ->
            var isDelSuc = false
            var path = media.path ?: ""
            val absolutePath = fragment.requireContext().getExternalFilesDir("")?.path?:"Android/data"
            // The match ignores case. For example, a path under DCIM is outside the app directory,
            // so it is never touched on disk but is still reported as deleted.
            if (!path.contains(absolutePath, true) || !File(path).exists()) {
                isDelSuc = true
                fragment.adapter.remove(media)
                DbHelper.deleteMediaByBean(media)
            } else {
                try {
                    val deleted = scope.async(Dispatchers.IO) {
                        deleteFileOnDisk(path)
                    }.await()
                    // A false return from delete becomes an exception so that, like any other
                    // failure, the item stays in the adapter and database and the result carries
                    // false.
                    if (!deleted) throw IOException("delete returned false: $path")
                    isDelSuc = true
                    fragment.adapter.remove(media)
                    DbHelper.deleteMediaByBean(media)
                    Timber.e("删除文件 %s成功", path)
                } catch (e: Exception) {
                    Timber.e("删除文件 %s异常 %s", path, stackTraceOf(e))
                    isDelSuc = false
                }
            }
            collector.emit(DelFileResult(media, isDelSuc))
        }
    }
}

private fun deleteFileOnDisk(path: String): Boolean = File(path).delete()
