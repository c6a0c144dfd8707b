/*
 * Keeps a foreground notification for the wearable voice assistant and changes its text as the
 * device state changes. Callers use showPush, which maps a wake state and device category to a
 * title and content through resolveTemplate and sends them in an intent. onStartCommand then
 * either starts foreground with that notification or re-posts it under the same id 1001. Broadcast
 * actions received by SpeechReceiver drop foreground and hand the notification to MiLiteHelper,
 * clearing hasStartedForeground so the next push starts foreground again. The companion's flags
 * and cached last title, content and ongoing value are shared by every call and reset in
 * onDestroy.
 */
package com.xiaomi.ai.aimiwearsdk.service

import android.Manifest.permission
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.IBinder
import android.provider.Settings
import androidx.annotation.RequiresPermission
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.ProcessLifecycleOwner
import com.xiaomi.ability.contacts.ContactSyncTrigger
import com.xiaomi.ai.aimiwearsdk.R
import com.xiaomi.ai.aimiwearsdk.SelteToWear
import com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex.GlassesAppMethodConverter
import com.xiaomi.ai.aimiwearsdk.push.PushDispatcher
import com.xiaomi.ai.wear.spec.device.DeviceCategory
import com.xiaomi.ai.wear.spec.device.WearableWakeState
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear_ui.network.NetworkMonitor
import com.xiaomi.aimiwear_ui.service.MiLiteComponent
import com.xiaomi.aimiwear_ui.service.MiLiteHelper

/**
 * 小爱同学 Wear SDK 前台服务
 */
class AiForegroundService : LifecycleService() {

