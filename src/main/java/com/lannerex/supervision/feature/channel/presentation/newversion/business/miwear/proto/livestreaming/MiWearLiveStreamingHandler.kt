/*
 * Drives live streaming on connected glasses through an IDeviceOperator and relays the glasses'
 * status reports to registered listeners. The two mode queries and the start and stop commands
 * each wrap the callback-based sendMiWearCommand in suspendCancellableCoroutine, so the caller
 * suspends until onSyncError or onSyncSuccess resumes it. Start and stop also bound that wait with
 * withTimeout, while the mode queries wait without a limit. Listeners in the shared callbacks list
 * get events from handleLiveStatus, and also from start and stop when the operator is null or not
 * connected. Every status other than 1 resets the stored start-time value to 0.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.livestreaming

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.InterconnectionDefault
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.StartGlassLiveStreaming
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.StopLiveLiveStreaming
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.InterconnectionProtos
import com.xiaomi.wearable.context
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import resources.R
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 眼镜直播相关处理器
 */
object MiWearLiveStreamingHandler {

    /**
     * Storage key used with MMKVUtils; this object only ever writes 0 under it, in
     * handleLiveStatus.
     */
    private const val KEY_START_LIVE_TIME = "startLiveTime"

    /**
     * Copy-on-write, so forEach in notifyCallbacks walks a snapshot, and a listener that adds or
     * removes itself during dispatch does not break the loop.
     */
    private val callbacks = CopyOnWriteArrayList<LiveStreamingListener>()

    /**
     * Event types sent from this object: 3 when the stream starts, 5 when it stops, 7 for a
     * reported error with the firmware code and a localized message, and 6 with code -1 when no
     * connected device was given. Each listener receives the same arguments plus the app context.
     */
    private fun notifyCallbacks(type: Int, actionCode: Int? = null, response: String? = null) {
        callbacks.forEach { callback ->
            callback.onLiveStreamingEvent(type,actionCode, response, context)
        }
    }

