/*
 * Hosts a hybrid web page in an Android WebView and links it to native code. initWebView
 * configures the WebView and routes requests through a WebViewAssetLoader that serves hot-updated
 * bundles from external storage. It then installs the WebAppInterface bridge and loads a
 * hot-update, bundled-asset or remote URL. Page JavaScript calls the bridge with a JSON string
 * naming its onSuccess/onFail functions; the bridge does the native work, often through
 * WebAppInterfaceListener, and posts the JavaScript callback onto the WebView's thread. Native
 * code pushes data back through window.onReceiveDataFromAiGlasses, but only once isPageLoaded is
 * true, and records queued in pendingRecords are drained under the shared lock when the page
 * finishes loading.
 */
package com.xiaomi.aimiwear_ui.chat.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.annotation.MainThread
import androidx.compose.runtime.mutableStateOf
import androidx.webkit.WebViewAssetLoader
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.fasterxml.jackson.databind.ObjectMapper
import com.tencent.mmkv.MMKV
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.lannerex.supervision.library.base.webviewhelper.StreamType
import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils
import com.xiaomi.aimiwear_ui.chat.update.ResourceUpdateWorker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit

import org.json.JSONObject

class WebPageHelper(val context: Context, val webView: WebView) {

    companion object {
        /**
         * Environment ids stored under the MMKV key "env_domain_new"; the URL and env-name
         * mappings below send ENV_STAGING and any unknown id to the preview variant.
         */
        const val ENV_PRODUCTION = 0
        const val ENV_PREVIEW = 1
        const val ENV_STAGING = 2
        const val ENV_PREVIEW4TEST = 3

        /**
         * Initial delay, in seconds, of the exponential backoff for the resource download work in
         * updateRecordsPkg.
         */
        const val INITIAL_DELAY = 10L

        /**
         * Held in the companion, so one listener is shared by every WebPageHelper instance;
         * shareImageOfSummary reports each conversion result to it, and it stays null until set.
         */
        private var fileConvertedListener : IFileConvertedListener? = null

        fun setFileConvertedListener(listener: IFileConvertedListener) {
            fileConvertedListener = listener
        }
        fun removeFileConvertedListener() {
            fileConvertedListener = null
        }
        /**
         * 语义化版本号比较
         * 比较规则：按点号分隔的数字逐位比较，缺失位补 0
         */
        fun compareSemver(a: String, b: String): Int {
            // Non-numeric segments count as 0, so "1.x" compares equal to "1.0".
            val aParts = a.split(".").map { it.toIntOrNull() ?: 0 }
            val bParts = b.split(".").map { it.toIntOrNull() ?: 0 }
            val maxLen = maxOf(aParts.size, bParts.size)
            for (i in 0 until maxLen) {
                val aVal = aParts.getOrElse(i) { 0 }
                val bVal = bParts.getOrElse(i) { 0 }
                // Returns the difference of the first unequal segment rather than -1/0/1, e.g.
                // "1.2" vs "1.10" gives 2 - 10 = -8; "1.2.0" vs "1.2" pads the shorter list with 0
                // and returns 0.
                if (aVal != bVal) return aVal - bVal
            }
            return 0
        }

        //分享链接
        fun getShareLink(resId: String): String {
            // The environment id is read on every call, so a changed MMKV value takes effect on
            // the next link without recreating anything.
            val mmkv = MMKV.defaultMMKV()
            val envDomain = mmkv.decodeInt("env_domain_new", ENV_PRODUCTION)
            val url = when (envDomain) {
                ENV_PREVIEW4TEST -> {
                    "https://i-preview4test.glasses-h5.example/h5/ai-glasses-v2-sidekick-fe/index.html#/share?id=" + resId
                }
                ENV_PRODUCTION -> {
                    // 正式环境
                    "https://i.glasses-h5.example/h5/ai-glasses-v2-sidekick-fe/index.html#/share?id=" + resId
                }
                ENV_PREVIEW ->{
                    //预线环境
                    "https://i-preview.glasses-h5.example/h5/ai-glasses-v2-sidekick-fe/index.html#/share?id=" + resId
                }
                else -> {
                    "https://i-preview.glasses-h5.example/h5/ai-glasses-v2-sidekick-fe/index.html#/share?id=" + resId
                }
            }
            aiLogi("WebPageHelper","getShareLink, url -> $url")
            return url
        }

    }
    //添加拦截器
    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler(
            "/webhotupdate/",
            ExternalStoragePathHandler(File(context.getExternalFilesDir("WebHotUpdate"), "versions"))
        )
        .build()

