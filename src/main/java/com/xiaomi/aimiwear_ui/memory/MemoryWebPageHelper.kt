/*
 * Connects a memory web page shown in a WebView to native code. initWebView turns on JavaScript,
 * registers a MemoryWebAppInterface as "aiGlassesjsBridge" and loads either the given url or a
 * default chosen by environment. The page calls bridge methods with a JSON string that names an
 * onSuccess function. Most methods compute a value (version, user info, dark mode) or forward to
 * MemoryWebInterfaceListener, then reply by posting evaluateJavascript to the WebView. User info
 * comes from getLocalUserInfo, run on coroutineScope. Toast throttling state lives in the
 * companion object, so all helper instances share it.
 */
package com.xiaomi.aimiwear_ui.memory

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import com.fasterxml.jackson.databind.ObjectMapper
import com.tencent.mmkv.MMKV
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.net.OauthRetrofitFactory
import com.xiaomi.aimiwear.sdk.aivs.net.repository.OauthAccountRepository
import com.xiaomi.aimiwear.sdk.aivs.net.retrofit.service.OauthApiService
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import com.xiaomi.aimiwear.sdk.aivs.utils.CommonUtils
import com.xiaomi.aimiwear.sdk.aivs.utils.SpeechEngineHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * WebView 页面生命周期辅助类
 *
 * 负责 WebView 初始化、配置、加载内容，
 * 以及注册 JavaScript 可调用的桥接接口（JavascriptInterface）。
 *
 * 桥接接口通过 [MemoryWebInterfaceListener] 回调通知外部执行相应操作。
 *
 * @param webView WebView 实例
 * @param context Android Context，用于获取用户信息等
 * @param url 待加载的页面 URL；null 时使用默认地址
 * @param coroutineScope 用于异步操作（如获取 Token）的协程作用域
 */
