/*
 * Gathers file helpers for copying app assets, files, content URIs and streams to disk, for
 * creating and deleting files and directories, for reading text, and for probing image headers and
 * video audio tracks. Many methods catch their own exceptions, log them through LogDispatcher, and
 * report failure as null, false or ImageType.UNKNOWN instead of throwing. copyAssetDir, writeBytes
 * and fileFromPath let exceptions escape. Asset copies land under StorageDirs external
 * subdirectories, and extractAsset and writeAssetToFile skip targets that already exist. Streams
 * are closed by use blocks or in finally blocks.
 */
package com.volcengine.effectone.utils

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import app.appholder.ApplicationHolder
import com.volcengine.ck.logkit.LogDispatcher
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream

object FileUtil {
    const val TAG = "FileUtils"

    /**
     * The default destination mirrors src under the external "assets" subdirectory, so "a/b.png"
     * gives ".../assets/a/b.png". Parent folders are not created here: if one is missing, the open
     * fails, the error is logged and null is returned.
     */
    fun copyAsset(src: String, dst: String = "${StorageDirs.getExternalSubDir("assets").absolutePath}/$src"): String? {
        return try {
            // An existing dst is overwritten, and use closes both streams even when the copy
            // throws.
            ApplicationHolder.instance.assets.open(src).use { input -> FileOutputStream(dst).use { input.copyTo(it) } }
            dst
        } catch (e: Exception) {
            LogDispatcher.e(TAG, e.message, e)
            null
        }
    }

    /**
     * The true argument overwrites dst. Catching Throwable turns any failure, such as a missing
     * source, into null.
     */
    fun copyFile(src: String, dst: String): File? {
        return try {
            File(src).copyTo(File(dst), true)
        } catch (e: Throwable) {
            LogDispatcher.e(TAG, e.message, e)
            null
        }
    }

    fun copyUriToFile(context: Context, uri: Uri?, destFile: File): Boolean {
        if (uri == null) {
            return false
        }
        return try {
            // A null stream from the resolver returns false before the destination is opened.
            // copyStream closes both streams afterwards.
            val input = context.contentResolver.openInputStream(uri) ?: return false
            copyStream(input, destFile.outputStream())
        } catch (e: Throwable) {
            // Any Throwable from opening either stream is swallowed without logging; only copy
            // errors are logged, inside copyStream.
            false
        }
    }

    fun ensureDirectory(file: File?): Boolean {
        // Returns true only when the path ends up as a directory. An existing plain file gives
        // false, a missing path is created with its parents, and null gives false.
        return file?.run { if (exists()) isDirectory else mkdirs() } ?: false
    }

    fun createFileIfAbsent(file: File?): Boolean {
        if (file == null) {
            return false
        }
        // An existing path counts as success only if it is a regular file, so a directory with
        // that name gives false.
        if (file.exists()) {
            return file.isFile
        }
        val parentReady = ensureDirectory(file.parentFile)
        // The short-circuit runs createNewFile only once the parent directory is ready.
        return parentReady && try {
            file.createNewFile()
        } catch (e: IOException) {
            LogDispatcher.e(TAG, e.message, e)
            false
        }
    }

    fun deleteFile(path: String) {
        // Does nothing when the file is absent, and the delete result is discarded.
        File(path).takeIf { it.exists() }?.delete()
    }

    /**
     * Empties the folder depth first: a subdirectory's children are removed before the
     * subdirectory itself, because File.delete fails on non-empty directories. The folder passed
     * in is kept.
     */
    fun deleteRecursively(folder: File) {
        if (!folder.exists() || !folder.isDirectory) return
        // listFiles can return null on an I/O error, and then nothing is deleted.
        folder.listFiles()?.forEach { child ->
            if (child.isDirectory) {
                deleteRecursively(child)
            }
            child.delete()
        }
    }

    fun saveBitmapAsPng(bitmap: Bitmap, destFile: File): Boolean {
        // PNG is lossless, so the quality value of 100 is ignored. The result is compress's own
        // success flag, and any exception becomes false.
        return runCatching {
            destFile.outputStream().use { output ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            }
        }.getOrDefault(false)
    }