    // 自定义 PathHandler 来访问 /sdcard/ 文件
    class ExternalStoragePathHandler(private val directory: File) : WebViewAssetLoader.PathHandler {
        // WebViewAssetLoader passes only the part of the URL path after "/webhotupdate/", which is
        // resolved relative to the versions directory.
        override fun handle(path: String): WebResourceResponse? {
            try {
                val file = File(directory, path)
                // 安全检查：防止目录遍历攻击
                val canonicalPath = file.canonicalPath
                val basePath = directory.canonicalPath
                if (!canonicalPath.startsWith(basePath)) {
                    aiLogE("ExternalStoragePathHandler", "Path traversal attempt: $path")
                    return null
                }

                // Returning null for a missing file lets the asset loader report no match, so the
                // WebView gets no response for that request.
                return if (file.exists() && file.isFile) {
                    // The MIME type comes only from the lowercase file extension; anything
                    // unlisted is served as a generic binary stream.
                    val mimeType = when (val ext = file.extension.lowercase()) {
                        "html", "htm" -> "text/html"
                        "js" -> "application/javascript"
                        "css" -> "text/css"
                        "png" -> "image/png"
                        "jpg", "jpeg" -> "image/jpeg"
                        "svg" -> "image/svg+xml"
                        "json" -> "application/json"
                        "woff" -> "font/woff2"
                        "woff2" -> "font/woff2"
                        "ttf" -> "font/ttf"
                        "webp" -> "image/webp"
                        else -> "application/octet-stream"
                    }
                    // The opened stream is handed to the WebView, which reads it; it is not closed
                    // here.
                    WebResourceResponse(mimeType, "UTF-8", file.inputStream())
                } else null
            } catch (e: Exception) {
                aiLogE("ExternalStoragePathHandler", "Failed to load file: $path, error: $e")
                return null
            }
        }
    }

    /**
     * 检测内部静态资源版本与线上热更新资源版本，取较新的
     *
     * - 两者都存在时，热更新版本不低于内置版本才使用热更新
     * - 仅热更新存在时，使用热更新版本
     * - 否则返回 null，回退到内置资源
     */
    fun getCurrentVersion(): String? {
        // The stored value is expected to be a directory path that contains a "v_<digits and
        // dots>" segment, e.g. ".../versions/v_1.4.0"; empty or absent means no hot update.
        val mmkv = MMKVUtils.decodeString("current_version", "")
        if (mmkv.isNullOrEmpty()) return null
        val regex = Regex("v_([\\d.]+)")
        val mergeResult = regex.find(mmkv) ?: return null
        // groupValues[0] is the whole match ("v_1.4.0") and is used as the URL directory;
        // groupValues[1] is the bare version ("1.4.0") and is used for the comparison.
        val (mat, version) = mergeResult.groupValues
        // 优先判断 merge 版本与内置版本大小
        val hotVersion = version
        val assetPatch = readPresetBundleVersion()
        // With a preset of "1.3.9", hot "1.4.0" gives a positive result and the hot bundle is
        // kept; hot "1.3.0" gives -9 and falls back. If the preset version can't be read, the hot
        // bundle is used without comparison.
        if (assetPatch != null && compareSemver(hotVersion, assetPatch) < 0) {
            aiLogd("WebPageHelper", "hot update $hotVersion older than preset $assetPatch, fallback to asset")
            return null
        }
        // The existence check uses the full stored path, while the returned URL uses only the
        // matched segment; the asset loader maps that URL back under the external-files "versions"
        // directory.
        val file = File("$mmkv/dist/index.html")
        aiLogd("WebPageHelper", "now the version is $mmkv, extracted version: $mat")
        return if (file.exists() && file.isFile) {
             "https://appassets.androidplatform.net/webhotupdate/${mat}/dist/index.html#/records"
        } else {
            null
        }
    }