    companion object {
        val TAG = "AiForegroundService"
        /**
         * Process-wide flag set in onCreate and onStartCommand and cleared in onDestroy; showPush
         * and stopService read it to decide how to reach the service.
         */
        private var isServiceRunning = false
        /**
         * The last title, content and ongoing values shown, cached so the fallback start in
         * onStartCommand and upgradeToLocationTypeIfNeeded can rebuild the same notification.
         */
        private var lastContent: String? = null
        private var lastTitle: String? = null
        /**
         * True after a startForeground call threw and a media-playback-only start was tried. It is
         * cleared by a successful upgrade or by onDestroy. Only code in this module can set it.
         */
        var isLocationTypeDegraded = false
            internal set
        private var lastOngoing = true

        /**
         * ongoing defaults to true; only the SUPPRESSED state produces a non-ongoing template.
         */
        data class PushTemplate(val title: String, val content: String, val ongoing: Boolean = true)

        fun showPush(
            context: Context,
            state: WearableWakeState,
            category: DeviceCategory,
            titleOverride: String? = null,
            contentOverride: String? = null,
            delaySeconds: Int = 0,
        ) {
            this@Companion.aiLogi(TAG, "showPush, isServiceRunning = $isServiceRunning")

            /**
             * Overrides replace only the text, while the ongoing flag always comes from the
             * template. For example, SUPPRESSED with a custom title still posts an auto-cancelling
             * notification.
             */
            val template = resolveTemplate(state, category)
            val title = titleOverride ?: template.title
            val content = contentOverride ?: template.content

            val intent = Intent(
                context,
                AiForegroundService::class.java
            ).apply {
                action = "com.xiaomi.ai.aimiwearsdk.service.ACTION_SHOW_PUSH"
                putExtra("extra_title", title)
                putExtra("extra_content", content)
                putExtra("extra_ongoing", template.ongoing)
            }

            /**
             * A service not yet running must be started with startForegroundService, which obliges
             * it to call startForeground soon; onStartCommand does this on the first push. Any
             * exception from starting is swallowed, and the push is dropped without logging.
             */
            if (!isServiceRunning) {
                try {
                    context.startForegroundService(intent)
                } catch (e: Exception) {
                    return
                }
            } else {
                // When the service is already running, the intent only reaches onStartCommand,
                // which re-posts the notification.
                context.startService(intent)
            }
        }

        fun isRunning() = isServiceRunning

        /**
         * Does nothing when the flag says the service is not running.
         */
        fun stopService(context: Context) {
            if (isServiceRunning) {
                context.stopService(Intent(context, AiForegroundService::class.java))
            }
        }

        /**
         * Both when expressions have no else branch, so they must cover every value of both types.
         * Glasses and earphone have their own titles and wording. The remaining category uses one
         * fixed title, with content and ongoing chosen as a destructured pair; for example, OTHERS
         * with SUPPRESSED gives ongoing false.
         */
        private fun resolveTemplate(state: WearableWakeState, category: DeviceCategory): PushTemplate {
            return when (category) {
                DeviceCategory.GLASSES -> when (state) {
                    WearableWakeState.NOT_CONNECTED -> PushTemplate("智能眼镜", "眼镜已断开 请重新连接")

                    WearableWakeState.NOT_WORN -> PushTemplate("智能眼镜", "眼镜未佩戴")

                    WearableWakeState.AWAKE -> PushTemplate("智能眼镜", "眼镜连接成功 唤醒小爱对话吧")

                    WearableWakeState.VOICE_WAKE_DISABLED -> PushTemplate("智能眼镜", "语音唤醒已关闭")

                    WearableWakeState.RECORDING_AUDIO -> PushTemplate("智能眼镜", "麦克风被占用 无法使用小爱")

                    WearableWakeState.RECORDING_VIDEO -> PushTemplate("智能眼镜", "录像中 无法使用小爱")

                    WearableWakeState.SIMULTANEOUS_TRANSLATION -> PushTemplate("智能眼镜", "同声传译进行中")

                    WearableWakeState.CAMERA_COLLABORATION -> PushTemplate("智能眼镜", "相机协同进行中")

                    WearableWakeState.SYSTEM_CALL -> PushTemplate("智能眼镜", "通话中 无法使用小爱")

                    WearableWakeState.SUPPRESSED -> PushTemplate("智能眼镜", "旁边的小爱设备已经应答", ongoing = false)
                }

                DeviceCategory.EARPHONE -> when (state) {
                    WearableWakeState.NOT_CONNECTED -> PushTemplate("智能耳机", "耳机已断开 请重新连接")

                    WearableWakeState.NOT_WORN -> PushTemplate("智能耳机", "耳机未佩戴")

                    WearableWakeState.AWAKE -> PushTemplate("智能耳机", "耳机连接成功 可以唤醒小爱")

                    WearableWakeState.VOICE_WAKE_DISABLED -> PushTemplate("智能耳机", "语音唤醒已关闭")

                    WearableWakeState.RECORDING_AUDIO -> PushTemplate("智能耳机", "麦克风被占用 无法使用小爱")

                    WearableWakeState.RECORDING_VIDEO -> PushTemplate("智能耳机", "录制中 无法使用小爱")

                    WearableWakeState.SIMULTANEOUS_TRANSLATION -> PushTemplate("智能耳机", "翻译模式进行中")

                    WearableWakeState.CAMERA_COLLABORATION -> PushTemplate("智能耳机", "协同模式进行中")

                    WearableWakeState.SYSTEM_CALL -> PushTemplate("智能耳机", "通话中 无法使用小爱")

                    WearableWakeState.SUPPRESSED -> PushTemplate("智能耳机", "旁边的小爱设备已经应答", ongoing = false)
                }

                DeviceCategory.OTHERS -> {
                    val (content, ongoing) = when (state) {
                        WearableWakeState.NOT_CONNECTED -> "设备已断开 请重新连接" to true

                        WearableWakeState.NOT_WORN -> "设备未佩戴" to true

                        WearableWakeState.AWAKE -> "设备连接成功 可以唤醒小爱" to true

                        WearableWakeState.VOICE_WAKE_DISABLED -> "语音唤醒已关闭" to true

                        WearableWakeState.RECORDING_AUDIO -> "麦克风被占用 无法使用小爱" to true

                        WearableWakeState.RECORDING_VIDEO -> "录制中 无法使用小爱" to true

                        WearableWakeState.SIMULTANEOUS_TRANSLATION -> "翻译模式进行中" to true

                        WearableWakeState.CAMERA_COLLABORATION -> "协同模式进行中" to true

                        WearableWakeState.SYSTEM_CALL -> "通话中 无法使用小爱" to true

                        WearableWakeState.SUPPRESSED -> "旁边的小爱设备已经应答" to false
                    }

                    PushTemplate("小爱设备", content, ongoing)
                }
            }
        }

        private fun buildNotification(
            context: Context,
            title: String,
            content: String,
            ongoing: Boolean,
        ): Notification {
            val pendingIntent = createPendingIntent(context)

            // The channel id must match the channel created in onCreate. Ongoing notifications
            // cannot be swiped away and do not auto-cancel, while non-ongoing ones are dismissed
            // on tap. setOnlyAlertOnce keeps re-posts under the same id from alerting again.
            return NotificationCompat.Builder(
                context,
                "xiaomi_ai_wear_service"
            ).setContentTitle(title).setContentText(content).setSmallIcon(R.drawable.icon_xiao_ai).setContentIntent(pendingIntent).setOnlyAlertOnce(true).setOngoing(ongoing).setAutoCancel(!ongoing).setPriority(NotificationCompat.PRIORITY_LOW).build()
        }

        /**
         * Tapping the notification brings the app's launcher activity to the front, or opens the
         * app's system details page when the package has no launcher activity.
         */
        fun createPendingIntent(context: Context): PendingIntent {
            val packageName = context.packageName
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)?.apply {
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            val intent = launchIntent ?: Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:$packageName")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            return try {
                // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and update one
                // PendingIntent; a mutability flag is required on Android 12 and later.
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            } catch (e: Exception) {
                this@Companion.aiLogW(TAG, "创建 PendingIntent 失败: ${e.message}")
                // If creation throws, an immutable PendingIntent around an empty intent is
                // returned so the notification can still be built.
                PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
            }
        }

