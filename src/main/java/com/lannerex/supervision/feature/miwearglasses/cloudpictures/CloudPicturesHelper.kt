/*
 * Downloads a zipped picture package for a supported device model, unpacks it under the app's
 * files directory and resolves image file paths from the package's config.json. downloadPicByUrl
 * starts each update. It maps the model number to a folder name and compares the URL with the one
 * recorded in MMKV. If they differ, it downloads, unzips and records the new URL, and
 * downloadState reports success. The path lookups map the model the same way, parse config.json
 * into the shared configData cache when it is empty, and build paths from its JSON values.
 */
package com.lannerex.supervision.feature.miwearglasses.cloudpictures

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.xiaomi.wearable.context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject
import timber.log.Timber

object CloudPicturesHelper {
    private const val USAGE_TIPS_KEY = "usage_tips"
    private const val ITEMS_KEY = "items"
    private const val IMAGE_KEY = "image"
    private const val TEMP_ZIP_NAME = "temp_download.zip"
    private const val PRODUCT_FOLDER = "o95"
    private const val CONFIG_FILE_NAME = "config.json"
    private const val DEVICE_PICTURE_KEY = "device_picture"
    private const val MODEL_KEY = "model"
    private const val URL_KEY = "url"

    /**
     * Parsed config.json shared by both path lookups. It stays null until the first successful
     * loadConfig, and each download attempt resets it to null.
     */
    private var configData: JSONObject? = null

    /**
     * Guards downloadPicByUrl with tryLock, so at most one download runs and overlapping calls are
     * dropped rather than queued. This also keeps two downloads from writing the single shared
     * temp zip file.
     */
    private val downloadMutex = Mutex()

    private val mmkv = MMKV.defaultMMKV()
    // Gson 单例
    private val gson = Gson()
    /**
     * Gson type for the stored picture list, a JSON array of objects with model and url string
     * fields.
     */
    private val listType: Type = object : TypeToken<List<Map<String, String>>>() {}.type

    // 对外暴露下载状态的StateFlow
    private val _downloadState = MutableStateFlow(false)
    /**
     * Set to false at the start of each download attempt and to true only after a package has been
     * downloaded, unpacked and recorded. It stays false if any step fails.
     */
    val downloadState: StateFlow<Boolean> = _downloadState

    private fun downloadAndExtractZip(url: String, targetDirName: String) {
        _downloadState.value = false
        val fileDir = context.filesDir
        val targetDir = File(fileDir, targetDirName)
        Timber.d("downloadAndExtractZip, fileDir: $fileDir, targetDir: $targetDir")
        // 1. 覆盖安装：删除已存在目录
        if (targetDir.exists()) {
            targetDir.deleteRecursively()
            savePictureEntry(targetDirName, "")
        }
        // Forces the path lookups to reparse config.json from the new package instead of serving
        // the cached old one.
        configData = null

        // 2. 创建新目录
        if (!targetDir.mkdirs()) {
            Timber.d("创建目录失败， filePath: ${targetDir.absolutePath}")
            // Returns with downloadState still false and no URL recorded.
            return
        }

        // 临时ZIP文件
        val tempZipFile = File(fileDir, TEMP_ZIP_NAME)
        Timber.d("downloadAndExtractZip, tempZipFile: $tempZipFile")
        // Every exception from download and unzip is logged and swallowed here, so callers learn
        // the outcome only through downloadState.
        try {
            // 3. 下载ZIP文件
            downloadWithRetry(url, tempZipFile)
            Timber.d("url下载完成")
            // 4. 解压文件
            unzipFile(tempZipFile, targetDir)
            Timber.d("下载解压完成")
            // 5. key：O95 value：url，存入MMKV
            savePictureEntry(targetDirName, url)
            _downloadState.value = true
        } catch (e: SocketTimeoutException) {
            Timber.e(e, "网络超时: ${e.message}")
        } catch (e: IOException) {
            Timber.e(e, "IO异常: ${e.message}")
        } catch (e: Exception) {
            Timber.e(e, "未知错误: ${e.message}")
        }finally {
            // 6. 删除临时ZIP文件
            if(tempZipFile.exists()){
                Timber.d("删除临时文件夹")
                // Runs on success and failure alike, so a partial download is not left behind.
                tempZipFile.deleteRecursively()
            }
        }
    }

