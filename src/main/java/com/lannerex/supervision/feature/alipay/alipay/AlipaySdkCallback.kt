/*
 * Implements the Alipay glass SDK callback by passing SDK events on to the AlipaySDKManager. Q9990
 * errors are handled later, in a coroutine on manager.scope, once audioEnabled is off and
 * manager.ttsQueue has emptied; other errors are handled at once, and every error is also passed
 * to AiMiWearObserverImpl. Intent results with a non-empty query are added to the chat history,
 * but only while the manager has a dialogId. Outgoing device-link data becomes a JSON string, then
 * UTF-8 bytes, and MiWearThirdPartyAppHandler sends it on the IO dispatcher. Wear detection and
 * all Bluetooth scan and advertising requests return false.
 */
package com.lannerex.supervision.feature.alipay.alipay

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alipay.android.glassapi.DeviceRequireData
import com.alipay.android.glassapi.DeviceResponseData
import com.alipay.api.callback.GlassSDKCallback
import com.google.gson.Gson
import com.lannerex.supervision.feature.alipay.data.IntentContent
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.thirdparty.MiWearThirdPartyAppHandler
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.xiaomi.aimiwear_ui.chat.ChatContentType
import com.xiaomi.aivs.AiMiWearObserverImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class AlipaySdkCallback(private val manager: AlipaySDKManager) : GlassSDKCallback {

    override fun onErrorEvent(errorCode: String?, dataJson: String?) {
        Timber.d("onErrorEvent:$errorCode,$dataJson")
        // 检查是否为 Q9990 错误
        val isAuthError = TextUtils.equals(errorCode, "Q9990")
        // A null payload skips the manager's handling entirely, but the observer call at the end
        // still runs.
        if (dataJson != null) {
            if (isAuthError) {
                // Q9990：等待 TTS 播报队列清空后再处理错误
                manager.scope.launch {
                    try {
                        Timber.d("Q9990 事件等待 TTS 结束...")
                        Timber.d("Q9990 初始队列大小: ${manager.ttsQueue.size}")
                        // 1. 禁用播报逻辑
                        manager.audioEnabled = false
                        // 2. 监听队列，直到为空
                        while (manager.ttsQueue.isNotEmpty()) {
                            // Polls every 200 ms with no upper bound, so the wait lasts as long as
                            // the queue stays non-empty; cancelling manager.scope ends it at this
                            // delay.
                            delay(200)
                        }
                        // 3. 如果此时音频被重新启用，则跳过后续处理
                        if (manager.audioEnabled) {
                            // If audioEnabled was set back to true during the wait, this Q9990
                            // error is dropped and handleErrorEvent is never called.
                            return@launch
                        }
                        // 4. 处理错误事件
                        manager.handleErrorEvent(dataJson)
                    } catch (e: Exception) {
                        // A CancellationException thrown by delay is also an Exception, so a
                        // cancelled wait is logged here as well.
                        Timber.e(e, "Q9990 协程异常")
                    }
                }
            } else {
                manager.handleErrorMessage(dataJson)
            }
        }
        // Runs for every error code, even with a null payload, and usually before the deferred
        // Q9990 coroutine above has finished.
        AiMiWearObserverImpl.INSTANCE.alipayErrorEvent(errorCode, dataJson)
    }

    override fun onEvent(errorCode: String?, dataJson: String?, ext: Map<String?, Any?>?) {
        Timber.d("onEvent:$errorCode,$dataJson,$ext")
    }

    override fun onStartPlayback(bizCode: String?): String {
        Timber.d("onStartPlayback:$bizCode")
        return ""
    }

    override fun onStartRecording(source: String?) {
        Timber.i("onStartRecording:$source")
    }

    override fun onStopRecording() {
        Timber.d("onStopRecording")
    }

    override fun onViIntentResult(source: String?, resultJson: String?, extJson: Map<String?, Any?>?) {
        Timber.d("onViIntentResult:${manager.dialogId},$source,$resultJson,$extJson")
        // Both values must be non-empty, so an intent result that arrives while no dialog is
        // active is discarded.
        if (resultJson.isNullOrEmpty() || manager.dialogId.isNullOrEmpty()) {
            Timber.d("dataJson or dialogId is null or empty")
            return
        }
        try {
            val gson = Gson()
            // Malformed JSON makes Gson throw, and the catch below only logs it; no chat history
            // is updated in that case.
            val intentContent = gson.fromJson(resultJson, IntentContent::class.java)
            with(intentContent.query) {
                // Only a non-empty query is recorded, and it is stored as a QUERY entry.
                if (isNotNullOrEmpty()) {
                    manager.updateChatHistory(this, ChatContentType.QUERY)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to parse dataJson")
        }
    }

    override fun onWearDetection(): Boolean {
        return false
    }

    override fun sendDeviceLink(requireData: DeviceRequireData?): DeviceResponseData? {
        Timber.d("sendDeviceLink:$requireData")
        requireData?.let {
            // A non-null request is serialized with fastjson and sent through the async path; the
            // returned DeviceResponseData is always a new empty object, not a reply from the
            // device.
            sendDeviceLinkAsync(JSON.toJSONString(requireData))
        }
        return DeviceResponseData()
    }

    override fun sendDeviceLinkAsync(deviceRequireData: String?): Int {
        Timber.d("sendDeviceLinkAsync:$deviceRequireData")
        // The send runs on the IO dispatcher, so this method returns before it completes, and any
        // failure is only logged.
        manager.scope.launch(Dispatchers.IO) {
            try {
                deviceRequireData?.let {
                    val bytes = it.toByteArray(Charsets.UTF_8)
                    // The same UTF-8 byte array is passed for both byte arguments.
                    MiWearThirdPartyAppHandler.sendPhoneMessage(
                        manager.deviceOperator,
                        manager.managerName,
                        bytes,
                        bytes
                    )
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to send phone message")
            }
        }
        // Always returns -1 whatever the send outcome, because the send has not yet run at this
        // point.
        return -1
    }

    override fun startBluetoothScan(filter: String?, bytes: ByteArray?, extraBytes: ByteArray?): Boolean {
        return false
    }

    override fun stopBluetoothScan(): Boolean {
        return false
    }

    override fun startBluetoothAdvertising(
        enable: Boolean,
        mode: Int,
        bytes: ByteArray?,
        option: Boolean,
        extra: String?
    ): Boolean {
        return false
    }

    override fun stopBluetoothAdvertising(): Boolean {
        return false
    }
}
