/*
 * Stateless helpers for reading, probing, copying, deleting and extracting files. The decode,
 * EXIF, header, metadata and existence helpers accept either a plain path or a content URI string,
 * and isContentUri picks the branch. Content URIs go through withFileDescriptor, canOpenUri or the
 * content resolver, while other strings go to java.io or the path-based framework APIs. Streams
 * and descriptors are closed inside each helper, except the MediaMetadataRetriever from
 * createMetadataRetriever, which the caller owns. Failures mostly become null, false or a printed
 * stack trace, while unzip turns any failure into an IllegalStateException.
 */
package com.volcengine.ck.smart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object FileUtils {
    /**
     * Log tag for the messages unzip writes through android.util.Log.
     */
    private const val TAG = "FileUtils"

    /**
     * Compared by isContentUri: a string parsing to this scheme is a content URI, and one with any
     * other scheme or no scheme is a file path.
     */
    private const val CONTENT_SCHEME = "content"

    /**
     * Quietly close the closeable object like [InputStream] and [OutputStream]
     *
     * @param closeable closeable object like [InputStream] and [OutputStream]
     */
    private fun closeQuietly(closeable: Closeable?) {
        // A null closeable is skipped; a RuntimeException from close is rethrown, and any other
        // failure is only printed.
        closeable?.runCatching {
            this.close()
        }?.onFailure { e ->
            when (e) {
                is RuntimeException -> throw e
                else -> e.printStackTrace()
            }
        }
    }

    /**
     * Regex.matches requires the whole name to match, so a pattern hit inside a longer name is not
     * enough, and zero-length files are always rejected.
     */
    private fun isNonEmptyMatching(pattern: String, src: File) =
        src.length() > 0 && src.name.matches(Regex(pattern))


    /**
     * Removes a directory tree bottom-up; a null, missing or non-directory argument is left
     * untouched, and a null listing returns without deleting anything.
     */
    private fun deleteRecursively(file: File?) {
        if (file != null && file.exists() && file.isDirectory) {
            val files = file.listFiles() ?: return
            if (files.isEmpty()) {
                file.delete()
                return
            }
            // Children are removed first because File.delete cannot remove a non-empty directory.
            for (child in files) {
                if (child.isDirectory) {
                    deleteRecursively(child)
                } else {
                    child.delete()
                }
            }
            file.delete()
        }
    }

    /**
     * Returns false when destFile cannot be created, when srcFile is missing or has no entries
     * (destFile may already have been created by then), or when a subdirectory cannot be made.
     */
    fun copyDirectory(srcFile: File, destFile: File): Boolean {
        if (!destFile.exists()) {
            val isMkdirsSuccessful = destFile.mkdirs()
            if (!isMkdirsSuccessful) {
                return false
            }
        }
        val subFiles = srcFile.listFiles()
        if (srcFile.exists() && !subFiles.isNullOrEmpty()) {
            for (i in subFiles.indices) {
                val source = subFiles[i]
                val dest = File(destFile.absolutePath, source.name)
                if (source.isFile) {
                    // The whole file is read into memory and written in one go, overwriting any
                    // existing file of that name, so heap use equals the file size.
                    dest.writeBytes(source.readBytes())
                } else {
                    if (!dest.exists()) {
                        val isMkdirSuccessful = dest.mkdir()
                        if (!isMkdirSuccessful) {
                            return false
                        }
                    }
                    // Recurses with the matching destination subdirectory already in place.
                    copyDirectory(source, dest)
                }
            }
            return true
        } else {
            return false
        }
    }

    /**
     * The caller's options apply on both branches, so flags such as inJustDecodeBounds or
     * inSampleSize behave the same for URIs and paths; a null context, empty path or unopenable
     * URI gives null.
     */
    fun decodeBitmap(
        context: Context?,
        filepath: String?,
        options: BitmapFactory.Options
    ): Bitmap? {
        if (context == null) return null
        if (filepath.isNullOrEmpty()) return null
        return if (isContentUri(filepath)) {
            var bitmap: Bitmap? = null
            // The descriptor is valid only inside the block, so decoding must finish there, and
            // the result leaves through the captured variable.
            withFileDescriptor(context, Uri.parse(filepath)) { fd ->
                fd?.let {
                    bitmap = BitmapFactory.decodeFileDescriptor(it, null, options)
                }
            }
            bitmap
        } else {
            BitmapFactory.decodeFile(filepath, options)
        }
    }

    /**
     * Returns dir itself when it is not a directory; otherwise the first non-empty matching image
     * child, or null when none matches.
     */
    fun findImageFile(dir: String): String? {
        val file = File(dir)
        if (!file.isDirectory) {
            return dir
        }
        // The name must be non-whitespace characters, one more character, then png, PNG, jpg or
        // jpeg, with the backreference repeating the extension found by the lookahead; cover.jpg
        // and a.PNG match, while my photo.jpg and x.JPG do not.
        val fileName = "([^\\s]+(?=.(png|PNG|jpg|jpeg)).\\2)"
        val subFiles = file.listFiles { src ->
            isNonEmptyMatching(fileName, src)
        }
        // File.listFiles guarantees no order, so with several images the one returned can vary.
        if (subFiles.isEmpty()) return null
        return subFiles[0].absolutePath
    }

    /**
     * Returns null for a null context, an unopenable URI, or an IOException while reading EXIF
     * data.
     */
    fun getExifInterface(context: Context?, filepath: String): ExifInterface? {
        if (context == null) return null
        var exifInterface: ExifInterface? = null
        try {
            if (isContentUri(filepath)) {
                withFileDescriptor(context, Uri.parse(filepath)) { fd ->
                    fd?.let {
                        exifInterface = ExifInterface(it)
                    }
                }
            } else {
                exifInterface = ExifInterface(filepath)
            }
        } catch (e: IOException) {
            // Intentionally ignored.
        }
        return exifInterface
    }

    /**
     * Runs block synchronously, passing null when opening fails with an IOException; the
     * descriptor is closed right after block returns, so block must not keep it, and with a null
     * context block is never called.
     */
    fun withFileDescriptor(
        context: Context?,
        uri: Uri,
        block: (fd: FileDescriptor?) -> Unit
    ) {
        if (context == null) return
        var pfd: ParcelFileDescriptor? = null
        try {
            // A missing or unreadable uri makes openFileDescriptor throw FileNotFoundException, an
            // IOException, which leads to block(null).
            pfd = context.contentResolver.openFileDescriptor(uri, "r")
            block(pfd?.fileDescriptor)
        } catch (e: IOException) {
            block(null)
            e.printStackTrace()
        } finally {
            try {
                pfd?.close()
            } catch (e: IOException) {
                // Do nothing
            }
        }
    }

    /**
     * Returns a 12-byte buffer filled from the start of the source, with unread positions left
     * zero; null when the stream cannot be opened, a plain file is missing or empty, or any
     * exception occurs.
     */
    fun readFileHeader(context: Context, path: String): ByteArray? {
        val bytes = ByteArray(12)
        return try {
            if (isContentUri(path)) {
                // A null stream from the resolver makes the whole function return null.
                context
                    .applicationContext.contentResolver.openInputStream(Uri.parse(path))?.use {
                        it.read(bytes)
                    }
                    ?: return null
            } else {
                if (!isNonEmptyFile(context, path)) return null
                FileInputStream(path).use {
                    it.read(bytes)
                }
            }
            return bytes
        } catch (exception: Exception) {
            Timber.e("Get file header failed", null)
            null
        }
    }

    /**
     * A setDataSource failure is only printed, so the returned retriever may have no data source;
     * the caller owns it and must release it.
     */
    fun createMetadataRetriever(context: Context?, filePath: String,): MediaMetadataRetriever {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            if (isContentUri(filePath)) {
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
     * For content URIs this only checks that the URI opens, not its size; for paths the file must
     * be an existing regular file with at least one byte.
     */
    fun isNonEmptyFile(context: Context?, filePath: String?): Boolean {
        return if (filePath == null || filePath.isEmpty()) {
            false
        } else if (isContentUri(filePath)) {
            canOpenUri(context, Uri.parse(filePath))
        } else {
            File(filePath).run {
                TextUtils.isEmpty(filePath).not() && this.isFile && this.exists() && this.length() > 0
            }
        }
    }

    /**
     * Compares the first three header bytes with the fixed GIF signature values; a failed header
     * read gives false.
     */
    fun isGifFile(context: Context, srcFile: String): Boolean {
        val byteArray = readFileHeader(context, srcFile) ?: return false
        val isGifHeader = (byteArray[0].toInt() == 0x47 && byteArray[1].toInt() == 0x49 && byteArray[2].toInt() == 0x46)
        return isGifHeader
    }

    fun isContentUri(filepath: String?): Boolean {
        return if (filepath.isNullOrEmpty()) {
            false
        } else {
            try {
                Uri.parse(filepath).scheme == CONTENT_SCHEME
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * A null file counts as deleted. Otherwise the file is renamed to a unique sibling, such as
     * /a/b becoming /a/b_rename_to_tmp_when_ plus the current millis, and that is deleted, so the
     * original path is freed even if the delete fails; when renaming is impossible a plain delete
     * is used, which cannot remove a non-empty directory.
     */
    fun forceDelete(file: File?): Boolean {
        if (file == null) {
            return true
        }
        val to = File(
            file.absolutePath + "_rename_to_tmp_when_" + System.currentTimeMillis()
        )
        return if (file.exists() && !to.exists() && file.renameTo(to)) {
            to.delete()
        } else {
            file.delete()
        }
    }

    /**
     * Returns true only when dir ends up as a directory: an existing one is kept, an existing
     * non-directory is removed through forceDelete only if replaceFile is true, and missing
     * parents are created.
     */
    fun ensureDirectory(dir: String, replaceFile: Boolean): Boolean {
        val file = File(dir)
        if (file.exists()) {
            if (file.isDirectory) return true
            if (!replaceFile || !forceDelete(file)) {
                return false
            }
        }
        return file.mkdirs()
    }

    /**
     * Reads the whole file with the default charset; a missing file throws to the caller.
     */
    fun readTextFile(filePath: String): String {
        return FileReader(filePath).use { text ->
            text.readText()
        }
    }

    /**
     * Creates or truncates the file; I/O errors propagate to the caller.
     */
    fun writeTextFile(content: String, filePath: String) {
        FileWriter(filePath).use {
            it.write(content)
            it.flush()
        }
    }

    /**
     * Same bottom-up removal as deleteRecursively, but a plain file passed in is left in place and
     * any exception is printed instead of thrown.
     */
    fun deleteFileOrDirectory(fileOrDirectory: File) {
        try {
            if (!fileOrDirectory.exists() || !fileOrDirectory.isDirectory) return
            val subFiles = fileOrDirectory.listFiles() ?: return
            for (child in subFiles) {
                if (child.isDirectory) {
                    deleteFileOrDirectory(child)
                } else {
                    child.delete()
                }
            }
            fileOrDirectory.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empties outputDir by deleting it, then writes each entry below it. A null argument does
     * nothing; any failure, including an entry outside the target, becomes an
     * IllegalStateException carrying only the message, and files already extracted stay.
     */
    fun unzip(filePath: String?, outputDir: String?) {
        if (filePath == null || outputDir == null) {
            return
        }

        try {
            val dstFile = File(outputDir)
            if (dstFile.exists()) {
                deleteRecursively(File(outputDir))
            }
            var zin: ZipInputStream? = null
            // The canonical form resolves dots and symlinks, so entries are checked against the
            // real target path.
            val canonicalPath = dstFile.canonicalPath
            zin = ZipInputStream(BufferedInputStream(FileInputStream(filePath!!)))

            try {
                var ze: ZipEntry? = zin.nextEntry

                while (ze != null) {
                    val fileName = ze.name
                    // Names containing ../ are logged and skipped, not extracted.
                    if (fileName.contains("../")) {
                        Log.e(TAG, "file name contains illegal pattern with ..!")
                        zin.closeEntry()
                        ze = zin.nextEntry
                        continue
                    }

                    val dst = File(dstFile, fileName)
                    val dstCanonicalPath = dst.canonicalPath
                    // An entry whose resolved path does not start with the target path aborts the
                    // whole extraction.
                    if (!dstCanonicalPath.startsWith(canonicalPath)) {
                        throw IllegalStateException("Entry is outside of the target dir: " + ze.name)
                    }

                    if (ze.isDirectory) {
                        if (!dst.mkdirs()) {
                            Log.e(TAG, "mkdir failed! file name:" + dst.name)
                        }

                        zin.closeEntry()
                        ze = zin.nextEntry
                        continue
                    }

                    val parentPath = dst.parentFile
                    // Creates parents for entries whose folder has no entry of its own; an
                    // existing file is deleted only when its parent already existed, though
                    // FileOutputStream would truncate it anyway.
                    if (parentPath != null && !parentPath.exists()) {
                        if (!parentPath.mkdirs()) Log.e(TAG, "parent mkdir failed! file name:" + parentPath.name)
                    } else {
                        if (dst.exists()) {
                            if (!dst.delete()) {
                                Log.e(TAG, "delete file failed! file name:" + dst.name)
                            }
                        }
                    }

                    val bufferInputStream = BufferedOutputStream(FileOutputStream(dst))
                    try {
                        // Copies in 8 KiB chunks; zin.read returns -1 at the end of the current
                        // entry, not of the archive.
                        val buffer = ByteArray(1024 * 8)
                        var len: Int
                        while (zin.read(buffer).also { len = it } != -1) {
                            bufferInputStream.write(buffer, 0, len)
                        }
                        bufferInputStream.flush()
                        bufferInputStream.close()
                    } finally {
                        // Covers a write or flush that threw before the explicit close was
                        // reached.
                        closeQuietly(bufferInputStream)
                    }
                    zin.closeEntry()
                    ze = zin.nextEntry
                }
            } finally {
                closeQuietly(zin)
            }
        } catch (e: Exception) {
            throw IllegalStateException("unzip error:${e.message}")
        }

    }

    // True when the uri can be opened for reading and yields a valid descriptor
    fun canOpenUri(context: Context?, uri: Uri): Boolean {
        return if (context == null) {
            false
        } else {
            var parcel: ParcelFileDescriptor? = null
            try {
                parcel = context.contentResolver.openFileDescriptor(uri, "r")
                // A descriptor value of -1 counts as unopenable, and the descriptor is closed in
                // finally, so this only probes access.
                return parcel != null && parcel.fileDescriptor != null && parcel.fd != -1
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            } finally {
                try {
                    parcel?.close()
                } catch (e: IOException) {
                    // Do nothing
                }
            }
        }
    }
}