    /**
     * 查询眼镜当前直播模式
     */
    suspend fun getLiveCurrentMode(decorator: IDeviceOperator<*>?): Int? =
        suspendCancellableCoroutine { continuation ->
            Timber.d("getLiveCurrentMode ---- start")

            // A null operator and a disconnected one both resolve to null at once, so a null
            // result can mean no device, a failed sync or a reply without the field.
            if (decorator != null && decorator.isConnected()) {
                // Sends the default interconnection query; the reply's liveStreaming block holds
                // both the current and the supported mode. This method reads only currentLiveMode.
                decorator.sendMiWearCommand(InterconnectionDefault.INSTANCE, object: IDeviceSyncCallback.Stub() {
                    override fun onSyncError(did: String?, type: Int, code: Int) {
                        Timber.d("getLiveCurrentMode ---- error, type=${type},code=${code}")
                        // There is no timeout here; if neither callback ever fires, the caller
                        // stays suspended until its own coroutine is cancelled.
                        continuation.resume(null)
                    }

                    override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                        // A null at any step (result, packet, interconnection or liveStreaming)
                        // yields null instead of throwing.
                        val response = result?.let { syncResult ->
                            syncResult.packet?.interconnection?.let { interconnection ->
                                interconnection.liveStreaming?.currentLiveMode
                            }
                        }

                        Timber.d("getLiveCurrentMode ---- end, currentMode: $response")
                        continuation.resume(response)
                    }
                })
            } else {
                Timber.d("设备未连接，decorator = $decorator")
                continuation.resume(null)
            }
        }

    /**
     * 查询眼镜支持直播模式
     */
    suspend fun getLiveSupportMode(decorator: IDeviceOperator<*>?): Int? =
        suspendCancellableCoroutine { continuation ->
            Timber.d("getLiveSupportMode ---- start")

            // Same command and flow as getLiveCurrentMode, but reads supportedLiveMode, so both
            // methods return values from the same kind of reply.
            if (decorator != null && decorator.isConnected()) {
                decorator.sendMiWearCommand(InterconnectionDefault.INSTANCE, object: IDeviceSyncCallback.Stub() {
                    override fun onSyncError(did: String?, type: Int, code: Int) {
                        Timber.d("getLiveSupportMode ---- error, type=${type},code=${code}")
                        continuation.resume(null)
                    }

                    override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                        val response = result?.let { syncResult ->
                            syncResult.packet?.interconnection?.let { interconnection ->
                                interconnection.liveStreaming?.supportedLiveMode
                            }
                        }

                        Timber.d("getLiveSupportMode ---- end, supportedLiveMode: $response")
                        continuation.resume(response)
                    }
                })
            } else {
                // Only the logging differs between the null and the disconnected case; both resume
                // with null.
                decorator?.let {
                    if (!decorator.isConnected()) {
                        Timber.d("getLiveSupportMode ---- !decorator.isChannelSuccess()")
                    }
                } ?: Timber.d("getLiveSupportMode ---- decorator is null")
                continuation.resume(null)
            }

        }

    /**
     * 状态上报
     */
    fun handleLiveStatus(status: InterconnectionProtos.LiveStreaming.Status) {
        Timber.d("onReceivedCertData, status: $status")
        // Maps the firmware status code to a listener event. For example, code 4 clears the start
        // time and sends (7, 4, the Wi-Fi failure text). Codes 10 and 13 share the device-busy
        // text.
        when (status.code) {
            1 -> {
                Timber.d("正常开启直播")
                // A normal start does not touch the stored start time.
                notifyCallbacks(3)
            }

            2 -> {
                Timber.d("正常停止直播")
                // A normal stop and every error branch below reset the start time to 0.
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(5)
            }

            3 -> {
                // The string is looked up twice, once for the log and once for the event, using
                // the shared app context.
                val message =  R.string.device_occupied_unable_to_start_livestream
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            4 -> {
                val message =  R.string.live_error_toast_wifi_failed
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            5 -> {
                val message =  R.string.live_error_toast_rtmp_failed
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            6 -> {
                val message =  R.string.high_temperature
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            7 -> {
                val message =  R.string.live_error_toast_low_battery
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            8 -> {
                val message =  R.string.please_wear_glasses
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            9 -> {
                val message =  R.string.live_error_toast_camera_led_blocked
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            10 -> {
                val message =  R.string.live_error_toast_device_busy
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            11 -> {
                val message =  R.string.live_error_toast_device_recording
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            12 -> {
                val message =  R.string.live_error_toast_device_calling
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            13 -> {
                val message =  R.string.live_error_toast_device_busy
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            14 -> {
                val message =  R.string.live_error_toast_device_updating
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            15 -> {
                val message =  R.string.live_error_toast_firmware_auto_reconnecting
                Timber.e("直播状态异常: ${context.getString(message)}")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }

            else -> {
                // Unknown codes still pass their own status.code in the event, paired with the
                // generic request-error text.
                val message =  R.string.live_error_toast_request_error
                Timber.e("收到未知固件报错")
                MMKVUtils.put(KEY_START_LIVE_TIME,0)
                notifyCallbacks(7, status.code, context.getString(message))
            }
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    fun removeCallback(callback: LiveStreamingListener) {
        callbacks.remove(callback)
    }

    /**
     * Skips duplicates, so a listener added twice is still notified once per event.
     */
    fun addCallback(callback: LiveStreamingListener) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    /**
     * 眼镜开启直播
     * @param resolution 视频分辨率
     * @param fps 视频帧数
     * @param bps 码率
     * @param livePlatform 直播平台
     * @param liveMode 直播模式
     * @param liveUrl 直播推流地址
     */
    suspend fun startLiveStreaming(
        resolution: Int,
        fps: Int,
        bps: Int,
        livePlatform: Int,
        liveMode: Int,
        liveUrl: String,
        decorator: IDeviceOperator<*>?,
        timeout:Long = 1000
    ) {

        // The timeout is in milliseconds (default 1000). A TimeoutCancellationException is caught
        // and only logged, so the function returns normally on success, on a sync error and on
        // timeout alike. Callers learn the stream state only from listener events.
        try {
            withTimeout(timeout) {
                // When the timeout fires, this continuation is cancelled, and a later callback's
                // resume is then ignored.
                suspendCancellableCoroutine<Unit> { continuation ->
                    if (decorator != null && decorator.isConnected()) {
                        // The six arguments go into the command in this exact order, the same
                        // order as this method's parameters.
                        decorator.sendMiWearCommand(
                            StartGlassLiveStreaming(
                                resolution,
                                fps,
                                bps,
                                livePlatform,
                                liveMode,
                                liveUrl
                            ),
                            object : IDeviceSyncCallback.Stub() {
                                override fun onSyncError(did: String?, type: Int, code: Int) {
                                    Timber.d("startLiveStreaming----onSyncError--type=${type} ,code=${code}")
                                    continuation.resume(Unit)
                                }

                                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                                    // The success flag is only logged; it does not change what the
                                    // caller sees.
                                    val response = result?.isSuccess() ?: false
                                    Timber.d("startLiveStreaming----onSyncSuccess-result=${response}")
                                    continuation.resume(Unit)
                                }

                            }
                        )
                    } else {
                        Timber.d("startLiveStreaming 设备未连接，decorator = $decorator")
                        // This is the only failure that reaches listeners directly from this
                        // method: type 6, code -1 and a fixed Chinese message. Resuming right away
                        // ends the wait without a timeout.
                        notifyCallbacks(6,-1, "设备未连接，请确认蓝牙连接状态")
                        continuation.resume(Unit)
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            Timber.d("startLiveStreaming----onSyncTimeout")
        }

    }

    /**
     * 眼镜停止直播
     */
    suspend fun stopLiveStreaming(decorator: IDeviceOperator<*>?,timeout:Long = 1000) {

        try {
            // Same timeout, swallow-on-timeout and cancellation behaviour as startLiveStreaming.
            withTimeout(timeout) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    if (decorator != null && decorator.isConnected()) {
                        // StopLiveLiveStreaming is passed as an object, not built from arguments,
                        // so the stop command carries no parameters.
                        decorator.sendMiWearCommand(
                            StopLiveLiveStreaming,
                            object : IDeviceSyncCallback.Stub() {
                                override fun onSyncError(did: String?, type: Int, code: Int) {
                                    Timber.d("stopLiveStreaming----onSyncError--type=${type} ,code=${code}")
                                    continuation.resume(Unit)
                                }

                                override fun onSyncSuccess(did: String?, type: Int, result: SyncResult?) {
                                    val response = result?.isSuccess() ?: false
                                    Timber.d("stopLiveStreaming----onSyncSuccess-result=${response}")
                                    continuation.resume(Unit)
                                }
                            }
                        )
                    } else {
                        Timber.d("stopLiveStreaming 设备未连接，decorator = $decorator")
                        // Same disconnected event as startLiveStreaming, so listeners cannot tell
                        // from it which command was attempted.
                        notifyCallbacks(6,-1, "设备未连接，请确认蓝牙连接状态")
                        continuation.resume(Unit)
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            Timber.d("stopLiveStreaming----onSyncTimeout")
        }

    }

}