    /**
     * Closes both streams in every case, so callers must not reuse them afterwards.
     */
    private fun copyStream(input: InputStream, output: OutputStream): Boolean {
        return try {
            input.copyTo(output)
            output.flush()
            true
        } catch (e: Exception) {
            LogDispatcher.e(TAG, e.message, e)
            false
        } finally {
            closeQuietly(input)
            closeQuietly(output)
        }
    }

    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            LogDispatcher.e(TAG, e.message, e)
        }
    }

    @JvmStatic
    fun readTextFile(fileName: String): String? {
        return try {
            File(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            LogDispatcher.e(TAG, "readJsonFile", e)
            null
        }
    }

    /**
     * Copies one asset into a mirrored folder on external storage and returns its absolute path.
     * Example: "fx/a.json" becomes "assets/fx/a.json", so the folder is the subdir "assets/fx" and
     * the file name is "a.json".
     */
    fun extractAsset(path: String?): String? {
        if (path.isNullOrEmpty()) {
            return null
        }
        val normalized = "assets/" + path
        val rootDirPath = normalized.substringBeforeLast("/")
        val rootDir = StorageDirs.getExternalSubDir(rootDirPath).apply {
            if (!exists()) {
                mkdirs()
            }
        }
        val assetFile = File(rootDir.absolutePath + "/" + normalized.substringAfterLast("/"))
        // An existing copy is reused as it is, so each asset file is copied at most once.
        if (!assetFile.exists()) {
            runCatching {
                Log.d(TAG, "copy assetes called file " + assetFile.absolutePath)
                // The asset is opened by the caller's path; the "assets/" prefix only shapes the
                // storage location.
                val input = ApplicationHolder.instance.assets.open(path)
                input.use { src -> FileOutputStream(assetFile).use { src.copyTo(it) } }
                input.close()
            }.onFailure {
                LogDispatcher.e(TAG, "copy assets fail", it)
            }
        }
        // Returns null when no file exists after the copy attempt.
        return assetFile.takeIf { it.exists() }?.absolutePath
    }

    /**
     * Recursively mirrors an asset tree. assetRoot is the asset path and path is the matching
     * relative path under dstRootDir, and both grow by the same child name at each level. A failed
     * mkdirs throws IllegalStateException, and open errors propagate.
     */
    fun copyAssetDir(assets: AssetManager, assetRoot: String, path: String, dstRootDir: String) {
        // An asset path with a non-empty listing is handled as a directory; a path that lists no
        // children is opened as a file.
        if (isAssetDir(assets, assetRoot)) {
            val dir = File(dstRootDir, path)
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    throw IllegalStateException("mkdir failed")
                }
            }
            // The !! relies on isAssetDir having just seen a non-null listing for this path.
            for (child in assets.list(assetRoot)!!) {
                copyAssetDir(assets, "$assetRoot/$child", "$path/$child", dstRootDir)
            }
            return
        }

        val input = assets.open(assetRoot)
        val outputFile = File(dstRootDir, path)
        // writeAssetToFile leaves existing output files untouched.
        writeAssetToFile(input, outputFile)
    }

    fun fileFromPath(path: String?): File {
        return File(path!!)
    }

    /**
     * Builds the authority from the package name plus a fixed suffix, so it differs for each
     * application ID.
     */
    fun getFileProviderAuthority(): String = ApplicationHolder.instance.packageName + ".effectone.fileprovider"

    enum class ImageType {
        UNKNOWN,
        JPG,
        PNG,
        GIF,
        WEBP
    }

    /**
     * Identifies the format by comparing the first eight bytes against known prefixes, not from
     * the extension. A null, missing or unreadable file gives UNKNOWN.
     */
    fun detectImageType(file: File?): ImageType {
        if (file == null || !file.exists()) {
            return ImageType.UNKNOWN
        }
        var fis: FileInputStream? = null
        return try {
            fis = FileInputStream(file)
            val header = ByteArray(8)
            // The read count is not checked, so for a file shorter than eight bytes the rest of
            // the header stays zero.
            fis.read(header)

            when {
                header.startsWith(GIF89A_MAGIC) || header.startsWith(GIF87A_MAGIC) -> ImageType.GIF
                header.startsWith(JPEG_MAGIC) -> ImageType.JPG
                header.startsWith(PNG_MAGIC) -> ImageType.PNG
                // Only four bytes are compared for WEBP.
                header.startsWith(WEBP_HEADER) -> ImageType.WEBP
                else -> ImageType.UNKNOWN
            }
        } catch (e: Exception) {
            LogDispatcher.e(TAG, e.message, e)
            ImageType.UNKNOWN
        } finally {
            closeQuietly(fis)
        }
    }

    /**
     * An IOException from listing is logged and treated as "not a directory".
     */
    private fun isAssetDir(assets: AssetManager, path: String): Boolean {
        try {
            val names = assets.list(path)
            return names != null && names.isNotEmpty()
        } catch (e: IOException) {
            LogDispatcher.e(TAG, "isAssetsDir:", e)
            return false
        }
    }

    /**
     * Returns early if the target exists. Otherwise it creates missing parents, and use closes the
     * input after the copy.
     */
    private fun writeAssetToFile(input: InputStream, file: File) {
        if (file.exists()) {
            return
        }
        file.parentFile?.takeIf { !it.exists() }?.mkdirs()
        input.use { assetStream ->
            FileOutputStream(file).use { out ->
                assetStream.copyTo(out)
            }
        }
    }

    // 带有音轨的视频判断
    fun hasAudioTrack(videoFilePath: String): Boolean {
        // The retriever is released in finally on both success and failure.
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoFilePath)
            val hasAudioStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
            // The platform reports this key as "yes" when audio is present; null or any other
            // value gives false.
            hasAudioStr == "yes"
        } catch (e: Exception) {
            LogDispatcher.e(TAG, "check a video has audio track failed.", e)
            false
        } finally {
            retriever.release()
        }
    }

    fun createDirectory(dirPath: String): Boolean {
        if (dirPath.isEmpty()) return false
        val dir = File(dirPath)
        // Returns true only when this call created the directory. A directory that already exists
        // yields false, as does an empty path.
        return !dir.exists() && dir.mkdirs()
    }

    fun readAssetText(context: Context, fileName: String): String {
        val sb = StringBuilder()
        try {
            // Lines are appended without separators, so line breaks are dropped. On an
            // IOException, the text read so far is returned.
            BufferedReader(InputStreamReader(context.assets.open(fileName))).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line)
                }
            }
        } catch (e: IOException) {
            LogDispatcher.e(TAG, e.message, e)
        }
        return sb.toString()
    }

    /**
     * Creates or truncates the file and lets I/O exceptions propagate to the caller.
     */
    fun writeBytes(byteArray: ByteArray, filePath: String) {
        val file = File(filePath)
        file.outputStream().use { outputStream ->
            outputStream.write(byteArray)
        }
    }

    fun writeStreamToFile(inputStream: InputStream, outputFile: File): Boolean {
        // Copies in 1024-byte chunks until read returns -1.
        val buffer = ByteArray(1024)
        var bytesRead: Int
        // createNewFile is called only when the parent already exists; the output stream below
        // creates or truncates the file in either case.
        val parentDir = File(outputFile.parent ?: "")
        if (!parentDir.exists()) {
            parentDir.mkdirs()
        } else {
            outputFile.createNewFile()
        }
        // Opened before the try, so an error here propagates instead of returning false.
        val outputStream: OutputStream = outputFile.outputStream()
        return try {
            bytesRead = inputStream.read(buffer)
            while (bytesRead != -1) {
                outputStream.write(buffer, 0, bytesRead)
                bytesRead = inputStream.read(buffer)
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            try {
                inputStream.close()
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Signature prefixes checked by detectImageType; the two GIF entries differ only at index 4.
     */
    private val GIF89A_MAGIC = byteArrayOf(0x47, 0x49, 0x46, 0x38, 0x39, 0x61)
    private val GIF87A_MAGIC = byteArrayOf(0x47, 0x49, 0x46, 0x38, 0x37, 0x61)
    private val JPEG_MAGIC = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())
    private val PNG_MAGIC = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)
    private val WEBP_HEADER = byteArrayOf(0x52, 0x49, 0x46, 0x46)

    /**
     * Compares byte by byte over the prefix's length, so the receiver must be at least as long as
     * the prefix. This holds for the 8-byte header and these prefixes of at most 8 bytes.
     */
    private fun ByteArray.startsWith(prefix: ByteArray): Boolean {
        if (prefix.indices.any { this[it] != prefix[it] }) {
            return false
        }
        return true
    }
}
