/*
 * Copies a local file into the device's shared media collection, and gathers file, hash, zip,
 * storage and device helpers in one stateless object. The album path runs from refresh2Album or
 * refresh2AlbumO95 into insertContentUriAndScan or its O95 twin. These build ContentValues with
 * createMediaValues or createMediaValuesWithMiuiPath and stream the bytes through ProgressSource,
 * so the caller hears each chunk size. Above Android Q a pending MediaStore row is inserted,
 * filled through its content uri, then updated with IS_PENDING 0. On Q and earlier the file is
 * copied under ConfigOfDir.dcimAppDir, inserted with its absolute path and scanned. The other
 * helpers share only small pieces such as closeQuietly, bytesToHex, getSystemProperty and
 * resolveZipEntryFile.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import android.text.TextUtils
import com.lannerex.supervision.library.base.basecommon.config.ConfigOfDir
import com.lannerex.supervision.library.base.basecommon.extension.stackTraceOf
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.math.BigInteger
import java.net.URLConnection
import java.nio.channels.FileChannel
import java.security.MessageDigest
import java.util.Collections
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import okio.Buffer
import okio.ForwardingSource
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

/**
 * Holds no mutable fields, so every call works only on its arguments, the platform and ConfigOfDir
 * paths.
 */
object FileAndDirUtils {

    private const val ZERO_INT = 0

    /**
     * Stored as IS_PENDING by both ContentValues builders above Android Q, so a newly inserted row
     * stays hidden from other apps until the insert helpers put 0 back after writing the bytes.
     */
    private const val ONE_INT = 1

    const val ZERO = 0

    /**
     * Float so that byte counts divided by these give fractional sizes. The Int factors multiply
     * before meeting the Float, and 1024 * 1024 * 1024 = 1,073,741,824 still fits in an Int.
     * Example: 1,610,612,736 bytes / GB = 1.5.
     */
    const val MB = 1024 * 1024.toFloat() // MB
    const val GB = 1024 * 1024 * 1024.toFloat() // GB

    /**
     * 65,536 bytes, the read buffer for copyDirectory; computeFileDigest declares its own local
     * BUFFER_SIZE that hides this one.
     */
    private const val BUFFER_SIZE = 0x10000 // 64KB

    /** 进度控制相关 */
    class ProgressSource(source: Source, private val progress: (longLength: Long) -> Unit) :
        ForwardingSource(source) {
        /**
         * Forwards the read to the wrapped source and passes that call's byte count to progress,
         * not a running total, so a caller wanting a percentage must add the values up. The end of
         * the stream (-1) is reported as 0, so the callback never sees a negative count. For
         * example, reads of 8,192, then 4,000, then end produce 8,192, 4,000 and 0.
         */
        override fun read(sink: Buffer, byteCount: Long): Long {

            val read = super.read(sink, byteCount)
            progress(if (read == -1L) 0 else read)
            return read
        }


    }

