/*
 * Supports the notification-speech feature: it checks for a text-to-speech engine before opening
 * its screen, checks and requests notification-listener access for NotifyService, starts or stops
 * that service, and builds per-user preference keys. The key builders read the shared mutable
 * modelCode, so it must be set before they are called. The permission and service calls catch
 * exceptions, log them, and fall back to false or to doing nothing.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools

import account.AccountManager2
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.service.notification.NotificationListenerService
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.service.NotifyService
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.stackTraceOf
import timber.log.Timber

object NotifySpeechTools {

    /**
     * Shared by every caller of this object and empty until set; the key getters return "" while
     * it is empty or holds an unrecognised code.
     */
    var modelCode: String = ""

    /**
     * Navigates to the notification-speech screen only when at least one TTS service is installed;
     * otherwise it shows a toast and stays on the current screen.
     */
    fun checkTtsAndOpen(fragment: Fragment) {
        val tts = NotifySpeechTools.queryTtsServices(LibBaseApplication.instance)
        val checkTts = tts.isNotEmpty()
        Timber.d("检查是否有TTS引擎:$checkTts $tts")
        if (!checkTts) {
            LibBaseApplication.instance.launchToast(R.string.ssNotifySpeechNoTTSTip)
        } else {
            HexaRouter.AudioGlasses.navigateToNotifySpeech(
                fragment
            )
        }
    }


    /**
     * Queries the package manager for services that handle the TTS_SERVICE action and returns
     * their class names, skipping entries without service info; an empty list means no engine is
     * installed.
     */
    fun queryTtsServices(context: Context): List<String> {
        val intent = Intent("android.intent.action.TTS_SERVICE")
        val resolveInfos = context.packageManager.queryIntentServices(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return resolveInfos.mapNotNull { it.serviceInfo?.name }
    }


    // Check if a notification is a group notification:
    // GroupKey != null and FLAG_GROUP_SUMMARY
    fun isGroupNotification(notification: Notification): Boolean {
        return try {
            // Infix and binds tighter than !=, so this tests (flags and FLAG_GROUP_SUMMARY) != 0.
            // Only a group summary that also has a non-null group key returns true.
            val isGroupNotification =
                notification.group != null && notification.flags and Notification.FLAG_GROUP_SUMMARY != 0
            Timber.d("是否是组消息:$isGroupNotification")
            isGroupNotification
        } catch (e: Exception) {
            Timber.e(stackTraceOf(e))
            false
        }
    }


    fun isNotificationPermissionGranted(context: Context): Boolean {
        // A null NotificationManager yields false, and so does any Throwable, including a
        // missing-method error on older platforms.
        return try {
            val componentName = ComponentName(context, NotifyService::class.java)
            ContextCompat.getSystemService(context, NotificationManager::class.java)
                ?.isNotificationListenerAccessGranted(componentName) ?: false
        } catch (thr: Throwable) {
            Timber.e("isNotificationPermissionGranted" + stackTraceOf(thr))
            false
        }
    }

    /**
     * The callback runs only when access is already granted. Otherwise the system listener
     * settings open and the callback is never called, so callers must check again afterwards.
     */
    fun requestNotificationPermission(context: Context, callback: (() -> Unit)? = null) {
        if (!isNotificationPermissionGranted(context)) {
            // 没有权限，显示引导界面
            context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
        } else {
            callback?.invoke()
        }
    }

    /**
     * Turning on asks the system to rebind NotifyService. Turning off only sends a custom-action
     * broadcast, so stopping depends on a receiver registered for that action. Errors are logged
     * and swallowed.
     */
    fun switchNotifyService(context: Context, onOff: Boolean) {
        try {
            if (onOff) {
                NotificationListenerService.requestRebind(
                    ComponentName(
                        context,
                        NotifyService::class.java
                    )
                )
                Timber.d("SwitchNotifyService requestRebind")
            } else {
                context.sendBroadcast(Intent("android.intent.customize.ACTION_NOTIFY_SERVICE_STOP"))
                Timber.d("SwitchNotifyService sendBroadcast stop")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e(stackTraceOf(e))
        }

    }

    fun toggleNotificationListenerService(context: Context) {
        Timber.d("SelteToWearForegroundService toggleNotificationListenerService")
        // Toggle your service here
        val packageManager: PackageManager = context.packageManager
        // Disabling and then enabling the component, in this order, leaves NotifyService enabled
        // while the system registers the change; DONT_KILL_APP keeps the app process running
        // through both steps.
        packageManager.setComponentEnabledSetting(
            ComponentName(context, NotifyService::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        packageManager.setComponentEnabledSetting(
            ComponentName(context, NotifyService::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    fun getUserNotifySpeechOpenKey(): String {
        // Code "4865" produces a key with only the user id, and the other three listed codes also
        // append the code, e.g. user 42 with "6148" gives "UserNotifySpeechOpenWithModel_42_6148".
        // Unknown codes return "" before the log line.
        val userNotifySpeechOpenKey =
            when (modelCode) {
                "4865" -> "UserNotifySpeechOpen_%s".format(AccountManager2.getUserId())
                "6148" -> "UserNotifySpeechOpenWithModel_%s_%s".format(
                    AccountManager2.getUserId(),
                    modelCode
                )
                "12550" -> "UserNotifySpeechOpenWithModel_%s_%s".format(
                    AccountManager2.getUserId(),
                    modelCode
                )
                "15360" -> "UserNotifySpeechOpenWithModel_%s_%s".format(
                    AccountManager2.getUserId(),
                    modelCode
                )
                else -> return ""
            }
        Timber.d("userNotifySpeechOpenKey: $userNotifySpeechOpenKey")
        return userNotifySpeechOpenKey
    }

    fun getUserSpeechRateKey(): String {
        // Uses the same key shape as the open key, with the SpeechRate prefix; unknown codes
        // return "" without logging.
        val userSpeechRateKey =
            when (modelCode) {
                "4865" -> "UserSpeechRate_%s".format(AccountManager2.getUserId())
                "6148" -> "UserSpeechRateWithModel_%s_%s".format(
                    AccountManager2.getUserId(),
                    modelCode
                )

                "12550" -> "UserSpeechRateWithModel_%s_%s".format(
                    AccountManager2.getUserId(),
                    modelCode
                )
                "15360" -> "UserSpeechRateWithModel_%s_%s".format(
                    AccountManager2.getUserId(),
                    modelCode
                )
                else -> return ""
            }
        Timber.d("userSpeechRateKey: $userSpeechRateKey")
        return userSpeechRateKey
    }

    fun getUserSpeechRateLevelKey(): String {
        // Uses the same mapping again, with one branch for the three codes that include the model.
        // Here "" flows to the final return instead of leaving early, and nothing is logged.
        val userSpeechRateLevelKey =
            when (modelCode) {
                "4865" ->

                    "UserSpeechRateLevel_%s".format(
                        AccountManager2.getUserId()
                    )
                "6148", "12550", "15360" ->

                    "UserSpeechRateLevelWithModel_%s_%s".format(
                        AccountManager2.getUserId(),
                        modelCode
                    )
                else -> ""
            }

        return userSpeechRateLevelKey
    }
}
