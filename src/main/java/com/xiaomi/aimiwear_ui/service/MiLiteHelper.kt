/*
 * Builds the app's foreground status-bar notification for four modes (stream, continuous dialog,
 * glasses wake inhibition and idle), sends in-package broadcasts for stream and dialog
 * transitions, and opens StreamActivity. onStreamEnter stores the page title, icon and avatar in
 * streamConfig. startForegroundForStream and launchStandbyActivity later read those values, so
 * they show up only after onStreamEnter has run. Every startForeground entry point funnels into
 * startForegroundImpl. That method removes any notification with the same id and then passes
 * NotificationHelper a NotificationData carrying a tap PendingIntent and a hang-up PendingIntent.
 */
package com.xiaomi.aimiwear_ui.service

import android.app.Activity
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.library.base.basecommon.tools.ProcessUtils
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.streamDialog.StreamActivity
import com.xiaomi.aimiwear_ui.utils.NotificationData
import com.xiaomi.aimiwear_ui.utils.NotificationHelper

/**
 * 状态栏通知相关的封装
 */
object MiLiteHelper {

    private const val TAG = "MiLiteHelper"

    /**
     * Derived from the class object's hash code, so it stays the same for the life of the process.
     * Every mode except glasses wake inhibition uses this id.
     */
    val NOTIFICATION_ID = MiLiteHelper::class.java.hashCode()

    /**
     * Holds page title, icon URL and avatar, in that order. In this object only onStreamEnter sets
     * it, and nothing here resets it to null, so later notifications keep reusing the last
     * stream's icon.
     */
    var streamConfig: Triple<String, String, String?>? = null
    var welcomeConfig: Pair<String, String>? = null