        /**
         * Gives idle text for MiLiteHelper using the category currently held by PushDispatcher.
         * Connected maps to the AWAKE template and disconnected to NOT_CONNECTED; for example,
         * EARPHONE with false gives the earphone disconnected text.
         */
        internal fun getIdleNotificationTemplate(isConnected: Boolean): Pair<String, String> {
            val defaultCategory = PushDispatcher.deviceCategory
            val defaultState = if (isConnected) WearableWakeState.AWAKE else WearableWakeState.NOT_CONNECTED
            val template = resolveTemplate(defaultState, defaultCategory)
            return template.title to template.content
        }
    }

    private lateinit var notificationManager: NotificationManager
    private var speechReceiver: SpeechReceiver? = null
    private var wasNetworkValid = false
    private var processLifecycleObserver: ProcessLifecycleObserver? = null
    /**
     * Whether this instance has called startForeground since the last stopForeground; it decides
     * between starting foreground and merely re-posting in onStartCommand.
     */
    private var hasStartedForeground = false
    /**
     * The last broadcast action handled, used to ignore an immediate repeat of the same action.
     */
    private var curAction: String? = null

    /**
     * Caches the values and re-posts under id 1001, the same id passed to startForeground, so the
     * foreground notification is replaced rather than a second one added.
     */
    private fun updateNotification(title: String, content: String, ongoing: Boolean = true) {
        lastTitle = title
        lastContent = content
        lastOngoing = ongoing
        val notification = buildNotification(this, title, content, ongoing)
        notificationManager.notify(1001, notification)
    }

    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    override fun onCreate() {
        super.onCreate()
        this@AiForegroundService.aiLogi(TAG, "SelteToWearForegroundService onCreate")

        // Must be assigned before anything else here, since channel creation and
        // updateNotification use it.
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // 触发对象初始化
        GlassesAppMethodConverter
        MiLiteComponent.init(this, this)

        this@AiForegroundService.aiLogi(TAG, "registerReceiver")
        speechReceiver = SpeechReceiver()
        val intentFilter = IntentFilter().apply {
            addAction("com.action.ACTION_CONTINUOUS_DIALOG_ENTER")
            addAction("com.action.ACTION_STREAM_ENTER")
            addAction("com.action.ACTION_DIALOG_EXIT")
            addAction("com.action.ACTION_STREAM_HANG_UP")
            addAction("com.action.ACTION_DEVICE_STATE_CONNECT")
            addAction("com.action.ACTION_DEVICE_STATE_DISCONNECT")
        }
        speechReceiver?.let {
            // Registered for the six dialog, stream and device actions; each delivery goes to
            // startForegroundByAction.
            MiLiteHelper.registerReceiver(this, it, intentFilter)
        }

        // The channel has to exist before the first startForeground in onStartCommand, which runs
        // after onCreate.
        val channel = NotificationChannel(
            "xiaomi_ai_wear_service",
            "小爱同学服务",
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = "小爱同学AI服务"
            setShowBadge(false)
            enableLights(false)
            enableVibration(false)
        }
        notificationManager.createNotificationChannel(channel)
        isServiceRunning = true

        // networkListener is declared below, but property initializers run during construction,
        // before onCreate, so it is already set here.
        NetworkMonitor.addNetworkStateListener(lifecycle, networkListener)

        processLifecycleObserver = ProcessLifecycleObserver(this)
        // Observes the whole app process, not just this service; the observer is removed again in
        // onDestroy.
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver!!)
    }

    /**
     * Forwards every report to the engine state machine and triggers a contact sync only on a
     * rising edge of validity. wasNetworkValid starts false, so the first valid report also
     * counts. Sequence false then true syncs, true then true does nothing, and true, false, true
     * syncs again.
     */
    private val networkListener: (Boolean, Boolean) -> Unit = { isConnected, isValid ->
        this@AiForegroundService.aiLogi(TAG, "onNetworkState, isConnected = $isConnected, isValid = $isValid")
        if (isValid) {
            EngineStateMachine.onConnected()
        } else {
            EngineStateMachine.onDisconnected()
        }
        if (!wasNetworkValid && isValid) {
            this@AiForegroundService.aiLogi(TAG, "network recovered edge, trigger contacts sync")
            ContactSyncTrigger.onNetworkAvailable()
        }
        wasNetworkValid = isValid
    }

    override fun onBind(intent: Intent): IBinder? {
        // The super call lets LifecycleService dispatch its lifecycle event; returning null
        // refuses binding.
        super.onBind(intent)
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        this@AiForegroundService.aiLogi(TAG, "SelteToWearForegroundService onDestroy")
        // These flags outlive the instance, so they are reset here. Otherwise showPush would send
        // a plain startService instead of startForegroundService when the next instance is needed.
        isServiceRunning = false
        hasStartedForeground = false
        isLocationTypeDegraded = false

        processLifecycleObserver?.let {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
            processLifecycleObserver = null
        }

        speechReceiver?.let {
            aiLogi(TAG, "unregisterReceiver")
            unregisterReceiver(it)
            speechReceiver = null
        }

        SelteToWear.release("SelteToWearForegroundService")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        aiLogi(TAG, "SelteToWearForegroundService onStartCommand")
        isServiceRunning = true

        // A push intent carries the text resolved by showPush; the ongoing extra defaults to true
        // if missing.
        if (intent?.action == "com.xiaomi.ai.aimiwearsdk.service.ACTION_SHOW_PUSH") {
            val title = intent.getStringExtra("extra_title")
            val content = intent.getStringExtra("extra_content")
            val ongoing = intent.getBooleanExtra("extra_ongoing", true)

            // Missing or empty text returns without starting foreground or posting anything.
            if (title.isNullOrEmpty() || content.isNullOrEmpty()) return START_REDELIVER_INTENT
            // This is the first push after creation, or after a broadcast dropped foreground. It
            // starts foreground with this notification and caches the values, as
            // updateNotification would.
            if (!hasStartedForeground) {
                val notification = buildNotification(this, title, content, ongoing)
                safeStartForeground(notification)
                hasStartedForeground = true
                lastTitle = title
                lastContent = content
                lastOngoing = ongoing
            } else {
                updateNotification(title, content, ongoing)
            }
        } else {
            // startForeground 兜底：仅当前台服务尚未启动时才调用，
            // 使用缓存的 lastTitle / lastContent 创建 notification
            if (!hasStartedForeground) {
                // Any other intent, including one without an action, only starts foreground if
                // that has not been done yet. It uses the cached text, or the built-in defaults
                // when nothing has been shown.
                val title = lastTitle ?: "智能眼镜"
                val content = lastContent ?: "服务启动中"
                val notification = buildNotification(this, title, content, lastOngoing)
                safeStartForeground(notification)
                hasStartedForeground = true
            }
        }

        // START_REDELIVER_INTENT asks the system to recreate the service after it is killed and to
        // deliver the last intent again, so the last push text comes back.
        return START_REDELIVER_INTENT
    }

    private fun safeStartForeground(notification: Notification) {
        try {
            // 检测应用是否持有 FINE_LOCATION 或 COARSE_LOCATION 权限
            // 若未授权，使用 FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK (0x00000002)
            val hasFineLocation = checkSelfPermission(permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val hasCoarseLocation = checkSelfPermission(permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val hasLocationPermission = hasFineLocation || hasCoarseLocation

            val fgsType = if (hasLocationPermission) {
                // 有位置权限时使用 combined type（MEDIA_PLAYBACK + LOCATION）
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            } else {
                // 无位置权限时降级为 MEDIA_PLAYBACK
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            }

            startForeground(1001, notification, fgsType)
        } catch (e: Exception) {
            // 兜底：调用失败时降级为 MEDIA_PLAYBACK
            this@AiForegroundService.aiLogW(TAG, "startForeground failed, fallback to MEDIA_PLAYBACK: ${e.message}")
            // The flag is set on any first failure, whichever type was tried. If the
            // media-playback retry also throws, the error is only logged, and callers still set
            // hasStartedForeground to true.
            isLocationTypeDegraded = true
            try {
                startForeground(
                    1001,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } catch (fallbackEx: Exception) {
                // 最终兜底：即使 fallback 也失败，只记录日志
                this@AiForegroundService.aiLogW(TAG, "startForeground fallback also failed: ${fallbackEx.message}")
            }
        }
    }

    /**
     * Handles a broadcast only when its action differs from the previous one; null or repeated
     * actions are logged and ignored. For example, of two DISCONNECT broadcasts in a row, only the
     * first is handled. curAction is updated before the branch runs.
     */
    private fun startForegroundByAction(newAction: String?, intent: Intent?) {
        aiLogi(TAG, "startForegroundByAction, newAction = $newAction, lastAction = $curAction")
        if (newAction != null && newAction != curAction) {
            curAction = newAction
            when (newAction) {
                "com.action.ACTION_DEVICE_STATE_CONNECT",
                "com.action.ACTION_DIALOG_EXIT",
                -> {
                    // Every branch except hang-up removes this service's own foreground
                    // notification and clears hasStartedForeground, so the next showPush starts
                    // foreground again instead of re-posting. MiLiteHelper then shows its idle,
                    // stream or dialog notification.
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    hasStartedForeground = false

                    val (title, content) = getIdleNotificationTemplate(true)
                    MiLiteHelper.startForegroundForIdle(this, true, title, content)

                }

                "com.action.ACTION_DEVICE_STATE_DISCONNECT" -> {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    hasStartedForeground = false

                    val (title, content) = getIdleNotificationTemplate(false)
                    MiLiteHelper.startForegroundForIdle(this, false, title, content)
                }

                "com.action.ACTION_STREAM_ENTER" -> {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    hasStartedForeground = false
                    // The broadcast intent is passed on so MiLiteHelper can build the stream
                    // notification from it.
                    MiLiteHelper.startForegroundForStream(this, intent)
                }

                "com.action.ACTION_CONTINUOUS_DIALOG_ENTER" -> {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    hasStartedForeground = false
                    MiLiteHelper.startForegroundForContinuousDialog(this)
                }

                "com.action.ACTION_STREAM_HANG_UP" -> {
                    // Hang-up leaves the foreground state alone; it clears the stream notification
                    // and exits standby.
                    MiLiteHelper.clearStreamNotification(this)
                    AiSpeechEngine.INSTANCE.exitStandby("Notification")
                }
            }
        } else {
            this@AiForegroundService.aiLogW(TAG, "it is inValid action.")
        }
    }

    /**
     * An inner class, so onReceive can reach this service's curAction and foreground state.
     */
    inner class SpeechReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            aiLogi(TAG, "onReceive: intent = $intent")
            startForegroundByAction(intent?.action, intent)
        }
    }
    
    /**
     * startForeground 曾降级为 MEDIA_PLAYBACK 时，在应用回到前台时调用此方法，
     * 按当前位置权限重新调用 startForeground()：
     * 已授权时使用 MEDIA_PLAYBACK + LOCATION，未授权时继续使用 MEDIA_PLAYBACK
     */
    fun upgradeToLocationTypeIfNeeded() {
        // Runs only after a degraded start. With no cached title or content it returns, and the
        // flag stays set.
        if (!isLocationTypeDegraded) {
            return
        }

        val title = lastTitle ?: return
        val content = lastContent ?: return
        // Rebuilds the current notification from the cached values, so calling startForeground
        // again with id 1001 keeps the same visible text.
        val notification = buildNotification(this, title, content, lastOngoing)

        try {
            // 检测位置权限是否已授予
            val hasFineLocation = checkSelfPermission(permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val hasCoarseLocation = checkSelfPermission(permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val hasLocationPermission = hasFineLocation || hasCoarseLocation

            val fgsType = if (hasLocationPermission) {
                // 授权后用 combined type（MEDIA_PLAYBACK + LOCATION）调用 startForeground() 升级
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            } else {
                // 未授权，继续保持降级类型
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            }

            startForeground(1001, notification, fgsType)
            // The flag is cleared after any successful call, including one that stayed
            // media-playback-only because permission is still missing. Later foreground entries
            // then skip the upgrade.
            isLocationTypeDegraded = false
            this@AiForegroundService.aiLogi(TAG, "upgradeToLocationType success, location type restored")
        } catch (e: Exception) {
            // 保持 isLocationTypeDegraded = true，下次 onStart() 再试
            this@AiForegroundService.aiLogW(TAG, "upgradeToLocationType failed: ${e.message}")
        }
    }
}
