/*
 * Copies a MediaBean's file into the system photo album and keeps its save state and content URI
 * in the database in step with the result. saveToAlbumSuspend is the entry point: it first checks
 * the per-device auto-sync setting, then uses uriExists to see whether an earlier album copy is
 * still present, and either reuses it or deletes it with deleteMediaFile and saves again. Every
 * outcome after the auto-sync check records the state on the bean and persists it through DbHelper
 * before resuming the suspended caller.
 */
package com.talnenor.ui.utils

import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.TransState
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * O95 文件存储管理工具类
 * 负责处理O95设备的文件保存和删除操作，兼容 Android 10+ 的 Scoped Storage
 */
object FileSpaceHelper {

    private const val LOG_TAG = "O95FileSpace"

    /**
     * 删除已保存到相册的文件（使用 ContentUri）
     *
     * @param bean 媒体数据
     */
    private fun deleteMediaFile(bean: MediaBean) {
        // Nothing is deleted unless the bean has a URI whose row can still be found; a delete
        // count of 0 is logged as a warning, and any thrown error is logged and swallowed so the
        // caller goes on to save.
        bean.contentUri?.takeIf { uriExists(it) }?.let { uri ->
            try {
                val result = LibBaseApplication.instance.contentResolver.delete(uri, null, null)
                if (result > 0) {
                    Timber.tag(LOG_TAG).d("相册文件删除成功删除：$uri")
                } else {
                    Timber.tag(LOG_TAG).w("相册文件删除失败，文件不存在：$uri")
                }
            } catch (e: Throwable) {
                Timber.tag(LOG_TAG).e("相册文件删除异常：$uri, ${e.toLogString()}")
            }
        }
    }

    /**
     * 检查文件 URI 是否存在
     * @param uri 文件 URI
     * @return true 表示文件存在，false 表示文件不存在
     */
    private fun uriExists(uri: Uri?): Boolean {
        if (uri == null) return false
        var exists = false
        var cursor: Cursor? = null
        // The cursor is closed in finally even when the query or the column lookup throws; a null
        // cursor or an empty result leaves exists false.
        try {
            val contentResolver = LibBaseApplication.instance.contentResolver
            cursor = contentResolver.query(
                uri,
                null,
                null, null, null
            )

            cursor?.let {
                if (it.moveToFirst() && it.count > 0) {
                    // SDK_INT <= Q includes Android 10, so on 10 and below a row alone is not
                    // enough: the DATA path must be non-blank and name a file still on disk.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        // Android 10 及以下：通过文件路径判断
                        val columnIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        val filePath = it.getString(columnIndex)
                        if (!filePath.isNullOrBlank()) {
                            val file = File(filePath)
                            exists = file.exists()
                        }
                    } else {
                        // Android 11 及以上：URI 存在即表示文件存在
                        exists = true
                    }
                }
            }

        } finally {
            cursor?.close()
        }
        return exists
    }

    /**
     * 保存到 O95 相册
     * @param bean 媒体数据
     */
    suspend fun saveToAlbumSuspend(bean: MediaBean, isForceSave: Boolean = false): Boolean {
        // Suspends until one branch resumes the continuation with the save result; the bean is
        // changed in place.
        return suspendCancellableCoroutine { continuation ->
            if (!isAutoSyncEnabled()) {
                continuation.resumeSafely(false, null)
                return@suspendCancellableCoroutine
            }

            val isUriExist = uriExists(bean.contentUri)
            // An album copy that still exists is reused unless isForceSave is set; it is marked
            // Finish without writing the file again.
            if (isUriExist && !isForceSave) {
                bean.saveState = TransState.Finish
                DbHelper.updateMediaContentUriO95(bean)
                continuation.resumeSafely(true, null)
            } else {
                try {
                    // A forced save deletes the existing album entry before writing a new one.
                    if (isUriExist) {
                        deleteMediaFile(bean)
                    }
                    val path = bean.path
                    // The URI handed to getUriCallback is only set on the bean; it reaches the
                    // database through the success callback's update, while the fail callback
                    // clears it before updating.
                    FileAndDirUtils.saveToAlbum(
                        LibBaseApplication.instance,
                        path = path,
                        successCallback = {
                            bean.saveState = TransState.Finish
                            DbHelper.updateMediaContentUriO95(bean)
                            continuation.resumeSafely(true, null)
                        },
                        failCallback = {
                            bean.saveState = TransState.Failed
                            bean.contentUri = null
                            DbHelper.updateMediaContentUriO95(bean)
                            continuation.resumeSafely(false, null)
                        },
                        getUriCallback = { contentUri, _ ->
                            bean.contentUri = contentUri
                        }
                    )
                } catch (e: IOException) {
                    // A thrown exception is recorded the same way as failCallback: state Failed,
                    // URI cleared, database updated and false returned.
                    bean.saveState = TransState.Failed
                    bean.contentUri = null
                    DbHelper.updateMediaContentUriO95(bean)
                    continuation.resumeSafely(false, null)
                } catch (e: Exception) {
                    bean.saveState = TransState.Failed
                    bean.contentUri = null
                    DbHelper.updateMediaContentUriO95(bean)
                    continuation.resumeSafely(false, null)
                }
            }

        }
    }

    /**
     * 检查自动同步系统相册功能是否开启。
     *
     * @return 如果功能开启，则返回 `true`；否则返回 `false`。
     */
    fun isAutoSyncEnabled(): Boolean {
        // The setting is stored per connected device under a key built from its sid; with no
        // connected device the key ends in "null", and an unset key counts as enabled.
        val cachedDevice = BlueDeviceDbHelper.getConnectedBondDevice()
        return MMKVUtils.getBoolean(
            String.format("auto_sync_system_albums_%s", cachedDevice?.sid),
            true
        )
    }
}
