/*
 * Decides whether a posted status-bar notification should be read aloud, and composes what to say.
 * dispatchNotify is the entry point. It checks a stored user switch, requires the keyguard to be
 * locked, and drops group notifications and notifications that arrive while Bluetooth SCO audio is
 * active. It then routes messaging-app notifications and other apps' notifications to separate
 * handlers. Both handlers look up a per-package notify type, build SpeechParams from the
 * notification, set queue mode and speech type, and hand off to checkSpeechRule, which sets the
 * TTS text and registers the speak call with BluetoothHelper. lastSpeechParams is state shared
 * across calls, used to join consecutive notifications from one package.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools

import android.app.KeyguardManager
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PowerManager
import android.service.notification.StatusBarNotification
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.tools.AudioFocusHelper
import com.lannerex.supervision.library.base.basecommon.tools.BluetoothHelper
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.speech.model.SpeechParams
import com.lannerex.supervision.library.speech.model.SpeechType
import com.lannerex.supervision.library.speech.sdk.SpeechSynthesisFacade
import timber.log.Timber
import java.util.Locale

/**
 * 通知播报逻辑
 */
object NotifyRuleHelper {

    /**
     * Params of the most recently handled notification; checkSpeechRule compares its package name
     * with the new one to decide whether speech is a continuation.
     */
    private var lastSpeechParams = SpeechParams()

    /**
     * Every failed check returns silently, and any exception is logged and swallowed, so callers
     * never see an error.
     */
    fun dispatchNotify(context: Context, sbn: StatusBarNotification) {
        try {
            // The switch defaults to false, so nothing is spoken until the key has been stored as
            // true.
            if (!MMKVUtils.getBoolean(NotifySpeechTools.getUserNotifySpeechOpenKey(), false)) {
                Timber.d("dispatchNotify global switch off, skip")
                return
            }
            //是否锁屏
            if (!isKeyguardLocked2(context)) return
            val notification = sbn.notification
            if (NotifySpeechTools.isGroupNotification(notification) || isPhoneInCall()) return
            // A null package becomes empty, which no non-empty messaging prefix can match, so it
            // falls to the app path.
            val packageName = sbn.packageName ?: ""
            if (isMessagingApp(packageName)) {
                Timber.d("dispatchNotify ==MessagingApp==")
                dealSmsNotify(context, sbn)
            } else {
                Timber.d("dispatchNotify ==App==")
                dealAppNotify(context, sbn)
            }
        } catch (e: Exception) {
            Timber.e(e.toLogString())
        }
    }

    /**
     * 短信
     */
    private fun dealSmsNotify(context: Context, sbn: StatusBarNotification) {
        try {
            // The type is read under one fixed key rather than the notifying package, so a single
            // setting governs every messaging app.
            val notifyType = NotifyDbHelper.getNotifyType("com.lannerex.messaging")
            //不符合规则
            if (notifyType == null || notifyType == 0) {
                Timber.i("dealSmsNotify called notifyType:$notifyType")
                return
            }
            val speechParams = buildSpeechParams(context, sbn)
            speechParams.queueMode = 0
            speechParams.speechType = SpeechType.MediumText
            //联系人
            if (notifyType == 20) {
                val mobileNum = ContactsHelper.getPhoneByContactName(context, speechParams.notifyTitle)
                Timber.d("是否是联系人 $mobileNum")
                if (mobileNum == null) return
            }
            checkSpeechRule(speechParams)
        } catch (e: Exception) {
            Timber.e(e.toLogString())
        }
    }

    /**
     * 应用通知
     */
    private fun dealAppNotify(context: Context, sbn: StatusBarNotification) {
        try {
            // Unlike messages, the rule is looked up by the notifying app's own package.
            val notifyType = NotifyDbHelper.getNotifyType(sbn.packageName ?: "")
            if (notifyType == null || notifyType == 0) {
                Timber.i("dealAppNotify notifyType:$notifyType")
                return
            }
            val speechParams = buildSpeechParams(context, sbn)
            speechParams.queueMode = 1
            speechParams.speechType = SpeechType.ShortText
            checkSpeechRule(speechParams)
        } catch (e: Exception) {
            Timber.e(e.toLogString())
        }
    }

    /**
     * 1：手机是否处于锁屏状态
     */
    fun isKeyguardLocked2(context: Context): Boolean {
        try {
            // If the service lookup or cast throws, the catch returns false, which dispatchNotify
            // treats as unlocked and stops.
            val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val isLocked = km.isKeyguardLocked
            Timber.d("1:手机是否处于锁屏状态: $isLocked")
            return isLocked
        } catch (e: Exception) {
            Timber.e(e.toLogString())
        }
        return false
    }