class MemoryWebPageHelper(
    private val webView: WebView,
    private val context: Context,
    private val url: String?,
    private val coroutineScope: CoroutineScope
) {

    /**
     * 通过 evaluateJavascript 执行 JS 回调并将 data 作为字符串参数传回前端
     * @param view WebView 实例
     * @param jsonString 包含 onSuccess 回调函数名的 JSON 字符串
     * @param data 要传递给回调函数的数据字符串
     */
    fun executeJsCallback(view: WebView, jsonString: String, data: String) {
        // JSONObject throws JSONException when jsonString is not valid JSON or has no "onSuccess"
        // key; the exception reaches the caller before anything is posted.
        val jsonObject = JSONObject(jsonString)
        val onSuccess = jsonObject.getString("onSuccess")

        // JavascriptInterface methods run on a WebView background thread, and WebView methods must
        // be called on the WebView's own thread, so the reply is posted there.
        view.post {
            // data is always delivered as a string field, e.g. isDarkMode's true arrives in the
            // page as {"data":"true"}; JSONObject escapes quotes inside data.
            val dataJson = JSONObject().apply {
                put("data", data)
            }.toString()

            // onSuccess is inserted as the function expression, so onSuccess "cb1" with data "12"
            // runs cb1({"data":"12"}).
            view.evaluateJavascript("$onSuccess($dataJson)") { result ->
                if (LOG_DEBUG) {
                    mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "executeJsCallback reult = $result")
                }
            }
        }
    }

    companion object {
        /**
         * Built once when the companion initializes and shared by every helper instance;
         * getLocalUserInfo fetches tokens through it.
         */
        val oauthAccountRepository = OauthAccountRepository(
            OauthRetrofitFactory.provideService(OauthApiService::class.java)
        )
        /**
         * Toast throttling state shared by all instances; with lastToastTime at 0, the first toast
         * is always more than 2000 ms past it and shows.
         */
        private var lastToastText = ""
        private var lastToastTime = 0L
        private var currentToast: Toast? = null

        /** 正式环境 */
        const val ENV_PRODUCTION = 0
        /** 预发环境 */
        const val ENV_PREVIEW = 1
        /** Staging环境 */
        const val ENV_STAGING = 2
        /** 预发测试环境 */
        const val ENV_PREVIEW4TEST = 3

        /**
         * 将 Token 转换为 SDK 可识别的授权字符串
         * @param appId 应用 ID
         * @param accessToken 访问令牌
         * @param did Base64 编码的设备信息
         * @return 格式化后的授权字符串
         */
        private fun convertAuth(appId: Long?, accessToken: String?, did: String?): String {
            // appId 123 and token "abc" give "DO-TOKEN-V1
            // app_id:123,scope_data:<encoded>,access_token:abc"; a null appId is written as the
            // text "null" by the string template.
            return "DO-TOKEN-V1 app_id:$appId,scope_data:$did,access_token:$accessToken"
        }
    }

    /**
     * JavaScript 可调用的桥接类
     *
     * 通过 [JavascriptInterface] 注解标注的方法可以被 HTML/JS 代码调用，
     * 用于 Web 页面与 Native 应用之间的双向通信。
     */
    inner class MemoryWebAppInterface(private val listener: MemoryWebInterfaceListener) {

        /**
         * 获取应用版本号
         * @param jsonString 包含 onSuccess 回调函数名的 JSON 字符串
         */
        @JavascriptInterface
        fun getAppVersion(jsonString: String) {
            // The try expression yields either the version code or -1 when the package cannot be
            // found.
            val version = try {
                // 获取当前应用的版本信息
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // Reads the int versionCode field, which the platform marks deprecated, so the
                // warning is suppressed here.
                @Suppress("DEPRECATION")
                val versionCode = packageInfo.versionCode
                if (LOG_DEBUG) {
                    mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "version:$versionCode")
                }
                versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                if (LOG_DEBUG) {
                    mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "onContentLoadFinish() error: ${e.message}")
                }
                -1
            }
            // The page receives the number as a string, e.g. {"data":"-1"} on failure.
            executeJsCallback(webView, jsonString, version.toString())
        }

        /**
         * 获取用户信息（userId、deviceId、authorization、userAgent）
         *
         * 获取的用户信息通过 JS 回调传递给前端。
         *
         * @param jsonString 包含 onSuccess 回调函数名的 JSON 字符串
         */
        @JavascriptInterface
        fun getUserInfo(jsonString: String) {
            // 异步执行，避免阻塞 WebView 线程
            webView.post {
                // Launched on the caller's scope because getLocalUserInfo suspends; if the scope
                // is cancelled, no reply is sent.
                coroutineScope.launch {
                    try {
                        val userInfoJson = getLocalUserInfo()
                        // The user info object is serialized into the string field data, so the
                        // page has to parse data a second time.
                        executeJsCallback(webView, jsonString, userInfoJson.toString())
                        if (LOG_DEBUG) {
                            mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "getUserInfo 结果: ${SensitiveLogUtils.encrypt(userInfoJson.toString())}")
                        }
                    } catch (e: Exception) {
                        // Any exception, including a NumberFormatException from getLocalUserInfo,
                        // still answers the page with an empty object string.
                        aiLogE("MemoryWebPageHelper", "getUserInfo 失败: ${e.message}", e)
                        executeJsCallback(webView, jsonString, "{}")
                    }
                }
            }
        }

        /**
         * 查询当前是否为深色模式（根据 AppCompatDelegate 的 NightMode 和系统 UI 模式判断）
         *
         * @param jsonString 包含 onSuccess 回调函数名的 JSON 字符串
         */
        @JavascriptInterface
        fun isDarkMode(jsonString: String) {
            // Reads the app-wide default night mode; only follow-system and auto-battery fall
            // through to the current configuration, and unspecified or other modes count as light.
            val isDarkMode = when (AppCompatDelegate.getDefaultNightMode()) {
                AppCompatDelegate.MODE_NIGHT_YES -> true
                AppCompatDelegate.MODE_NIGHT_NO -> false
                // The mask keeps only the night bits of uiMode, so the result is true only when
                // they equal UI_MODE_NIGHT_YES.
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY -> {
                    (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                }

                else -> false
            }
            executeJsCallback(webView, jsonString, isDarkMode.toString())
        }

        /**
         * 跳转到指定页面
         *
         * @param jsonString 包含 data（url、pageType、title）和 onSuccess 回调的 JSON 字符串
         */
        @JavascriptInterface
        fun navigateToPage(jsonString: String) {
            // "onSuccess", "data.url" and "data.pageType" are required, and a missing one throws;
            // a missing title becomes "".
            val jsonObject = JSONObject(jsonString)
            val onSuccess = jsonObject.getString("onSuccess")
            val data = jsonObject.getJSONObject("data")  // 提取data对象
            val url = data.getString("url")
            val pageType = data.getString("pageType")
            val title = if(data.has("title")) data.getString("title") else ""

            // 通过回调通知外部导航自身
            listener.nativeToPage(url, pageType, title)

            // 调用onSuccess的js函数并传入'true'
            val callbackWithParam = "$onSuccess('true')"
            // The listener runs synchronously on the bridge thread before this reply. The reply
            // passes the literal string 'true' rather than the {"data":...} object that
            // executeJsCallback builds.
            webView.post {
                if (LOG_DEBUG) {
                    mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "call navigateToPage method: $callbackWithParam  ")
                }
                webView.evaluateJavascript(callbackWithParam) { result ->
                    if (LOG_DEBUG) {
                        mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "JS callback result: $result")
                    }
                }
            }
        }

        /**
         * 页面内容加载完成回调（来自 JS 端)
         */
        @JavascriptInterface
        fun onContentLoadFinish() {
            // Forwarded on the bridge thread with no reply to the page.
            listener.onContentLoadFinish()
        }

        /**
         * 返回上一页
         *
         * @param jsonString 包含 onSuccess 回调的 JSON 字符串
         */
        @JavascriptInterface
        fun popFragment(jsonString: String) {
            // A missing "onSuccess" throws here, before the listener is told to pop.
            val jsonObject = JSONObject(jsonString)
            val onSuccess = jsonObject.getString("onSuccess")

            if (LOG_DEBUG) {
                // This tag uses the inner class's simple name, while the other logs use
                // MemoryWebPageHelper.
                mLogHooker?.d("$TAG_PREFIX${this@MemoryWebAppInterface::class.java.simpleName}", "webView 执行popFragment")
            }
            // 通过回调通知外部返回
            listener.popFragment()

            // The page gets 'true' whatever listener.popFragment did.
            val callbackWithParam = "$onSuccess('true')"
            webView.post {
                if (LOG_DEBUG) {
                    mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "call popFragment method: $callbackWithParam  ")
                }
                webView.evaluateJavascript(callbackWithParam) { result ->
                    if (LOG_DEBUG) {
                        mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "JS callback result: $result")
                    }
                }
            }
        }

        /**
         * 刷新用户信息并返回给 JS 端
         *
         * @param jsonString 包含 onSuccess 回调函数名的 JSON 字符串
         */
        @JavascriptInterface
        fun refreshUserInfo(jsonString: String) {
            // Follows the same path as getUserInfo. The catch path logs only in debug builds, but
            // the page still receives an empty object string.
            webView.post {
                coroutineScope.launch {
                    try {
                        if (LOG_DEBUG) {
                            mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "refreshUserInfo() called")
                        }
                        val userInfoJson = getLocalUserInfo()
                        if (LOG_DEBUG) {
                            mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "refreshUserInfo userInfo: ${SensitiveLogUtils.encrypt(userInfoJson.toString())}")
                        }
                        executeJsCallback(webView, jsonString, userInfoJson.toString())
                    } catch (e: Exception) {
                        if (LOG_DEBUG) {
                            mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "getUserInfo 失败: ${e.message}")
                        }
                        executeJsCallback(webView, jsonString, "{}")
                    }
                }
            }
        }

        /**
         * 上报自定义事件
         *
         * @param jsonObject 包含事件类型（type）和事件参数（params）的 JSON 对象
         */
        @JavascriptInterface
        fun report(jsonString: String) {
            // Parses the string, then hands it to the JSONObject overload.
            report(JSONObject(jsonString))
        }

        /**
         * This overload has no JavascriptInterface annotation, so the page cannot call it; it
         * serves native callers and the string version above.
         */
        @Suppress("UNCHECKED_CAST")
        fun report(jsonObject: JSONObject) {
            if (LOG_DEBUG) {
                mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "report() called")
            }
            // 事件类型
            val type = jsonObject.getString("type")

            // 事件参数（JSON 字符串）
            val params = jsonObject.getString("params")

            // A new ObjectMapper is created on every report.
            val objectMapper = ObjectMapper()
            // params is a JSON string nested inside the message, e.g.
            // {"type":"click","params":"{\"k\":\"v\"}"} gives the map {k=v}. readValue returns a
            // raw Map, hence the unchecked cast.
            val jsonToMap = objectMapper.readValue(params, Map::class.java) as Map<String, Any>
            EventTrackHelper.doEventTrack(type, jsonToMap)
        }

        @JavascriptInterface
        fun toast(jsonString: String) {
            if (LOG_DEBUG) {
                mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "toast: $jsonString")
            }

            // "onSuccess", "onFail", "data.txt" and "data.during" are all read with getters that
            // throw, so the page must send onFail even though it is unused.
            val jsonObject = JSONObject(jsonString)
            val onSuccess = jsonObject.getString("onSuccess")
            //暂时没用到
            val onFail = jsonObject.getString("onFail")
            val data = jsonObject.getJSONObject("data")
            if (LOG_DEBUG) {
                mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "data = $data")
            }

            val text = data.getString("txt")
            val during = data.getInt("during")

            // The shared toast fields are read and written only inside this post, on the WebView's
            // thread.
            webView.post {
                val currentTime = System.currentTimeMillis()
                // The same text at t and t+1500 ms is skipped, but at t+2000 ms it shows again;
                // different text shows at once.
                val isTextDuplicate = text == lastToastText
                val timeSinceLastToast = currentTime - lastToastTime

                // 如果消息相同且在2秒内，则跳过显示
                if (!isTextDuplicate || timeSinceLastToast >= 2000) {
                    // Cancelling the previous toast lets a new one replace it instead of queuing
                    // behind it.
                    currentToast?.cancel()

                    // during 2 or more gives LENGTH_LONG; 1, 0 or a negative value gives
                    // LENGTH_SHORT.
                    val duration = if (during > 1) {
                        Toast.LENGTH_LONG
                    } else {
                        Toast.LENGTH_SHORT
                    }

                    // The application context is used so the toast does not hold the WebView's
                    // context.
                    val newToast = Toast.makeText(context.applicationContext, text, duration)
                    newToast.show()

                    currentToast = newToast
                    lastToastText = text
                    lastToastTime = currentTime
                }

                // The reply is sent even when a duplicate toast was skipped.
                val callbackWithParam = "$onSuccess('true')"
                webView.evaluateJavascript(callbackWithParam) { }
            }
        }
    }

    /**
     * 获取本地用户信息
     *
     * 从 [ConfigCache] 读取用户 ID 和客户端 ID，
     * 通过 [oauthAccountRepository] 获取 Token 并组装授权信息。
     *
     * @return 包含用户信息的 JSON 对象
     */
    suspend fun getLocalUserInfo(): JSONObject {
        // Returns whatever fields were added before a JSONException. Other exceptions, such as a
        // non-numeric clientId, propagate to the bridge's catch.
        val userInfoJson = JSONObject()
        try {
            // A null token becomes "", so the authorization string always ends with access_token:.
            val accessToken =
                oauthAccountRepository.getAccessTokenToken(context, true) ?: ""
            val userId = ConfigCache.accountConfig?.userId
            val did = SpeechEngineHelper.getDeviceId(context)
            // The device ID is wrapped in {"d":...} and Base64-encoded with NO_WRAP, so the value
            // has no line breaks.
            val deviceInfo = """{"d":"$did"}"""
            val encodedInfo = Base64.encodeToString(deviceInfo.toByteArray(), Base64.NO_WRAP)
            val userAgent = CommonUtils.getUserAgent(context)


            // A null authConfig or clientId leaves appId null. A clientId that is not numeric
            // throws NumberFormatException.
            val appId: Long? = ConfigCache.authConfig?.clientId?.toLong()
            val authorization = convertAuth(appId, accessToken, encodedInfo)

            userInfoJson.apply {
                // org.json's put with a null value removes the key, so a missing userId is left
                // out of the result rather than stored as null.
                put("userId", userId)
                put("deviceId", did)
                put("authorization", authorization)
                put("userAgent", userAgent)
            }
            if (LOG_DEBUG) {
                mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "userInfo:${SensitiveLogUtils.encrypt(userInfoJson.toString())}")
            }
        } catch (e: JSONException) {
            if (LOG_DEBUG) {
                mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "getLocalUserInfo() error: ${e.message}")
            }
        }
        return userInfoJson
    }

    /**
     * 初始化 WebView：配置 WebSettings、注册 JavascriptInterface 并加载页面
     *
     * 优先使用构造函数传入的 [url]，为空时根据 MMKV 中的环境配置
     * 选择默认地址（生产环境或预发环境）。
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(listener: MemoryWebInterfaceListener) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}MemoryWebPageHelper", "url =${this.url}")
        }
        val settings = webView.settings
        // The bridge needs JavaScript enabled, or the page can never call it.
        settings.javaScriptEnabled = true

        // The interface is registered before loadUrl so the first page load can already reach it,
        // e.g. as aiGlassesjsBridge.getAppVersion(json).
        webView.addJavascriptInterface(
            MemoryWebAppInterface(listener),
            "aiGlassesjsBridge"
        )

        if (this.url != null) {
            webView.loadUrl(this.url)
        } else {
            // The environment comes from the MMKV key "env_domain_new" and defaults to production.
            // ENV_STAGING and unknown values fall to the preview address through else.
            val env = MMKV.defaultMMKV().decodeInt("env_domain_new", ENV_PRODUCTION)
            val fullUrl = when (env) {
                ENV_PREVIEW -> "https://i-preview.memory-h5.example/h5/ai-web-bussiness/ai-web-bussiness/memory-glasses/"

                ENV_PREVIEW4TEST -> "https://i-preview4test.memory-h5.example/h5/ai-web-bussiness/ai-web-bussiness/memory-glasses/"

                ENV_PRODUCTION -> "https://i.memory-h5.example/h5/ai-web-bussiness/ai-web-bussiness/memory-glasses/"

                else -> "https://i-preview.memory-h5.example/h5/ai-web-bussiness/ai-web-bussiness/memory-glasses/"
            }
            webView.loadUrl(fullUrl)
        }
    }
}
