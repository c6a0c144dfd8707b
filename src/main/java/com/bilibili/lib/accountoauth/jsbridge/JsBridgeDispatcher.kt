/*
 * Bridges a WebView page to native OAuth handling. The page calls postMessage with a JSON message,
 * which is checked for an https bilibili.com page address and a method name containing a dot, then
 * passed to invokeNative. invokeNative answers the import and getAllSupport queries itself and
 * hands every other name to dispatchNative, which routes on the text after the last dot to the
 * authorize-code, close and container-info handlers. Replies go back through callbackToJs, which
 * builds a call to window.biliInject.biliCallbackReceived and runs it on the main thread. Every
 * entry point stops first when the held activity is destroyed; callbackToJs and postMessage also
 * stop when no activity is held.
 */
package com.bilibili.lib.accountoauth.jsbridge

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.bilibili.lib.accountoauth.AccountOauthManager
import com.bilibili.lib.accountoauth.OauthWebActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.FutureTask

/**
 * js 调用原生方法的间接派发器
 */
class JsBridgeDispatcher(private var webView: WebView?, private var activity: Activity?) {
    private val tag = "JsBridgeDispatcher"
    private val errorCodeKey = "error_code"
    private val errorMsgKey = "error_msg"
    /**
     * Sent as error_code for every failure that postMessage catches, whatever its cause.
     */
    private val notFoundErrorCode = 404
    /**
     * importMethod and getAllSupportMethod are matched against the full name in invokeNative; the
     * other three are matched against the part after the last dot in dispatchNative.
     */
    private val importMethod = "global.import"
    private val getAllSupportMethod = "global.getAllSupport"
    private val authorizeCodeMethod = "authorizeCode"
    private val closeBrowserMethod = "closeBrowser"
    private val containerInfoMethod = "getContainerInfo"

    /**
     * With no activity, postMessage returns null at once and callbackToJs sends nothing, since
     * both treat a missing activity as destroyed.
     */
    constructor() : this(null, null)

    private fun getSignature(str: String) = AccountOauthManager.getSignatureMd5(activity, str)

    /**
     * The shown page's address, read on the main thread, where the web view lives; the bridge calls
     * come on another thread.
     */
    private fun pageUrl(): String? {
        // Reads directly when already on the main thread, because posting and then waiting there
        // would block on a task queued behind the current one.
        if (Looper.myLooper() == Looper.getMainLooper()) return webView?.url
        val task = FutureTask { webView?.url }
        Handler(Looper.getMainLooper()).post(task)
        // Blocks the bridge thread until the main thread has run the task.
        return task.get()
    }

    /**
     * 执行 js 代码
     */
    private fun evaluateJs(jsStr: String, callback: ValueCallback<String>?) {
        var js = jsStr
        // Scripts from callbackToJs already start with javascript:, so only other text gets the
        // prefix.
        if (!js.startsWith("javascript")) {
            js = "javascript:$js"
        }
        // Any exception from evaluateJavascript is logged and dropped, so a failed callback never
        // reaches the caller.
        try {
            webView?.evaluateJavascript(js, callback)
        } catch (e: Exception) {
            Log.e("JsBridgeContextV2", "evaluateJavascript error", e)
        }
    }

