/*
 * Hosts a hybrid web page in an Android WebView and runs a two-way JSON bridge between the page
 * and native code. initWebView or initWebViewForEdit configures the WebView, installs its clients,
 * registers WebAppInterface as aiGlassesjsBridge and loads a URL chosen from the environment value
 * stored in MMKV or from a downloaded bundle. Native-to-page messages are built as JSON and passed
 * to window.onReceiveDataFromAiGlasses through webView.post. Page-to-native calls name their own
 * onSuccess/onFail functions, are delegated to WebAppInterfaceListener2, and are answered by
 * evaluating those functions. Records waiting in pendingList go out when the page finishes
 * loading, and bundle updates are scheduled as unique WorkManager jobs.
 */
package com.lannerex.supervision.library.base.webviewhelper

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.http.SslError
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.superhexainterfaces.app.IAppModuleApi
import com.lannerex.supervision.library.base.update.ResourceUpdateWorker
import com.tencent.mmkv.MMKV
import locator.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Each instance is bound to one WebView. Every script it runs is posted to that view's message
 * queue, because evaluateJavascript has to run on the UI thread and the bridge methods below are
 * called off it.
 */
@Suppress("SameParameterValue")
class WebPageHelper(private val context: Context, private val webView: WebView) {

    /**
     * Together with iconPrefix this gives cache file names such as icon_42.jpeg for imageId 42, or
     * icon_cropped_42.jpeg as the fallback.
     */
    private val imageSuffix = ".jpeg"
    private val iconPrefix = "icon_"

    // 待展示的记录列表
    // 等 WebView 页面加载完成（onPageFinished）后，再统一执行并清空此列表。
    private val pendingList = mutableListOf<String>()
    /**
     * Guards pendingList inside flushPendingRecords. pendingContents and getPendingRecords return
     * the live list rather than a copy, so whatever is added through them is what the next flush
     * sends.
     */
    private val pendingLock = Any() // 同步锁，保证线程安全

    /** The records waiting for the page to finish loading. */
    fun pendingContents(): MutableList<String> = pendingList

    /**
     * Companion state is shared by every WebPageHelper, so only one ConvertListener exists at a
     * time across all instances.
     */
    companion object {

        private const val TAG = "WebPageHelper"
        /**
         * Read with defaultMMKV and a default of ENV_PRODUCTION, so a device with no stored value
         * is treated as production.
         */
        private const val ENV_DOMAIN_KEY = "env_domain_new"
        /**
         * Stores the directory of the downloaded page bundle. An empty value means no bundle is
         * available and the packaged assets are used.
         */
        private const val CURRENT_VERSION_KEY = "current_version"

        // env_domain_new 中保存的环境值
        const val ENV_PRODUCTION = 0
        /**
         * Only ENV_PRODUCTION and ENV_PREVIEW_4_TEST have their own host in the URL builders.
         * ENV_PREVIEW, ENV_TEST and any other stored number all fall into the preview branch.
         */
        const val ENV_PREVIEW = 1
        const val ENV_TEST = 2
        const val ENV_PREVIEW_4_TEST = 3

        // 资源更新任务重试的退避时间（秒）
        const val BACKOFF_DELAY_SECONDS = 10L

        /**
         * Created on first use, which is the first getAppVersion call from the page, and bound to
         * the application context rather than to this helper's context.
         */
        private val appEnvironment: DeviceInfo2 by lazy {
            DeviceInfo2(LibBaseApplication.instance)
        }

        /**
         * Picks the host from the stored environment and appends resId as the id query inside the
         * hash route, without escaping. For example env 2 (ENV_TEST) has no branch of its own, so
         * it gets the preview-host share URL.
         */
        fun getShareLink(resId: String): String {
            val env: Int = MMKV.defaultMMKV().decodeInt(ENV_DOMAIN_KEY, ENV_PRODUCTION)

            // 这个函数用于分享的地址
            val sharedUrl = when (env) {
                ENV_PRODUCTION -> "https://i.h5host.example/h5/ai-glasses-v2-sidekick-fe/index.html#/share?id=$resId"
                ENV_PREVIEW_4_TEST -> "https://i-preview4test.h5host.example/h5/ai-glasses-v2-sidekick-fe/index.html#/share?id=$resId"
                else -> {
                    "https://i-preview.h5host.example/h5/ai-glasses-v2-sidekick-fe/index.html#/share?id=$resId"
                }
            }
            Timber.tag(TAG).i("getShareLink, url -> $sharedUrl")
            return sharedUrl
        }

        // 图片转换结果的监听器
        private var convertListener: ConvertListener? = null

        /**
         * Drops the shared listener, so later shareImageOfSummary calls only answer the page and
         * notify no one.
         */
        fun clearConvertListener() {
            convertListener = null
        }

        /**
         * Replaces any listener set earlier. shareImageOfSummary reports every conversion result
         * to it, on the bridge thread rather than the UI thread.
         */
        fun setConvertListener(listener: ConvertListener) {
            convertListener = listener
        }
    }

    /**
     * Maps the stored environment to a page URL. isCommon true selects the summaryV3 route and
     * false selects records, with the same three-way host choice as getShareLink. initWebView only
     * reaches this with true.
     */
    private fun webPageUrlConfig(isCommon: Boolean): String {
        var url = ""
        val envDomain: Int = MMKV.defaultMMKV().decodeInt(ENV_DOMAIN_KEY, ENV_PRODUCTION)
        Timber.d("envDomain:$envDomain")
        // 根据当前环境选择对应的服务器地址
        when (isCommon) {
            true -> {
                url = when (envDomain) {
                    ENV_PRODUCTION -> "https://i.h5host.example/h5/ai-glasses-v2-sidekick-fe/index.html#/meeting/summaryV3"
                    ENV_PREVIEW_4_TEST -> "https://i-preview4test.h5host.example/h5/ai-glasses-v2-sidekick-fe/index.html#/meeting/summaryV3"
                    else -> {
                        // 默认使用预览环境
                        "https://i-preview.h5host.example/h5/ai-glasses-v2-sidekick-fe/index.html#/meeting/summaryV3"
                    }
                }
            }

            false -> {
                url = when (envDomain) {
                    ENV_PRODUCTION -> "https://i.h5host.example/h5/ai-glasses-v2-sidekick-fe/index.html#/records"
                    ENV_PREVIEW_4_TEST -> "https://i-preview4test.h5host.example/h5/ai-glasses-v2-sidekick-fe/index.html#/records"
                    else -> {
                        // 默认使用预览环境
                        "https://i-preview.h5host.example/h5/ai-glasses-v2-sidekick-fe/index.html#/records"
                    }
                }
            }
        }

        Timber.tag(TAG).d("initWebView env $envDomain,url $url")
        return url
    }

    /**
     * The Triple holds, in order, the success flag, an error message when conversion failed, and
     * the decoded Bitmap when it succeeded.
     */
    interface ConvertListener {
        fun onConverted(result: Triple<Boolean, String?, Bitmap?>) // 用于向外部分发转换结果
    }


