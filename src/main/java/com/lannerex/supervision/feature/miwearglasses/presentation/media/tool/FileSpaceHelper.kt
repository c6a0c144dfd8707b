/*
 * Keeps media files pulled from the glasses under a "fileSpace" folder in the app's external files
 * directory, builds their local and thumbnail paths, deletes them together with their system-album
 * copies, and copies them into the system album through MediaStore. A delete runs on the IO
 * dispatcher in a fixed order: first the local copy, then the source file or revised image pair,
 * then the album copy and the thumbnail. A batch save holds a single mutex. For each bean it
 * either skips the bean as already in the album or hands it to saveToAlbumSuspend, which resumes
 * from FileAndDirUtils.refresh2Album callbacks. State is shared through the MediaBean itself:
 * saveState and contentUri are changed in place and written back with
 * DbHelper.updateMediaContentUriO95.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.tool

import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.TransState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * 文件空间相关工具类
 */
object FileSpaceHelper {
    /**
     * Tag for every Timber log line written by this object.
     */
    private const val logTag = "O95FileSpace"
    /**
     * The two prefixes form a pair: a revised image's path becomes the unrevised one's by swapping
     * IMG_ for IMG_Unrevised_, and back again.
     */
    const val imagePrefix = "IMG_"
    /**
     * This prefix starts with imagePrefix, so any IMG_Unrevised_ name also matches IMG_. For that
     * reason deleteRevisedSourceInternal tests this longer prefix first.
     */
    const val unrevisedImagePrefix = "IMG_Unrevised_"

    // 添加串行锁，确保同一时间只有一个批量保存任务在运行
    private val mutex = Mutex()

    /**
     * The setting is stored per bonded device of the current model and defaults to true when it
     * was never written. With no bonded device, sid is null and String.format puts the text "null"
     * into the key.
     */
    fun isAutoSyncAlbumEnabled(): Boolean {
        val device = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()
        val key = String.format("auto_sync_system_albums_%s", device?.sid)
        return MMKVUtils.getBoolean(key, true)
    }

    /**
     * Returns the fileSpace path with a trailing separator, so callers append a bare file name to
     * it. The folder is created on demand; the mkdirs result is not checked.
     */
    private fun getFileSpaceDir(): String {
        val abPath = LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath + File.separator + "fileSpace" + File.separator
        val filePath = File(abPath)
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        return abPath
    }

    /**
     * Same scheme as getFileSpaceDir, one level deeper in a "thrum" subfolder that holds
     * thumbnails.
     */
    private fun getThrumDir(): String {
        val abPath = LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath + File.separator + "fileSpace" + File.separator + "thrum" + File.separator
        val filePath = File(abPath)
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        return abPath
    }

    /**
     * Uses only the last URL segment; for example a url ending in "/a/b.jpg" maps to
     * "<fileSpace>/b.jpg".
     */
    fun getFilePathByUrl(bean: MediaBean): String {
        return getFileSpaceDir() + getFileNameFromUrl(bean.url)
    }

    /**
     * A non-null key is prefixed with an underscore. For example, key 42 and thumbnailUrl
     * ".../t.jpg" give "<thrum>/42_t.jpg", while a null key gives "<thrum>/t.jpg".
     */
    fun buildThumbnailPath(bean: MediaBean, key: Long?): String {
        val dir = getThrumDir()
        val name = getFileNameFromUrl(bean.thumbnailUrl)
        return key?.let { "$dir${key}_$name" } ?: "$dir$name"
    }

    /**
     * Resolves where deleteMediaFile looks for the local copy. audio/ogg always takes its name
     * from the URL, even when fileName is set; other types use fileName when it is non-empty and
     * fall back to the URL name otherwise.
     */
    fun getFilePath(bean: MediaBean): String {
        val fileName = when {
            bean.mimeType == "audio/ogg" -> getFileNameFromUrl(bean.url)
            bean.fileName.isNotNullOrEmpty() -> bean.fileName
            else -> getFileNameFromUrl(bean.url)
        }
        return getFileSpaceDir() + fileName
    }

    /**
     * des is only logged. The album copy is made from bean.path by the non-suspending saveToAlbum,
     * and only when auto sync is on.
     */
    fun onDownloadFinished(des: File, bean: MediaBean) {
        val isAuto = isAutoSyncAlbumEnabled()
        Timber.tag(logTag).d("源文件>下载完成 isAuto:$isAuto $des")
        if (isAuto) { //自动同步相册
            saveToAlbum(bean)
            Timber.tag(logTag).d("源文件>同步相册完成")
        }
    }