    /**
     * Same columns as createMediaValues except for the folder chosen above Android Q:
     * "DCIM/Camera" when isMIUI finds the MIUI property, ConfigOfDir.glassAlbumDir otherwise.
     */
    private fun createMediaValuesWithMiuiPath(
        targetFile: File,
        nowTime: Long,
    ): ContentValues {
        val values = ContentValues()
        // Above Q (API 30 and later) the row is placed by RELATIVE_PATH and created pending. On Q
        // itself and earlier the absolute path goes into DATA instead, so the file should already
        // sit where that path says.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, nowTime)
            // isMIUI repeats a reflective system property lookup on every call; nothing is cached.
            if (isMIUI()) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
            } else {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, ConfigOfDir.glassAlbumDir)
            }
            values.put(MediaStore.MediaColumns.IS_PENDING, ONE_INT)
        } else {
            values.put(MediaStore.MediaColumns.DATA, targetFile.absolutePath)
        }

        values.put(MediaStore.MediaColumns.TITLE, targetFile.name)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, targetFile.name)

        // The suffix is the file name's extension: "/sdcard/DCIM/a.jpg" gives "image/jpg".
        val suffix = targetFile.extension
        val mimeType = if ("mp4".contains(suffix)) "video/" else "image/"

        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType + suffix)
        // SIZE is read from the given file at build time. In the insert path above Q that is the
        // source file, since the new row has no bytes yet.
        values.put(MediaStore.MediaColumns.SIZE, targetFile.length())
        values.put(MediaStore.MediaColumns.DATE_ADDED, nowTime)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, nowTime)
        return values
    }

    /**
     * 写入相册
     */
    private fun insertContentUriAndScan(
        context: Context,
        targetFile: File,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
        progressSource: (Long) -> Unit = {},
        provideUri: (Uri, String) -> Unit = { _, _ -> }
    ) {
        // Exceptions not caught by the inner write blocks, for example from insert, mkdirs or
        // opening the output stream, reach the outer catch, which logs with the marker " pos
        // outer" and calls onFailure.
        try {
            val contentResolver = context.contentResolver

            // Above Q the target is the primary external volume's Video or Images collection,
            // picked by isVideoPath from the file name alone.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                val mediaContentUri = if (isVideoPath(targetFile.absolutePath)) {
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                } else {
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                }

                // This same ContentValues object is reused for the later update, so after
                // IS_PENDING is set to 0 every other column is written again with the values from
                // insert time.
                val values =
                    createMediaValues(targetFile, System.currentTimeMillis())

                //插入图片信息
                val uri = contentResolver.insert(mediaContentUri, values)

                //保存图片
                if (uri != null) {
                    // provideUri fires before any byte is written, so the receiver may get the uri
                    // of a row whose write later fails.
                    provideUri(uri, targetFile.absolutePath)
                    // If openOutputStream returns null, nothing inside runs and neither onSuccess
                    // nor onFailure is called; the broadcast below is still sent.
                    contentResolver.openOutputStream(uri)?.let {
                        it.sink().buffer().apply {
                            try {
                                // writeAll drains the file through ProgressSource, so
                                // progressSource is called once per read chunk as the copy
                                // proceeds.
                                writeAll(
                                    getProgressSource(targetFile.source(), progressSource)
                                        .buffer()
                                )

                                flush()
                                // Clearing IS_PENDING with the update after the flush is what
                                // makes the finished item visible to other apps; if the write
                                // throws, this step is skipped and the row stays pending.
                                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                contentResolver.update(uri, values, null, null)
                                onSuccess?.invoke()
                            } catch (e: Exception) {
                                Timber.e("写入相册异常 %s", stackTraceOf(e))
                                onFailure?.invoke()
                            } finally {
                                // Closing the buffered sink also closes the stream from
                                // openOutputStream, on success and failure alike.
                                values.clear()
                                close()
                            }
                        }
                    }
                    // Sent once the write attempt has finished, whether or not it succeeded, with
                    // the content uri as the intent data.
                    context.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            uri
                        )
                    ) // 发送广播，通知图库更新
                } else {
                    // insert returned no uri, so nothing was written.
                    onFailure?.invoke()
                }

            } else {
                // Q and earlier: the file is copied to ConfigOfDir.dcimAppDir plus its name, and
                // then the copy is registered.
                val mediaContentUri = if (isVideoPath(targetFile.absolutePath)) {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                val path =
                    ConfigOfDir.dcimAppDir + File.separator + targetFile.name
                val file = File(ConfigOfDir.cacheRootDir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val localUri = File(path)
                // An existing copy counts as done when it is non-empty and as long as the source;
                // nothing is inserted or scanned again. Any other existing copy is deleted and
                // reported as a failure, so the next call copies afresh. Example: a 5,000-byte
                // source with a 5,000-byte copy gives onSuccess; a 3,000-byte or empty copy is
                // deleted and gives onFailure.
                if (localUri.exists()) {
                    val localFileLength = localUri.length()
                    if (localFileLength > 0 && localFileLength == targetFile.length()) {
                        onSuccess?.invoke()
                    } else {
                        localUri.delete()
                        onFailure?.invoke()
                    }
                } else {
                    // use closes the FileOutputStream after the inner finally has already closed
                    // the buffered sink wrapped around it.
                    FileOutputStream(localUri).use { outputStream ->
                        outputStream.sink().buffer().apply {
                            try {
                                writeAll(
                                    getProgressSource(targetFile.source(), progressSource)
                                        .buffer()
                                )
                                flush()

                                // The row is inserted only after the bytes are flushed to disk.
                                // Its values are built from the copy, so DATA points at the copy
                                // and SIZE is the copy's length.
                                val insert =
                                    contentResolver.insert(
                                        mediaContentUri,
                                        createMediaValues(localUri, System.currentTimeMillis())
                                    )
                                // The receiver gets the new content uri paired with the source
                                // file's path, not the copy's.
                                if (insert != null) {
                                    provideUri(insert, targetFile.absolutePath)
                                }

                                //扫描当前保存的文件来添加到媒体库
                                MediaScannerConnection.scanFile(
                                    context,
                                    arrayOf(localUri.absolutePath),
                                    null
                                ) { newPath: String?, newUri: Uri? ->
                                    val sendIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                    // The scanner reports asynchronously; this callback
                                    // rebroadcasts the scan intent with the uri the scanner
                                    // assigned, which can be null.
                                    sendIntent.data = newUri
                                    context.sendBroadcast(sendIntent)
                                }
                                // This broadcast and onSuccess run right after scanFile is
                                // started, without waiting for the scan callback; insert may be
                                // null here.
                                context.sendBroadcast(
                                    Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        insert
                                    )
                                ) // 发送广播，通知图库更新
                                onSuccess?.invoke()
                            } catch (e: Exception) {
                                // " pos localUri " marks a failure during the copy, the insert or
                                // the scan start. A partial copy left on disk is not removed here;
                                // a later call meets it in the length check above.
                                Timber.e(stackTraceOf(e) + " pos localUri ")
                                onFailure?.invoke()
                            } finally {
                                close()
                            }
                        }
                    }

                }
            }
        } catch (e: Exception) {
            Timber.e(stackTraceOf(e) + " pos outer")
            onFailure?.invoke()
        }
    }

    /**
     * Looks up a MIME type from the file name through the JDK FileNameMap and returns true only
     * when that type starts with "video", ignoring case. Names the table does not know give null
     * and therefore false; a lookup that throws is logged and also gives false.
     */
    private fun isVideoPath(path: String): Boolean {
        val fileNameMap = URLConnection.getFileNameMap()
        try {
            fileNameMap.getContentTypeFor(path)?.let {
                if (it.startsWith("video", true)) {
                    return true
                }
            }
        } catch (ignore: Exception) {
            Timber.e(
                "执行 getContentTypeFor 方法异常 %s",
                stackTraceOf(ignore)
            )
        }

        return false
    }

    /**
     * Public entry for the default album folder, with values from createMediaValues. All file I/O
     * and both callbacks run on the calling thread before it returns; only the scanner callback of
     * the pre-Q path arrives later.
     */
    fun refresh2Album(
        context: Context,
        path: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
        progressAction: (Long) -> Unit = {},
        provideUriAction: (Uri, String) -> Unit = { _, _ -> }
    ) {
        insertContentUriAndScan(context, File(path), onSuccess, onFailure, progressAction, provideUriAction)
    }

    /**
     * Same flow, callbacks and failure handling as insertContentUriAndScan. The only difference is
     * that both the pending insert above Q and the insert of the copy on Q and earlier use
     * createMediaValuesWithMiuiPath.
     */
    private fun insertContentUriAndScanO95(
        context: Context,
        targetFile: File,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
        progressSource: (Long) -> Unit = {},
        provideUri: (Uri, String) -> Unit = { _, _ -> }
    ) {
        try {
            val contentResolver = context.contentResolver

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                val mediaContentUri = if (isVideoPath(targetFile.absolutePath)) {
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                } else {
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                }

                // Above Q this sets the row's folder to DCIM/Camera on MIUI, or to
                // ConfigOfDir.glassAlbumDir elsewhere.
                val values = createMediaValuesWithMiuiPath(
                    targetFile,
                    System.currentTimeMillis()
                )

                //插入图片信息
                val uri = contentResolver.insert(mediaContentUri, values)

                //保存图片
                if (uri != null) {
                    provideUri(uri, targetFile.absolutePath)
                    contentResolver.openOutputStream(uri)?.let {
                        it.sink().buffer().apply {
                            try {
                                writeAll(
                                    getProgressSource(targetFile.source(), progressSource)
                                        .buffer()
                                )

                                flush()
                                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                contentResolver.update(uri, values, null, null)
                                onSuccess?.invoke()
                            } catch (e: Exception) {
                                Timber.e("写入相册异常 %s", stackTraceOf(e))
                                onFailure?.invoke()
                            } finally {
                                values.clear()
                                close()
                            }
                        }
                    }
                    context.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            uri
                        )
                    ) // 发送广播，通知图库更新
                } else {
                    onFailure?.invoke()
                }

            } else {
                val mediaContentUri = if (isVideoPath(targetFile.absolutePath)) {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                val path =
                    ConfigOfDir.dcimAppDir + File.separator + targetFile.name
                val file = File(ConfigOfDir.cacheRootDir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val localUri = File(path)
                // As in the other helper, an existing copy with the source's non-zero length is
                // taken as already saved.
                if (localUri.exists()) {
                    val localFileLength = localUri.length()
                    if (localFileLength > 0 && localFileLength == targetFile.length()) {
                        onSuccess?.invoke()
                    } else {
                        localUri.delete()
                        onFailure?.invoke()
                    }
                } else {
                    FileOutputStream(localUri).use { outputStream ->
                        outputStream.sink().buffer().apply {
                            try {
                                writeAll(
                                    getProgressSource(targetFile.source(), progressSource)
                                        .buffer()
                                )
                                flush()

                                val insert =
                                    contentResolver.insert(
                                        mediaContentUri,
                                        createMediaValuesWithMiuiPath(
                                            localUri,
                                            System.currentTimeMillis()
                                        )
                                    )
                                if (insert != null) {
                                    provideUri(insert, targetFile.absolutePath)
                                }

                                //扫描当前保存的文件来添加到媒体库
                                MediaScannerConnection.scanFile(
                                    context,
                                    arrayOf(localUri.absolutePath),
                                    null
                                ) { newPath: String?, newUri: Uri? ->
                                    val sendIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                    sendIntent.data = newUri
                                    context.sendBroadcast(sendIntent)
                                }
                                context.sendBroadcast(
                                    Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        insert
                                    )
                                ) // 发送广播，通知图库更新
                                onSuccess?.invoke()
                            } catch (e: Exception) {
                                Timber.e(stackTraceOf(e) + " pos localUri ")
                                onFailure?.invoke()
                            } finally {
                                close()
                            }
                        }
                    }

                }
            }
        } catch (e: Exception) {
            Timber.e(stackTraceOf(e) + " pos outer")
            onFailure?.invoke()
        }
    }

    /**
     * Public entry that saves into the folder chosen by createMediaValuesWithMiuiPath; arguments
     * and callbacks behave as in refresh2Album.
     */
    fun refresh2AlbumO95(
        context: Context,
        path: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
        progressAction: (Long) -> Unit = {},
        provideUriAction: (Uri, String) -> Unit = { _, _ -> }
    ) {
        insertContentUriAndScanO95(
            context,
            File(path),
            onSuccess,
            onFailure,
            progressAction,
            provideUriAction
        )
    }

    /**
     * Returns null for a null or empty array. Otherwise each byte is masked with 0xFF to 0..255
     * and written as two lowercase hex digits, with single digits padded by a leading 0. Example:
     * bytes -1 and 10 give "ff0a", and a 16-byte MD5 digest gives 32 characters.
     */
    private fun bytesToHex(byteAry: ByteArray?): String? {
        var md5Str = ""
        if (byteAry == null || byteAry.isEmpty()) {
            return null
        }
        val tempSb = StringBuilder(md5Str)
        for (b in byteAry) {
            val c = b.toInt() and 0xFF
            val hex = Integer.toHexString(c)
            if (hex.length < 2) {
                tempSb.append(0)
            }
            tempSb.append(hex)
        }
        md5Str = tempSb.toString()
        return md5Str
    }


    /**
     * 关闭流操作
     *
     * @param [closeables] closeables
     */
    private fun closeAll(vararg closeables: Closeable?) {
        // Every closeable is tried even if an earlier one throws. Any Exception is printed and
        // swallowed, unlike closeQuietly, which catches only IOException.
        closeables.forEach {
            try {
                it?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 通过FileChannel复制
     */
    private fun copyFileChannel(sourceFile: File, targetFile: File) {
        // Copies with one transferFrom call that starts at position 0 and asks for the source's
        // full size. An IOException is printed and swallowed, so the caller gets no signal of
        // failure.
        try {
            FileInputStream(sourceFile).channel.use { inputChannel ->
                FileOutputStream(targetFile).channel.use { outputChannel ->
                    outputChannel.transferFrom(inputChannel, 0, inputChannel.size())
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 将输入流的内容写入到磁盘文件中
     *
     * @param [target] 目标文件
     * @param [inputStream] 输入流
     */
    private fun writeStreamToFile(target: File, inputStream: InputStream?) {
        // The target is created or truncated before copying, so a null inputStream leaves an empty
        // file. inputStream is not closed here and stays the caller's to close.
        FileOutputStream(target).use { fileOutputStream ->
            inputStream?.copyTo(fileOutputStream)
        }
    }

    /**
     * 传入存储文件的uri对象，需要对File类进行操作
     * 适配androidQ删除的方法
     */
    fun deleteMediaOrFile(context: Context, uri: Uri?, path: String) {
        // Above Q the row is deleted through its content uri, and path is used only in logs; a
        // null uri means nothing is deleted. On Q and earlier the file at path is deleted directly
        // and uri is ignored.
        val contentResolver = context.contentResolver
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (uri != null) {
                val query =
                    contentResolver.query(uri, null, null, null)

                // The query only feeds the log. An exception from it, such as
                // getColumnIndexOrThrow finding no DATA column, propagates and skips the delete.
                query?.use {
                    val count = it.count
                    print(count)

                    it.moveToFirst()
                    val columnIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                    val pathQuery = it.getString(columnIndex)

                    Timber.e("path $path queryPath $pathQuery")
                }

                // The two-argument delete takes a Bundle of extras and exists from API 30, which
                // the branch guard ensures; the result is the number of rows removed.
                val deleteResult = contentResolver.delete(uri, null)
                Timber.e("deleteResult > android Q $deleteResult")
            }
        } else {
            if (File(path).exists()) {
                val deleteResult =
                    File(path).delete()
                Timber.e("resolver   file del $deleteResult")
            }
        }
    }

    private fun getProgressSource(
        originSource: Source,
        progressSource: (Long) -> Unit = {}
    ): ForwardingSource {
        // Wraps the source so every read reports its byte count; see ProgressSource.read.
        return ProgressSource(originSource, progressSource)
    }

    /**
     * 利用反射读取Android SystemProperties
     *
     * @param [key]
     * @param [defaultValue]
     * @return [String]
     */
    @SuppressLint("PrivateApi")
    private fun getSystemProperty(key: String, defaultValue: String): String {
        // Calls the non-public static android.os.SystemProperties.get(key, default) by reflection;
        // because the method is static, the receiver passed to invoke is not used. Any failure,
        // including a missing class or method, is logged and gives defaultValue, so a missing
        // property and a failed lookup look the same.
        return try {
            val clz = Class.forName("android.os.SystemProperties")
            val getMethod =
                clz.getMethod("get", String::class.java as Class<*>, String::class.java as Class<*>)
            getMethod.invoke(clz, key, defaultValue) as String
        } catch (e: java.lang.Exception) {
            Timber.e(stackTraceOf(e))
            defaultValue
        }
    }

    /**
     * Searches the external Files collection for rows whose DATA equals path exactly, newest
     * date_added first, and appends the first row's _ID to mediaUri. Because the id goes onto
     * mediaUri rather than the Files uri, the caller must pass the collection the file belongs to.
     * Example: a match with _ID 42 returns mediaUri/42; no cursor or no rows returns null.
     */
    fun findMediaUriByPath(context: Context, mediaUri: Uri, path: String): Uri? {
        val projection =
            arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED)
        val cursor: Cursor? =
            context.contentResolver.query(MediaStore.Files.getContentUri("external"), projection, "_data=?", arrayOf(path), "date_added DESC")
        Timber.e(cursor.toString())
        cursor?.use {
            // moveToFirst does no harm on an empty cursor, and the count check below keeps getLong
            // from reading when there is no row.
            it.moveToFirst()
            if (it.count > 0) {
                val columnIndexOrThrow: Int = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val fileId = it.getLong(columnIndexOrThrow)
                return ContentUris.withAppendedId(mediaUri, fileId)
            }
        }
        return null
    }

    /**
     * 创建媒体信息
     *
     * @param [paramFile] 目标文件
     * @param [nowTime] 当前时间
     * @return [ContentValues]
     */
    fun createMediaValues(
        paramFile: File,
        nowTime: Long
    ): ContentValues {
        // Same shape as createMediaValuesWithMiuiPath. Above Q the folder is always
        // ConfigOfDir.dcimRootDirRelative, and the row is created with IS_PENDING 1, which the
        // insert helpers clear after writing.
        val values = ContentValues()

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, nowTime)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, ConfigOfDir.dcimRootDirRelative)
            values.put(MediaStore.MediaColumns.IS_PENDING, ONE_INT)
        } else {
            values.put(MediaStore.MediaColumns.DATA, paramFile.absolutePath)
        }

        values.put(MediaStore.MediaColumns.TITLE, paramFile.name)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, paramFile.name)

        val suffix = paramFile.extension
        val mimeType = if ("mp4".contains(suffix)) "video/" else "image/"

        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType + suffix)
        values.put(MediaStore.MediaColumns.SIZE, paramFile.length())
        values.put(MediaStore.MediaColumns.DATE_ADDED, nowTime)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, nowTime)
        return values
    }

    /**
     * Any exception from exists, such as a SecurityException, is logged and reported as false, so
     * false covers both absence and a failed check.
     */
    fun fileExists(filePath: String): Boolean {
        var state = false
        try {
            state = File(filePath).exists()
        } catch (pE: Exception) {
            pE.printStackTrace()
            Timber.tag("O95FileSpace").d("文件是否存在，判断异常：$pE")
        }
        return state
    }

    /**
     * 是否为MIUI系统
     */
    fun isMIUI(): Boolean {
        // True exactly when ro.miui.ui.version.name reads as non-empty. A failed reflective lookup
        // returns the "" default and so also gives false.
        val systemProperty = getSystemProperty("ro.miui.ui.version.name", "")
        Timber.d("isMIUI %s", systemProperty)
        return !TextUtils.isEmpty(systemProperty)
    }

    /**
     * Gives the free space, in GB, of the volume holding this app's external files directory:
     * StatFs available blocks times block size. Returns 1f, not 0, when storage is not mounted or
     * getExternalFilesDir returns null, so a caller cannot tell that case from exactly 1 GB free.
     * Example: 262,144 available blocks of 4,096 bytes is 1,073,741,824 bytes, giving 1.0.
     */
    fun getAvailableStorageGb(context: Context): Float {
        val sdcard_state = Environment.getExternalStorageState()
        var availableStorageSizeGb = 1f
        if (Environment.MEDIA_MOUNTED == sdcard_state) {
            // 以GB为单位
            context.getExternalFilesDir(null)?.also {
                val sf = StatFs(it.path)
                val blockSize = sf.blockSizeLong
                val blockCount = sf.blockCountLong
                // The block product stays a Long, and dividing it by the Float GB turns it into a
                // Float.
                availableStorageSizeGb = (sf.availableBlocksLong * blockSize / GB)
                Timber.d("总大小 ： " + blockCount * blockSize / GB + " 可用的block数目： " + availableStorageSizeGb)
            }

        }
        return availableStorageSizeGb
    }

    /**
     * Same StatFs source as getAvailableStorageGb, but in bytes. Returns 0f when storage is not
     * mounted or the directory is unavailable.
     */
    fun getAvailableStorageBytes(context: Context): Float {
        val sdcard_state = Environment.getExternalStorageState()
        var availableStorageSizeBytes = 0f
        if (Environment.MEDIA_MOUNTED == sdcard_state) {
            context.getExternalFilesDir(null)?.also {
                val sf = StatFs(it.path)
                val blockSize = sf.blockSizeLong
                val blockCount = sf.blockCountLong
                availableStorageSizeBytes = (sf.availableBlocksLong * blockSize).toFloat()
                Timber.d("总大小 ： " + blockCount * blockSize + " 可用的block数目： " + availableStorageSizeBytes)
            }

        }
        return availableStorageSizeBytes
    }

    /**
     * Creates missing ancestors first by recursing upward, then this directory. The result
     * reflects only the final mkdir, so it is false when the directory already exists. Example:
     * for a/b/c with only a present, the recursion creates b, and the final mkdir of c returns
     * true.
     */
    fun mkdirsRecursive(file: File): Boolean {
        return if (file.parentFile?.exists() == false) {
            mkdirsRecursive(file.parentFile!!)
            file.mkdir()
        } else {
            file.mkdir()
        }
    }

    /**
     * The copy runs fully before the source tree is deleted. A failed copy throws on, so the
     * source tree is then kept.
     */
    @Throws(IOException::class)
    fun moveFolder(from: String, to: String) {
        copyDirectory(from, to)
        // The Boolean from deleteDirectory is not checked, so moveFolder returns normally even if
        // some source entries could not be removed.
        deleteDirectory(File(from))
    }

    /**
     * 从assets目录中读取指定文件的字节数组.
     *
     * @param [context]Android上下文
     * @param [filePath]文件夹路径
     * @param [filename]文件名称
     * @param [pkgFileOffset]文件偏移
     * @param [pkgFileReadLen]读取长度
     * @return [ByteArray]
     */
    fun readAssetBytes(
        context: Context,
        filePath: String?,
        filename: String,
        pkgFileOffset: Long,
        pkgFileReadLen: Int
    ): ByteArray {
        // Opens filePath/filename, or just filename when filePath is null, from the APK assets.
        // Unless offset plus length is strictly below the size from available(), the zero-filled
        // array of pkgFileReadLen bytes is returned unread. Exceptions are printed and the current
        // out is returned: empty if opening failed, zero-filled if reading failed. The stream is
        // closed in every case.
        var contentStream: InputStream? = null
        var out = ByteArray(0)
        try {
            val assets = context.assets
            contentStream = if (filePath != null) {
                // Content from the assets folder
                assets.open("$filePath/$filename")
            } else {
                assets.open(filename)
            }
            val fileLength = contentStream.available()
            out = ByteArray(pkgFileReadLen)
            if (!(pkgFileReadLen + pkgFileOffset < fileLength)) {
                return out
            }
            contentStream.skip(pkgFileOffset)
            contentStream.read(out)
            return out
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            closeQuietly(contentStream)
        }
        return out
    }

    /**
     * 利用RandomAccessFile读取文件指定位置的指定长度的内容
     *
     * @param [raf]RandomAccessFile
     * @param [offset]偏移量
     * @param [length]读取长度
     * @return [ByteArray]
     */
    @Throws(IllegalStateException::class, IOException::class)
    fun readRandomAccessRange(
        raf: RandomAccessFile,
        offset: Long,
        length: Int
    ): ByteArray {
        // The caller owns raf, which is not closed here, and its file pointer is moved by the seek
        // and read. A range past the end throws IllegalStateException, which the IOException catch
        // does not touch. An IOException is rethrown as a new IOException with a fixed message.
        // Example: in a 1,000-byte file, offset 990 with length 10 passes, but length 11 throws.
        try {
            // 获取文件长度
            val rafLength = raf.length()
            val out =
                ByteArray(length)
            if (offset + length > rafLength) {
                throw IllegalStateException("读取文件数据偏移量超过文件本身长度")
            }
            // 随机读文件
            raf.seek(offset)
            raf.read(out)
            return out
        } catch (e: IOException) {
            throw IOException("读取文件异常")
        }
    }

    /**
     * 读取文件指定数据
     *
     * @param [filePath]文件路径
     * @param [offset]偏移量
     * @param [length]读取长度
     * @return [ByteArray]
     */
    @Throws(IllegalStateException::class, IOException::class)
    fun readFileBytes(
        filePath: String,
        offset: Long,
        length: Int
    ): ByteArray {
        // Same range rule as readRandomAccessRange, but the file is opened here from filePath and
        // closed in finally. The constructor runs before the try, so a missing file surfaces as
        // the original FileNotFoundException rather than the rewrapped IOException.
        val raf = RandomAccessFile(filePath, "r")
        try {
            // 获取文件长度
            val rafLength = raf.length()
            val out =
                ByteArray(length)
            if (offset + length > rafLength) {
                throw IllegalStateException("读取文件数据偏移量超过文件本身长度")
            }
            // 随机读文件
            raf.seek(offset)
            raf.read(out)
            return out
        } catch (e: IOException) {
            throw IOException("读取文件异常")
        } finally {
            closeQuietly(raf)
        }
    }

    /**
     * Reads entries in stream order and writes each under targetDir at the path
     * resolveZipEntryFile returns, so an entry naming a path outside targetDir throws. Only
     * IOException is caught; it is logged and gives false, and whatever was already extracted
     * stays in place.
     */
    fun unzip(zipFile: File, targetDir: File): Boolean {
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        try {
            val zipInputStream = ZipInputStream(FileInputStream(zipFile))

            // 遍历压缩文件中的每一个zip条目
            var zipEntry: ZipEntry? = null
            // Assigns the next entry and tests it in one expression; null means the archive is
            // exhausted.
            while (zipInputStream.nextEntry.also { zipEntry = it } != null) {
                val file = resolveZipEntryFile(targetDir, zipEntry!!.name)
                if (zipEntry!!.isDirectory) {
                    file.mkdirs()
                } else {
                    val outputStream = FileOutputStream(file)
                    zipInputStream.copyTo(outputStream)
                    outputStream.close()
                }
                zipInputStream.closeEntry()
            }
            zipInputStream.close()

            Timber.tag("O95FileSpace").d("unzip success")
        } catch (e: IOException) {
            e.printStackTrace()
            Timber.tag("O95FileSpace").d("unzip error = $e")
            return false
        }
        return true
    }

    /**
     * Canonicalises both the target and the joined entry path, which resolves ".." and symbolic
     * links, then requires the result to equal the target or lie under it. The separator is added
     * to the prefix so that a sibling such as /data/out2 does not pass for /data/out. Example:
     * base /data/out with entry "../etc/x" becomes /data/etc/x and throws IOException.
     */
    private fun resolveZipEntryFile(targetDir: File, entryName: String): File {
        val base = targetDir.canonicalFile
        val outFile = File(base, entryName).canonicalFile
        val prefix = if (base.path.endsWith(File.separator)) base.path else base.path + File.separator
        if (outFile != base && !outFile.path.startsWith(prefix)) {
            throw IOException("Zip entry outside target directory: $entryName")
        }
        return outFile
    }

    /**
     * Uses ZipFile random access and lists all entries up front to know the total. After each
     * entry it reports (index + 1) * 100 / total with integer division, so three entries give 33,
     * 66 and 100. An empty archive never calls onProgress and returns true. Parent directories are
     * created for file entries. Any IOException, including an entry that resolves outside
     * targetDir, gives false.
     */
    fun unzipWithProgress(
        zipFile: File,
        targetDir: File,
        onProgress: (progress: Int) -> Unit
    ): Boolean {
        try {
            ZipFile(zipFile).use { zip ->
                val entries = Collections.list(zip.entries())
                val totalEntries = entries.count()

                entries.forEachIndexed { index, entry ->

                    val outFile = resolveZipEntryFile(targetDir, entry.name)
                    if (entry.isDirectory) {
                        outFile.mkdirs()
                    } else {
                        outFile.parentFile?.mkdirs()
                        zip.getInputStream(entry).use { input ->
                            BufferedOutputStream(FileOutputStream(outFile)).use { output ->
                                input.copyTo(output, DEFAULT_BUFFER_SIZE)
                            }
                        }
                    }
                    // 更新进度
                    val progress = (index + 1) * 100 / totalEntries
                    onProgress(progress)
                }
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 关闭多个实现了Closeable接口的类的变量
     *
     * @param [closeables]可变数量的可关闭实例
     */
    fun closeQuietly(vararg closeables: Closeable?) {
        // Each non-null closeable is closed in order. An IOException is printed and the loop
        // continues, but any other exception type propagates and leaves the later ones unclosed.
        closeables.forEach {
            try {
                it?.close()
            } catch (ioe: IOException) {
                ioe.printStackTrace()
            }
        }
    }

    /**
     * 计算crc32并返回字节数据
     *
     * @param [array]字节数组
     * @return [ByteArray]
     */
    fun computeCrc32Bytes(array: ByteArray): ByteArray {
        // CRC32.value is an unsigned 32-bit number held in a Long, and BigInteger.toByteArray
        // returns its shortest big-endian two's-complement form of 1 to 5 bytes. Shorter forms get
        // leading zero bytes; the 5-byte form, which starts with a 0x00 sign byte, keeps its last
        // four. The result is always four big-endian bytes. Example: 0x1234 gives 00 00 12 34, and
        // 0x80000000 gives 00 80 00 00 00, trimmed to 80 00 00 00.
        val crc32 = CRC32()
        crc32.update(array)
        val tableNumber = crc32.value
        // 在前面不足的地方补1个0
        var newByte = BigInteger.valueOf(tableNumber).toByteArray()
        while (newByte.size < 4) {
            val temp = ByteArray(1)
            Timber.d("computeCRC32 size < 4 %s", newByte.toHex())
            newByte = temp + newByte
        }
        // 大于4，截取后4位
        if (newByte.size > 4) {
            newByte =
                newByte.copyOfRange(
                    newByte.size - 4,
                    newByte.size
                )
        }
        Timber.d("computeCRC32 %s", newByte.toHex())
        return newByte
    }

    /**
     * Hashes with the named MessageDigest algorithm, or "md5" when none is given, by
     * memory-mapping the file in read-only windows. On any exception the error is logged and an
     * empty string is returned, so the result is never null and "" signals failure. A 0-byte file
     * maps nothing and returns the digest of empty input.
     */
    fun computeFileDigest(file: File, algorithm: String?): String? {
        val hexStringMD5 = StringBuilder()
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file)
            val md5 =
                MessageDigest.getInstance(
                    if (algorithm == null || algorithm.isBlank()) "md5" else algorithm
                )

            // 按 2MB 分段映射文件
            val BUFFER_SIZE = (1 shl 20) * 2L
            val length = file.length()
            val lengthModular = length % BUFFER_SIZE
            val lengthDivisor = length / BUFFER_SIZE
            for (i in 0 until lengthDivisor) {
                md5.update(fis.channel.map(FileChannel.MapMode.READ_ONLY, i * BUFFER_SIZE, BUFFER_SIZE))
            }
            if (lengthModular != 0L) {
                md5.update(fis.channel.map(FileChannel.MapMode.READ_ONLY, lengthDivisor * BUFFER_SIZE, lengthModular))
            }
            val md5Bytes = md5.digest()
            for (b in md5Bytes) {
                val hex = Integer.toHexString(0xff and b.toInt())
                if (hex.length < 2) {
                    hexStringMD5.append(0)
                }
                hexStringMD5.append(hex)
            }
        } catch (ex: java.lang.Exception) {
            Timber.d("大文件获取 md5 %s", ex.toString())
        } finally {
            closeAll(fis)
        }
        return hexStringMD5.toString()
    }

    /**
     * Copies files with a 64 KB buffer and recurses into subdirectories. The first exception ends
     * the whole copy with a printed message and is thrown on, leaving a partial tree.
     */
    @Throws(IOException::class)
    fun copyDirectory(oldPath: String, newPath: String) {
        // Creates newPath and its parents even if oldPath cannot be listed. Each regular file is
        // copied by name into newPath, each directory is copied by recursion, and entries that are
        // neither are skipped.
        try {
            var byteRead: Int
            val oldFile =
                File(oldPath)
            val fileList = oldFile.list()
            var temp: File?
            File(newPath).mkdirs()
            if (fileList != null) {
                for (i in fileList.indices) {
                    // Avoids a doubled separator when oldPath already ends with one. On Android
                    // File.separator is "/", which matches the joins used for the output name and
                    // the recursion.
                    val needHead: String =
                        if (oldPath.endsWith(File.separator)) {
                            oldPath + fileList[i]
                        } else {
                            oldPath + File.separator + fileList[i]
                        }
                    temp = File(needHead)
                    if (temp.isFile) {
                        val input =
                            FileInputStream(temp)
                        val output =
                            FileOutputStream("$newPath/" + temp.name)
                        val b = ByteArray(BUFFER_SIZE)
                        // Each write sends only byteRead bytes, so the final partial buffer adds
                        // no stray bytes.
                        while (input.read(b).also { byteRead = it } != -1) {
                            output.write(b, 0, byteRead)
                        }
                        output.flush()
                        output.close()
                        input.close()
                    }
                    if (temp.isDirectory) {
                        copyDirectory(
                            oldPath + "/" + fileList[i],
                            newPath + "/" + fileList[i]
                        )
                    }
                }
            }
        } catch (e: Exception) {
            println("复制整个文件夹内容操作出错")
            throw e
        }
    }

    /**
     * For a directory, deletes every entry beneath it but keeps root itself; for a non-directory
     * root, deletes root. Delete results are only logged, so failures do not stop the walk and
     * nothing is returned.
     */
    fun deleteRecursively(root: File) {
        if (root.isDirectory) {
            val files = root.listFiles()
            files?.let {
                for (file in files) {
                    if (file.isDirectory) {
                        deleteRecursively(file)
                        try {
                            val delete = file.delete()
                            Timber.d("%s", delete)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        if (file.exists()) {
                            deleteRecursively(file)
                            try {
                                val delete = file.delete()
                                Timber.d("%s", delete)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else {
            Timber.d("%s", root.absolutePath)
            root.delete()
        }
    }

    /**
     * Works depth-first: every child is deleted before its directory. The first child that cannot
     * be deleted stops the walk with false and leaves the remaining siblings. A missing path gives
     * false because delete fails.
     */
    fun deleteDirectory(dir: File): Boolean {
        if (dir.isDirectory) {
            val children = dir.list()
            children?.forEach { child ->
                val success = deleteDirectory(File(dir, child))
                if (!success) {
                    return false
                }
            }
        }

        // 空目录或正常文件可删除
        return dir.delete()
    }

    /**
     * 删除目录及其下所有内容，但保留指定路径的文件/目录本身。
     * 不会因子目录而跳过整个递归删除（如果目录下包含 sourcePath，其他文件仍然会被删除）。
     *
     * @param dir 要删除的目录
     * @param sourcePath 要保留的文件/目录绝对路径
     * @return 是否成功处理（有可能部分子文件无法删除）
     */
    fun deleteDirectoryExcept(dir: File, sourcePath: String = ""): Boolean {
        // A missing dir counts as already deleted.
        if (!dir.exists()) return true
        // When isReserved is false, no entry is kept, and every entry beneath dir and dir itself
        // are deleted.
        val isReserved = sourcePath.hasText()
        var containsReserved = false

        // 遍历所有子文件/目录
        val children = if (dir.isDirectory) dir.listFiles() else null
        // A plain file has no children to list, so for a file dir the code goes straight to
        // deleting it.
        children?.forEach { child ->
            // 如果当前项包含要保留的路径，跳过，不删除也不遍历其内部
            if (isReserved && (child.absolutePath == sourcePath || child.absolutePath.contains(sourcePath))) {
                Timber.tag("deleteDir").d("保留文件/目录: ${child.absolutePath}, sourcePath: $sourcePath")
                // A matching child is neither deleted nor entered, and it marks dir so that the
                // check below keeps dir.
                containsReserved = true
            } else {
                // 递归删除非目标内容
                val childDeleted = deleteDirectoryExcept(child, sourcePath)
                if (!childDeleted) {
                    Timber.tag("deleteDir").d("无法删除: ${child.absolutePath}, sourcePath: $sourcePath")
                    // A child that could not be deleted is treated like a reserved one, so dir is
                    // then kept and this call returns true when isReserved holds.
                    containsReserved = true
                }
            }
        }

        // 如果目录本身等于 reservePath（或包含reservePath路径），保留它
        return if (isReserved && (dir.absolutePath == sourcePath || containsReserved)) {
            // Reached when dir is sourcePath itself or when a kept or undeletable child was found.
            // With isReserved false the code instead tries to delete dir, which fails while dir
            // still has entries.
            Timber.tag("deleteDir").d("保留目录本身: ${dir.absolutePath}")
            true
        } else {
            // 否则尝试删除自身
            val deleted = dir.delete()
            Timber.tag("deleteDir").d("删除 ${dir.absolutePath}: $deleted")
            deleted
        }
    }

    /**
     * Deletes everything under dir except the entry whose absolute path equals targetFile's, and
     * keeps dir itself. A directory that holds targetFile is emptied of everything else, and its
     * own delete then fails because it is not empty, so the target and its ancestors survive.
     * Paths are compared as given, not canonicalised.
     */
    fun deleteChildrenExcept(
        dir: File,
        targetFile: File
    ) {
        // A non-directory dir is left alone, and delete failures are only logged.
        if (dir.isDirectory) {
            val files =
                dir.listFiles()
            files?.let {
                for (file in it) {
                    if (file != null) {
                        if (file.absolutePath != targetFile.absolutePath) {
                            if (file.isDirectory) {
                                deleteChildrenExcept(file, targetFile)
                                try {
                                    val delete = file.delete()
                                    Timber.d("%s", delete)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                if (file.exists()) {
                                    deleteChildrenExcept(file, targetFile)
                                    try {
                                        val delete = file.delete()
                                        Timber.d("%s", delete)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun readFileRange(
        path: String,
        start: Long,
        length: Int
    ): ByteArray? {
        // Returns null when the file is missing or empty. Otherwise it returns an array sized
        // length, filled by one read after skipping start bytes.
        val file = File(path)
        if (!file.exists()) {
            Timber.e("File doesn't exist!")
            return null
        }
        // The stream is opened outside the try, so a failure to open it propagates instead of
        // giving null; the two catches below cover only the size check, skip and read.
        val input = FileInputStream(file)

        return try {
            val contentLength = input.channel.size()
            if (contentLength == 0L) {
                Timber.e("The FileInputStream has no content!")
                // Returning from inside the try still runs the finally, so the stream is closed on
                // this path too.
                return null
            }
            val bytes = ByteArray(length)
            input.skip(start)
            input.read(bytes)
            bytes
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } finally {
            closeQuietly(
                input
            )
        }
    }

    /**
     * 获取设备的Model形容
     * 若反射获取到的返回值为null，返回使用Build获取到的Model
     *
     * @return [String]
     */
    fun getDeviceModel(): String {
        // Reads ro.product.model by reflection. getSystemProperty returns a String in every case,
        // and gives the "" default when the lookup fails.
        val deviceModel = getSystemProperty(
            "ro.product.model",
            ""
        )
        return deviceModel ?: Build.MODEL
    }

    /**
     * 获取指定路径的文件名、扩展名
     *
     * @param [filePath]文件路径
     * @return
     */
    fun getFileName(filePath: String): String {
        // Gives "" when the path has no dot anywhere, otherwise the text after the last "/".
        // Example: "/data/clip.mp4" gives "clip.mp4", and "/sdcard/v1.2/readme" gives "readme"
        // because the dot in the folder name passes the check.
        if (filePath.indexOf(".") == -1) {
            return ""
        }

        val arr = filePath.split("/")
        return if (arr.isNotEmpty()) {
            arr.last()
        } else ""
    }

    /**
     * Returns null for anything that is not a regular file, or on any exception. Otherwise it
     * reads 1 KiB at a time and returns the 32 lowercase hex characters that bytesToHex makes from
     * the 16-byte digest.
     */
    fun computeMd5(file: File): String? {
        if (!file.isFile) {
            return null
        }
        val digest: MessageDigest
        val buffer = ByteArray(1024)
        var len: Int
        try {
            digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { `in` ->
                while (`in`.read(buffer, 0, 1024).also { len = it } != -1) {
                    digest.update(buffer, 0, len)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return bytesToHex(digest.digest())
    }

    /**
     * 获取一个 File的CanonicalPath,若抛出IOException则返回null
     *
     * @param [file]文件资源
     * @return [String]返回null表示IOException
     */
    fun getCanonicalPathOrNull(file: File?): String? {
        // Only IOException maps to null; other exceptions from canonicalPath propagate.
        if (file == null) return null
        return try {
            file.canonicalPath
        } catch (ignore: IOException) {
            null
        }
    }

    fun getAvailableMemory(context: Context): Long {
        // 获取android当前可用内存大小
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        // availMem is the system's available RAM in bytes, as ActivityManager reports it, not this
        // app's heap.
        mActivityManager.getMemoryInfo(mi)
        return mi.availMem
    }

    /**
     * 获取当前文件的后缀
     */
    fun getFileExtension(imagePath: String): String {

        // Returns "" when there is no dot. Otherwise it returns everything from the first dot on,
        // dot included, so "a.tar.gz" gives ".tar.gz".
        if (imagePath.indexOf(".") == -1) {
            return ""
        }
        return imagePath.substring(imagePath.indexOf("."))
    }

}