    /**
     * Blocks the calling thread on get() until WorkManager answers. Only RUNNING or ENQUEUED
     * entries count, so a finished, failed, cancelled or blocked job with the same unique name
     * does not stop a new request.
     */
    private fun hasPendingWork(url: String, version: String): Boolean {
        val uniqueName = uniqueWorkName(url, version)
        val infos = WorkManager.getInstance(context)
            .getWorkInfosForUniqueWork(uniqueName)
            .get()
        return infos.any {
            it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED
        }
    }

    /**
     * Returns the cropped fallback path whenever the plain file is missing, even if the fallback
     * is missing too, so callers have to check existence or path themselves.
     */
    fun iconFile(
        context: Context,
        imageId: String,
    ): File {
        var file = File(context.cacheDir, "$iconPrefix$imageId$imageSuffix")
        // 找不到时使用裁剪后的图标
        if (!file.exists()) {
            file = File(context.cacheDir, "$iconPrefix" + "cropped_$imageId$imageSuffix")
        }
        Timber.d("iconPath:$imageId,${file.exists()},${file.length()}")
        return file
    }

    /**
     * Canonical paths resolve ".." segments and symlinks before the prefix test. The appended
     * separator makes a sibling such as cache2 fail to match, and the cache directory itself also
     * fails. An IOException while resolving counts as outside.
     */
    private fun isInsideCacheDir(context: Context, file: File): Boolean {
        return try {
            file.canonicalPath.startsWith(context.cacheDir.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    // 将base64的图片转换为Bitmap
    fun decodeBase64Bitmap(imageBase64: String): Triple<Boolean, String?, Bitmap?> {
        // Never throws. Success gives (true, null, bitmap), undecodable bytes give (false,
        // message, null), and any exception, including bad Base64 input, gives (false, message,
        // null) after logging.
        return try {
            // 如果Base64字符串包含"data:image"前缀，需要去掉
            val base64ImageString = if (imageBase64.contains("base64,")) {
                // Only the text after the first "base64," is kept, so a data URL such as
                // data:image/png;base64,AAAA reduces to AAAA and a bare Base64 string passes
                // unchanged.
                imageBase64.substringAfter("base64,")
            } else {
                imageBase64
            }

            // 将Base64字符串转换为字节数组
            val decodedBytes = Base64.decode(base64ImageString, Base64.DEFAULT)

            // 使用字节数组生成Bitmap
            val sourceBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            // BitmapFactory returns null rather than throwing when the bytes are not an image
            // format it recognises, which is why this branch is separate from the catch.
            if (sourceBitmap != null) {
                Triple(true, null, sourceBitmap)
            } else {
                Triple(false, "转换为空", null)
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e("Convert to Bitmap failed, error -> $e")
            Triple(false, "转换crash", null)
        }
    }

    /**
     * Builds the URL of a downloaded page bundle as <stored dir>/dist/index.html, exposed through
     * this app's FileProvider authority (package name + ".fileProvider") as a content URI. It
     * returns null when nothing is stored or the file is absent, so initWebView can fall back to
     * the packaged assets.
     */
    private fun currentVersionPageUrl(): String? {
        val versionDir = MMKVUtils.getString(CURRENT_VERSION_KEY, "")

        if (versionDir == "") {
            return null
        }

        val versionDirPath = "$versionDir/dist/index.html"

        val logPath = File(versionDirPath)
        Timber.tag(TAG).d("now the version is $versionDir")
        // 通过FileProvider获取URI
        val contentUri = FileProvider.getUriForFile(
            context,
            context.packageName + ".fileProvider",
            logPath
        )
        // The #/records route is appended after the content URI. Loading it depends on
        // allowContentAccess, which initWebView turns on.
        return if (logPath.exists() && logPath.isFile) {
            contentUri.toString() + "#/records"
        } else {
            null
        }
    }

    /**
     * Same host selection as webPageUrlConfig, but routed to summaryV3 with editorState=true in
     * the hash query, so the page opens in editor mode.
     */
    private fun editorPageUrl(): String {
        val envDomain: Int = MMKV.defaultMMKV().decodeInt(ENV_DOMAIN_KEY, ENV_PRODUCTION)
        Timber.d("envDomain:$envDomain")
        val url = when (envDomain) {
            ENV_PRODUCTION -> "https://i.h5host.example/h5/ai-glasses-v2-sidekick-fe/index.html#/meeting/summaryV3?editorState=true"
            ENV_PREVIEW_4_TEST -> "https://i-preview4test.h5host.example/h5/ai-glasses-v2-sidekick-fe/index.html#/meeting/summaryV3?editorState=true"
            else -> "https://i-preview.h5host.example/h5/ai-glasses-v2-sidekick-fe/index.html#/meeting/summaryV3?editorState=true"
        }
        Timber.tag(TAG).d("initWebView env $envDomain,url $url")
        return url
    }

    /**
     * Page setup for the records or common summary view. The onPageFinished callback runs after
     * pending records have been flushed, and onError only fires for main-frame errors with one of
     * three specific codes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(
        useCommonRouter: Boolean = false,
        listener: WebAppInterfaceListener2,
        onPageFinished: () -> Unit,
        onError: (() -> Unit)? = null, // 网络错误回调
    ) {
        val webSettings = webView.settings
        // The bridge and the callback scripts injected by evaluateJavascript need JavaScript, so
        // this is required for every other feature of the class.
        webSettings.javaScriptEnabled = true
        // ✅ 禁用文件访问
        webSettings.allowFileAccess = false
        webSettings.domStorageEnabled = true // 启用DOM存储

        webSettings.allowContentAccess = true // 启用内容提供者访问
        // 调试版本开启 WebView 调试
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        // A bare WebChromeClient adds no custom handling.
        webView.webChromeClient = WebChromeClient()
        // The client's callbacks run on the UI thread, so onPageFinished can evaluate scripts
        // directly.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                Timber.tag(TAG).d("onPageFinished: ")

                // JVM monitors are re-entrant, so taking pendingLock here and again inside
                // flushPendingRecords does not deadlock.
                synchronized(pendingLock) {
                    flushPendingRecords()
                }

                // 页面加载完成后，通知回调
                onPageFinished()
            }

            // Every error is logged. Subresource failures and codes outside the listed three leave
            // the page as it is without calling onError.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Timber.tag(TAG)
                    .e("onReceivedError: errorCode=${error?.errorCode}, description=${error?.description}")
                // A null error maps to 0, which is not in the list, so it never triggers onError.
                if (request?.isForMainFrame == true && (error?.errorCode ?: 0) in listOf(
                        -8, -6, -2
                    )
                ) {
                    Timber.tag(TAG).i("检测到网络错误，隐藏loading并显示toast")
                    // 调用错误回调
                    onError?.invoke()
                }
            }

            // Each TLS certificate error cancels the request, so pages with invalid certificates
            // do not load.
            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The tag here is the literal text "ssl error!!!", not TAG, so these lines do not
                // show up under the class tag.
                Timber.tag("ssl error!!!").i(error.toString())
                handler?.cancel() // 取消请求
            }
        }

        // 添加 JavaScript 接口。告诉webView可以调用这个类对象的方法
        webView.addJavascriptInterface(WebAppInterface(listener), "aiGlassesjsBridge")

        // Blocks http subresources on https pages, so any asset the page needs must come over
        // https.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // When useCommonRouter is false, a downloaded bundle recorded in MMKV wins. Otherwise the
        // copy packaged in assets is loaded, with the same #/records route.
        if (!useCommonRouter) {
            // 优先加载已下载的版本，没有则加载内置代码
            val url = currentVersionPageUrl()
            if (url != null) {
                // 加载指定路径
                webView.loadUrl(url)
            } else {
                // 加载默认路径
                webView.loadUrl("file:///android_asset/dist/index.html#/records")

            }
        } else {
            // 使用通用代码
            val commonRouterUrl = webPageUrlConfig(useCommonRouter)
            // Only reached with useCommonRouter true, so webPageUrlConfig always builds the
            // summaryV3 URL here.
            webView.loadUrl(commonRouterUrl)
        }
    }

    /**
     * Same WebView settings and client behaviour as initWebView, but it always loads the remote
     * editor URL and never a downloaded or packaged bundle. onPageFinished defaults to a no-op.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebViewForEdit(
        listener: WebAppInterfaceListener2,
        onPageFinished: () -> Unit = {},
        onError: (() -> Unit)? = null,
    ) {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // ✅ 禁用文件访问
        webSettings.allowFileAccess = false
        webSettings.domStorageEnabled = true // 启用DOM存储

        webSettings.allowContentAccess = true
        // 调试版本开启 WebView 调试
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                Timber.tag(TAG).d("initWebViewForEdit onPageFinished: ")

                synchronized(pendingLock) {
                    flushPendingRecords()
                }

                onPageFinished()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Timber.tag(TAG)
                    .e("initWebViewForEdit onReceivedError: errorCode=${error?.errorCode}, description=${error?.description}")
                if (request?.isForMainFrame == true && (error?.errorCode ?: 0) in listOf(
                        -8, -6, -2
                    )
                ) {
                    Timber.tag(TAG).i("检测到网络错误，隐藏loading并显示toast")
                    onError?.invoke()
                }
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Timber.tag("ssl error!!!").i(error.toString())
                handler?.cancel()
            }
        }

        webView.addJavascriptInterface(WebAppInterface(listener), "aiGlassesjsBridge")

        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // No local fallback: if the remote editor fails with one of the three listed codes,
        // onError is the only signal.
        val editUrl = editorPageUrl()
        webView.loadUrl(editUrl)
    }

    /**
     * Sends {type: "summaryImageDelete", data, timestamp} to the page. data is put as a String, so
     * the page receives it as an encoded JSON string, for example
     * "{\"imageUrl\":\"a\",\"index\":0,\"imageType\":\"t\"}", and has to parse it again.
     */
    fun notifySummaryImageDelete(imageUrl: String, index: Int, imageType: String) {
        try {
            Timber.tag(TAG).d("notifySummaryImageDelete, imageUrl=$imageUrl, index=$index}")
            // 构造响应消息
            val dataJson = JSONObject().apply {
                put("imageUrl", imageUrl)
                put("index", index)
                put("imageType", imageType)
            }.toString()

            val messageObject = JSONObject().apply {
                put("type", "summaryImageDelete")
                put("data", dataJson)
                // The timestamp is the send time in milliseconds, passed as a string rather than a
                // number.
                put("timestamp", System.currentTimeMillis().toString())
            }.toString()

            Timber.tag(TAG).d("notifySummaryImageDelete json -> $messageObject")

            // 在主线程中执行JavaScript代码
            webView.post {
                // Runs on the UI thread because of the post. The message is inserted as a
                // JavaScript object literal, which works because JSONObject.toString yields valid
                // JSON.
                evaluateSummaryImageDelete(this, messageObject)
            }
        } catch (e: Exception) {
            throw e
        }
    }

    // 这里是有新的数据变化时，或者有数据更新时都需要执行该方法

    fun recordChanged(
        streamType: StreamType, // 表明这个消息最初的来源
        recordJson: String,
        timestamp: String,
    ) {
        // The full recordJson is logged at debug level, while the info line logs only its length.
        Timber.tag(TAG)
            .d("recordChanged() called with: recordJson = $recordJson, timestamp = $timestamp")
        Timber.tag(TAG)
            .i("recordChanged 调用: streamType=${streamType.value}, recordJson.length=${recordJson.length}")
        // Goes straight to the page without passing through pendingList, so a call made before the
        // page has loaded is not queued by this method.
        postRecordToWeb(streamType, recordJson, timestamp)
    }

    /**
     * The message has only type and timestamp, with no data field. streamType.value becomes the
     * type the page dispatches on.
     */
    fun requestSummaryImage(streamType: StreamType, timestamp: String) {
        try {
            Timber.tag(TAG)
                .d("requestImageOfSummary, streamType = ${streamType.value} timestamp = $timestamp") // 构造响应消息

            // 构造响应JSON字符串
            val messageObject = JSONObject().apply {
                put("type", streamType.value)
                put("timestamp", timestamp)
            }.toString()
            Timber.tag(TAG).d("requestImageOfSummary, jsonObject -> $messageObject")

            webView.post {
                evaluateRequestSummaryImage(this, messageObject)
            }
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Builds the same {type, timestamp} shape as requestSummaryImage and sends it to the same page
     * function. Only the log callback differs.
     */
    fun triggerInWebView(streamType: StreamType, timestamp: String) {
        try {
            Timber.tag(TAG)
                .d("triggerInWebView() called with:  timestamp = $timestamp ")

            // 构造响应JSON字符串
            val messageObject = JSONObject().apply {
                put("type", streamType.value)
                put("timestamp", timestamp)
            }.toString()
            Timber.tag(TAG).d("triggerInWebView, jsonObject -> $messageObject")

            webView.post {
                evaluateTriggerInWebView(this, messageObject)
            }
        } catch (e: Exception) {
            throw e
        }
    }

    // 方法来将文件转换为Base64字符串
    @Throws(IOException::class)
    fun fileToBase64(file: File): String {
        // Returns the file as Base64 text, or an empty string when opening, reading or encoding
        // throws. getImageBase64String sends that empty string to the page as a result rather than
        // a failure.
        Timber.d("fileToBase64: $file  ")
        var fileInputStreamReader: FileInputStream? = null
        try {
            fileInputStreamReader = FileInputStream(file)
            // The buffer is 100 bytes larger than the reported file length, and only the byte
            // count returned by read is encoded.
            val bytes = ByteArray(file.length().toInt() + 100)
            val size = fileInputStreamReader.read(bytes)
            // Flag 0 is Base64.DEFAULT, which inserts line breaks. The callers wrap the result in
            // a backtick template literal, where line breaks are allowed.
            val encodedFileAsString =
                Base64.encodeToString(bytes, 0, size, 0)
            return encodedFileAsString
        } catch (e: Exception) {
            Timber.i(TAG, "fileToBase64 exception; $e")
            return ""
        } finally {
            fileInputStreamReader?.close()
        }
    }

    inner class WebAppInterface(private val listener: WebAppInterfaceListener2) {

        /**
         * The log* helpers only record the value that evaluateJavascript returned for the callback
         * script. None of them feed back into the bridge.
         */
        private fun logContentUpdateJsResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        private fun logSummaryImageJsResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        /**
         * Replies through onFail with a fixed message. It is used when summaryContentUpdate gets
         * empty content.
         */
        private fun evaluateSummaryContentUpdateFailed(
            onFailCallback: String,
            helper: WebPageHelper,
        ) {
            val jsCode = "${onFailCallback}('content 不能为空')"
            Timber.tag(TAG).d("summaryContentUpdate callback: $jsCode")
            helper.webView.evaluateJavascript(jsCode) { result -> logContentUpdateEmptyResult(result) }
        }

        private fun logContentUpdateEmptyResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        /**
         * Called from the listener's completion, which may run on any thread, so the script is
         * posted. Success passes the string 'true'. Failure passes errorMsg, or a default when it
         * is null, through JSONObject.quote, which escapes it into a valid JavaScript string
         * literal.
         */
        private fun postSummaryContentUpdateResult(
            success: Boolean,
            onSuccessCallback: String,
            onFailCallback: String,
            errorMsg: String?,
            helper: WebPageHelper,
        ) {
            helper.webView.post {
                val jsCode = if (success) {
                    // 成功
                    "${onSuccessCallback}('true')"
                } else {
                    // 失败，返回错误信息
                    "${onFailCallback}(${JSONObject.quote(errorMsg ?: "更新失败")})"
                }
                Timber.tag(TAG).d("summaryContentUpdate callback: $jsCode")
                helper.webView.evaluateJavascript(jsCode) { result ->
                    logContentUpdateJsResult(result)
                }
            }
        }

        /**
         * Always reports 'true'. navigateToPage has already handed the request to listener by the
         * time this runs.
         */
        private fun evaluateNavigateToPage(onSuccessCallback: String, helper: WebPageHelper) {
            val jsCode = "$onSuccessCallback('true')"
            Timber.d(TAG, "call navigateToPage method: $jsCode  ")
            helper.webView.evaluateJavascript(jsCode) { result ->
                logNavigateResult(result)
            }
        }

        private fun logNavigateResult(value: String) {
            Timber.d(TAG, "JS callback result: $value")
        }

        /**
         * Runs on the UI thread through the post in removeRecord. listener.removeRecord is called
         * before the reply, and the reply is 'true' unconditionally.
         */
        private fun evaluateRemoveRecord(
            onSuccessCallback: String,
            dialogId: String,
            helper: WebPageHelper,
        ) {
            listener.removeRecord(dialogId)

            // 添加JavaScript回调
            val jsCode = "$onSuccessCallback('true')"
            Timber.d(TAG, "call removeRecord method: $jsCode  ")
            helper.webView.evaluateJavascript(jsCode) { result ->
                logRemoveRecordResult(result)
            }
        }

        private fun logRemoveRecordResult(value: String) {
            Timber.d(TAG, "JS callback result: $value")
        }

        /**
         * Confirms only that the download was enqueued, not that it completed.
         */
        private fun evaluateUpdateRecordsPkg(onSuccessCallback: String, helper: WebPageHelper) {
            val jsCode = "$onSuccessCallback('true')"
            helper.webView.evaluateJavascript(jsCode) { result ->
                logUpdateRecordsResult(result)
            }
        }

        private fun logUpdateRecordsResult(value: String) {
            Timber.d(TAG, "JS callback result: $value")
        }

        /**
         * The page's duration value goes directly to Toast.makeText, whose standard values are
         * LENGTH_SHORT (0) and LENGTH_LONG (1). iosParams is only logged.
         */
        private fun evaluateToast(
            onSuccessCallback: String,
            helper: WebPageHelper,
            txt: String,
            during: Int,
            iosParams: JSONObject,
        ) {
            val jsCode = "$onSuccessCallback('true')"
            Toast.makeText(helper.context, txt, during).show()
            Timber.tag(TAG).d("$iosParams call toast method: $jsCode  ")
            helper.webView.evaluateJavascript(jsCode) { result ->
                logToastResult(result)
            }
        }

        private fun logToastResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        private fun logEditorSubmitJsResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        /**
         * Fixed failure message for summaryImagePreview calls whose current URL or URL list is
         * missing or empty.
         */
        private fun evaluateSummaryImagePreviewError(
            onFailCallback: String,
            helper: WebPageHelper,
        ) {
            val jsCode = "$onFailCallback('参数错误: curImageUrl 或 imageUrlList 为空')"
            Timber.tag(TAG).d("summaryImagePreview callback: $jsCode")
            helper.webView.evaluateJavascript(jsCode) { result ->
                logPreviewEmptyResult(result)
            }
        }

        private fun logPreviewEmptyResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        private fun logSummaryImagePreviewJsResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        /**
         * Success passes the boolean true, not the string 'true' used by the other replies. The
         * error text is placed between single quotes without escaping.
         */
        private fun postSummaryEditorHasChangeResult(
            success: Boolean,
            onSuccessCallback: String,
            onFailCallback: String,
            errorMsg: String?,

            helper: WebPageHelper,
        ) {
            helper.webView.post {
                val jsCode = if (success) {
                    "${onSuccessCallback}(true)"
                } else {
                    "${onFailCallback}('${errorMsg ?: "处理失败"}')"
                }
                Timber.tag(TAG).d("summaryEditorHasChange callback: $jsCode")
                helper.webView.evaluateJavascript(jsCode) { result ->
                    logEditorHasChangeJsResult(result)
                }
            }
        }

        private fun logEditorHasChangeJsResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        /**
         * This overload passes the listener's error text. The overload below with only two
         * parameters sends a fixed message for an empty imageUrl.
         */
        private fun evaluateGetSummaryImageBase64Error(
            onFailCallback: String,
            error: String,
            helper: WebPageHelper,
        ) {
            val jsCode = "${onFailCallback}('$error')"
            Timber.tag(TAG).d("getSummaryImageBase64 callback: $jsCode")
            helper.webView.evaluateJavascript(jsCode) { result ->
                logSummaryImageFailureResult(result)
            }
        }

        private fun logSummaryImageFailureResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        private fun logImageBase64Result(value: String) {
            Timber.d(TAG, "JS callback result: $value")
        }

        /**
         * A non-null base64 goes to onSuccess inside a template literal. Null counts as image not
         * found and goes to onFail. Only presence and length are logged, never the data.
         */
        private fun postGetSummaryImageBase64Result(
            onSuccessCallback: String,
            onFailCallback: String,
            base64: String?,
            helper: WebPageHelper,
        ) {
            helper.webView.post {
                val jsCode = if (base64 != null) {
                    // 成功
                    "${onSuccessCallback}(`$base64`)"
                } else {
                    // 失败
                    "${onFailCallback}('未找到对应的图片')"
                }
                Timber.tag(TAG).d(
                    "getSummaryImageBase64 callback, hasBase64=${base64 != null}, length=${base64?.length}"
                )
                helper.webView.evaluateJavascript(jsCode) { result ->
                    logSummaryImageJsResult(result)
                }
            }
        }

        private fun evaluateGetSummaryImageBase64Error(
            onFailCallback: String,
            helper: WebPageHelper,
        ) {
            val jsCode = "$onFailCallback('imageUrl 不能为空')"
            Timber.tag(TAG).d("getSummaryImageBase64 callback: $jsCode")
            helper.webView.evaluateJavascript(jsCode) { result ->
                logSummaryImageEmptyResult(result)
            }
        }

        private fun logSummaryImageEmptyResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        private fun logShareSuccessResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        /**
         * Used both for blank input and for Base64 that could not be decoded into a bitmap, so the
         * page cannot tell the two apart.
         */
        private fun evaluateShareImageOfSummaryError(
            onFailCallback: String,
            helper: WebPageHelper,
        ) {
            val jsCode = """$onFailCallback('无效imageBase64')"""
            helper.webView.evaluateJavascript(jsCode) { result ->
                logInvalidImageResult(result)
            }
        }

        private fun logInvalidImageResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        /**
         * Acknowledges a log line the page sent. The log text is written by recJsLog before this
         * runs.
         */
        private fun evaluateRecJsLog(onSuccessCallback: String, helper: WebPageHelper) {
            val jsCode = "${onSuccessCallback}('true')"
            helper.webView.evaluateJavascript(jsCode) { result ->
                logRecJsLogResult(result)
            }
        }

        private fun logRecJsLogResult(value: String) {
            Timber.tag(TAG).i("recJsLog callback result: $value")
        }

        /**
         * An empty base64String still goes to onSuccess, so the page receives an empty string
         * rather than a failure.
         */
        private fun evaluateGetImageBase64String(
            onSuccessCallback: String,
            base64String: String,
            helper: WebPageHelper,
        ) {
            val jsFunctionName = "$onSuccessCallback(`$base64String`)"
            Timber.d(TAG, "call getImageBase64String method: $jsFunctionName  ")
            helper.webView.evaluateJavascript(jsFunctionName) { result ->
                logImageBase64Result(result)
            }
        }

        /**
         * environment is one of production, preview4test or preview, passed as {env: '...'}.
         */
        private fun evaluateGetEnv(environment: String, onSuccessCallback: String, helper: WebPageHelper) {
            val jsFunctionName = "$onSuccessCallback({env: '$environment'})"
            helper.webView.evaluateJavascript(jsFunctionName) { result ->
                logEnvResult(result)
            }
        }

        private fun logEnvResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        /**
         * Calls listener.getAllChatRecords on the UI thread and wraps the result as {"data":
         * "<records string>"}. For example records text [1] reaches the page as {"data":"[1]"},
         * and null becomes an empty data string.
         */
        private fun evaluateGetData(onSuccessCallback: String, helper: WebPageHelper) {
            val dataJsonObject = helper.wrapToJsonObj(listener.getAllChatRecords())
            val jsCode = dataJsonObject.toString()

            val jsFunctionName = "$onSuccessCallback($jsCode)"
            Timber.tag(TAG).d("call getData method: $jsFunctionName  ")
            helper.webView.evaluateJavascript(jsFunctionName) { result ->
                logGetDataResult(result)
            }
        }

        private fun logGetDataResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        private fun logGetUserInfoJsResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        //  得到app的版本号，提供给js
        private fun evaluateAppVersion(
            onSuccessCallback: String,
            version: String,
            helper: WebPageHelper,
        ) {
            // The version name is passed as {versionCode: '...'}; despite the key, the value is
            // the version name from DeviceInfo2.
            val jsFunctionName = "$onSuccessCallback({versionCode: '$version'})"
            helper.webView.evaluateJavascript(jsFunctionName) { result ->
                logVersionCodeResult(result)
            }
        }

        private fun logVersionCodeResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        /**
         * Reached only when DeviceInfo2 reports an empty version name.
         */
        private fun evaluateAppVersionFail(onFailCallback: String, helper: WebPageHelper) {
            val jsFunctionName = "${onFailCallback}('getAppVersion fail')"
            helper.webView.evaluateJavascript(jsFunctionName) { result ->
                logVersionFailResult(result)
            }
        }

        private fun logVersionFailResult(value: String) {
            Timber.tag(TAG).d("JS callback result: $value")
        }

        /**
         * Missing onSuccess or onFail makes getString throw JSONException on the bridge thread
         * before anything is posted, so the page gets no reply. The other bridge methods that read
         * with getString behave the same way.
         */
        @JavascriptInterface
        fun getAppVersion(jsonString: String) {
            val rsp = JSONObject(jsonString)
            val onSuccessCallback = rsp.getString("onSuccess")
            val onFailCallback = rsp.getString("onFail")
            val version = appEnvironment.appVersionName
            if (version.isNotEmpty()) {
                webView.post {
                    evaluateAppVersion(onSuccessCallback, version, this@WebPageHelper)
                }
            } else {
                webView.post {
                    evaluateAppVersionFail(onFailCallback, this@WebPageHelper)
                }
            }
        }

        /**
         * 获取当前app的环境变量
         */
        @JavascriptInterface
        fun getEnv(jsonString: String) {
            // Uses the same mapping as the URL builders: 0 is production, 3 is preview4test, and
            // every other value is preview.
            val envDomain: Int = MMKV.defaultMMKV().decodeInt(ENV_DOMAIN_KEY, ENV_PRODUCTION)
            val rsp = JSONObject(jsonString)
            // 这个是成功回调
            val onSuccessCallback = rsp.getString("onSuccess")
            val onFailCallback = rsp.getString("onFail")
            val environment = when (envDomain) {
                ENV_PRODUCTION -> "production"
                ENV_PREVIEW_4_TEST -> "preview4test"
                else -> "preview"
            }
            webView.post {
                evaluateGetEnv(environment, onSuccessCallback, this@WebPageHelper)
            }
        }

        /**
         * 读取图标文件，并以base64的格式回调给js
         */
        @JavascriptInterface
        fun getImageBase64String(jsonString: String) {
            // The file is read and encoded on the bridge thread; only the script evaluation is
            // posted.
            val jsonObj = JSONObject(jsonString)
            Timber.d("getImageBase64String: jsonObj $jsonObj")
            val onSuccessCallback = jsonObj.getString("onSuccess")
            val dataJson = jsonObj.getJSONObject("data")

            val imageId = dataJson.getString("iconId")
            val app = LibBaseApplication.instance
            val icon = iconFile(app, imageId)
            // An icon path outside the cache directory is never read; the page gets an empty
            // string instead.
            val base64String = if (isInsideCacheDir(app, icon)) fileToBase64(icon) else ""
            webView.post {
                evaluateGetImageBase64String(onSuccessCallback, base64String, this@WebPageHelper)
            }

        }

        @JavascriptInterface
        fun getData(jsonString: String) {
            // Only the success function is used; the records are fetched later, on the UI thread,
            // in evaluateGetData.
            val rsp = JSONObject(jsonString)
            // 这个是成功回调
            val onSuccessCallback = rsp.getString("onSuccess")
            val onFailCallback = rsp.getString("onFail")
            webView.post {
                evaluateGetData(onSuccessCallback, this@WebPageHelper)
            }
        }


        @JavascriptInterface
        fun getUserInfo(jsonString: String) {
            // The coroutine runs on the main dispatcher. A null result from
            // listener.getSummaryData becomes an empty JSONObject, so the page always receives an
            // object.
            val rsp = JSONObject(jsonString)
            // 这个是成功回调
            val onSuccessCallback = rsp.getString("onSuccess")
            val onFailCallback = rsp.getString("onFail")

            CoroutineScope(Dispatchers.Main).launch {
                val data = listener.getSummaryData() ?: JSONObject()

                webView.post {
                    evaluateGetUserInfo(data, onSuccessCallback, this@WebPageHelper)
                }
            }

        }

        private fun evaluateGetUserInfo(
            data: JSONObject,
            onSuccessCallback: String,
            helper: WebPageHelper,
        ) {
            Timber.tag(TAG).d("getUserInfo: accessToken:${data}")

            // The JSONObject's text is spliced in as an object literal argument. Its full contents
            // are also logged at debug level.
            val jsFunctionName = "$onSuccessCallback($data)"
            helper.webView.evaluateJavascript(jsFunctionName) { result ->
                logGetUserInfoJsResult(result)
            }
        }

        @JavascriptInterface
        fun navigateToPage(jsonString: String) {
            // Dispatches on pageType, with recordPage, imagePage and memoryPage as the handled
            // values. Any other value reaches no listener method, yet the page still receives
            // 'true'. For imagePage the page's imageId field is forwarded in the roundIndex
            // argument.
            val rsp = JSONObject(jsonString)
            val onSuccessCallback = rsp.getString("onSuccess")
            val dataObj = rsp.getJSONObject("data")
            when (val pageType = dataObj.getString("pageType")) {
                "recordPage" -> {
                    val transactionId = dataObj.getString("transactionId")
                    val title = dataObj.getString("title")
                    listener.navigateToPage(pageType, transactionId, title)
                }

                "imagePage" -> {
                    val dialogId = dataObj.getString("dialogId")
                    val roundIndex = dataObj.getString("imageId")
                    listener.navigateToImagePage(pageType, dialogId, roundIndex)
                }

                "memoryPage" -> {
                    val url = dataObj.getString("url")
                    Timber.tag(TAG).d("navigateToPage url= $url")
                    listener.navigateToMemoryDetail(pageType, url)
                }
            }
            // 添加JavaScript回调
            webView.post {
                evaluateNavigateToPage(onSuccessCallback, this@WebPageHelper)
            }

        }

        @JavascriptInterface
        fun removeRecord(jsonString: String) {
            // dialogId is read here, and the removal itself happens on the UI thread inside
            // evaluateRemoveRecord.
            val rsp = JSONObject(jsonString)
            val onSuccessCallback = rsp.getString("onSuccess")
            val dataObj = rsp.getJSONObject("data")
            val dialogId = dataObj.getString("dialogId")

            webView.post {
                evaluateRemoveRecord(onSuccessCallback, dialogId, this@WebPageHelper)
            }
        }

        @JavascriptInterface
        fun updateRecordsPkg(jsonString: String) {
            // url, version and hash are required fields. When a job for the same url and version
            // is already running or enqueued, the method returns early and the page gets neither a
            // success nor a failure reply.
            val rsp = JSONObject(jsonString)
            val onSuccessCallback = rsp.getString("onSuccess")
            val onFailCallback = rsp.getString("onFail")

            val dataJson = rsp.getJSONObject("data")

            val url = dataJson.getString("url")
            val version = dataJson.getString("version")
            val hash = dataJson.getString("hash")
            Timber.tag(TAG).d("WorkManager 开始下载任务")
            // This blocks the bridge thread until WorkManager answers the state query.
            if (hasPendingWork(url, version)) {
                Timber.tag(TAG).d("WorkManager 任务已存在")
                return
            }
            enqueueResourceUpdate(url, version, hash)

            webView.post {
                evaluateUpdateRecordsPkg(onSuccessCallback, this@WebPageHelper)
            }
        }

        @JavascriptInterface
        fun toast(jsonString: String) {
            // 这里的 jsonString 就是JS传过来的JSON对象
            Timber.tag(TAG).i("toast: $jsonString")

            // The when has only an else branch, so every integer duration takes the same path.
            val rsp = JSONObject(jsonString)
            val onSuccessCallback = rsp.getString("onSuccess")
            val onFailCallback = rsp.getString("onFail")
            val dataObj = rsp.getJSONObject("data")
            val txt = dataObj.getString("txt")
            when (val during = dataObj.getInt("during")) {
                else -> {
                    webView.post {
                        evaluateToast(onSuccessCallback, this@WebPageHelper, txt, during, dataObj)
                    }
                }
            }
        }

        @JavascriptInterface
        fun recJsLog(jsonString: String) {
            // Throws JSONException if data or data.logInfo is missing, so such a request is
            // neither logged nor acknowledged.
            val rsp = JSONObject(jsonString)
            val onSuccessCallback = rsp.getString("onSuccess")
            val logInfo = rsp.getJSONObject("data").getString("logInfo")
            Timber.tag(TAG).i("recJsLog: $logInfo")
            webView.post {
                evaluateRecJsLog(onSuccessCallback, this@WebPageHelper)
            }
        }

        @JavascriptInterface
        fun summaryImagePreview(jsonString: String) {
            // optString and optInt defaults mean a missing curImageUrl or imageUrlList fails
            // validation, while a missing curIndex silently becomes 0.
            Timber.tag(TAG).d("summaryImagePreview: jsonString -> $jsonString")
            val rsp = JSONObject(jsonString)
            val onSuccessCallback = rsp.getString("onSuccess")
            val onFailCallback = rsp.getString("onFail")
            val dataObj = rsp.getJSONObject("data")
            val curImageUrl = dataObj.optString("curImageUrl", "")
            val curIndex = dataObj.optInt("curIndex", 0)
            val imageType = dataObj.optString("imageType")
            val imageUrlList = dataObj.optJSONArray("imageUrlList")

            // 校验参数
            if (curImageUrl.isEmpty() || imageUrlList == null || imageUrlList.length() == 0) {
                webView.post {
                    evaluateSummaryImagePreviewError(onFailCallback, this@WebPageHelper)
                }
                return
            }
            // 转换 imageUrlList 为 List<String>
            val urlList = mutableListOf<String>()
            // optString turns a non-string entry into its text form, and a null entry into an
            // empty string, instead of throwing.
            for (i in 0 until imageUrlList.length()) {
                urlList.add(imageUrlList.optString(i))
            }

            listener.previewSummaryImages(
                curImageUrl,
                curIndex,
                urlList,
                imageType
            ) { success, errorMsg ->
                webView.post {
                    evaluateSummaryImagePreview(
                        success,
                        onSuccessCallback,
                        onFailCallback,
                        errorMsg
                    )
                }
            }
        }

        /**
         * Uses this class's webView directly rather than a helper parameter. Failure text, or the
         * default when it is null, is placed between single quotes without escaping.
         */
        private fun evaluateSummaryImagePreview(
            success: Boolean,
            onSuccessCallback: String,
            onFailCallback: String,
            errorMsg: String?,
        ) {
            val jsCode = if (success) {
                "${onSuccessCallback}('true')"
            } else {
                "${onFailCallback}('${errorMsg ?: "预览失败"}')"
            }
            Timber.tag(TAG).d("summaryImagePreview callback: $jsCode")
            webView.evaluateJavascript(jsCode) { result ->
                logSummaryImagePreviewJsResult(result)
            }
        }

        @JavascriptInterface
        fun summaryEditorSubmit(jsonString: String) {
            // The data object is passed on whole; the fields the listener needs are not checked
            // here.
            Timber.tag(TAG).d("saveSummaryData: jsonString -> $jsonString")
            val rsp = JSONObject(jsonString)
            val onSuccessCallback = rsp.getString("onSuccess")
            val onFailCallback = rsp.getString("onFail")
            val dataObj = rsp.getJSONObject("data")

            webView.post {
                evaluateSummaryEditorSubmit(
                    onSuccessCallback,
                    onFailCallback,
                    dataObj,
                    this@WebPageHelper
                )
            }

        }

        /**
         * saveSummaryData runs on the UI thread. Its completion can come from any thread, so the
         * reply is posted again before the script is evaluated.
         */
        private fun evaluateSummaryEditorSubmit(
            onSuccessCallback: String,
            onFailCallback: String,
            data: JSONObject,
            helper: WebPageHelper,
        ) {
            listener.saveSummaryData(data) { success, errorMsg ->
                helper.webView.post {
                    val jsCode = if (success) {
                        // 成功
                        "${onSuccessCallback}('true')"
                    } else {
                        // 失败，返回错误信息
                        "${onFailCallback}('${errorMsg ?: "保存失败"}')"
                    }
                    Timber.tag(TAG).d("saveSummaryData callback: $jsCode")
                    helper.webView.evaluateJavascript(jsCode) { result ->
                        logEditorSubmitJsResult(result)
                    }
                }
            }
        }

        @JavascriptInterface
        fun summaryEditorHasChange(jsonString: String) {
            // Like summaryEditorSubmit, this forwards the data unvalidated and replies only once
            // the listener's completion arrives.
            Timber.tag(TAG).d("summaryEditorHasChange: jsonString -> $jsonString")
            val rsp = JSONObject(jsonString)
            val onSuccessCallback = rsp.getString("onSuccess")
            val onFailCallback = rsp.getString("onFail")
            val dataObj = rsp.getJSONObject("data")
            webView.post {
                evaluateSummaryEditorHasChange(
                    dataObj,
                    this@WebPageHelper,
                    onSuccessCallback,
                    onFailCallback
                )
            }
        }

        private fun evaluateSummaryEditorHasChange(
            data: JSONObject,
            helper: WebPageHelper,
            onSuccessCallback: String,
            onFailCallback: String,
        ) {
            // postSummaryEditorHasChangeResult does its own post, so the completion does not need
            // to run on the UI thread.
            listener.hasSummaryEditorChange(data) { success, errorMsg ->
                postSummaryEditorHasChangeResult(
                    success,
                    onSuccessCallback,
                    onFailCallback,
                    errorMsg,
                    helper
                )
            }
        }

        @JavascriptInterface
        fun shareImageOfSummary(jsonString: String) {
            // Replies to the page and also reports a Triple to convertListener. Blank input
            // reports (false, message, null) and returns early. Otherwise decodeBase64Bitmap's
            // result goes to the listener whether or not decoding worked, so the bitmap reaches
            // native sharing only through that listener.
            val jsonObj = JSONObject(jsonString)
            Timber.tag(TAG).d("shareImageOfSummary: jsonObj -> $jsonObj")

            val onSuccessCallback = jsonObj.getString("onSuccess")
            val onFailCallback = jsonObj.getString("onFail")

            val dataObj = jsonObj.getJSONObject("data")
            val imageBase64 = dataObj.optString("imageBase64")
            // 检查图片base64是否有效
            if (imageBase64.isNullOrBlank()) {
                webView.post {
                    evaluateShareImageOfSummaryError(onFailCallback, this@WebPageHelper)
                }
                convertListener?.onConverted(Triple(false, "空imageBase64", null))
                return
            }
            // Decoding happens on the bridge thread, so a large image holds that thread until
            // BitmapFactory finishes.
            val result = decodeBase64Bitmap(imageBase64)
            if (result.first) {
                // 向上层抛这个bitmap,让其去分享
                webView.post {
                    evaluateShareImageSuccess(onSuccessCallback, this@WebPageHelper)
                }
            } else {
                // 转换失败
                val errorMsg = result.second
                webView.post {
                    evaluateShareImageOfSummaryError(onFailCallback, this@WebPageHelper)
                }

            }
            convertListener?.onConverted(result)
        }

        /**
         * Sends only 'true'; the bitmap itself is never passed back to the page.
         */
        private fun evaluateShareImageSuccess(
            onSuccessCallback: String,
            helper: WebPageHelper,
        ) {
            val jsCode = "${onSuccessCallback}('true')"
            helper.webView.evaluateJavascript(jsCode) { result ->
                logShareSuccessResult(result)
            }
        }

        /**
         * 根据 imageUrl 获取图片的 base64，并回调给js
         */
        @JavascriptInterface
        fun getSummaryImageBase64(jsonString: String) {
            // An empty or missing imageUrl fails at once. Otherwise the listener answers
            // asynchronously through one of two callbacks: a success callback whose null value
            // means not found, or an error callback carrying a message.
            Timber.tag(TAG).d("getSummaryImageBase64: jsonString -> $jsonString")
            val rsp = JSONObject(jsonString)
            val onSuccessCallback = rsp.getString("onSuccess")
            val onFailCallback = rsp.getString("onFail")
            val dataObj = rsp.getJSONObject("data")
            val imageUrl = dataObj.optString("imageUrl", "")

            if (imageUrl.isEmpty()) {
                // 参数错误
                webView.post {
                    evaluateGetSummaryImageBase64Error(onFailCallback, this@WebPageHelper)
                }
                return
            }

            // postGetSummaryImageBase64Result posts for itself, while the error path posts here,
            // so both replies run on the UI thread.
            listener.getSummaryImageBase64(imageUrl, { base64 ->
                postGetSummaryImageBase64Result(onSuccessCallback, onFailCallback, base64, this@WebPageHelper)
            }, { errorMsg ->
                webView.post {
                    evaluateGetSummaryImageBase64Error(onFailCallback, errorMsg, this@WebPageHelper)
                }
            })
        }


        @JavascriptInterface
        fun summaryContentUpdate(jsonString: String) {
            // Empty or missing content is rejected before the listener is called. Otherwise the
            // listener's success flag and message go to postSummaryContentUpdateResult.
            Timber.tag(TAG).d("summaryContentUpdate: jsonString -> $jsonString")
            val rsp = JSONObject(jsonString)
            val onSuccessCallback = rsp.getString("onSuccess")
            val onFailCallback = rsp.getString("onFail")
            val dataObj = rsp.getJSONObject("data")
            val content = dataObj.optString("content", "")

            // 参数错误：content 为空
            if (content.isEmpty()) {
                webView.post {
                    evaluateSummaryContentUpdateFailed(onFailCallback, this@WebPageHelper)
                }
                return
            }
            listener.updateSummaryContent(content) { success, errorMsg ->
                postSummaryContentUpdateResult(
                    success,
                    onSuccessCallback,
                    onFailCallback,
                    errorMsg,
                    this@WebPageHelper
                )
            }
        }

        /**
         * Forwards a tracking event of type data.type with the parameters in data.params. Gson
         * parses a Map<String, Any> with numbers as Double, so 3 arrives as 3.0. Any parse or
         * lookup exception is logged at debug level, and no reply is sent to the page.
         */
        @JavascriptInterface
        fun report(jsonObject: String) {
            try {
                Timber.tag(TAG).d("webReport called $jsonObject")
                //解析 jsonObject 中的 data 字段
                val rsp = JSONObject(jsonObject)
                val dataObj = rsp.getJSONObject("data")
                val type = dataObj.getString("type")
                val params = dataObj.getJSONObject("params").toString() // 还是单独拿 params
                val eventParams: Map<String, Any> = Gson().fromJson(
                    params,
                    object : TypeToken<Map<String, Any>>() {}.type
                ) // 1. 使用 Gson 转换

                Timber.tag(TAG).d("webReport type:${type},map:${eventParams}")

                // The event handler is looked up through ServiceLocator on each call rather than
                // cached.
                val appModuleApi = ServiceLocator.get(IAppModuleApi::class.java)
                appModuleApi.handleAppTrackEvent(type, eventParams)
            } catch (e: Exception) {
                Timber.tag(TAG).d("report error: ${e.message}")
            }
        }
    }

    /**
     * Returns the live list, typed as read-only; it is neither a copy nor a snapshot.
     */
    fun getPendingRecords(): List<String> {
        return pendingList
    }

    /**
     * Sends every queued record to the page and removes it through the iterator, so three queued
     * records mean three posts and an empty list afterwards. Parsing is only for logging, and a
     * parse failure still sends the record. Each one goes out as SUMMARY_STREAM stamped with the
     * flush time, whatever its origin.
     */
    private fun flushPendingRecords() {
        synchronized(pendingLock) {

            Timber.i(
                "flushPendingRecords xiaoaimark: Flushing ${pendingList.size} pending records"
            )

            val iterator = pendingList.iterator()
            while (iterator.hasNext()) {
                val recordJson = iterator.next()
                Timber.i(
                    "flushPendingRecords xiaoaimark: 执行缓存的记录, recordJson.length=${recordJson.length}"
                )

                // 解析 JSON 检查 content 字段
                try {
                    val json = JSONObject(recordJson)
                    val contentInJson = json.optString("content", "")
                    val titleInJson = json.optString("title", "")
                    Timber.i(
                        "flushPendingRecords xiaoaimark: JSON 中的 content.length=${contentInJson.length}, title=${titleInJson}"
                    )
                } catch (e: Exception) {
                    Timber.e(
                        e,
                        "flushPendingRecords xiaoaimark: 解析 JSON 失败, recordJson=${recordJson.take(200)}"
                    )
                }

                postRecordToWeb(
                    StreamType.SUMMARY_STREAM,
                    recordJson,
                    System.currentTimeMillis().toString()
                )
                iterator.remove()
            }
        }
    }

    /**
     * msg is stored as a string value, not parsed, so the page receives data as encoded text. Null
     * becomes an empty string.
     */
    private fun wrapToJsonObj(msg: String?): JSONObject {
        return JSONObject().apply {
            put("data", msg ?: "")
        }
    }

    /**
     * Produces {data: recordJson as a string, type: streamType.value, timestamp} and posts it to
     * the page function. Because recordJson is stored as a string, malformed JSON is still
     * delivered as text.
     */
    private fun postRecordToWeb(
        streamType: StreamType,
        recordJson: String,
        timestamp: String,
    ) {
        val messageObject = wrapToJsonObj(recordJson).apply {
            put("type", streamType.value)
            put("timestamp", timestamp)
        }.toString()
        webView.post { evaluateRecordJson(this, messageObject) }
    }


    /**
     * Equal url and version always give the same name. For url "a" and version "1",
     * "a|1".hashCode() is 97*961 + 124*31 + 49 = 97110, giving resource_update_97110. Different
     * pairs can share a hash and therefore a name.
     */
    private fun uniqueWorkName(url: String, version: String): String {
        return "resource_update_${(url + "|" + version).hashCode()}"
    }

    /**
     * Schedules a one-time ResourceUpdateWorker that waits for an unmetered network and retries
     * with exponential backoff starting at BACKOFF_DELAY_SECONDS. url, version and hash are passed
     * as input data under the RESOURCE_* keys, with hash stored under RESOURCE_MD5.
     */
    private fun enqueueResourceUpdate(
        url: String,
        version: String,
        hash: String,
    ) {
        val uniqueName = uniqueWorkName(url, version)

        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED)
            .build()
        val inputData = workDataOf(
            "RESOURCE_URL" to url,
            "RESOURCE_VERSION" to version,
            "RESOURCE_MD5" to hash,
        )

        val workRequest = OneTimeWorkRequestBuilder<ResourceUpdateWorker>().setInputData(inputData)
            .setConstraints(constraints).setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                BACKOFF_DELAY_SECONDS,
                TimeUnit.SECONDS
            ).build()

        // REPLACE cancels any existing work with the same name. Because updateRecordsPkg returns
        // early for running or enqueued work, only blocked or finished entries are replaced.
        WorkManager.getInstance(context).enqueueUniqueWork(
            uniqueName, ExistingWorkPolicy.REPLACE, workRequest
        )
    }

    /**
     * All four evaluate* functions below call window.onReceiveDataFromAiGlasses with the prepared
     * JSON as an object literal. They differ only in the callback that logs the returned value,
     * and each expects to be called on the UI thread through webView.post.
     */
    private fun evaluateSummaryImageDelete(helper: WebPageHelper, messageObject: String) {
        helper.webView.evaluateJavascript(
            "window.onReceiveDataFromAiGlasses($messageObject)"
        ) { result ->
            logSummaryImageDeleteResult(result)
        }
    }

    private fun logSummaryImageDeleteResult(value: String) {
        Timber.d("JS result (summaryImageDelete): $value")
    }

    private fun evaluateRequestSummaryImage(helper: WebPageHelper, messageObject: String) {
        helper.webView.evaluateJavascript(
            "window.onReceiveDataFromAiGlasses($messageObject)"
        ) { result ->
            logRequestSummaryImageResult(result)
        }
    }

    private fun logRequestSummaryImageResult(value: String) {
        Timber.d("JS result: $value")
    }

    private fun evaluateTriggerInWebView(helper: WebPageHelper, messageObject: String) {
        helper.webView.evaluateJavascript(
            "window.onReceiveDataFromAiGlasses($messageObject)"
        ) { result ->
            logTriggerInWebViewResult(result)

        }
    }

    private fun logTriggerInWebViewResult(value: String) {
        Timber.d("JS result: $value")
    }

    /**
     * This is the path for recordChanged and flushPendingRecords messages, which carry the record
     * as a string in the data field.
     */
    private fun evaluateRecordJson(helper: WebPageHelper, messageObject: String) {
        helper.webView.evaluateJavascript(
            "window.onReceiveDataFromAiGlasses($messageObject)"
        ) { result ->
            logRecordJsonResult(result)
        }
    }

    private fun logRecordJsonResult(value: String) {
        Timber.d("JS result: $value")
    }
}