    /**
     * Builds the tap action that opens the app's launcher activity. With request code 0 and
     * FLAG_UPDATE_CURRENT, a later call with a matching intent updates the extras of the earlier
     * PendingIntent instead of creating a second one.
     */
    private fun launchPendingIntent(context: Service, streamType: String): PendingIntent {
        this.aiLogi(TAG, "launchPendingIntent() called with: context = $context, streamType = $streamType")
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Only the glasses wake inhibition notification adds this extra, with value 1. Idle and
        // dialog notifications pass a different streamType, so their launch intent has no extra.
        if (GLASSES_WAKE_INHIBITION == streamType && launchIntent != null) {
            launchIntent.putExtra(GLASSES_WAKE_INHIBITION, GLASSES_WAKE_INHIBITION_VALUE)
        }
        return PendingIntent.getActivity(
            context,
            0,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun onStreamEnter(
        context: Context,
        notifyTitle: String,
        pageTitle: String,
        icon: String,
        avatar: String?,
        welcome: Pair<String, String>?
    ) {
        // When the engine reports that no welcome page is needed, nothing is stored and no
        // broadcast is sent, so streamConfig keeps its previous value.
        if (EngineStateMachine.isNoNeedWelcomePage()) {
            return
        }
        streamConfig = Triple(pageTitle, icon, avatar)
        this.welcomeConfig = welcome
        val isForeground = ProcessUtils.isAppInForeground(context)
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "onStreamEnter isAppInForeground = $isForeground, notifyTitle = $notifyTitle, pageTitle = $pageTitle, icon = $icon, avatar = $avatar")
        }
        // StreamActivity is opened directly only while the app is in the foreground. The broadcast
        // below is sent in both cases.
        if (isForeground) {
            launchStandbyActivity(context)
        }
        // 页面状态通知
        val intent = Intent("com.action.ACTION_STREAM_ENTER")
        intent.putExtra("title", notifyTitle)
        intent.putExtra("icon", icon)
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    /**
     * Looks up a key stored under "KEY_ENGLISH_TEACHER", then uses that value as a second key to
     * read the session id. For example, if the first read returns "abc", the session id is
     * whatever is stored under "abc", or "" if nothing is. runCatching swallows any exception from
     * MMKV or startActivity, so a failure is silent.
     */
    fun launchStandbyActivity(context: Context) {
        this.aiLogi(TAG, "launchStandbyActivity, welcomeConfig = $welcomeConfig")
        runCatching {
            val selectTextKey = MMKVUtils.decodeString("KEY_ENGLISH_TEACHER")
            val sessionId: String? = selectTextKey?.let { MMKVUtils.decodeString(it) }
            this.aiLogi(TAG, "launchStandbyActivity sessionId = $sessionId, dialogId = $selectTextKey")
            val intent = Intent(context, StreamActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK. SINGLE_TOP reuses a StreamActivity that is already on top
            // instead of stacking another.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            intent.putExtra("title", streamConfig?.first ?: "")
            intent.putExtra("avatar", streamConfig?.third ?: "")
            intent.putExtra("session_id", sessionId ?: "")
            context.startActivity(intent)
        }
    }

    /**
     * Backs the notification's stop action. Tapping it fires the hang-up broadcast, and request
     * code 0 with FLAG_UPDATE_CURRENT keeps a single shared PendingIntent.
     */
    private fun actionPendingIntent(context: Service): PendingIntent {
        this.aiLogi(TAG, "actionPendingIntent() called with: context = $context")
        val cancelIntent = Intent("com.action.ACTION_STREAM_HANG_UP")
        cancelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getBroadcast(
            context,
            0,
            cancelIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun onDialogEnter(context: Context) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "onDialogEnter")
        }
        val intent = Intent("com.action.ACTION_CONTINUOUS_DIALOG_ENTER")
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    fun onDialogExit(context: Context) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "onDialogExit")
        }
        val intent = Intent("com.action.ACTION_DIALOG_EXIT")
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    /**
     * 更新状态栏通知
     */
    fun startForegroundForStream(context: Service, intent: Intent?) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "startForegroundForStream")
        }
        // With a null intent the notification falls back to the "Standby" type and the standby
        // title string.
        val streamType = intent?.getStringExtra("streamType") ?: "Standby"
        val title = intent?.getStringExtra("title") ?: context.getString(R.string.title_standby)
        val content = context.getString(R.string.tip_standby_notification)
        // A stored stream icon takes priority over the intent's "icon" extra.
        val iconUrl = streamConfig?.second ?: intent?.getStringExtra("icon")

        // supportAction true makes a tap open StreamActivity rather than the launcher activity,
        // and it keeps the default mipmap icon.
        startForegroundImpl(context, streamType, title, content, iconUrl = iconUrl, supportAction = true)
    }

    fun startForegroundForContinuousDialog(context: Service) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "startForegroundForContinuousDialog")
        }
        val title = context.getString(R.string.app_name)
        val content = context.getString(R.string.tip_standby_notification)
        // Passes -1 instead of the default mipmap resource, as the inhibition and idle paths also
        // do.
        startForegroundImpl(context, "DialogState.RECORDING", title, content, -1)
    }

    fun startForegroundForGlassesWakeInhibition(context: Service) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "startForegroundForGlassesWakeInhibition")
        }
        val title = context.getString(R.string.tip_notification_glasses_wake_inhibition_title)
        val content = context.getString(R.string.tip_notification_glasses_wake_inhibition_content)
        startForegroundImpl(context, GLASSES_WAKE_INHIBITION, title, content, -1)
    }

    fun startForegroundForIdle(
        context: Service,
        isConnected: Boolean,
        titleOverride: String? = null,
        contentOverride: String? = null) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "startForegroundForIdle, isConnected=$isConnected, titleOverride=$titleOverride, contentOverride=$contentOverride")
        }
        val title = titleOverride ?: context.getString(R.string.app_name)
        // An explicit contentOverride always wins. Otherwise, for example, isConnected = false
        // with no override selects tip_notification_dis_connected.
        val content = contentOverride ?: if (isConnected) {
            context.getString(R.string.tip_notification_connected)
        } else {
            context.getString(R.string.tip_notification_dis_connected)
        }
        // streamType defaults to "", so the launcher intent gets no inhibition extra and the
        // notification uses NOTIFICATION_ID.
        startForegroundImpl(context, title = title, content = content, iconId = -1)
    }

    private fun startForegroundImpl(
        context: Service,
        streamType: String = "",
        title: String,
        content: String,
        iconId: Int = R.mipmap.ic_standby_notification,
        iconUrl: String? = null,
        supportAction: Boolean = false,
    ) {
        this.aiLogi(TAG, "startForegroundImpl, streamType = $streamType, title = $title, content = $content, iconId = $iconId, iconUrl = $iconUrl, supportAction = $supportAction")
        // The inhibition notification has its own id, so it can coexist with the stream/idle
        // notification. Clearing first removes only the notification carrying the id about to be
        // posted.
        val notificationId = if (GLASSES_WAKE_INHIBITION == streamType) 546 else NOTIFICATION_ID
        NotificationHelper.clearNotification(context, notificationId)
        val moduleServiceName = if (GLASSES_WAKE_INHIBITION == streamType) {
            "InhibitionNotificationService"
        } else {
            "AiSpeechService"
        }
        // The StreamActivity tap target also sets CLEAR_TOP, so activities above an existing
        // StreamActivity are removed when it is brought forward.
        val startActivityIntent = if (supportAction) {
            val intent = Intent(context, StreamActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            launchPendingIntent(context, streamType)
        }
        val stopPendingIntent = actionPendingIntent(context)
        // Arguments are positional, so their order must match NotificationData's constructor.
        val data = NotificationData(
            title,
            content,
            iconId,
            iconUrl,
            supportAction,
            moduleServiceName,
            notificationId,
            2,
            startActivityIntent,
            stopPendingIntent,
        )
        NotificationHelper.showForegroundNotification(context, data)
    }

    fun clearStreamNotification(context: Service) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + TAG, "clearStreamNotification")
        }
        // Removes only the NOTIFICATION_ID notification and leaves a glasses wake inhibition
        // notification in place.
        NotificationHelper.clearNotification(context, NOTIFICATION_ID)
    }

    const val GLASSES_WAKE_INHIBITION = "GlassesWakeInhibition"
    const val GLASSES_WAKE_INHIBITION_VALUE = 1

    /**
     * On Android 13 and later the receiver is registered as not exported, so other apps cannot
     * reach it. runCatching hides registration failures, and the caller gets no signal that
     * registration failed.
     */
    fun registerReceiver(context: Context, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter) {
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(broadcastReceiver, intentFilter)
            }
        }
    }
}
