/*
 * Receives callbacks from the push SDK and keeps this device's push registration on the backend
 * current. The service-pid callback and the client-id callback both lead into the companion's
 * registerClient. The client-id path first stores the id in MMKV under TAG, where
 * GtPushInitializer reads it back later. registerClient and unRegisterClient build a request from
 * the Android ID, fixed constants and app information, serialize it with GsonUtils2 and send it
 * through the Retrofit MiPushApi on one shared IO scope. Each method cancels its own previous job
 * before launching a new one, and results are only logged.
 */
package com.lannerex.supervision.library.gtpush

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.provider.Settings
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.gtpush.retrofit.entity.RegRequest
import com.lannerex.supervision.library.gtpush.retrofit.entity.UnRegRequest
import com.lannerex.supervision.library.gtpush.retrofit.factory.GtPushRetrofitFactory
import com.xiaomi.mipush.sdk.MiPushClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import push.register.MiPushApi
import timber.log.Timber
import kotlin.text.Charsets

/**
 * Only onReceiveServicePid and onReceiveClientId change state or start work; every other callback
 * just writes to the log.
 */
class GtPushIntentService : GTIntentService() {


    /**
     * Passes no id, so registerClient falls back to the SDK's cached client id and returns quietly
     * if there is none yet.
     */
    override fun onReceiveServicePid(context: Context?, pid: Int) {
        logDebug("onReceiveServicePid pid = $pid")
        logDebug("onReceiveServicePid中调用reg")
        registerClient()
    }

    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage) {
        val taskid = msg.taskId
        val messageid = msg.messageId
        val payload = msg.payload

        // The payload bytes are decoded as UTF-8 only to build the log line.
        val payloadText = String(payload, Charsets.UTF_8)
        logDebug("receiver payload = $payloadText")
    }


    override fun onReceiveClientId(context: Context?, clientid: String) {
        logDebug("onReceiveClientId -> clientid = $clientid")
        // Storing the id before registering lets GtPushInitializer.registerClient recover it from
        // MMKV when the SDK's getClientid returns blank.
        MMKVUtils.put(TAG, clientid)
        logDebug("onReceiveClientId中调用reg")
        registerClient(clientid)
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        logDebug("onReceiveOnlineState $online")
    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        logDebug("onReceiveOnlineState: $cmdMessage")
    }

    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {
        logDebug("onNotificationMessageArrived: $msg")

        // Stays null when msg is null, so in that case only the generic line above is logged.
        var sb: StringBuilder? = null

        if (msg != null) {
            sb = StringBuilder()
            sb.append("onNotificationMessageArrived -> ")
            sb.append("appid = ").append(msg.appid)
            sb.append("\ntaskid = ").append(msg.taskId)
            sb.append("\nmessageid = ").append(msg.messageId)
            sb.append("\npkg = ").append(msg.pkgName)
            sb.append("\ncid = ").append(msg.clientId)
            sb.append("\ncontent = ").append(msg.content)
            sb.append("\ntitle = ").append(msg.title)
            sb.append("\nurl = ").append(msg.url)
            sb.append("\nintentUri = ").append(msg.intentUri)
            sb.append("\npayload = ").append(msg.payload)
        }

        sb?.let { logDebug(it.toString()) }
    }

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {
        logDebug("onNotificationMessageClicked: $msg")
    }

    override fun onReceiveDeviceToken(ctx: Context?, token: String?) {
        logDebug("onReceiveDeviceToken: $token")
    }

    /**
     * Passes the task and message ids to sendFeedbackMessage and returns its Boolean unchanged;
     * pushGtShow is identical except for the numeric code.
     */
    fun pushGtClick(context: Context?, taskid: String?, messageid: String?): Boolean {
        return PushManager.getInstance()
            .sendFeedbackMessage(context, taskid, messageid, 60002)
    }

    fun pushGtShow(context: Context?, taskid: String?, messageid: String?): Boolean {
        return PushManager.getInstance()
            .sendFeedbackMessage(context, taskid, messageid, 60001)
    }

    companion object {
        const val TAG = "GtPushIntentService"


        /**
         * Lazy, so the application instance is read on first use rather than when the companion is
         * loaded.
         */
        private val context: Application by lazy { LibBaseApplication.instance }
        private val appEnvironment by lazy { DeviceInfo2(context) }

        /**
         * Built once, on the first register or unregister call, and reused for every later
         * request.
         */
        private val api by lazy {
            GtPushRetrofitFactory.createService(MiPushApi::class.java)
        }

        /**
         * SupervisorJob keeps one failed or cancelled launch from cancelling the scope, so later
         * calls can still launch. Dispatchers.IO runs the settings lookup and the network call off
         * the caller's thread.
         */
        private val scope by lazy {
            CoroutineScope(Dispatchers.IO + SupervisorJob())
        }

        /**
         * Each holds the latest job of its kind so the next call of that kind can cancel it. The
         * two are independent, so a register and an unregister can run at the same time.
         */
        private var curRegJob: Job? = null
        private var curUnRegJob: Job? = null
        private fun logDebug(message: String) {
            Timber.tag(TAG).d(message)
        }

        /**
         * Fixed request fields shared by RegRequest and UnRegRequest.
         */
        private object PushDefaults {
            const val PLATFORM_CODE = "0"
            const val PACKAGE_NAME = "com.xiaomi.lannerex"
            const val EMPTY = ""
            const val CHANNEL = "getui"
        }

        /**
         * For example, an androidVersion of 13 gives "Android 13".
         */
        fun getDeviceOsInfo(): String {
            return "Android ${appEnvironment.androidVersion}"
        }

        @SuppressLint("HardwareIds")
        fun getAndroidId(): String? {
            return Settings.Secure.getString(
                LibBaseApplication.instance.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }

        fun isXiaomiDevice(): Boolean {
            return DeviceInfo2.isMiui()
        }

        /**
         * Resolves the id from the argument first, then from the SDK's cache. If both are blank,
         * the method returns before any job is cancelled or launched, so a registration already in
         * progress keeps running.
         */
        fun registerClient(clientId: String? = null) {
            logDebug("最初的clientId: $clientId")
            var cid = clientId
            if (cid.isNullOrBlank()) {
                logDebug("从缓存中获取clientId")
                cid = PushManager.getInstance().getClientid(context)
            }

            if (cid.isNullOrBlank()) {
                logDebug("clientId有误: $cid")
                return
            }
            logDebug("最终的clientId为: $cid")

            logDebug("开始调用reg")

            // When callbacks fire close together, such as onReceiveServicePid followed by
            // onReceiveClientId, the earlier job is asked to cancel, so the newest id is the one
            // sent unless the earlier request has already finished.
            curRegJob?.cancel()
            curRegJob = scope.launch {
                try {
                    val deviceId = getAndroidId()
                    if (deviceId.isNullOrBlank()) {
                        logDebug("无法获取设备id, 获取到的id为: $deviceId")
                        return@launch
                    }

                    // The region keeps this default unless MiPushClient returns a non-null value.
                    // An exception from that lookup also leaves the default in place and does not
                    // stop the registration.
                    var region = "China"
                    try {
                        // 只在成功获取值时更新 region
                        MiPushClient.getAppRegion(context)?.let { region = it }
                    } catch (e: Exception) {
                        Timber.tag("GtPushIntentService")
                            .d("cant get app region because $e, will use a default value")
                    }

                    val appVersion = appEnvironment.appVersionName
                    val osInfo = getDeviceOsInfo()

                    val request = RegRequest(
                        deviceId = deviceId,
                        pushId = cid,
                        pushPlat = PushDefaults.PLATFORM_CODE,
                        region = region,
                        appVer = appVersion,
                        os = osInfo,
                        packageName = PushDefaults.PACKAGE_NAME,
                        appTag = PushDefaults.EMPTY,
                        pushType = PushDefaults.CHANNEL
                    )
                    logDebug("request body is $request")
                    val jsonData = GsonUtils2.toJson3(request)
                    logDebug("jsonData is $jsonData")
                    // Counts as registered only if the HTTP status is successful, the body is
                    // non-null and its code is 0. All three outcomes are only logged, and there is
                    // no retry.
                    val response = api.registerPush(jsonData)
                    if (response.isSuccessful) {
                        val regResult = response.body()
                        if (regResult != null && regResult.code == 0) {
                            logDebug("reg接口成功, 注册成功, 返回值: $regResult")
                        } else {
                            logDebug(
                                "reg接口成功, regResult为空或code为非0: " +
                                        "regResult: $regResult response: $response"
                            )
                        }
                    } else {
                        logDebug("reg接口成功, 操作失败: $response")
                    }
                } catch (e: Exception) {
                    // Catches every Exception, including network errors. CancellationException is
                    // an Exception too, so a job cancelled by a newer call also ends here and is
                    // logged.
                    logDebug("执行reg接口发生异常:${e.message} \n stacktrace: ${e.stackTrace}")
                }
            }
        }

        /**
         * Needs no client id; the request identifies the device only by its Android ID plus the
         * shared constants.
         */
        fun unRegisterClient() {
            logDebug("开始调用unReg")
            curUnRegJob?.cancel()
            curUnRegJob = scope.launch {
                try {
                    val deviceId = getAndroidId()
                    if (deviceId.isNullOrBlank()) {
                        logDebug("无法获取设备id, 获取到的id为: $deviceId")
                        return@launch
                    }
                    val request = UnRegRequest(
                        deviceId = deviceId,
                        pushPlat = PushDefaults.PLATFORM_CODE,
                        packageName = PushDefaults.PACKAGE_NAME,
                        pushType = PushDefaults.CHANNEL
                    )
                    logDebug("request body is $request")
                    val jsonData = GsonUtils2.toJson3(request)
                    logDebug("jsonData is $jsonData")
                    // Uses the same outcome rules as registration: a successful status, a non-null
                    // body and code 0.
                    val response = api.unregisterPush(jsonData)
                    if (response.isSuccessful) {
                        val unRegResult = response.body()
                        if (unRegResult != null && unRegResult.code == 0) {
                            logDebug("unReg接口成功, 注册成功, 返回值: $unRegResult")
                        } else {
                            logDebug(
                                "unReg接口成功, unRegResult为空或code为非0: " +
                                        "unRegResult: $unRegResult response: $response"
                            )
                        }
                    } else {
                        logDebug("unReg接口成功, 操作失败: $response")
                    }
                } catch (e: Exception) {
                    logDebug("执行unReg接口发生异常:${e.message} \n stacktrace: ${e.stackTrace}")
                }
            }
        }
    }
}