    @Throws(JSONException::class)
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun handleAuthorizeCode(params: JSONObject?, callbackId: String?) {
        // A null activity passes this check, unlike the check in callbackToJs.
        if (activity != null && activity!!.isDestroyed) {
            Log.e(tag, "web container has been destroyed")
            return
        }
        Log.i(tag, "authorizeCode: $params")
        // Null params end the call before any state changes. getString below throws JSONException
        // when code is absent; that exception reaches postMessage and becomes an error response,
        // and nothing is stored.
        params ?: return
        val code = params.getString("code")
        val authorizeCodeManager = AccountOauthManager
        authorizeCodeManager.code = code
        authorizeCodeManager.notifyCallback("oauth success by web")
        val activity = activity ?: return

        try {
            // The result is set only for OauthWebActivity hosts; any other activity is still
            // finished below.
            if (activity is OauthWebActivity) {
                activity.setResult(Activity.RESULT_OK)
                Log.d(tag, "OauthWebActivity RESULT_OK")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        callbackId?.let { callbackToJs(it, "OK") }
        // The callback script and finish are both posted to the main looper, so the page's
        // callback is queued ahead of the activity closing.
        Handler(Looper.getMainLooper()).post { this.activity?.finish() }
    }

    /**
     * Reports full names with their namespaces. dispatchNative ignores the namespace, so
     * "auth.authorizeCode" and "global.authorizeCode" reach the same handler.
     */
    private fun getAllSupportedMethods(): Array<String> =
        arrayOf(
            importMethod,
            getAllSupportMethod,
            "auth.$authorizeCodeMethod",
            "global.$closeBrowserMethod",
            "global.$containerInfoMethod"
        )

    /**
     * 开始 js 方法调用
     * methodName ：方法名
     * @param  params 方法的参数  json 格式的入参
     * @param  callbackId js 调用的 Id  用于回调
     */
    @Throws(JSONException::class)
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun dispatchNative(methodName: String, params: JSONObject?, callbackId: String?) {
        if (activity != null && activity!!.isDestroyed) {
            Log.e(tag, "web container has been destroyed")
            return
        }
        // Unknown method names are not rejected: with a callback id they still get "OK".
        when (methodName) {
            authorizeCodeMethod -> handleAuthorizeCode(params, callbackId)
            closeBrowserMethod -> {
                // 处理关闭浏览器的方法调用
                handleCloseBrowser(params, callbackId)
            }
            containerInfoMethod -> {
                // 处理获取容器信息的方法调用
                handleGetContainerInfo(params, callbackId)
            }
            else -> callbackId?.let { callbackToJs(it, "OK") }
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun handleCloseBrowser(jsonObject: JSONObject?, callbackId: String?) {
        if (activity != null && activity!!.isDestroyed) {
            Log.e(tag, "web container has been destroyed")
            return
        }
        Log.i(tag, "closeBrowser: $jsonObject")
        // A missing or empty id skips the callback; the activity is finished either way.
        if (!TextUtils.isEmpty(callbackId)) {
            callbackToJs(callbackId)
        }
        Handler(Looper.getMainLooper()).post { activity?.finish() }
    }

    @Throws(JSONException::class)
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun handleGetContainerInfo(jsonObject: JSONObject?, callbackId: String?) {
        if (activity != null && activity!!.isDestroyed) {
            Log.e(tag, "web container has been destroyed")
            return
        }
        Log.i(tag, "getContainerInfo: $jsonObject")
        // Without a callback id nothing is built or sent. The reply looks like
        // {"platform":"android","package":<package name>,"signature":<getSignature result>}.
        if (!TextUtils.isEmpty(callbackId)) {
            val jsonObject = JSONObject()
            jsonObject.put("platform", "android")
            val packageName = AccountOauthManager.packageName
            jsonObject.put("package", packageName)
            jsonObject.put("signature", getSignature(packageName))
            callbackToJs(callbackId, jsonObject)
        }
    }

    /**
     * 执行 js 方法调用的分发
     * @param fullMethodName  方法全名称
     * @param data  json 格式的入参
     * @param  callbackId js 调用的 ID  用于回调
     */
    @Throws(Exception::class)
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun invokeNative(fullMethodName: String, data: JSONObject?, callbackId: String?) {
        Log.i(tag, "invokeNative: $fullMethodName")
        if (activity != null && activity!!.isDestroyed) {
            Log.e(tag, "web container has been destroyed")
            return
        }
        // 分割方法名，获取原生方法的名字
        val pos = fullMethodName.lastIndexOf(".")
        // Rejects names with no dot or ending in one. For example, "auth.authorizeCode" gives pos
        // 4 and method "authorizeCode", while "auth." throws to postMessage.
        if (pos == -1 || pos == (fullMethodName.length - 1)) {
            throw Exception("Invalid method format: $fullMethodName")
        }
        val methodName = fullMethodName.substring(pos + 1)
        when (fullMethodName) {
            importMethod -> {
                callbackToJs(callbackId, "import namespace success")
            }
            getAllSupportMethod -> {
                if (!TextUtils.isEmpty(callbackId)) {
                    val allSupportedMethods = getAllSupportedMethods()
                    // The JSON array is inserted into the script without quotes, so the page
                    // receives a real array.
                    callbackToJs(callbackId, JSONArray(allSupportedMethods.toList()))
                }
            }
            else -> {
                dispatchNative(methodName, data, callbackId)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun callbackToJs(vararg params: Any?) {
        // Returns when the activity is null or destroyed.
        if (activity?.isDestroyed != false) {
            return
        }
        val callbackScript = StringBuilder()
            .apply {
                append("javascript:")
                append("try{")
                append("window.biliInject.biliCallbackReceived")
                append('(')
                // For example, ("7", "OK") builds biliCallbackReceived('7','OK'). A JSONObject or
                // JSONArray is written as a literal without quotes.
                for (param in params) {
                    // Null arguments are dropped, so later arguments shift left.
                    param ?: continue
                    val isJsonContainer = param is JSONObject || param is JSONArray
                    if (!isJsonContainer) {
                        append('\'')
                    }
                    // Backslashes are doubled before quotes are escaped, so it's becomes it\'s and
                    // a backslash already in the text cannot cancel the added one.
                    val text = param.toString()
                    // 字符串参数需转义，避免拼出的 js 被注入
                    append(if (isJsonContainer) text else text.replace("\\", "\\\\").replace("'", "\\'"))
                    if (!isJsonContainer) {
                        append('\'')
                    }
                    append(',')
                }

                //删除最后一个参数的,
                deleteCharAt(length - 1)
                // The try/catch logs to the page console when biliCallbackReceived is missing or
                // throws.
                append(");")
                append("}")
                append("catch(error){")
                append("console.error('biliInject:'+error.message);")
                append("}")
            }
            .toString()
        // evaluateJs runs on the main thread, where WebView calls belong, while callbacks may be
        // sent from the bridge thread.
        Handler(Looper.getMainLooper()).post { evaluateJs(callbackScript, null) }
    }

    /**
     * 可以被 H5 端调用的上报浏览器事件的 JSBridge
     * Only a page served over https from bilibili.com reaches the native methods.
     */
    @Throws(JSONException::class)
    @JavascriptInterface
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun postMessage(messageJson: String?): String? {
        // A missing activity counts as destroyed, so an instance built with no arguments always
        // returns null here.
        if (activity?.isDestroyed != false) {
            Log.e(tag, "web container has been destroyed")
            return null
        }
        var callbackId: String? = null
        val responseJsonObject: JSONObject? = try {
            if (TextUtils.isEmpty(messageJson)) {
                throw Exception("Invalid input format, args is empty")
            }
            val pageUrl = pageUrl()
            val host = Uri.parse(pageUrl.orEmpty()).host.orEmpty()
            if (pageUrl?.startsWith("https://") != true || (host != "bilibili.com" && !host.endsWith(".bilibili.com"))) {
                throw Exception("Untrusted page: $pageUrl")
            }
            val messageJsonObject = JSONObject(messageJson)
            val methodName = messageJsonObject.getString("method")
            if (TextUtils.isEmpty(methodName) || !methodName.contains(".")) {
                throw Exception("Invalid method format, methodName is empty or not contains .")
            }
            // getJSONObject and getString throw when data or callbackId is missing; callbackId
            // then stays null, so the error is returned but not called back.
            val data = messageJsonObject.getJSONObject("data")
            callbackId = data?.getString("callbackId")
            // The handlers send their own callbacks, so a successful call returns null.
            invokeNative(methodName, data, callbackId)
            // 处理方法的调用，将 H5 上报的消息转到 Native 的处理方法上
            null
        } catch (e: Exception) {
            val errorJsonObject = JSONObject()
            errorJsonObject.put(errorCodeKey, notFoundErrorCode)
            errorJsonObject.put(errorMsgKey, e.message)
            Log.e(tag, e.message, e)
            errorJsonObject
        }
        if (!callbackId.isNullOrEmpty() && responseJsonObject != null) {
            // Failures after callbackId has been read also reach the page as
            // ('id','ok',{error_code,error_msg}).
            callbackToJs(callbackId, "ok", responseJsonObject)
        }
        return responseJsonObject?.toString()
    }

    companion object
}