    /**
     * Does nothing when the bean has no album entry, including a null contentUri. Delete errors
     * are logged and swallowed and no result is returned, so callers must query the album again to
     * learn the outcome.
     */
    fun deleteAlbumFile(bean: MediaBean) {
        val uri = bean.contentUri
        if (isContentInAlbum(uri)) {
            try {
                val rows = LibBaseApplication.instance.contentResolver.delete(uri, null, null)
                if (rows > 0) {
                    Timber.tag(logTag).d("相册文件删除成功删除：$uri")
                } else {
                    Timber.tag(logTag).w("相册文件删除失败，文件不存在：$uri")
                }
            } catch (t: Throwable) {
                Timber.tag(logTag).e("相册文件删除异常：$uri, ${t.toLogString()}")
            }
        }
    }

    /**
     * The defaults show a done or failed toast. The returned Result carries no value, only success
     * or an IllegalStateException.
     */
    suspend fun deleteMediaFile(
        bean: MediaBean,
        deleteOrigin: Boolean = false,
        onSuccess: () -> Unit = {
            LibBaseApplication.instance.launchToast(LibBaseApplication.instance.getString(AppResources.StringIds.tip_file_space_delete_done))
        },
        onFailure: () -> Unit = {
            LibBaseApplication.instance.launchToast(LibBaseApplication.instance.getString(AppResources.StringIds.tip_file_space_delete_fail))
        }
    ): Result<Unit> {
        // All file and MediaStore work below, including the onSuccess and onFailure callbacks,
        // runs inside this IO context.
        return withContext(Dispatchers.IO) {
            var issuccess = false
            val filePath = getFilePath(bean)
            val file = File(filePath)
            // The fileSpace copy is removed first whatever happens next, and the result of this
            // delete is ignored.
            if (file.exists()) {
                file.delete()
            }
            // deleteOrigin selects full source removal, which also clears video pack folders and
            // temp files. Otherwise only the revised/unrevised image pair is removed.
            if (deleteOrigin) {
                issuccess = deleteSourceFileInternal(bean)
            } else {
                issuccess = deleteRevisedSourceInternal(bean)
            }
            // Album and thumbnail cleanup run only after the source delete succeeds. The final
            // outcome then depends on the album delete; the thumbnail result is ignored.
            if (issuccess) {
                issuccess = deleteRevisedAlbumFile(bean)
                deleteThumbnailLocalFile(bean)//删除缩略图
            }
            if (issuccess) {
                onSuccess.invoke()
                Result.success(Unit)
            } else {
                onFailure.invoke()
                Result.failure(IllegalStateException("delete failed"))
            }
        }
    }

