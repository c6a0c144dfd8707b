/*
 * Runs as a WorkManager coroutine job that downloads a zipped web resource package, verifies it
 * and installs it as a versioned folder. doWork reads the URL, version and MD5 from its input
 * data. It returns early if that version's folder already passes the manifest check. Otherwise
 * downloadUnzipWithMd5 streams the archive into a temp download_<timestamp> folder while hashing
 * it, extracts entries that stay inside the unpacked folder, and then checks both the MD5 and the
 * manifest under unpacked/dist. On success, saveResource moves the unpacked content into
 * versions/v_<version>, stores that path under current_version through MMKVUtils and prunes older
 * version folders. doWork passes the same timestamp to both steps, so they resolve the same temp
 * folder.
 */
package com.lannerex.supervision.library.base.update

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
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
import timber.log.Timber

/**
 * The input keys RESOURCE_URL, RESOURCE_VERSION and RESOURCE_MD5 are all required, and
 * RESOURCE_VERSION is read again during cleanup to spare the folder of the version being
 * installed.
 */
class ResourceUpdateWorker(private val appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    companion object {
        private const val TAG = "RESOURCE_UPDATE_WORKER"
        /**
         * How many of the newest parseable version folders cleanupOldVersion keeps before deleting
         * the rest.
         */
        private const val KEPT_VERSION_COUNT = 2

        private const val CURRENT_VERSION_KEY = "current_version"
        private const val HOT_UPDATE_DIR = "WebHotUpdate"
        private const val NO_MEDIA_FILE = ".nomedia"
        private const val DIST_DIR = "dist"
        private const val VERSIONS_DIR = "versions"

        /**
         * Only directories count, so a plain file whose name starts with v_ is never treated as a
         * version.
         */
        private fun File.isVersionFolder(): Boolean {
            return isDirectory && name.startsWith("v_")
        }
    }

    /**
     * 检查文件是否完整
     */
    private fun checkFileIntegrity(baseDir: File): Boolean {
        // File(parent, child) joins a child that has a leading slash under the parent, so this
        // resolves to baseDir/manifest.json.
        val manifest = File(baseDir, "/manifest.json")
        if (!manifest.exists()) {
            Timber.tag(TAG).d("manifest File not exist")
            return false
        }
        try {
            val content = manifest.readText()
            val jsonManifest = JSONObject(content)
            // The manifest must be a JSON object whose "files" array holds relative paths. Only
            // their existence is checked, and an empty array passes. A missing key or malformed
            // JSON throws and ends in false.
            val filesToCheck = jsonManifest.getJSONArray("files")
            for (i in 0 until filesToCheck.length()) {
                val relativePath = filesToCheck.getString(i)
                val fullPath =
                    File(baseDir, relativePath)
                if (!fullPath.exists()) {
                    Timber.tag(TAG).d("$relativePath not exist")
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            Timber.tag(TAG).e("check manifest error$e")
            return false
        }
    }

    /**
     * 删除旧的版本。
     * 目录结构假设为：父目录/versions/v_[版本号]/...
     * 版本号格式如：v_1.2.3
     */
    private fun cleanupOldVersion(versionsDirPath: File) {
        // Deletes only folders whose names parse as three numbers. Other v_ folders are left
        // alone.
        if (versionsDirPath.exists() && versionsDirPath.isDirectory) {
            // 1. 获取 versions 下所有 v_ 开头的文件夹
            val versionDirs = versionsDirPath.listFiles { file ->
                file.isVersionFolder()
            }?.asSequence()
            // 将 Sequence 转换为 List 方便排序
                ?.toList() ?: return


            // 2. 按照语义化版本号排序 (降序：最新在前)
            val versionedDirs = versionDirs.mapNotNull { dir ->
                val versionStr = dir.name.substringAfter("v_")
                val components = versionStr.split('.').map { it.toIntOrNull() }.filterNotNull()
                if (components.size == 3) {
                    dir to components
                } else {
                    null
                }
            }
            // Counts only the parseable folders, so with two or fewer nothing is deleted.
            if (versionedDirs.size <= KEPT_VERSION_COUNT) {
                return
            }
            // Sort key example: 1.2.3 gives 10203 and 2.0.0 gives 20000. Reversing puts the newest
            // first, and drop then keeps the first two.
            val sortedDirs = versionedDirs.sortedWith(
                compareBy<Pair<File, List<Int>>> { it.second[0] * 10000 + it.second[1] * 100 + it.second[2] }
                    .reversed()
            )
            //要删除掉的数据
            val remainingDir = sortedDirs.drop(KEPT_VERSION_COUNT)
                .filter { it.first.name != "v_${inputData.getString("RESOURCE_VERSION")}" }
            // 4. 删除其余的文件夹
            remainingDir.forEach { (targetDir, _) ->
                if (targetDir.exists()) {
                    // The result of deleteRecursively is not checked, so a partly deleted folder
                    // is still logged as deleted.
                    targetDir.deleteRecursively()
                    Timber.tag(TAG).d("the old dir delete ${targetDir.absolutePath}")
                }
            }
        } else {
            Timber.tag(TAG).d("no versions dir")
        }
    }


    /**
     * 创建文件
     */
    private fun createNoMediaFile(directory: File): Boolean {

        // Recreates the directory if needed and adds an empty .nomedia marker, which tells Android
        // media scanners to skip the folder. It returns false only when an exception occurs, and
        // the caller ignores the result.
        try {
            val noMediaFile = File(directory, NO_MEDIA_FILE)
            if (!directory.exists()) {
                directory.mkdirs()
            }
            if (!noMediaFile.exists()) {
                Timber.tag(TAG).d("add the noMedia")
                noMediaFile.createNewFile()
            }
            return true
        } catch (e: Exception) {
            Timber.tag(TAG).e("add the noMedia error $e")
            return false
        }
    }

    /**
     * 下载、解压并校验MD5
     */
    private suspend fun downloadUnzipWithMd5(timestamp:Long,url: String, expectedMd5: String, context: Context): Boolean =
        withContext(Dispatchers.IO) {
            //创建父目录
            val outerDir = File(context.getExternalFilesDir(HOT_UPDATE_DIR), "temp")
            // The whole temp folder is cleared on each run, and createNoMediaFile recreates it
            // below, so only one download folder exists at a time. If the deletion fails, the
            // download is abandoned.
            if (!outerDir.exists()) {
                outerDir.mkdirs()
            } else {
                val isDeleteSuccess = outerDir.deleteRecursively()
                if (!isDeleteSuccess) {
                    Timber.tag(TAG).d("delete temp files fail")
                    return@withContext false
                }
            }
            createNoMediaFile(outerDir)
            val currentDir = File(outerDir, "download_${timestamp}")
            currentDir.mkdirs()
            val unpackedDir = File(currentDir, "unpacked")
            unpackedDir.mkdirs()
            val zipFile = File(currentDir, "update.zip")
            Timber.tag(TAG).d("the unpacked dir is in ${unpackedDir.absolutePath}")

            // execute blocks the thread, which is acceptable here because the block runs on
            // Dispatchers.IO.
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()

            // The digest is updated as bytes are written to update.zip, so the MD5 covers the
            // saved bytes after any gzip decoding.
            val digest = MessageDigest.getInstance("MD5")
            try {
                Timber.tag(TAG).d("start download")

                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("下载失败: ${response.message}")
                    val originalStream = response.body?.byteStream()
                    val isGzipEncoded = response.request.header("Content-Encoding") == "gzip"
                    originalStream.use {
                        // 2. 如果是 GZIP 编码，使用 GZIPInputStream 包装原始流
                        val inputStream = if (isGzipEncoded) {
                            // GZIPInputStream 会自动解压数据
                            GZIPInputStream(originalStream)
                        } else {
                            originalStream
                        }
                        FileOutputStream(zipFile).use { output ->
                            DigestOutputStream(output, digest).use { digestStream ->
                                // 在 digestStream 中写入数据，它会同时更新 MD5 值
                                val buffer = ByteArray(8192) // 8k 缓冲区
                                // A missing body leaves update.zip empty. Opening it as a ZipFile
                                // below then throws, and the method returns false.
                                if (inputStream != null) {
                                    var bytesRead: Int
                                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                        digestStream.write(buffer, 0, bytesRead)
                                    }
                                }
                            }
                        }
                    }
                    // A blocked entry only skips itself through return@forEach. Extraction of the
                    // remaining entries continues.
                    ZipFile(zipFile).use { zip ->
                        zip.stream().forEach { entry ->
                            if (entry.name.contains("../")) {
                                Timber.tag("ZipSecurity")
                                    .w("ResourceUpdate: blocked path traversal entry: ${entry.name}")
                                return@forEach
                            }
                            val outFile = File(unpackedDir, entry.name)
                            val canonicalOut = outFile.canonicalPath
                            // This second guard compares canonical paths, so any entry whose
                            // resolved location falls outside unpackedDir is skipped even when its
                            // name lacks "../".
                            if (!canonicalOut.startsWith(unpackedDir.canonicalPath + File.separator) &&
                                outFile.canonicalPath != unpackedDir.canonicalPath
                            ) {
                                Timber.tag("ZipSecurity")
                                    .w("ResourceUpdate: blocked out-of-bounds entry: ${entry.name} -> ${outFile.canonicalPath}")
                                return@forEach
                            }
                            Timber.tag("ZipSecurity").d("ResourceUpdate: extracting entry: ${entry.name}")
                            if (entry.isDirectory) {
                                outFile.mkdirs()
                            } else {
                                outFile.parentFile?.mkdirs()
                                zip.getInputStream(entry).use { input ->
                                    outFile.outputStream().use { output -> input.copyTo(output) }
                                }
                            }
                        }
                    }

                    // Each byte becomes two lowercase hex digits, and the comparison below ignores
                    // case.
                    val actualMd5 = digest.digest().joinToString("") { "%02x".format(it) }
                    Timber.tag(TAG).d("actual:$actualMd5,expected:$expectedMd5")
                    // The archive must contain dist/manifest.json plus every file it lists. The
                    // MD5 match and this check must both hold.
                    val isEntireFileExist = checkFileIntegrity(File(currentDir, "unpacked/dist"))
                    return@withContext actualMd5.equals(expectedMd5, ignoreCase = true) && isEntireFileExist
                }
            }catch (e:Exception){
                Timber.tag(TAG).e("exception $e")
                return@withContext false
            }
        }

    /**
     * 将源文件夹中的所有内容（文件和子目录）移动到目标文件夹中。
     * 文件移动成功（无论使用直接的移动还是复制后删除）后，会从源文件夹中移除。
     *
     * @param sourceDir 要移动内容的源文件夹。
     * @param targetDir 目标文件夹。如果不存在，将会创建。
     * @return 如果源文件夹中的所有内容都成功移动，则返回 true；如果发生错误，则返回 false。
     */
    private fun moveContent(sourceDir: File, targetDir: File): Boolean {
        // 确保源文件夹存在且是目录
        if (!sourceDir.exists() || !sourceDir.isDirectory) {
            Timber.tag(TAG).d("move source dir not exists")
            return false
        }

        // 确保目标文件夹存在，如果不存在则创建
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            Timber.tag(TAG).d("move target dir not exists")
            return false
        }

        // Stays true when listFiles returns null, so an unreadable source counts as success.
        var allOperationsSuccessful = true

        // 获取源文件夹下的所有文件和子目录
        sourceDir.listFiles()?.forEach { sourceFile ->
            val targetFile = File(targetDir, sourceFile.name)

            // Files are first renamed, with copy-then-delete as a fallback. A failed subfolder
            // marks the result false, but the remaining entries are still moved. Emptied source
            // directories are left in place.
            if (sourceFile.isDirectory) {
                // 递归移动子目录
                if (!moveContent(sourceFile, targetFile)) {
                    allOperationsSuccessful = false
                }
            } else if (!sourceFile.renameTo(targetFile)) {
                // 直接移动失败，执行复制后删除的备用方案
                try {
                    // 复制文件
                    sourceFile.copyTo(targetFile, overwrite = true)
                    // 删除源文件
                    sourceFile.delete()
                } catch (e: IOException) {
                    //捕获异常，移动失败
                    e.printStackTrace()
                    // A failed delete after a successful copy is not counted as an error. Only an
                    // IOException from the copy is.
                    allOperationsSuccessful = false
                }
            }
        }

        return allOperationsSuccessful
    }

    /**
     * 保存资源
     * 1.移动当前下载文件夹内容到永久存储空间
     * 2.更改全局current路径
     * 3.删除老的资源
     */
    private fun saveResource(timestamp: Long, version: String) {
        // These paths must match the ones built in downloadUnzipWithMd5 for the same timestamp, or
        // the move finds no source.
        val outerDir = File(appContext.getExternalFilesDir(HOT_UPDATE_DIR), "temp")
        val rootDir = File(appContext.getExternalFilesDir(HOT_UPDATE_DIR), VERSIONS_DIR)
        val currentDir = File(outerDir, "download_${timestamp}")
        val unpackedDir = File(currentDir, "unpacked")
        //创建需要移动到的目标路径
        val targetDir = File(appContext.getExternalFilesDir(HOT_UPDATE_DIR), "$VERSIONS_DIR/v_${version}")
        targetDir.mkdirs()
        //1.移动当前下载文件夹内容到永久存储空间
        if (!moveContent(unpackedDir, targetDir)) {
            // The exception reaches doWork, which returns retry. The current pointer and the old
            // versions are left untouched.
            throw IOException("move content to ${targetDir.absolutePath} failed")
        }
        //2.更改全局current路径
        updateCurrent(appContext, version)
        //3.删除老的版本
        cleanupOldVersion(rootDir)
    }

    /**
     * 更新当前在使用的版本
     */
    private fun updateCurrent(appContext: Context, version: String) {
        try {
            val target = "versions/v_$version"
            val targetDir = File(appContext.getExternalFilesDir(HOT_UPDATE_DIR), target)
            Timber.tag(TAG).d("update the current:${targetDir.absolutePath}")
            // Stores the absolute folder path rather than the version string. Errors are only
            // logged, so cleanup still runs.
            MMKVUtils.put(CURRENT_VERSION_KEY, targetDir.absolutePath)
        } catch (e: Exception) {
            Timber.tag(TAG).e("update the current version error :$e")
        }
    }

    override suspend fun doWork(): Result {
        // 获取输入数据
        val downloadUrl = inputData.getString("RESOURCE_URL") ?: return Result.failure()
        val version = inputData.getString("RESOURCE_VERSION") ?: return Result.failure()
        val downloadMd5 = inputData.getString("RESOURCE_MD5") ?: return Result.failure()
        // Names the temp download folder for this run.
        val timestamp = System.currentTimeMillis()
        //如果整个文件已经存在了，不需要重新下载
        val isEntireFileExist =
            checkFileIntegrity(File(appContext.getExternalFilesDir(HOT_UPDATE_DIR), "versions/v_$version"))
        // A version that already passes the manifest check is neither downloaded again nor set as
        // current.
        if (isEntireFileExist) {
            Timber.tag(TAG).d("the entire file exist")
            return Result.success()
        }



        Timber.tag(TAG)
            .d("start work url:$downloadUrl,version:$version,md5:$downloadMd5,time:$timestamp")
        try {
            // A false verification result becomes a failure, while an exception from saveResource
            // becomes a retry.
            return if (downloadUnzipWithMd5(timestamp,downloadUrl, downloadMd5, appContext)) {
                Timber.tag(TAG).d("the check is valid")
                saveResource(timestamp, version)
                Result.success()
            } else {
                Timber.tag(TAG).d("the check is not valid")
                Result.failure()
            }
        }catch (e:Exception){
            Timber.tag(TAG).e("the md5 retry cause by :$e")
            return Result.retry()
        }
    }
}