    /**
     * Picks the remote page for the stored environment: isRecord selects the meeting-summary
     * route, otherwise the records route.
     */
    fun getHost(isRecord:Boolean):String{
        val mmkv = MMKV.defaultMMKV()
        val envDomain = mmkv.decodeInt("env_domain_new", ENV_PRODUCTION)
        aiLogd("WebPageHelper","envDomain:$envDomain")
        val url = if(isRecord) {
            when (envDomain) {
                ENV_PREVIEW4TEST -> {
                    "https://i-preview4test.glasses-h5.example/h5/ai-glasses-v2-sidekick-fe/index.html#/meeting/summaryV2"
                }
                ENV_PREVIEW -> {
                    // P预线环境
                    "https://i-preview.glasses-h5.example/h5/ai-glasses-v2-sidekick-fe/index.html#/meeting/summaryV2"
                }
                ENV_PRODUCTION -> {
                    // 正式环境
                    "https://i.glasses-h5.example/h5/ai-glasses-v2-sidekick-fe/index.html#/meeting/summaryV2"
                }
                else -> {
                    "https://i-preview.glasses-h5.example/h5/ai-glasses-v2-sidekick-fe/index.html#/meeting/summaryV2"
                }
            }
        }else{
            when (envDomain) {
                ENV_PREVIEW4TEST -> {
                    "https://i-preview4test.glasses-h5.example/h5/ai-glasses-v2-sidekick-fe/index.html#/records"
                }
                ENV_PREVIEW -> {
                    // 预线环境
                    "https://i-preview.glasses-h5.example/h5/ai-glasses-v2-sidekick-fe/index.html#/records"
                }
                ENV_PRODUCTION -> {
                    // 正式环境
                    "https://i.glasses-h5.example/h5/ai-glasses-v2-sidekick-fe/index.html#/records"
                }
                else -> {
                    "https://i-preview.glasses-h5.example/h5/ai-glasses-v2-sidekick-fe/index.html#/records"
                }
            }
        }
        aiLogd("WebPageHelper","initWebView env $envDomain,url $url")
        return url
    }

    private val FILE_IMAGE_SUFFIX = ".jpeg"
    private val ICON_PREFIX = "icon_"
    /**
     * Looks for "icon_<id>.jpeg" first, then "icon_cropped_<id>.jpeg", both in the cache
     * directory; if neither exists the second File is returned, and callers see an empty result
     * later.
     */
    fun iconPath(context: Context, imageId: String): File {
        // 传入的path不固定，可能携带或者不携带 cropped_ 前缀，验证文件时依次验证下是否存在
        var result = File(context.cacheDir, "$ICON_PREFIX$imageId$FILE_IMAGE_SUFFIX")
        if (!result.exists()) {
            result = File(context.cacheDir, "${ICON_PREFIX}cropped_$imageId$FILE_IMAGE_SUFFIX")
        }
        aiLogd("WebPageHelper", "iconPath:$imageId,${result.exists()},${result.length()}")
        return result
    }