    /**
     * retries counts total attempts, so the default 2 means one first try plus one retry. Each
     * attempt reopens the connection, and FileOutputStream truncates the file, so bytes from a
     * failed attempt do not remain. After the last failure the IOException is rethrown to
     * downloadAndExtractZip; non-IO exceptions are not retried.
     */
    private fun downloadWithRetry(url: String, file: File, retries: Int = 2) {
        var attempt = 0
        var success = false

        while (attempt < retries && !success) {
            try {
                val connection = URL(url).openConnection()
                connection.connectTimeout = 60_000 // 超时
                connection.readTimeout = 60_000 // 超时

                connection.getInputStream().use { input ->
                    FileOutputStream(file).use { output ->
                        input.copyTo(output)
                    }
                }
                success = true
            } catch (e: IOException) {
                attempt++
                Timber.e(e, "下载失败，重试 $attempt/$retries")
                if (attempt >= retries) throw e
                // Blocks the thread briefly; downloadPicByUrl reaches this through Dispatchers.IO.
                Thread.sleep(100)
            }
        }
    }

    private fun loadPictureList(): List<Map<String, String>> {
        // A missing key yields an empty array and unparseable JSON yields an empty list, so the
        // next save starts a fresh list.
        val json = mmkv.getString(DEVICE_PICTURE_KEY, "[]")
        return try {
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            emptyList()
        }
    }

    // 模型映射
    private fun resolveModelFolder(model: String): String? {
        Timber.d("传入的model号为： $model")
        // Only these three model numbers are supported, and all share the o95 folder. Any other
        // value gives null, which makes downloads skip and lookups return null.
        return when (model) {
            "23169" -> "o95"
            "23324" -> "o95"
            "23325" -> "o95"
            else -> null
        }
    }

    private fun findPictureUrl(model: String): String? {
        return try {
            // Returns the URL of the first entry whose model matches, or null when there is none.
            // An entry blanked during a download returns an empty string, which differs from any
            // real URL.
            loadPictureList().find { it[MODEL_KEY] == model }?.get(URL_KEY)
        } catch (e: Exception) {
            null
        }
    }

    private fun loadConfig(modelFolder: String, baseDir: String): Boolean {
        return try {
            // Reads baseDir/modelFolder/config.json, for example filesDir/o95/config.json. On a
            // missing, unreadable or malformed file it returns false and leaves configData as it
            // was.
            val configFilePath = "$baseDir/$modelFolder/$CONFIG_FILE_NAME"
            val configFile = File(configFilePath)

            if (!configFile.exists()){
                Timber.d("configFilePath: $configFilePath，没有这个文件")
                return false
            }
            if (!configFile.canRead()){
                Timber.d("configFilePath: $configFilePath，不可读")
                return false
            }
            val jsonString = configFile.readText()
            configData = JSONObject(jsonString)
            Timber.d("解析config成功，configData: $configData")
            true
        } catch (e: Exception) {
            Timber.d("获取本地config.json失败，原因： $e")
            false
        }
    }

    /**
     * 解压文件到目标目录
     * @param zipFile 要解压的ZIP文件
     * @param targetDir 解压目标目录
     */
    private fun unzipFile(zipFile: File, targetDir: File) {
        // 检测是否有共同的根目录
        var commonRootDir: String? = null
        ZipInputStream(FileInputStream(zipFile)).use { zipIn ->
            while (true) {
                val entry = zipIn.nextEntry ?: break
                val entryName = entry.name
                if (entryName.contains("/")) {
                    val rootDir = entryName.substringBefore('/')
                    if (commonRootDir == null) {
                        commonRootDir = rootDir
                        continue
                    }
                    if (commonRootDir == rootDir) {
                        continue
                    }
                }
                break
            }
        }
        // Extraction pass: each entry is read once from the stream and written straight to its
        // file.
        ZipInputStream(FileInputStream(zipFile)).use { zipIn ->
            var entry: ZipEntry? = zipIn.nextEntry
            while (entry != null) {
                var entryName = entry.name
                // 过滤掉 macOS 创建的隐藏文件
                if(entryName.startsWith("__MACOSX/") || (entryName.endsWith("/") && entryName.contains("O95图素包/"))) {
                    entry = zipIn.nextEntry
                    continue
                }
                // 去掉 O95图素包/ 前缀
                if (entryName.startsWith("O95图素包/")) {
                    // Stripping the prefix puts the package's files straight into targetDir, so
                    // O95图素包/home/bg.png becomes targetDir/home/bg.png, and config.json lands
                    // where loadConfig reads it.
                    entryName = entryName.substring("O95图素包/".length)
                }
                // An empty name would point at targetDir itself, so it is skipped.
                if (entryName.isEmpty()) {
                    entry = zipIn.nextEntry
                    continue
                }
                val entryFile = File(targetDir, entryName)
                // 跳过会解压到目标目录之外的条目
                if (!entryFile.canonicalPath.startsWith(targetDir.canonicalPath + File.separator)) {
                    entry = zipIn.nextEntry
                    continue
                }
                if (entry.isDirectory) {
                    // 确保目录存在
                    entryFile.mkdirs()
                } else {
                    // 确保父目录存在
                    entryFile.parentFile?.mkdirs()
                    // 写入文件内容
                    FileOutputStream(entryFile).use { output ->
                        zipIn.copyTo(output)
                    }
                }
                entry = zipIn.nextEntry
            }
        }
    }
    /**
     * Upserts one entry by model in the stored list and always writes the whole list back. An
     * existing entry is replaced only when its URL differs, and no duplicate entry is added.
     */
    private fun savePictureEntry(model: String, url: String) {
        Timber.d("need to be added list: model-> $model, url-> $url")
        // 加载现有列表
        val pictures = loadPictureList().toMutableList()
        Timber.d("before pictures list: $pictures")
        // 查找模型是否已存在
        val existingIndex = pictures.indexOfFirst { it[MODEL_KEY] == model }
        if (existingIndex >= 0) {
            // 更新现有条目
            if(pictures[existingIndex][URL_KEY] != url){
                pictures[existingIndex] = mapOf(MODEL_KEY to model, URL_KEY to url)
            }
        } else {
            // 添加新条目
            pictures.add(mapOf(MODEL_KEY to model, URL_KEY to url))
        }
        Timber.d("after pictures list: $pictures")
        // 序列化并存储
        mmkv.putString(DEVICE_PICTURE_KEY, gson.toJson(pictures))
    }

