/*
 * File and content-URI helpers for copying, deleting, unzipping, probing and decoding files. The
 * read and probe methods first ask isUri whether a string is a content URI, which only happens
 * while UriAdapterSwitch.open is set, and then use either the ContentResolver or a plain
 * java.io.File path. URI reads go through getFileDescriptor or uriExist, which open a read-only
 * descriptor and close it once the work is done, so callers must finish with the descriptor inside
 * the callback. Many methods report errors as null, false or a silent return, whereas copyAssets,
 * readFromFile, writeToFile and unZip let failures out, unZip as UnzipException.
 */
package com.bytedance.ies.talnenor.util

import com.bytedance.ies.talnenor.cut_android.TemplateSDK
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log

import com.ss.android.ugc.cut_log.LogUtil

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

object FileUtils {

    private const val TAG = "FileUtils"

    private const val SCHEMA_CONTENT = "content"

    /**
     * Runtime exceptions from close() are rethrown, while checked ones are only printed so they do
     * not replace the caller's own result.
     */
    private fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (rethrown: RuntimeException) {
                throw rethrown
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    /**
     * Recursively deletes a directory tree; null, missing or non-directory arguments are left
     * untouched, and a null listing stops without deleting anything.
     */
    private fun removeDir(fileOrDirectory: File?) {
        if (fileOrDirectory == null || !fileOrDirectory.exists() || !fileOrDirectory.isDirectory) {
            return
        }
        val files = fileOrDirectory.listFiles() ?: return
        if (files.isEmpty()) {
            fileOrDirectory.delete()
            return
        }
        for (file in files) {
            if (file.isDirectory) {
                removeDir(file)
            } else {
                file.delete()
            }
        }
        // File.delete fails on a non-empty directory, so this only succeeds when every child above
        // was removed.
        fileOrDirectory.delete()
    }

    /**
     * Copies an asset only once: if the destination already exists, its contents are kept and the
     * asset is never opened.
     */
    fun copyAssets(context: Context, assetName: String, dstFilePath: String) {
        val dstFile = File(dstFilePath)
        if (dstFile.exists()) {
            return
        }
        // A failure from open() propagates before any destination file is created.
        val input: InputStream = context.assets.open(assetName)
        try {
            input.use { FileOutputStream(dstFile).use { output -> it.copyTo(output) } }
        } catch (e: Exception) {
            // A partial copy would pass the exists() check above on the next call.
            dstFile.delete()
            throw e
        }
    }

    /**
     * @param srcFile 源文件目录
     * @param destFile  目标目录
     * 将源目录下的文件递归复制到一个目标目录里
     */
    fun copyDirToDir(srcFile: File, destFile: File): Boolean {
        // The destination is created before the source is checked, so a missing or empty source
        // returns false but can leave an empty destination directory behind.
        if (!destFile.exists()) {
            if (!destFile.mkdirs()) {
                return false
            }
        }
        val files = srcFile.listFiles()
        if (!srcFile.exists() || files == null || files.isEmpty()) {
            return false
        }
        for (f in files) {
            val newFile = File(destFile.absolutePath, f.name)
            if (f.isFile) {
                // Each file is read whole into memory and written over any same-named file in the
                // destination.
                newFile.writeBytes(f.readBytes())
            } else {
                if (!newFile.exists()) {
                    if (!newFile.mkdir()) {
                        return false
                    }
                }
                // The nested call's return value is not checked, so the loop continues and the
                // overall result stays true.
                copyDirToDir(f, newFile)
            }
        }
        return true
    }

    /**
     * Replaces destFilePath with a copy of a content URI, file or directory; a missing source
     * returns without touching the destination.
     */
    @Throws(FileNotFoundException::class)
    fun copyFile(srcFilePath: String, destFilePath: String) {
        if (isUri(srcFilePath)) {
            // Requires TemplateSDK.applicationContext to be set, otherwise !! throws; a null
            // stream from the resolver returns without writing anything.
            TemplateSDK.applicationContext!!.contentResolver.openInputStream(Uri.parse(srcFilePath))?.use { inputStream ->
                val file = File(destFilePath)
                if (file.exists()) {
                    // deleteRecursively clears an existing file or directory so that writeBytes
                    // writes to a fresh path.
                    file.deleteRecursively()
                }
                file.writeBytes(inputStream.readBytes())
            } ?: run { return }
        }
        val srcFile = File(srcFilePath)
        if (!srcFile.exists()) {
            return
        }
        val destFile = File(destFilePath)
        if (destFile.exists()) {
            destFile.deleteRecursively()
        }
        // Directories go through copyDirToDir, whose Boolean result is dropped; regular files are
        // copied as a single byte array.
        if (srcFile.isDirectory) {
            copyDirToDir(srcFile, destFile)
        } else {
            if (srcFile.exists() && srcFile.isFile) {
                destFile.writeBytes(srcFile.readBytes())
            }
        }
    }

    /**
     * Returns null for a null context, an empty path or undecodable data; with inJustDecodeBounds
     * set, only the option fields are filled.
     */
    fun decodeOptions(context: Context?, filepath: String?, options: BitmapFactory.Options): Bitmap? {
        context ?: return null
        if (filepath.isNullOrEmpty()) {
            return null
        }
        if (isUri(filepath)) {
            var bitmap: Bitmap? = null
            // Decoding must happen inside the callback because the descriptor is closed as soon as
            // the callback returns.
            getFileDescriptor(context, Uri.parse(filepath)) {
                if (it != null) {
                    bitmap = BitmapFactory.decodeFileDescriptor(it, null, options)
                }
            }
            return bitmap
        }
        return BitmapFactory.decodeFile(filepath, options)
    }

    /**
     * A path that is not a directory comes back unchanged; otherwise the first non-empty file
     * matching the image-name pattern is returned, in the order listFiles gives, which the File
     * API does not specify.
     */
    fun findImageFilePath(dir: String): String? {
        val imgDir = File(dir)
        if (!imgDir.isDirectory) {
            return dir
        }
        val files = imgDir.listFiles { file ->
            return@listFiles file.length() > 0 && file.name.matches(("([^\\s]+(?=.(png|PNG|jpg|jpeg)).\\2)").toRegex())
        }
        if (files.isEmpty()) {
            return null
        } else {
            return files[0].absolutePath
        }
    }

    /**
     * An IOException while reading the metadata yields null instead of an exception.
     */
    fun getExifInterface(context: Context?, filepath: String): ExifInterface? {
        context ?: return null
        var exif: ExifInterface? = null
        try {
            if (isUri(filepath)) {
                getFileDescriptor(context, Uri.parse(filepath)) { exif = it?.let { fd -> ExifInterface(fd) } }
            } else {
                exif = ExifInterface(filepath)
            }
        } catch (e: IOException) {
        }
        return exif
    }

    /**
     * Calls block with the read-only descriptor, or with null when an IOException is thrown; the
     * descriptor is closed in finally, so block must not keep it. A null context skips block, and
     * other exception types propagate.
     */
    fun getFileDescriptor(context: Context?, uri: Uri, block: (FileDescriptor?) -> Unit) {
        context ?: return
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        try {
            parcelFileDescriptor = context.contentResolver?.openFileDescriptor(uri, "r")
            block(parcelFileDescriptor?.fileDescriptor)
        } catch (e: IOException) {
            block(null)
            e.printStackTrace()
        } finally {
            try {
                parcelFileDescriptor?.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Reads up to the first 12 bytes for signature checks; a shorter file leaves the rest of the
     * buffer as zeros, and a missing file, a null stream or any exception gives null.
     */
    fun getFileHeader(context: Context, path: String): ByteArray? {
        val header = ByteArray(12)
        try {
            if (isUri(path)) {
                val uri = Uri.parse(path)
                context.applicationContext.contentResolver.openInputStream(uri)?.use {
                    it.read(header)
                    it.close()
                } ?: return null
            } else {
                // isFileExist also rejects zero-length files, so those return null here.
                if (isFileExist(context, path)) {
                    FileInputStream(path).use {
                        it.read(header)
                        it.close()
                    }
                } else {
                    return null
                }
            }
            return header
        } catch (e: Exception) {
        }
        LogUtil.e(TAG, "Get file header failed")
        return null
    }

    /**
     * Returns the retriever even when setDataSource fails, in which case it has no data source;
     * the caller owns it and must release it.
     */
    fun getMediaMetadataRetriever(context: Context?, filePath: String): MediaMetadataRetriever {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            if (isUri(filePath)) {
                mediaMetadataRetriever.setDataSource(context, Uri.parse(filePath))
            } else {
                mediaMetadataRetriever.setDataSource(filePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mediaMetadataRetriever
    }

    /**
     * Plain paths count only when they name a regular file of non-zero length; content URIs count
     * when a read descriptor can be opened.
     */
    fun isFileExist(context: Context?, filePath: String?): Boolean {
        if (filePath.isNullOrEmpty()) {
            return false
        }
        if (isUri(filePath)) {
            val uri = Uri.parse(filePath)
            return uriExist(context, uri)
        }

        if (TextUtils.isEmpty(filePath)) {
            return false
        }
        val f = File(filePath)
        return f.isFile && f.exists() && f.length() > 0
    }

    fun isGif(context: Context, srcFile: String): Boolean {
        val header = getFileHeader(context, srcFile) ?: return false
        return header[0].toInt() == 71 && header[1].toInt() == 73 && header[2].toInt() == 70
    }

    /**
     * True only when the parsed scheme is content and the switch is on; with the switch off, every
     * caller here treats the string as a plain file path, just as it does for a bare path or a
     * file-scheme string.
     */
    fun isUri(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        // 先检查uri适配开关，然后才执行uri的检测
        if (!UriAdapterSwitch.open) {
            return false
        }
        return try {
            SCHEMA_CONTENT == Uri.parse(path)?.scheme
        } catch (e: Exception) {
            false
        }
    }

    /**
     * An existing directory gives true; an existing file is removed first only when
     * deleteIfExistFile is set, otherwise false; in the remaining cases the result of mkdirs is
     * returned.
     */
    fun mkdirs(dir: String, deleteIfExistFile: Boolean): Boolean {
        val file = File(dir)
        if (file.exists()) {
            if (file.isDirectory) {
                return true
            }
            if (deleteIfExistFile) {
                if (!safeDeleteFile(file)) {
                    return false
                }
            } else {
                return false
            }
        }

        return file.mkdirs()
    }

    /**
     * FileReader decodes with the platform default charset; IOExceptions reach the caller.
     */
    @Throws(IOException::class)
    fun readFromFile(filePath: String): String {
        val fileReader = FileReader(filePath)
        return fileReader.use {
            it.readText()
        }
    }

    /**
     * Same recursive delete as removeDir, but exceptions are printed instead of thrown.
     */
    fun removeDirectory(fileOrDirectory: File) {
        try {
            if (!fileOrDirectory.exists() || !fileOrDirectory.isDirectory) {
                return
            }
            val files = fileOrDirectory.listFiles() ?: return
            for (file in files) {
                if (file.isDirectory) {
                    removeDirectory(file)
                } else {
                    file.delete()
                }
            }
            fileOrDirectory.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null counts as deleted. For example, /d/a is renamed to /d/a_rename_to_tmp_when_ followed by
     * the current milliseconds, and that name is deleted.
     */
    fun safeDeleteFile(file: File?): Boolean {
        if (file == null) {
            return true
        }
        val tmp = File(file.absolutePath + "_rename_to_tmp_when_" + System.currentTimeMillis())
        // The rename is skipped when the file is missing or the temporary name is taken; in that
        // case the file is deleted directly.
        return if (file.exists() && !tmp.exists() && file.renameTo(tmp)) {
            tmp.delete()
        } else {
            file.delete()
        }
    }

    /**
     * Clears any existing directory at outPath, then extracts into it; null arguments return
     * silently, and every failure is rethrown as UnzipException carrying only the message.
     */
    fun unZip(zipFilePath: String?, outPath: String?) {
        if (zipFilePath == null || outPath == null){
            return
        }
        var zipInputStream: ZipInputStream? = null
        try {
            val file = File(outPath)
            if (file.exists()) {
                removeDir(file)
            }
            // Canonical paths resolve dot segments and symlinks, so the prefix test below compares
            // real locations.
            val canonicalPath = file.canonicalPath
            zipInputStream = ZipInputStream(
                BufferedInputStream(FileInputStream(zipFilePath))
            )
            var zipEntry = zipInputStream.nextEntry
            while (zipEntry != null) {
                val zipEntryName = zipEntry.name
                // Entries whose names contain ../ are logged and skipped instead of failing the
                // whole extraction.
                if (zipEntryName.contains("../")) {
                    Log.e(TAG,"file name contains illegal pattern with ..!")
                    zipInputStream.closeEntry()
                    zipEntry = zipInputStream.nextEntry
                    continue
                }
                val targetFile = File(file, zipEntryName)
                val canonicalEntryPath = targetFile.canonicalPath
                // An entry that still resolves outside the output directory aborts extraction, and
                // files already written stay in place.
                if (!canonicalEntryPath.startsWith(canonicalPath)) {
                    throw UnzipException(
                        "Entry is outside of the target dir: " + zipEntry.name
                    )
                }
                // Directory entries only create the directory; a failed mkdirs is logged and
                // extraction continues.
                if (zipEntry.isDirectory) {
                    if (!targetFile.mkdirs()){
                        Log.e(TAG, "mkdir failed! file name:" + targetFile.name)
                    }
                    zipInputStream.closeEntry()
                    zipEntry = zipInputStream.nextEntry
                    continue
                }
                // A missing parent is created; otherwise a file already at the target path is
                // deleted so the entry is written fresh.
                if (targetFile.parentFile != null && !targetFile.parentFile.exists()) {
                    if (!targetFile.parentFile.mkdirs()){
                        Log.e(TAG, "parent mkdir failed! file name:" + targetFile.parentFile.name)
                    }
                }else{
                    if (targetFile.exists() && !targetFile.delete()){
                        Log.e(TAG, "delete file failed! file name:" + targetFile.name)
                    }
                }
                val bos =
                    BufferedOutputStream(FileOutputStream(targetFile))
                bos.use {
                    // Copies the entry in 8 KB chunks; read returns -1 at the end of the current
                    // entry, not of the archive.
                    val bytesIn = ByteArray(8192)
                    var read: Int
                    while (zipInputStream.read(bytesIn).also { read = it } != -1) {
                        bos.write(bytesIn, 0, read)
                    }
                    bos.flush()
                }
                zipInputStream.closeEntry()
                zipEntry = zipInputStream.nextEntry
            }
        } catch (e: Exception) {
            throw UnzipException("unzip error:" + e.message)
        } finally {
            // Runs on both success and failure so the archive stream is closed.
            closeQuietly(zipInputStream)
        }
    }

    /**
     * Gives false for a null context, a null descriptor or any exception; the descriptor is closed
     * in finally.
     */
    fun uriExist(context: Context?, uri: Uri): Boolean {
        context ?: return false

        var parcelFileDescriptor: ParcelFileDescriptor? = null
        try {
            parcelFileDescriptor = context.contentResolver?.openFileDescriptor(uri, "r")
            return parcelFileDescriptor?.fileDescriptor?.let {
                parcelFileDescriptor.fd != -1
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                parcelFileDescriptor?.close()
            } catch (e: IOException) {
            }
        }
        return false
    }

    @Throws(IOException::class)
    fun writeToFile(content: String, filePath: String) {
        // FileWriter truncates existing content and uses the default charset; IOExceptions
        // propagate.
        val writer = FileWriter(filePath)
        writer.use {
            it.write(content)
            it.flush()
        }
    }
}