    /**
     * Requires the canonical path to lie strictly below the cache directory (base plus separator),
     * so the cache directory itself and any ".."-escaping id are rejected; a failure to resolve a
     * canonical path also returns false.
     */
    private fun isInsideCacheDir(context: Context, file: File): Boolean {
        return try {
            val basePath = context.cacheDir.canonicalPath
            file.canonicalPath.startsWith(basePath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns Base64 without line breaks, or an empty string when opening or reading the file
     * throws.
     */
    fun fileToBase64(file: File): String {
        aiLogd("WebPageHelper","fileToBase64: $file  ")
        var fin: FileInputStream? = null
        var result = ""
        try {
            fin = FileInputStream(file)
            //根据文件大小动态地创建一个字节数组
            val size = file.length().toInt()
            // The buffer is 100 bytes larger than the file, and a single read call fills it; only
            // the count that read reports is encoded.
            val bytes = ByteArray(size + 100)
            //将文件内容读取到字节数组中
            val readIndex = fin.read(bytes)
            //将字节数组 转换成 Base64 字符串
            result = Base64.encodeToString(bytes, 0, readIndex, Base64.NO_WRAP)
        } catch (e: Exception) {
            aiLogi("WebPageHelper","fileToBase64 exception; $e")
        } finally {
            fin?.close()
        }
        return result
    }

    /**
     * Guards pendingRecords and the isPageLoaded updates made in onPageFinished,
     * flushPendingRecords and syncPageLoadedIfWebViewReady.
     */
    private val lock = Any()

    /**
     * Records queued by callers while the page is not ready; flushPendingRecords sends them in
     * insertion order and empties the list.
     */
    val pendingRecords: MutableList<String> = ArrayList()

    /**
     * Compose state, so composables reading it recompose when the page becomes ready;
     * recordChanged and requestImageOfSummary drop calls while it is false, and no code here sets
     * it back to false.
     */
    var isPageLoaded = mutableStateOf(false)

    // 定义一个回调接口
    interface IFileConvertedListener {
        // The Triple is (success, error message or null, decoded bitmap or null).
        fun onConverted(result: Triple<Boolean, String?, Bitmap?>)
    }

    /**
     * Accepts either raw Base64 or a data URL: for "data:image/png;base64,AAAA" only "AAAA" is
     * decoded. Invalid Base64 throws and returns a failure Triple; bytes that BitmapFactory cannot
     * decode make it return null, which yields the other failure Triple.
     */
    fun imageBase64ToBitmap(imageBase64: String): Triple<Boolean, String?, Bitmap?> {
        return try {
            // 提取并解码 Base64 数据
            val base64Str = if (imageBase64.contains("base64,")) {
                imageBase64.substringAfter("base64,")
            } else {
                imageBase64
            }
            val decodedBytes = Base64.decode(base64Str, Base64.DEFAULT)
            // 转换为 Bitmap
            val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            if(bitmap!=null){
                Triple(true, null, bitmap)
            }else{
                Triple(false, "转换为空", null)
            }

        } catch (e: Exception) {
            aiLogE("WebPageHelper","Convert to Bitmap failed, error -> $e")
            Triple(false, "转换crash", null)
        }
    }
    private fun fileConvertedResult(result: Triple<Boolean, String?, Bitmap?>){
        fileConvertedListener?.onConverted(result)
    }

    inner class WebAppInterface(private val listener: WebAppInterfaceListener) {
        /**
         * Not annotated, so page script can't call it; a null versionName becomes an empty string,
         * which the bridge method treats as failure.
         */
        fun getAppVersion(context: Context): String {
            val packageManager: PackageManager = context.packageManager
            val packageName: String = context.packageName
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            return packageInfo.versionName ?: ""
        }

        /**
         * 获取App版本
         */
        @JavascriptInterface
        fun getAppVersion(jsonString: String) {
            // Requires both "onSuccess" and "onFail" keys even though only one of them is called.
            val jsonObj = JSONObject(jsonString)
            // 成功回调
            val onSuccess = jsonObj.getString("onSuccess")
            // 失败回调
            val onFail = jsonObj.getString("onFail")

            val appVersion = getAppVersion(context)

            // 回调，字符串格式{versionCode: '版本号string'}
            if(appVersion.isNotEmpty()){
                webView.post {
                    // The callback names are inserted verbatim as JavaScript function names, e.g.
                    // onSuccess "cb" produces cb({versionCode: '2.1.0'}).
                    val js = "$onSuccess({versionCode: '$appVersion'})"
                    webView.evaluateJavascript(js) { result ->
                        if (LOG_DEBUG) {
                            aiLogd("WebPageHelper", "JS callback result: $result")
                        }
                    }
                }
            }else{
                webView.post {
                    val js = "$onFail('getAppVersion fail')"
                    webView.evaluateJavascript(js) { result ->
                        if (LOG_DEBUG) {
                            aiLogd("WebPageHelper","JS callback result: $result")
                        }
                    }
                }
            }
        }
        @JavascriptInterface
        fun getData(jsonString:String){
            // A call to getData is taken as proof that the page script is running, so native
            // pushes are enabled from here on.
            isPageLoaded.value = true
            val jsonObj = JSONObject(jsonString)
            // 成功回调
            val onSuccess = jsonObj.getString("onSuccess")
            // 失败回调
            val onFail = jsonObj.getString("onFail")

            webView.post {
                val mJsonObject = JSONObject()
                // listener.getAllRecords runs inside the posted block, i.e. on the WebView's
                // thread; a null result is sent as an empty string.
                mJsonObject.put("data", listener.getAllRecords() ?: "")
                val js = "$onSuccess(${mJsonObject.toString()})"

                aiLogd("WebPageHelper","call getData method: $js  ")
                webView.evaluateJavascript(js) { result ->
                    if (LOG_DEBUG) {
                        aiLogd("WebPageHelper","JS callback result: $result")
                    }
                }
            }
        }

        @JavascriptInterface
        fun getEnv(jsonString:String){
            val mmkv = MMKV.defaultMMKV()
            val envDomain = mmkv.decodeInt("env_domain_new", ENV_PRODUCTION)
            val jsonObj = JSONObject(jsonString)
            // 成功回调
            val onSuccess = jsonObj.getString("onSuccess")
            // 失败回调
            val onFail = jsonObj.getString("onFail")

            // Same mapping as getHost: ENV_STAGING and unknown ids report "preview".
            val env = when (envDomain) {
                ENV_PRODUCTION -> "production"
                ENV_PREVIEW -> "preview"
                ENV_PREVIEW4TEST -> "preview4test"
                else -> "preview"
            }

            webView.post {
                val js = "$onSuccess({env: '$env'})"
                webView.evaluateJavascript(js) { result ->
                    if (LOG_DEBUG) {
                        aiLogd("WebPageHelper", "JS callback result: $result")
                    }
                }
            }
        }

        @JavascriptInterface
        fun getImageBase64String(jsonString: String){
            val jsonObj = JSONObject(jsonString)
            aiLogd(this.javaClass.simpleName,"getImageBase64String: jsonObj $jsonObj")

            // 成功回调
            val onSuccess = jsonObj.getString("onSuccess")

            // The iconId is resolved through iconPath and must stay inside the cache directory;
            // otherwise an empty string is sent instead of image data.
            val jObj = jsonObj.getJSONObject("data")
            val iconId = jObj.getString("iconId")

            val file = iconPath(context, iconId)
            val encodeStr = if (isInsideCacheDir(context, file)) {
                fileToBase64(file)
            } else {
                aiLogE("WebPageHelper", "getImageBase64String: invalid iconId $iconId")
                ""
            }

            // 回调
            webView.post {
                // The Base64 text is wrapped in a JavaScript template literal; Base64 contains no
                // backticks, so the data passes through unchanged.
                val js = "$onSuccess(`$encodeStr`)"
                aiLogd("WebPageHelper","call getImageBase64String method: ${js != null}  ")
                webView.evaluateJavascript(js) { result ->
                    if (LOG_DEBUG) {
                        aiLogd("WebPageHelper","JS callback result: $result")
                    }
                }
            }
        }

        @JavascriptInterface
        fun getUserInfo(jsonString:String) {
            val jsonObj = JSONObject(jsonString)
            // 成功回调
            val onSuccess = jsonObj.getString("onSuccess")
            // 失败回调
            val onFail = jsonObj.getString("onFail")

            // A new Main-dispatcher scope is created per call and not cancelled, so the lookup
            // outlives nothing but the coroutine itself.
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                val accessToken = listener.getAccessToken()
                // No token means the page's onFail callback gets 'getUserInfo fail'; otherwise the
                // token's string form is placed directly as the argument of onSuccess.
                if (accessToken == null) {
                    webView.post {
                        webView.evaluateJavascript("$onFail('getUserInfo fail')", null)
                    }
                    return@launch
                }
                webView.post {
                    if(LOG_DEBUG){
                        aiLogd("WebPageHelper","getUserInfo: accessToken = ${SensitiveLogUtils.encrypt(accessToken.toString())}")
                    }
                    // 回调
                    val js = "$onSuccess($accessToken)"
                    webView.evaluateJavascript(js) { result ->
                        if (LOG_DEBUG) {
                            aiLogd("WebPageHelper","JS callback result: $result")
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun report(jsonObject:String){
           try{
               aiLogd("WebPageHelper","webReport called $jsonObject")
               val jObj = JSONObject(jsonObject)
               val jsonObj:JSONObject = jObj.getJSONObject("data")
               val eventName = jsonObj.getString("type")
               val eventParams = jsonObj.getJSONObject("params")
               // Jackson converts the params object into a Map for the event tracker; any parse or
               // tracking failure is only logged, and no callback is sent either way.
               val map = ObjectMapper().readValue(eventParams.toString(), Map::class.java) as Map<String, Any>
               EventTrackHelper.doEventTrack(eventName, map)
           } catch (e: Exception) {
               // 捕获所有异常
               aiLogE("WebPageHelper", "report error: ${e.message}",e)
           }
        }

        @JavascriptInterface
        fun navigateToPage(jsonString: String){
            val jsonObj = JSONObject(jsonString)
            // 成功回调
            val onSuccess = jsonObj.getString("onSuccess")

            val jObj = jsonObj.getJSONObject("data")
            val pageType = jObj.getString("pageType")
            // Each page type reads its own keys ("transactionId"/"title", "dialogId"/"imageId",
            // "url"); an unknown pageType does nothing, yet onSuccess('true') is still sent below.
            when(pageType){
                "recordPage" -> {
                    val transactionId = jObj.getString("transactionId")
                    val title= jObj.getString("title")
                    listener.navigateToPage(pageType,transactionId,title)
                }
                "imagePage" -> {
                    val transactionId = jObj.getString("dialogId")
                    val iconId= jObj.getString("imageId")
                    listener.navigateToImagePage(pageType,transactionId,iconId)
                }
                "memoryPage" ->{
                    val url= jObj.getString("url")
                    aiLogd(this.javaClass.simpleName,"navigateToPage url= $url")
                    listener.navigateToMemoryDetail(pageType,url)
                }
            }
            webView.post {
                val js = "$onSuccess('true')"
                aiLogd("WebPageHelper","call navigateToPage method: $js  ")
                webView.evaluateJavascript(js) { result ->
                    if (LOG_DEBUG) {
                        aiLogd("WebPageHelper","JS callback result: $result")
                    }
                }
            }
        }
        @JavascriptInterface
        fun recJsLog(jsonString:String) {
            val jsonObj = JSONObject(jsonString)
            // 成功回调
            val onSuccess = jsonObj.getString("onSuccess")

            val jObj = jsonObj.getJSONObject("data")
            val log = jObj.getString("logInfo")

            // The log text goes through SensitiveLogUtils.encrypt before being written.
            aiLogi("WebPageHelper","recJsLog: ${SensitiveLogUtils.encrypt(log.toString())}")

            // 立即回调
            webView.post {
                val js = "$onSuccess('true')"
                // Unlike the other callbacks, this result is logged regardless of LOG_DEBUG.
                webView.evaluateJavascript(js) { result ->
                    aiLogi("WebPageHelper","recJsLog callback result: $result")
                }
            }
        }

        @JavascriptInterface
        fun removeRecord(jsonString:String){
            isPageLoaded.value = true
            val jsonObj = JSONObject(jsonString)
            // 成功回调
            val onSuccess = jsonObj.getString("onSuccess")

            val jObj = jsonObj.getJSONObject("data")
            val dialogId = jObj.getString("dialogId")
            webView.post {
                // The record is removed on the WebView's thread before the page is told the
                // removal succeeded.
                listener.removeRecord(dialogId)
                val js = "$onSuccess('true')"
                aiLogd("WebPageHelper","call removeRecord method: $js  ")
                webView.evaluateJavascript(js) { result ->
                    if (LOG_DEBUG) {
                        aiLogd("WebPageHelper","JS callback result: $result")
                    }
                }
            }
        }

        @JavascriptInterface
        fun shareImageOfSummary(jsonString:String){
            val jsonObj = JSONObject(jsonString)
            aiLogd("WebPageHelper","shareImageOfSummary: jsonObj -> $jsonObj")
            // 成功回调
            val onSuccess = jsonObj.getString("onSuccess")
            // 失败回调
            val onFail = jsonObj.getString("onFail")

            val jObj = jsonObj.getJSONObject("data")
            val imageBase64 = jObj.optString("imageBase64", "")
            // A missing or blank imageBase64 fails both the page callback and the shared listener,
            // then returns without decoding.
            if(imageBase64.isBlank()){
                webView.post {
                    val js = "$onFail('无效imageBase64')"
                    webView.evaluateJavascript(js) { result ->
                        if (LOG_DEBUG) {
                            aiLogd("WebPageHelper","JS callback result: $result")
                        }
                    }
                }
                fileConvertedResult(Triple(false,"空imageBase64",null))
                return
            }
            // Decoding runs on the bridge thread; the page gets onSuccess or onFail with the error
            // text, and the shared listener receives the full result in both cases.
            val convertResult = imageBase64ToBitmap(imageBase64)
            if(convertResult.first){
                webView.post {
                    val js = "$onSuccess('true')"
                    webView.evaluateJavascript(js) { result ->
                        if (LOG_DEBUG) {
                            aiLogd("WebPageHelper","JS callback result: $result")
                        }
                    }
                }
            }else{
                // 获取错误信息
                val txt = convertResult.second
                webView.post {
                    val js = "$onFail('$txt')"
                    webView.evaluateJavascript(js) { result ->
                        if (LOG_DEBUG) {
                            aiLogd("WebPageHelper","JS callback result: $result")
                        }
                    }
                }
            }
            fileConvertedResult(convertResult)
        }

        @JavascriptInterface
        fun toast(jsonString:String){
            aiLogi("WebPageHelper","toast: $jsonString")
            val jsonObj = JSONObject(jsonString)
            // 成功回调
            val onSuccess = jsonObj.getString("onSuccess")
            // 失败回调
            val onFail = jsonObj.getString("onFail")

            val jObj = jsonObj.getJSONObject("data")
            val txt = jObj.getString("txt")
            // "during" is passed straight to Toast.makeText as the duration, where the platform
            // constants are LENGTH_SHORT (0) and LENGTH_LONG (1).
            val during = jObj.getInt("during")

            webView.post {
                val js = "$onSuccess('true')"
                Toast.makeText(context,txt,during).show()
                aiLogd("WebPageHelper","${jObj.toString()} call toast method: $js  ")
                webView.evaluateJavascript(js) { result ->
                    if (LOG_DEBUG) {
                        aiLogd("WebPageHelper","JS callback result: $result")
                    }
                }
            }
        }

        @JavascriptInterface
        fun updateRecordsPkg(jsonString: String){
            val jsonObj = JSONObject(jsonString)
            // 成功回调
            val onSuccess = jsonObj.getString("onSuccess")
            // 失败回调
            val onFail = jsonObj.getString("onFail")

            val jObj = jsonObj.getJSONObject("data")
            val url = jObj.getString("url")
            val version = jObj.getString("version")
            val hash = jObj.getString("hash")
            aiLogd("WebPageHelper","WorkManager 开始下载任务")
            // 检查是否已有相同任务
            val uniqueName = "resource_update_${"$url|$version".hashCode()}"
            // get() blocks the bridge thread until WorkManager returns the list of existing work
            // under this name.
            val workInfos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(uniqueName).get()

            // While a matching job is running or enqueued the call returns early, and no onSuccess
            // callback is sent in that case.
            if (workInfos.any { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED }) {
                aiLogd("WebPageHelper","WorkManager 任务已存在")
                return
            }else{
                // 创建约束条件
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.UNMETERED) // 仅不计流量的网络
                    .build()

                // 创建输入数据
                val inputData = workDataOf(
                    "RESOURCE_URL" to url,
                    "RESOURCE_VERSION" to version,
                    "RESOURCE_MD5" to hash
                )

                // 创建工作请求
                val workRequest = OneTimeWorkRequestBuilder<ResourceUpdateWorker>()
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, INITIAL_DELAY, TimeUnit.SECONDS)
                    .build()

                // 提交任务
                WorkManager.getInstance(context).enqueueUniqueWork(
                    uniqueName,
                    ExistingWorkPolicy.REPLACE,
                    workRequest
                )
            }

            // 回调
            webView.post {
                // onSuccess means the download was scheduled, not that it completed.
                val js = "$onSuccess('true')"
                webView.evaluateJavascript(js) { result ->
                    if (LOG_DEBUG) {
                        aiLogd("WebPageHelper","JS callback result: $result")
                    }
                }
            }
        }

    }


    /**
     * Must run before any bridge call or native push: it installs the client, the bridge and loads
     * the page, and the page-finished path is what first enables isPageLoaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(isRecord: Boolean = false,listener: WebAppInterfaceListener,onPageFinished: () -> Unit) {
        webView.settings.apply {
            javaScriptEnabled = true
            // 文件访问安全措施，禁用不需要的文件访问
            allowFileAccess = false
            domStorageEnabled = true
            allowContentAccess = false
        }
        // Remote debugging of WebView content is switched off for the whole process, not just this
        // WebView.
        WebView.setWebContentsDebuggingEnabled(false)
        // 设置 WebChromeClient
        webView.webChromeClient = WebChromeClient()

        // Local class so it can capture the onPageFinished callback; it also reaches assetLoader,
        // lock and flushPendingRecords of the enclosing helper.
        class MyViewClient(private val pageFinishedCallback: () -> Unit) : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // Every request is offered to the asset loader; URLs outside its host and
                // "/webhotupdate/" prefix return null and are loaded normally by the WebView.
                return assetLoader.shouldInterceptRequest(request.url)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldInterceptRequest(
                view: WebView,
                url: String
            ): WebResourceResponse? {
                // Older WebView versions call this String overload, so the same routing applies
                // there.
                return assetLoader.shouldInterceptRequest(Uri.parse(url))
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                aiLogd("WebPageHelper", "onPageFinished: ")
                // Marking loaded and flushing happen together under the lock, so records queued
                // before this point are sent before any later pushes see the page as ready; the
                // lock is reentrant, so flushPendingRecords taking it again is fine.
                synchronized(lock) {
                    isPageLoaded.value = true
                    flushPendingRecords()
                }
                pageFinishedCallback()
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                aiLogi("ssl error!!!", error.toString())
                // On any certificate error the load is cancelled rather than continued.
                handler?.cancel()
            }
        }

        webView.webViewClient = MyViewClient(onPageFinished)


        // Registered before loadUrl so the bridge object exists when the page script starts
        // running.
        webView.addJavascriptInterface(WebAppInterface(listener), "aiGlassesjsBridge")
        webView.settings.apply {
            //https下不加载http资源
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        //打开本地assets ai页面
        if(!isRecord){
            // Non-record mode prefers a newer hot-update bundle and falls back to the bundle
            // shipped in the APK assets.
            val preUrl = getCurrentVersion()
            if (preUrl != null) {
                webView.loadUrl(preUrl)
            } else {
                webView.loadUrl("file:///android_asset/dist/index.html#/records")
            }
        }else{
            // Record mode always loads the remote page for the current environment.
            val preUrl = getHost(isRecord)
            webView.loadUrl(preUrl)
        }
    }

    fun readPresetBundleVersion(): String? {
        return try {
            // Reads the "version" field of the bundled fe-pkg.json; an empty value, a missing file
            // or bad JSON all yield null, which getCurrentVersion treats as no preset to compare
            // against.
            val text = context.assets.open("dist/fe-pkg.json").bufferedReader().use { it.readText() }
            JSONObject(text).optString("version").takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            aiLogE("WebPageHelper", "read preset fe-pkg.json fail: $e")
            null
        }
    }

    /**
     * Sends a record push to the page on the WebView's thread without checking isPageLoaded, which
     * makes it usable from flushPendingRecords.
     */
    fun executeRecordChange(type: StreamType, data:String?,timestamp:String?,){
        //切换到主线程执行js
        val jsonObject = JSONObject()
        // Null data becomes an empty string, while a null timestamp makes JSONObject.put drop the
        // "timestamp" key entirely.
        jsonObject.put("data", data ?: "")
        jsonObject.put("type", type.value)
        jsonObject.put("timestamp", timestamp)
        val js = jsonObject.toString()

        // Posting makes this callable from any thread; the JSON payload is passed as an object
        // literal, e.g. {"data":"...","type":...,"timestamp":"1700"}.
        webView.post {
            webView.evaluateJavascript("window.onReceiveDataFromAiGlasses($js)" ) { result ->
                if (LOG_DEBUG) {
                    aiLogd(this.javaClass.simpleName,"JS result: $result")
                }
            }
        }
    }

    /**
     * Each queued record is sent as a SUMMARY_STREAM push stamped with the current time in
     * milliseconds, in queue order, and removed as it is sent.
     */
    fun flushPendingRecords() {
        synchronized(lock) {
            aiLogd("WebPageHelper","Flushing ${pendingRecords.size} pending records")
            val iterator = pendingRecords.iterator()
            while (iterator.hasNext()) {
                val record = iterator.next()
                executeRecordChange(StreamType.SUMMARY_STREAM,record,System.currentTimeMillis().toString())
                iterator.remove()
            }
        }
    }

    @MainThread
    fun syncPageLoadedIfWebViewReady() {
        synchronized(lock) {
            val progress = webView.progress
            val before = isPageLoaded.value
            val markLoaded = progress == 100
            if (markLoaded) isPageLoaded.value = true
            aiLogi(
                "WebPageHelper",
                "syncPageLoadedIfWebViewReady: progress=$progress, before=$before, after=${isPageLoaded.value}, markLoaded=$markLoaded, url=${webView.url}"
            )
        }
    }

    /**
     * Pushes a record only when the page is ready; calls made earlier are discarded, not queued.
     */
    fun recordChanged(
        streamType: StreamType,
        recordJson: String,
        timestamp: String
    ) {
        aiLogd("WebPageHelper","recordChanged() called with: recordJson = $recordJson, timestamp = $timestamp $isPageLoaded")
        if(!isPageLoaded.value){
            aiLogd("WebPageHelper","Page is not loaded yet, recordChanged not executed")
            return
        }

        val resultCallback = ValueCallback<String?> { value ->
            // 处理返回的数据
            aiLogd("WebPageHelper", "evaluateJavascript resultCallback('$value')")
        }

        val jsonObject = JSONObject()
        jsonObject.put("data", recordJson)
        jsonObject.put("type", streamType.value)
        jsonObject.put("timestamp", timestamp)
        val js = jsonObject.toString()
        aiLogd("WebPageHelper","evaluateJavascript window.onReceiveDataFromAiGlasses($js)" )
        // Called directly rather than posted, so this must run on the thread that owns the
        // WebView.
        webView.evaluateJavascript("window.onReceiveDataFromAiGlasses($js)" , resultCallback)
    }

    /**
     * Asks the page for a summary image by pushing a payload with only type and timestamp; the
     * page is expected to answer through shareImageOfSummary, which notifies the shared
     * IFileConvertedListener.
     */
    fun requestImageOfSummary(streamType: StreamType, timestamp: String) {
        aiLogd("WebPageHelper","requestImageOfSummary, streamType = ${streamType.value} timestamp = $timestamp $isPageLoaded")
        // Like recordChanged, the request is dropped while the page is not yet loaded.
        if(!isPageLoaded.value){
            aiLogd("WebPageHelper","Page is not loaded yet, recordChanged not executed")
            return
        }

        val jsonObject = JSONObject()
        jsonObject.put("type", streamType.value)
        jsonObject.put("timestamp", timestamp)
        val js = jsonObject.toString()
        aiLogd("WebPageHelper","requestImageOfSummary, jsonObject -> $js")

        //切换到主线程执行js
        webView.post {
            webView.evaluateJavascript("window.onReceiveDataFromAiGlasses($js)" ) { result ->
                if (LOG_DEBUG) {
                    aiLogd(this.javaClass.simpleName,"JS result: $result")
                }
            }
        }
    }

}