    suspend fun downloadPicByUrl(modelNum: String, url: String, needCheckLocalExist: Boolean) {
        Timber.d("将要进行图素下载")
        // tryLock does not suspend: if another download holds the lock, this call returns at once
        // without downloading.
        if (!downloadMutex.tryLock()) {
            Timber.d("有其他进程正在执行，跳过")
            return
        }
        try {
            // Returning here still runs finally, so the lock is released for unsupported models
            // too.
            val model = resolveModelFolder(modelNum) ?: return
            Timber.d("downloadPicByUrl, model: $model, url: $url")
            val localUrl = findPictureUrl(model)
            Timber.d("downloadPicByUrl, localUrl: $localUrl")
            // Downloads when the stored URL differs, including when none is stored. It also
            // downloads when needCheckLocalExist is false, which forces a refresh.
            if (localUrl != url || !needCheckLocalExist) {
                // The network and file work blocks, so it runs on the IO dispatcher instead of the
                // caller's.
                withContext(Dispatchers.IO) {
                    downloadAndExtractZip(url, model)
                }
            }else{
                Timber.d("URL matches local cache, skipping download")
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being logged as a
            // download failure.
            throw e
        } catch (e: Exception) {
            Timber.d("下载失败：$e")
        }finally {
            downloadMutex.unlock()
            Timber.d("Download completed or failed, lock released")
        }
    }
    // 从文件加载Bitmap
    fun loadBitmapFromFile(path: String?): Bitmap? {
        // Returns null for a null path, a missing or unreadable file, any exception, or a file
        // BitmapFactory cannot decode.
        return try {
            if(path == null){
                Timber.d("文件路劲为空")
                return  null
            }
            val file = File(path)
            if (!file.exists() || !file.canRead()){
                Timber.d("文件不存在或文件不可读：是否存在： ${file.exists()}, 是否可读：${file.canRead()}")
                return null
            }
            BitmapFactory.decodeFile(path)
        } catch (e: Exception) {
            Timber.d("loadBitmapFormFile error: $e")
            null
        }
    }

    /**
     * Resolves configData[location][key], or configData[location][key][subKey] when subKey is
     * given, to filesDir/productId/value. For example, location home and key bg with value bg.png
     * gives filesDir/o95/bg.png. Null is returned for an unsupported model, an unloadable config
     * or any missing key, and the returned file is not checked for existence.
     */
    fun getLocalPicturePath(location: String, key: String,
                            subKey: String? = null, modelNum: String?):String? {
        val filesDir = context.filesDir
        Timber.d("想要查询的设备号是：${modelNum}, 位置是: $location, key是: $key")

        // 验证modelNum，匹配对应的产品目录
        if (modelNum == null) {
            Timber.d("想要查询的modelNum有问题")
            return null
        }
        val productId = resolveModelFolder(modelNum)
        if (productId == null) {
            Timber.d("想要查询的modelNum有问题")
            return null
        }

        // 加载本地config
        if (configData == null) {
            // The parsed config is kept after the first successful load until a new package is
            // downloaded. Later lookups reuse it without reading the file again, whatever
            // productId they resolve to.
            if (!loadConfig(productId, filesDir.toString())) {
                Timber.d("本地config加载有问题")
                return null
            }
        }

        try {
            // getJSONObject throws for a missing location, and the catch turns that into null. The
            // elvis below only covers a null configData.
            val locationJSONObject = configData?.getJSONObject(location)
            Timber.d("locationJSONObject = $locationJSONObject")
            locationJSONObject ?: return null
            if (subKey != null) {
                // 如果有二级key
                val rootKeyJsonObject = locationJSONObject.getJSONObject(key)
                Timber.d("二级的JsonObject是： $rootKeyJsonObject")
                val subKeyPngName = rootKeyJsonObject.getString(subKey)
                Timber.d("二级的值是： $subKeyPngName")
                val pngPath = "$filesDir/$productId/$subKeyPngName"
                Timber.d("二级的pngPath为： $pngPath")
                return pngPath
            }else{
                val pngName = locationJSONObject.getString(key)
                Timber.d("一级pngName是： $pngName")
                val pngPath = "$filesDir/$productId/$pngName"
                Timber.d("一级的pngPath为： $pngPath")
                return pngPath
            }
        }catch (e: Exception){
            Timber.d("获取图片有问题，$e")
        }
        return null
    }

    /**
     * Reads content.device_picture[folder], keyed by the folder name rather than the model number.
     * An unsupported model gives an empty string, while malformed content or a missing folder key
     * throws JSONException to the caller.
     */
    fun parsePictureUrl(content :String, modelNum: String): String? {
        val jsonObject = JSONObject(content)
        val deviceObj = jsonObject.getJSONObject(DEVICE_PICTURE_KEY)
        val model = resolveModelFolder(modelNum)
        return if(model != null) {
            deviceObj.getString(model)
        }else {
            ""
        }
    }

    /**
     * Reads inside usage_tips. With only rootKey it takes rootKey.image, and with level2Key it
     * takes rootKey.items.level2Key.image. With level3Key as well it takes
     * rootKey.items.level2Key.items.level3Key as the file name itself. level3Key is ignored when
     * level2Key is null. Results are filesDir/productId/name, and any missing key gives null.
     */
    fun getUsageTipsPngPath(
        rootKey: String,
        level2Key: String? = null,
        level3Key: String? = null,
        modelNum: String?
    ): String? {
        val filesDir = context.filesDir

        // 验证modelNum
        if (modelNum == null) {
            Timber.d("想要查询的modelNum有问题")
            return null
        }

        Timber.d("getUsageTipsPngPath,将要查询使用技巧中的图片名称：$modelNum, 一级key: $rootKey, 二级key: $level2Key, 三级key: $level3Key")
        val productId = resolveModelFolder(modelNum)
        if (productId == null) {
            Timber.d("想要查询的modelNum有问题")
            return null
        }
        // 加载本地config
        if (configData == null) {
            // Shares the configData cache with getLocalPicturePath, so whichever lookup runs first
            // loads it.
            if (!loadConfig(productId, filesDir.toString())) {
                Timber.d("本地config加载有问题")
                return null
            }
        }
        try {
            val usageTipsJSONObject = configData?.getJSONObject(USAGE_TIPS_KEY)
            usageTipsJSONObject ?: return null
            // 如果二级Key为空，只返回一级
            if(level2Key == null){
                val pngName = usageTipsJSONObject
                    .getJSONObject(rootKey)
                    .getString(IMAGE_KEY)
                val pngPath = "$filesDir/$productId/$pngName"
                Timber.d("只返回一级使用技巧图片： $pngPath")
                return pngPath
            }else if(level3Key == null){
                val pngName = usageTipsJSONObject
                    .getJSONObject(rootKey)
                    .getJSONObject(ITEMS_KEY)
                    .getJSONObject(level2Key)
                    .getString(IMAGE_KEY)
                val pngPath = "$filesDir/$productId/$pngName"
                Timber.d("返回二级使用技巧图片： $pngPath")
                return pngPath
            } else{
                // 如果有三级key
                val pngName = usageTipsJSONObject
                    .getJSONObject(rootKey)
                    .getJSONObject(ITEMS_KEY)
                    .getJSONObject(level2Key)
                    .getJSONObject(ITEMS_KEY)
                    .getString(level3Key)
                val pngPath = "$filesDir/$productId/$pngName"
                Timber.d("返回三级使用技巧图片： $pngPath")
                return pngPath
            }
        }catch (e: Exception){
            Timber.d("获取图片有问题，$e")
        }
        return null
    }

}