    /**
     * 1：手机是否处于息屏状态
     */
    fun isScreenOff(context: Context): Boolean {
        try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // A non-interactive device is treated as screen off.
            val isScreenOff = !powerManager.isInteractive
            Timber.d("1:手机是否处于熄屏状态: $isScreenOff")
            return isScreenOff
        } catch (e: Exception) {
            Timber.e(e.toLogString())
        }
        return false
    }

    /**
     * 2：手机是否正在通话
     */
    fun isPhoneInCall(): Boolean {
        try {
            // Active Bluetooth SCO audio is taken as being in a call; an exception yields false,
            // letting dispatch continue.
            val isRinging = AudioFocusHelper.isBluetoothScoActive()
            Timber.d("2:手机是否正在通话: $isRinging")
            return isRinging
        } catch (e: Exception) {
            Timber.e(e.toLogString())
        }
        return false
    }

    /**
     * 3：播报参数
     */
    private fun buildSpeechParams(context: Context, sbn: StatusBarNotification): SpeechParams {
        try {
            val pm = context.packageManager
            val packageName = sbn.packageName ?: ""
            val extras: Bundle? = sbn.notification?.extras
            // The "" default applies when the extras lack the key; title and text feed the
            // empty-content check in checkSpeechRule.
            val notifyTitle = extras?.getCharSequence(Notification.EXTRA_TITLE, "").toString()
            val notifyText = extras?.getCharSequence(Notification.EXTRA_TEXT, "").toString()
            val tickerText = sbn.notification?.tickerText?.toString() ?: ""
            // A missing package gives an empty app name rather than an exception.
            val appName = getAppName(packageName, pm)
            return SpeechParams(appName, packageName, notifyTitle, notifyText, tickerText)
        } catch (e: Exception) {
            Timber.e(e.toLogString())
        }
        return SpeechParams()
    }

    /**
     * 3：播报参数检测
     */
    private fun checkSpeechRule(speechParams: SpeechParams) {
        try {
            Timber.d("3：播报参数 $speechParams")
            // Both callers set MediumText or ShortText, so this return only guards other callers.
            if (speechParams.speechType == SpeechType.LongText) {
                return
            }
            //无通知标题 不播报
            if (speechParams.notifyTitle.isEmpty() && speechParams.notifyText.isEmpty()) return
            val isSamePackage = speechParams.packageName == lastSpeechParams.packageName
            val isSpeaking = SpeechSynthesisFacade.isSpeaking()
            // Example: a notification from app A is still being spoken when another from A
            // arrives; isContinue is true and appText(true) builds the joined text, while one from
            // app B gets appText(false).
            val isContinue = isSpeaking && isSamePackage    //相同包名播报中 拼接内容
            speechParams.ttsText = if (speechParams.speechType == SpeechType.MediumText) {
                speechParams.msgText()
            } else {
                speechParams.appText(isContinue)
            }
            // Devices with a null MAC are dropped before the list is passed on.
            BluetoothHelper.listenForOwnDevices(getBoundMacList().filterNotNull()) {
                SpeechSynthesisFacade.speak(speechParams)
            }
            // Recorded after registration whether or not speech actually happens, so the next
            // comparison uses this notification.
            lastSpeechParams = speechParams
        } catch (e: Exception) {
            Timber.e(e.toLogString())
        }
    }

    /**
     * 4：判断是否绑定设备
     */
    fun getBoundMacList(): List<String?> {
        try {
            // Only bonded devices whose model equals the feature's model code count; MACs are
            // upper-cased with the default locale.
            val macList = BlueDeviceDbHelper.getAllBondDeviceList2()
                .filter { it.model == NotifySpeechTools.modelCode }
                .map { it.mac?.uppercase(Locale.getDefault()) }
            Timber.d("4:绑定设备MacList：${NotifySpeechTools.modelCode} $macList")
            return macList
        } catch (e: Exception) {
            Timber.e(e.toLogString())
        }
        return emptyList()
    }

    /**
     * 包名转应用名
     */
    fun getAppName(packageName: String, manager: PackageManager): String {
        // Only NameNotFoundException is caught here, giving an empty label; other exceptions reach
        // buildSpeechParams' catch.
        return try {
            val info = manager.getApplicationInfo(packageName, 0)
            manager.getApplicationLabel(info).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Matching is by case-insensitive prefix, so a messaging package "com.x.sms" also matches
     * "com.x.smsplus".
     */
    fun isMessagingApp(packageName: String): Boolean {
        try {
            val smsPackages = getMessagingAppPackages()
            return smsPackages.any { packageName.startsWith(it, ignoreCase = true) }
        } catch (e: Exception) {
            Timber.e(e.toLogString())
        }
        return false
    }

    /**
     * Queries every activity that handles ACTION_MAIN with the messaging category; the query runs
     * on each call, and any failure yields an empty list.
     */
    fun getMessagingAppPackages(): List<String> {
        return try {
            val packageManager = LibBaseApplication.instance.packageManager
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_APP_MESSAGING)
            val resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            resolveInfoList.map { it.activityInfo.packageName }
        } catch (e: Exception) {
            Timber.e(e.toLogString())
            emptyList()
        }
    }
}