    /**
     * A bean with no contentUri was never saved to the album, so it counts as success. A URI whose
     * file path cannot be resolved counts as failure.
     */
    suspend fun deleteRevisedAlbumFile(bean: MediaBean): Boolean {
        if (bean.contentUri == null) {
            Timber.tag(logTag).w("deleteRevisedImgAlbumFile: contentUri is null, skip album delete")
            return true
        }
        Timber.tag(logTag).d("contentUri: ${bean.contentUri}")
        val uri = bean.contentUri
        val dataPath = getDataPathFromUri(uri) ?: return false
        // 将路径中以 IMG_ 开头、扩展名之前的文件名部分替换为 bean.fileName
        val regex = Regex("IMG_[^/]*(?=\\.[^.]+$)")
        // Swaps only the name part of the last path segment, keeping the extension. For example,
        // ".../X/IMG_Unrevised_001.jpg" with fileName "IMG_001" becomes ".../X/IMG_001.jpg". When
        // the segment has no IMG_, the path stays the same and the album file itself is the
        // target.
        val filePath = regex.replace(dataPath, bean.fileName)

        Timber.tag(logTag).d("要删除的水平校正图在相册中的路径： $dataPath ,路径新： $filePath")
        val file = File(filePath)
        // The file is deleted directly through java.io.File, not through the resolver. A missing
        // file counts as success, and any throwable returns false.
        return try {
            if (file.exists()) {
                if (file.delete()) {
                    Timber.tag(logTag).d("删除成功")
                    true
                } else {
                    Timber.tag(logTag).d("相册中此图片删除失败")
                    false
                }
            } else {
                Timber.tag(logTag).d("相册中没有此图片，或提供的文件路径不对")
                true
            }
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Removes the source image and its paired image. A null path fails at once; the rest follows
     * the rules in the comment inside the try block.
     */
    private suspend fun deleteRevisedSourceInternal(bean: MediaBean): Boolean {
        // 检查路径是否可删除（避免删除系统文件）
        val filePath = bean.path
        if (filePath == null) {
            Timber.tag(logTag).w("文件路径为空，无法删除")
            return false
        }
        // When the external files dir is unavailable, any path containing "Android/data" passes
        // the check.
        val appFilePath: String = LibBaseApplication.instance.getExternalFilesDir("")?.path ?: "Android/data"

        // The check is a case-insensitive substring test on the full path, not a test of directory
        // structure.
        val isDeletablePath = filePath.contains(appFilePath, ignoreCase = true)
        Timber.tag(logTag).w("删除的原文件路径 path:$filePath, name:${bean.fileName}, appFilePath = $appFilePath, isDeletablePath = $isDeletablePath")

        val name = bean.fileName
        // replace swaps every occurrence in the whole path, not only the file name. For example,
        // ".../IMG_Unrevised_001.jpg" pairs with ".../IMG_001.jpg", and ".../IMG_001.jpg" pairs
        // with ".../IMG_Unrevised_001.jpg".
        val pairedImagePath = if (name.startsWith(unrevisedImagePrefix)) {
            filePath.replace(unrevisedImagePrefix, imagePrefix)
        } else {
            filePath.replace(imagePrefix, unrevisedImagePrefix)
        }
        Timber.tag(logTag).w("要删除的另一张校正图： $pairedImagePath")
        val file = File(filePath)
        val pairedImageFile = File(pairedImagePath)
        return try {
            // Deletes only when the path is inside the app directory and the image exists; the
            // other image of the pair is deleted too when present. Otherwise nothing is deleted
            // and the result still counts as success. If the first delete fails, the second is
            // not tried.
            if (isDeletablePath && file.exists()) {
                if (file.delete() && (!pairedImageFile.exists() || pairedImageFile.delete())) {
                    Timber.tag(logTag).d("源文件删除成功：$filePath")
                    // The parent folder is removed only once both images are gone and it is left
                    // empty; a folder with other files stays.
                    val parentDir = file.parentFile
                    if (parentDir != null && parentDir.exists() && parentDir.isDirectory) {
                        val files = parentDir.listFiles()
                        if (files != null && files.isEmpty()) {
                            val deleted = parentDir.delete()
                            Timber.tag(logTag).d("清理空父目录：${parentDir.absolutePath}, deleted: $deleted")
                        }
                    }
                    true
                } else {
                    Timber.tag(logTag).d("源文件删除失败：$filePath")
                    false
                }
            } else {
                Timber.tag(logTag).w("源文件路径无效或文件不存在：$filePath")
                true
            }
        } catch (t: Throwable) {
            Timber.tag(logTag).e("源文件删除异常：$filePath, ${t.toLogString()}")
            false
        }
    }

    /**
     * Single-file variant with no paired image. It also clears video pack folders and the
     * temporary video of a completed pack.
     */
    private suspend fun deleteSourceFileInternal(bean: MediaBean): Boolean {
        // 检查路径是否可删除（避免删除系统文件）
        val filePath = bean.path
        if (filePath == null) {
            Timber.tag(logTag).w("文件路径为空，无法删除")
            return false
        }
        val appFilePath: String = LibBaseApplication.instance.getExternalFilesDir("")?.path ?: "Android/data"

        val isDeletablePath = filePath.contains(appFilePath, ignoreCase = true)
        Timber.tag(logTag).w("文件路径 path:$filePath, name:${bean.fileName}")
        val file = File(filePath)
        return try {
            if (isDeletablePath && file.exists()) {
                val success = file.delete()
                if (success) {
                    Timber.tag(logTag).d("源文件删除成功：$filePath")
                    // First removes the parent if the delete left it empty.
                    val parentDir = file.parentFile
                    if (parentDir != null && parentDir.exists() && parentDir.isDirectory) {
                        val files = parentDir.listFiles()
                        if (files != null && files.isEmpty()) {
                            val deleted = parentDir.delete()
                            Timber.tag(logTag).d("清理空父目录：${parentDir.absolutePath}, deleted: $deleted")
                        }
                    }
                    // If the parent still exists because it holds other files, it is deleted with
                    // all of its contents, but only when isVideoPackDir identifies it as a video
                    // pack folder.
                    if (parentDir != null && parentDir.exists() && parentDir.isDirectory) {
                        val parentName = parentDir.name
                        val isVideoFolder = isVideoPackDir(parentName, filePath, bean)
                        if (isVideoFolder) {
                            val deletedDir = FileAndDirUtils.deleteDirectory(parentDir)
                            Timber.tag(logTag).d("清理video父目录：${parentDir.absolutePath}, deleted: $deletedDir")
                        }
                    }
                    //存在文件删除源文件， 判断是否有临时处理的mp4文件
                    deleteVideoTempFile(bean)
                    true
                } else {
                    Timber.tag(logTag).d("源文件删除失败：$filePath")
                    false
                }
            } else {
                Timber.tag(logTag).w("源文件路径无效或文件不存在：$filePath")
                // The temporary video is cleaned up even when the source file is missing or
                // outside the app directory, and the call still returns true.
                deleteVideoTempFile(bean)
                true
            }
        } catch (t: Throwable) {
            Timber.tag(logTag).e("源文件删除异常：$filePath, ${t.toLogString()}")
            false
        }
    }

    /**
     * Deletes the thumbnail without the app-directory check used by deleteThumbnailLocalFile;
     * every outcome is only logged.
     */
    private fun deleteThumbnailFileQuietly(bean: MediaBean) {
        val thumbnailPath = bean.thumbnaiLocalPath ?: return
        try {
            val thumbnail = File(thumbnailPath)
            if (thumbnail.exists()) {
                if (thumbnail.delete()) {
                    Timber.tag(logTag).d("缩略图删除成功：$thumbnailPath")
                } else {
                    Timber.tag(logTag).d("缩略图删除失败：$thumbnailPath")
                }
            }
        } catch (t: Throwable) {
            Timber.tag(logTag).e("缩略图删除异常：$thumbnailPath, ${t.toLogString()}")
        }
    }

    /**
     * Returns false only for a null path, a failed delete or an exception. A path outside the app
     * directory, or a missing file, counts as success and is left alone.
     */
    private fun deleteThumbnailLocalFile(bean: MediaBean): Boolean {
        // 检查路径是否可删除（避免删除系统文件）
        val filePath = bean.thumbnaiLocalPath
        if (filePath == null) {
            Timber.tag(logTag).w("deleteThumbnaiLocalFile 文件路径为空，无法删除")
            return false
        }
        val appFilePath: String = LibBaseApplication.instance.getExternalFilesDir("")?.path ?: "Android/data"

        val isDeletablePath = filePath.contains(appFilePath, ignoreCase = true)
        Timber.tag(logTag).w("deleteThumbnaiLocalFile 文件路径 path:$filePath, name:${bean.fileName}")
        val file = File(filePath)
        return try {
            if (isDeletablePath && file.exists()) {
                val success = file.delete()
                if (success) {
                    Timber.tag(logTag).d("deleteThumbnaiLocalFile 源文件删除成功：$filePath")
                    true
                } else {
                    Timber.tag(logTag).d("deleteThumbnaiLocalFile 源文件删除失败：$filePath")
                    false
                }
            } else {
                Timber.tag(logTag).w("deleteThumbnaiLocalFile 源文件路径无效或文件不存在：$filePath")
                true
            }
        } catch (t: Throwable) {
            Timber.tag(logTag).e("deleteThumbnaiLocalFile 源文件删除异常：$filePath, ${t.toLogString()}")
            false
        }
    }

    /**
     * Acts only on zip or folder videos that finished downloading and are still in
     * Process_Processing. The whole folder holding vidoTempPath is deleted afterwards unless that
     * folder is fileSpace itself.
     */
    private fun deleteVideoTempFile(bean: MediaBean) {
        if (!isCompletedVideoPack(bean)) return
        val filePath = bean.vidoTempPath
        if (filePath == null) {
            Timber.tag(logTag).w("视频文件路径为空，无法删除")
            return
        }
        val file = File(filePath)
        if (file.exists()) {
            val success = file.delete()
            if (success) {
                Timber.tag(logTag).d("视频源文件删除成功：$filePath")
                val parentDir = file.parentFile
                if (parentDir != null && parentDir.exists() && parentDir.isDirectory) {
                    if (parentDir.name != "fileSpace") {
                        val deletedDir = FileAndDirUtils.deleteDirectory(parentDir)
                        Timber.tag(logTag).d("清理空父目录：${parentDir.absolutePath}, deleted: $deletedDir")
                    }
                }
            } else {
                Timber.tag(logTag).d("视频源文件删除失败：$filePath")
            }
        } else {
            Timber.tag(logTag).d("视频源文件不存在：$filePath")
        }
    }

    /**
     * The first callback runs action. The second shows the permissionTipsText toast. The storage
     * description string and the EXTERNAL_STORAGE group are passed along with the request.
     */
    fun withPermissionCheck(fragment: Fragment, action: () -> Unit) {
        fragment.requestPermissions({ _, _ ->
            action.invoke()
        }, { _, _, _ ->
            fragment.requireContext().launchToast(fragment.getString(AppResources.StringIds.permissionTipsText))
        }, AppResources.StringIds.permissionStorageDesc, PermissionWrapper.EXTERNAL_STORAGE)
    }

    /**
     * The mutex makes a second batch suspend until the running one finishes, so counts and result
     * toasts never mix between batches.
     */
    suspend fun saveMediaFiles(files: List<MediaBean>) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                var successCount = 0
                var skippedCount = 0
                // A bean is skipped only when its album entry exists and a file with its fileName
                // sits in the same album folder. Every other bean is saved with focus, which
                // replaces any old entry, and with byUser, which ignores the auto-sync setting.
                files.forEach { bean ->
                    if (isContentInAlbum(bean.contentUri) && isSameNameInAlbum(bean.contentUri, bean)) {
                        skippedCount++
                    } else if (saveToAlbumSuspend(bean, true, byUser = true)) {
                        successCount++
                    }
                }
                // One toast per batch. A false return from saveToAlbumSuspend is counted as a
                // failure through the difference taken in showSaveResultTip.
                showSaveResultTip(successCount, skippedCount, files.size)
            }
        }
    }

    /**
     * The order of the branches matters. An empty batch, with total 0, matches the first branch
     * and reports full success.
     */
    private fun showSaveResultTip(successCount: Int, skippedCount: Int, totalCount: Int) {
        // Example: total 5, saved 2, skipped 1 gives failed 2, which reaches the detailed else
        // branch. Total 3, saved 2, skipped 1 gives failed 0, which is the partial message.
        val failedCount = totalCount - successCount - skippedCount
        val message = when {
            successCount == totalCount -> {
                LibBaseApplication.instance.getString(AppResources.StringIds.tip_file_Space_save_all_success)
            }

            skippedCount == totalCount -> {
                LibBaseApplication.instance.getString(AppResources.StringIds.tip_file_Space_save_all_duplicate)
            }

            failedCount == 0 -> {
                LibBaseApplication.instance.getString(AppResources.StringIds.tip_file_Space_save_partial, successCount, skippedCount)
            }

            failedCount == totalCount -> {
                LibBaseApplication.instance.getString(AppResources.StringIds.tip_file_Space_save_failed)
            }

            else -> {
                // All three counts use the file_quantity_saved plural, each with its own count for
                // both quantity and format argument.
                val unitSaved = LibBaseApplication.instance.resources.getQuantityString(AppResources.Plurals.file_quantity_saved, successCount, successCount)
                val unitSkipped = LibBaseApplication.instance.resources.getQuantityString(AppResources.Plurals.file_quantity_saved, skippedCount, skippedCount)
                val unitfailedCount = LibBaseApplication.instance.resources.getQuantityString(AppResources.Plurals.file_quantity_saved, failedCount, failedCount)
                LibBaseApplication.instance.getString(AppResources.StringIds.tip_file_Space_save_result, unitSaved, unitSkipped, unitfailedCount)
            }
        }
        LibBaseApplication.instance.launchToast(message)
    }

    /**
     * Unlike the fileSpace paths, this one has no trailing separator.
     */
    fun getDumpDir(): String {
        val abPath = LibBaseApplication.instance.getExternalFilesDir("")?.absolutePath + File.separator + "dump"
        val filePath = File(abPath)
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        return abPath
    }

    /**
     * With no slash, lastIndex is -1 and the whole string is returned; a trailing slash gives an
     * empty name. For example, "a/b/c.jpg" gives "c.jpg".
     */
    fun getFileNameFromUrl(url: String): String {
        val lastIndex = url.lastIndexOf('/')
        return url.subSequence(lastIndex + 1, url.length).toString()
    }

    /**
     * 通过 MediaStore 查询 uri 对应的文件路径
     */
    private fun getDataPathFromUri(uri: Uri): String? {
        val resolver = LibBaseApplication.instance.contentResolver

        // Android 10 以下可用 MediaStore.Images.Media.DATA
        val cursor = resolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        // If the DATA query finds a row, its value is returned as-is, null included, and the
        // fallback below is never tried.
        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                return it.getString(columnIndex)
            }
        }

        // Android 10+ 使用 DISPLAY_NAME + RELATIVE_PATH 拼路径
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Timber.tag(logTag).d("Build.VERSION.SDK_INT = ${Build.VERSION.SDK_INT}")
            // Reached only when the first query gave no cursor or no row, and only on SDK levels
            // above Q.
            val projection = arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH)
            val cursor2 = resolver.query(uri, projection, null, null, null)
            cursor2?.use {
                if (it.moveToFirst()) {
                    val nameIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                    val pathIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH)
                    val fileName = it.getString(nameIndex)
                    val relativePath = it.getString(pathIndex) // Pictures/YourAlbum/
                    // The result is the external storage root joined with RELATIVE_PATH and
                    // DISPLAY_NAME. A null relative path falls through to null.
                    if (relativePath != null) {
                        val base = Environment.getExternalStorageDirectory().toString()
                        return "$base/$relativePath/$fileName"
                    }
                }
            }
        }

        return null
    }

    /**
     * Example: "a/b.jpg" with codes [1, 23] gives "a/b_1_23.jpg". An empty list still adds the "_"
     * prefix, giving "a/b_.jpg". A path with no dot comes back unchanged.
     */
    fun appendErrorCodesToName(filePath: String, errorCodes: List<Int>): String {
        val lastDotIndex = filePath.lastIndexOf(".")
        if (lastDotIndex == -1) {
            return filePath
        }
        val baseName = filePath.substring(0, lastDotIndex)
        val extension = filePath.substring(lastDotIndex)
        val newBaseName = "$baseName${errorCodes.joinToString("_", "_")}"
        return "$newBaseName$extension"
    }

    /**
     * Returns false when the source is missing or renameTo fails; the target is not checked
     * beforehand.
     */
    fun renameFile(oldFilePath: String, newFilePath: String): Boolean {
        val oldFile = File(oldFilePath)
        val newFile = File(newFilePath)
        if (oldFile.exists()) {
            return oldFile.renameTo(newFile)
        }
        return false
    }

    /**
     * A missing path is a no-op. A directory is cleared with sourcePath passed as the entry to
     * keep; a plain file is deleted through FileAndDirUtils.deleteRecursively.
     */
    fun removeFileOrDir(filePath: String, sourcePath: String = "") {
        val file = File(filePath)
        if (!file.exists()) return

        if (file.isDirectory) {
            FileAndDirUtils.deleteDirectoryExcept(file, sourcePath)
        } else {
            FileAndDirUtils.deleteRecursively(file)
        }
    }

    /**
     * Any exception prints its stack trace and returns false; the destination may then be left
     * partly written. An empty source skips the loop and yields an empty destination file.
     */
    fun copyFile(src: File, dest: File): Boolean {
        return try {
            // 确保目标文件的父目录存在
            if (dest.parentFile == null || !dest.parentFile.exists()) {
                dest.parentFile?.mkdirs()
            }

            // 使用 NIO 通道复制文件
            FileInputStream(src).use { input ->
                FileOutputStream(dest).use { output ->
                    val size = input.channel.size()
                    var position = 0L
                    // transferTo may move fewer bytes than asked for, so the loop advances
                    // position until it reaches size. For example, a 10 MB file moved in 8 MB and
                    // 2 MB chunks takes two passes.
                    while (position < size) {
                        val moved = input.channel.transferTo(position, size - position, output.channel)
                        // A zero or negative transfer would loop forever, so it is turned into an
                        // IOException, which the catch below turns into false.
                        if (moved <= 0) throw IOException("copy incomplete")
                        position += moved
                    }
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Asks the media scanner to index [path]. */
    fun broadcastMediaScan(path: String) {
        // No MIME type and no completion callback are given, so the scan result is not reported to
        // the caller.
        android.media.MediaScannerConnection.scanFile(LibBaseApplication.instance, arrayOf(path), null, null)
    }

    // 返回 File 或 null
    fun getMp4Files(directory: String): File? {
        // Walks the tree top-down and returns the first file whose text after the last dot is mp4
        // in any case. Returns null when none is found or when the walk throws.
        return try {
            File(directory)
                .walk()
                .filter { file ->
                    file.isFile && (file.name.substringAfterLast('.', "").equals("mp4", ignoreCase = true) || file.name.substringAfterLast('.', "").equals("MP4", ignoreCase = true))
                }
                .firstOrNull()
        } catch (e: Exception) {
            null
        }
    }

    private fun getBinFiles(directory: String): File? {
        // The extension here is the text after the first dot. So "clip.ogg" matches, but "a.b.ogg"
        // yields "b.ogg" and does not.
        return try {
            File(directory)
                .walk()
                .filter { file ->
                    file.isFile && file.name.substringAfter('.', "").equals("ogg", ignoreCase = true)
                }
                .firstOrNull()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 检查媒体文件是否已存在于系统相册中
     * @param contentUri MediaStore URI
     * @return 如果文件存在于相册中返回true，否则返回false
     */
    private fun isContentInAlbum(contentUri: Uri?): Boolean {
        // A null URI gives false, and so does a cursor with no row. On Q and below, a row counts
        // only if its DATA path is non-blank and the file exists on disk; above Q, any row counts.
        // The early returns exit the whole function from inside use, which still closes the
        // cursor.
        return contentUri?.let {
            val context = LibBaseApplication.instance
            context.contentResolver.query(
                contentUri,
                null,
                null,
                null,
                null
            ).use { cursor ->
                if (cursor != null && cursor.moveToFirst() && cursor.count > 0) {
                    // 进一步验证文件是否真实存在（针对Android 10及以下）
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        val filePath = cursor.getString(pathIndex)
                        return !filePath.isNullOrBlank() && File(filePath).exists()
                    }
                    return true
                }
                false
            }
        } ?: false
    }

    /**
     * The same check gates deleteVideoTempFile: zip or folder video, download Complete, process
     * state Process_Processing.
     */
    private fun isCompletedVideoPack(bean: MediaBean): Boolean {
        return (bean.mimeType == "video/zip" || bean.mimeType == "video/folder") && bean.downloadState == MediaBean.Complete && bean.processState == MediaBean.Process_Processing
    }

    /**
     * Example: for a zip or folder video, a file named "A_B_C.mp4" with exactly two underscores
     * marks its folder as a pack. "A_B.mp4" does not, and neither does fileSpace itself.
     */
    private fun isVideoPackDir(parentName: String, filePath: String, bean: MediaBean): Boolean {
        if (parentName == "fileSpace") return false
        val name = filePath.substringAfterLast('/')
        val isVideoFolder = (bean.mimeType == "video/zip" || bean.mimeType == "video/folder")
        val underlineCount = name.count { it == '_' }
        return underlineCount == 2 && isVideoFolder
    }

    /**
     * Returns false for a missing path, a non-directory or an unreadable listing.
     */
    private fun isNameInDir(dirPath: String, fileName: String): Boolean {
        val folder = File(dirPath)
        if (!folder.exists() || !folder.isDirectory) return false

        val files = folder.listFiles() ?: return false

        for (file in files) {
            // Compares against the text before the first dot, exactly and case-sensitively. So
            // "IMG_001.jpg" matches fileName "IMG_001", but a fileName that includes its extension
            // never matches.
            val fileNameInAlbum = file.name.split('.').first()
            Timber.tag(logTag).d("fileNameInAlbum: $fileNameInAlbum")
            if (fileName == fileNameInAlbum) return true
        }

        return false
    }

    /**
     * Uses the folder of the bean's current album entry as the place to look for bean.fileName. A
     * null URI, an unresolved path or a missing parent all give false.
     */
    private fun isSameNameInAlbum(contentUri: Uri?, bean: MediaBean): Boolean {
        Timber.tag(logTag).d("选中的要保存的水平校正图fileName : ${bean.fileName}")
        return contentUri?.let {
            val filePath = getDataPathFromUri(contentUri)
            val dirs = filePath?.let { File(filePath).parent }
            return dirs?.let { isNameInDir(dirs, bean.fileName) } ?: false
        } ?: false

    }

    /**
     * Synchronous path used after a download. An existing album entry only marks the bean Finish
     * and saves it to the database. Otherwise refresh2Album copies bean.path, and the trailing
     * lambda stores the new URI into bean.contentUri.
     */
    private fun saveToAlbum(bean: MediaBean) {
        val isInAlbum = isContentInAlbum(bean.contentUri)
        Timber.tag(logTag).d("文件 isInAlbum %s", isInAlbum)
        if (isInAlbum) {
            bean.saveState = TransState.Finish
            // 已经存在了，更新数据库字段
            DbHelper.updateMediaContentUriO95(bean)
            Timber.tag(logTag).d("已经存在系统相册 %s", bean)
            return
        }
        val context = LibBaseApplication.instance
        val filePath = bean.path
        // Only the success callback writes the bean to the database; the failure callback only
        // logs.
        FileAndDirUtils.refresh2Album(context, filePath, {
            DbHelper.updateMediaContentUriO95(bean)
            Timber.tag(logTag).d("保存到系统相册完成 %s", bean)
        }, {
            Timber.tag(logTag).d("保存到系统相册失败 %s", bean)
        }, { progress ->
            Timber.tag(logTag).d("保存到系统相册 progress = %s, %s", progress, bean.fileName)
        }) { uri, _ -> bean.contentUri = uri }
    }

    /**
     * 保存媒体文件到系统相册（协程实现）
     * @param bean 媒体文件信息
     * @param focus 是否强制操作（默认false）
     * @param byUser 用户手动保存，关闭自动同步时也保存（默认false）
     * @return true 操作成功完成
     */
    suspend fun saveToAlbumSuspend(bean: MediaBean, focus: Boolean = false, byUser: Boolean = false): Boolean = suspendCancellableCoroutine { continuation ->
        val isAuto = isAutoSyncAlbumEnabled()
        // focus forces a fresh copy when an entry already exists. byUser bypasses the auto-sync
        // setting, as saveMediaFiles does.
        Timber.tag(logTag).d("保存至系统相册 isAuto:$isAuto, focus:$focus")
        // With auto sync off, this returns false unless the user asked for the save.
        if (!isAuto && !byUser) {
            continuation.resumeSafely(false, null)
            return@suspendCancellableCoroutine
        }
        // Without focus, an existing entry is treated as already saved: the bean is marked Finish,
        // written to the database, and the call returns true.
        val isInAlbum = isContentInAlbum(bean.contentUri)
        Timber.tag(logTag).d("文件 isInAlbum $isInAlbum, focus:$focus")
        if (isInAlbum && !focus) {
            bean.saveState = TransState.Finish
            // 已经存在了，更新数据库字段
            DbHelper.updateMediaContentUriO95(bean)
            Timber.tag(logTag).d("已经存在系统相册 %s", bean)
            continuation.resumeSafely(true, null)
            return@suspendCancellableCoroutine
        }
        try {
            // With focus, the old entry is deleted first and the album is queried again. If the
            // entry is still there, the save stops with false instead of adding a second copy.
            if (isInAlbum) {
                Timber.tag(logTag).d("已经存在系统相册 先删除 %s", bean)
                deleteAlbumFile(bean)
                if (isContentInAlbum(bean.contentUri)) {
                    Timber.tag(logTag).d("相册旧文件未删除，取消保存 %s", bean)
                    continuation.resumeSafely(false, null)
                    return@suspendCancellableCoroutine
                }
            }
            val context = LibBaseApplication.instance
            val filePath = bean.path
            // The continuation is resumed from whichever of the success or failure callbacks
            // refresh2Album calls. The trailing lambda fills bean.contentUri with the URI it
            // receives.
            FileAndDirUtils.refresh2Album(context, filePath, {
                DbHelper.updateMediaContentUriO95(bean)
                Timber.tag(logTag).d("保存到系统相册完成 %s", bean)
                continuation.resumeSafely(true, null)
            }, {
                Timber.tag(logTag).d("保存到系统相册失败 %s", bean)
                continuation.resumeSafely(false, null)
            }, { progress ->
                Timber.tag(logTag).d("保存到系统相册 progress = %s, %s", progress, bean.fileName)
            }) { uri, _ -> bean.contentUri = uri }
        } catch (e: IOException) {
            // 记录异常日志
            Timber.tag(logTag).e(e, "写入失败: 可能磁盘空间不足")
            // A throw from the delete or the refresh2Album call marks the bean Failed and clears
            // its URI. It then persists that state and returns false; this branch differs from the
            // general one only in its log text.
            bean.saveState = TransState.Failed
            bean.contentUri = null
            DbHelper.updateMediaContentUriO95(bean)
            continuation.resumeSafely(false, null)
        } catch (e: Exception) {
            Timber.tag(logTag).e(e, "保存到相册异常")
            bean.saveState = TransState.Failed
            bean.contentUri = null
            DbHelper.updateMediaContentUriO95(bean)
            continuation.resumeSafely(false, null)
        }
    }
}
