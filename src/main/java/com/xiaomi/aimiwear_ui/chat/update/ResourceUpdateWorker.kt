/*
 * Downloads a zipped web resource bundle for one version, checks it, and installs it under the
 * app's external WebHotUpdate directory. doWork reads the URL, version and MD5 from the input
 * data. On the IO dispatcher it clears temp, streams the download into
 * temp/download_<timestamp>/update.zip while hashing it, and unpacks it into unpacked/. If the
 * digest matches and unpacked/dist passes the manifest check, saveResource rebuilds the same paths
 * from that timestamp and moves the files into versions/v_<version>. It then stores that path
 * under current_version and deletes all but the two highest version directories.
 */
package com.xiaomi.aimiwear_ui.chat.update

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.DigestOutputStream
import java.security.MessageDigest
import java.util.zip.GZIPInputStream
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class ResourceUpdateWorker(
    val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // A missing key fails the work at once and is never retried; the same holds for the
        // version and MD5 keys below.
        val resourceUrl: String = inputData.getString("RESOURCE_URL") ?: return Result.failure()
        val resourceVersion: String = inputData.getString("RESOURCE_VERSION") ?: return Result.failure()
        val resourceMd5: String = inputData.getString("RESOURCE_MD5") ?: return Result.failure()

        // 使用当前时间戳创建唯一目录名
        val timestamp = System.currentTimeMillis()
        // Skips the download when this version's directory already holds a manifest whose listed
        // files all exist.
        val currentDir = File(context.getExternalFilesDir("WebHotUpdate"), "versions/v_$resourceVersion")
        if (checkFileIntegrity(currentDir)) {
           if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "the entire file exist")
            return Result.success()
        }
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "start work url:$resourceUrl,version:$resourceVersion,md5:$resourceMd5,time:$timestamp")
        try {
            // Any exception caught inside this block, including network errors, turns into false
            // and so a failure result. Only exceptions thrown outside the inner try reach the
            // outer catch and cause a retry.
            val valid = withContext(Dispatchers.IO) {
                val tempDir = File(context.getExternalFilesDir("WebHotUpdate"), "temp")
                if (!tempDir.exists()) {
                    tempDir.mkdirs()
                } else {
                    // A leftover temp tree from an earlier run is wiped. createNoMediaFile then
                    // recreates tempDir through mkdirs, so the delete does not leave later steps
                    // without a parent directory.
                    if (!tempDir.deleteRecursively()) {
                        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "delete temp files fail")
                        return@withContext false
                    }
                }
                createNoMediaFile(tempDir)
                val targetDir = File(tempDir, "download_$timestamp")
                targetDir.mkdirs()
                val unpackedDir = File(targetDir, "unpacked")
                unpackedDir.mkdirs()
                val tempFile = File(targetDir, "update.zip")
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "the unpacked dir is in ${unpackedDir.absolutePath}")
                val client = OkHttpClient()
                val request = Request.Builder().url(resourceUrl).build()
                // The digest is fed by the DigestOutputStream below, so it covers exactly the
                // bytes written to update.zip.
                val messageDigest = MessageDigest.getInstance("MD5")
                try {
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "start download")
                    client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("下载失败: ${response.message}")
                        // If there is no body, nothing is copied and update.zip stays empty.
                        // ZipFile then throws, the catch returns false, and the work fails.
                        val inputStream = response.body?.byteStream()
                        // With a gzip header the bytes are inflated before hashing. The expected
                        // MD5 must therefore match the decompressed zip, not the bytes sent over
                        // the wire.
                        val isGzip = response.header("Content-Encoding") == "gzip"
                        inputStream.use { input ->
                            val decompressedStream = if (isGzip) GZIPInputStream(input) else input
                            FileOutputStream(tempFile).use { fileOutputStream ->
                                DigestOutputStream(fileOutputStream, messageDigest).use { digestOutputStream ->
                                    decompressedStream?.copyTo(digestOutputStream)
                                }
                            }
                        }
                        val zipFile = ZipFile(tempFile)
                        zipFile.use { zip ->
                            zip.stream().forEach { zipEntry ->
                                val entryFile = File(
                                    unpackedDir,
                                    zipEntry.name
                                )
                                // 跳过解压路径超出 unpackedDir 的条目
                                if (!entryFile.canonicalPath.startsWith(unpackedDir.canonicalPath + File.separator)) {
                                    return@forEach
                                }
                                if (!zipEntry.isDirectory) {
                                    // Parent directories are created because a file entry may come
                                    // before its directory entry, or the archive may have no
                                    // directory entry for it.
                                    entryFile.parentFile?.mkdirs()
                                    zip.getInputStream(zipEntry).use { input ->
                                        FileOutputStream(entryFile).use { output ->
                                            input.copyTo(output)
                                        }
                                    }
                                } else {
                                    entryFile.mkdirs()
                                }
                            }
                        }
                        // Each of the 16 digest bytes becomes two lowercase hex digits, 32
                        // characters in all. A negative byte is formatted as unsigned, so -1 gives
                        // "ff" and 10 gives "0a".
                        val actualDigest =
                            messageDigest.digest().joinToString("") { "%02x".format(it) }
                        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "actual:$actualDigest,expected:$resourceMd5")
                        // The archive is expected to hold its content under a top-level dist
                        // folder, with dist/manifest.json listing the files.
                        val fileIntegrity = checkFileIntegrity(File(targetDir, "unpacked/dist"))
                        // This last expression is the value of the use block and, through
                        // withContext, becomes valid.
                        actualDigest.equals(resourceMd5, ignoreCase = true) && fileIntegrity
                    }
                } catch (e: Exception) {
                    aiLogE("RESOURCE_UPDATE_WORKER", "exception $e")
                    false
                }
            }
            return if (valid) {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "the check is valid")
                // saveResource finds the download directory only because it gets the same
                // timestamp that named download_<timestamp>.
                saveResource(timestamp, resourceVersion)
                Result.success()
            }else {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "the check is not valid")
                Result.failure()
            }
        } catch (e: Exception) {
            aiLogE("RESOURCE_UPDATE_WORKER", "the md5 retry cause by :$e")
            // Retry is reached only by exceptions that escape the inner try, such as one thrown
            // from saveResource.
            return Result.retry()
        }
    }

    /**
     * Returns true only when manifest.json exists, parses, and every path in its "files" array
     * exists under distDir. An empty array gives true. Malformed JSON or a missing "files" key is
     * logged and gives false.
     */
    fun checkFileIntegrity(distDir: File) : Boolean {
        val manifestFile = File(distDir, "/manifest.json")
        if (!manifestFile.exists()) {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "manifest File not exist")
            return false
        }
        try {
            val jsonObj = JSONObject(manifestFile.readText())
            val fileArray = jsonObj.getJSONArray("files")
            for (i in 0 until fileArray.length()) {
                val fileName = fileArray.getString(i)
                val fileName_: File = File(distDir, fileName)
                if (!fileName_.exists()) {
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "$fileName not exist")
                    return false
                }
            }
        } catch (e: Exception) {
            aiLogE("RESOURCE_UPDATE_WORKER", "check manifest error" + e)
            return false
        }
        return true
    }

    /**
     * 创建 .nomedia 文件以禁止说指定目录被扫描
     * @param dir 要添加 .nomedia 的目录
     */
    fun createNoMediaFile(dir: File) :Boolean {
        val noMediaFile = File(dir, ".nomedia")
        try {
            if (!dir.exists()) {
                dir.mkdirs()
            }
            if (!noMediaFile.exists()) {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "add the noMedia")
                noMediaFile.createNewFile()
            }
            return true
        } catch (e: Exception) {
           aiLogE("RESOURCE_UPDATE_WORKER", "add the noMedia error $e")
            return false
        }
    }

    /**
     * Steps run in order: move the files into the version directory, record it as current, then
     * prune. Pruning last means the new version already exists when it is ranked.
     */
    fun saveResource(timestamp: Long, version: String) {

        //Todo 版本是否支持
        // 下载成功，更新当前版本
        val tempDir = File(context.getExternalFilesDir("WebHotUpdate"), "temp")
        val parentDir = File(context.getExternalFilesDir("WebHotUpdate"), "versions")
        val targetDir = File(tempDir, "download_$timestamp")
        val unpackedDir = File(targetDir, "unpacked")
        val currentDir = File(context.getExternalFilesDir("WebHotUpdate"), "versions/v_$version")
        currentDir.mkdirs()
        moveContent(unpackedDir, currentDir)
        updateCurrent(context, version)
        cleanupOldVersion(parentDir)
    }

    /**
     * Walks the tree recursively and tries rename first. If rename fails it copies with overwrite
     * and deletes the source. A failed copy clears success but the loop continues with the
     * remaining files. Source directories stay behind, emptied.
     */
    fun moveContent(sourceDir: File, targetDir: File): Boolean {
        if (!sourceDir.exists() || !sourceDir.isDirectory) {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "move source dir not exists")
            return false
        }
        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "move target dir not exists")
                return false
            }
        }
        var success = true
        sourceDir.listFiles()?.forEach { file ->
            val targetFile = File(targetDir, file.name)
            if (file.isDirectory) {
                if (!moveContent(file, targetFile)) {
                    success = false
                }
            } else {
                if (!file.renameTo(targetFile)) {
                    try {
                        file.copyTo(targetFile, overwrite = true)
                        file.delete()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        success = false
                    }
                }
            }
        }
        return success
    }

    /**
     * Stores the absolute directory path, not the version string, under current_version. A failure
     * is only logged.
     */
    fun updateCurrent(context: Context,version: String) {
        try {
            val currentDir = File(context.getExternalFilesDir("WebHotUpdate"), "versions/v_$version")
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "update the current:${currentDir.absolutePath}")
            MMKVUtils.encode("current_version", currentDir.absolutePath)
        } catch (e: Exception) {
            aiLogE("RESOURCE_UPDATE_WORKER", "update the current version error :$e")
        }
    }

    companion object {

        /**
         * 清理老版本图片
         * @param parentDir 父目录（包含所有版本目录）
         */
        fun cleanupOldVersion(parentDir: File) {
            if (!parentDir.exists() || !parentDir.isDirectory) {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "no versions dir")
                return
            }
            // Only names that start with v_ and hold exactly three integer parts are ranked. For
            // example, "v_1.2.3" gives [1, 2, 3], while "v_1.2" gives two parts and is left alone.
            // Parts that are not numbers are dropped first, so "v_1.2.3.x" still yields three
            // parts.
            val versionDirs = parentDir.listFiles { file ->
                file.isDirectory && file.name.startsWith("v_")
            }?.mapNotNull { dir ->
                val versionStr = dir.name.substringAfter("v_").split(".").mapNotNull { it.toIntOrNull() }
                if (versionStr.size == 3) dir to versionStr else null
            } ?: return

            // 按版本号升序排序
            val sortedVersions = versionDirs.sortedWith { first, second ->
                val firstNum = first.second[0] * 10000 + first.second[1] * 100 + first.second[2]
                // The key is major*10000 + minor*100 + patch. For example, 1.2.3 gives 10203 and
                // 2.0.0 gives 20000.
                val secondNum = second.second[0] * 10000 + second.second[1] * 100 + second.second[2]
                firstNum.compareTo(secondNum)
            }

            // 保留最新的两个版本，删除其余
            sortedVersions.dropLast(2).forEach { (dir, _) ->
                if (dir.exists()) {
                    // dropLast(2) on the ascending list spares the two highest keys. With two or
                    // fewer ranked directories, nothing is deleted.
                    dir.deleteRecursively()
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "RESOURCE_UPDATE_WORKER", "the old dir delete ${dir.absolutePath}")
                }
            }
        }
    }
}
