/*
 * Listens for posted status-bar notifications and passes each new clearable one to the wear
 * bridge. It also passes the notification to the notification rules, but only while a headset with
 * A2DP is connected. A lifecycle dispatcher makes the service a lifecycle owner, so the gesture
 * event observer, which stops speech synthesis, lives exactly as long as the service. onCreate
 * starts a foreground notification, initializes speech synthesis, registers the media route
 * callback and the Bluetooth-disconnect receiver, and fills in the model code when it is empty;
 * onDestroy releases these again. Posted notifications are processed one at a time on a dedicated
 * single thread.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.service

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ServiceLifecycleDispatcher
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.broadcastreceiver.BtDisconnectedReceiver
import com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech.broadcastreceiver.NotifyServiceStopReceiver
import com.lannerex.supervision.feature.audioglasses.presentation.tools.MediaRouterHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifyRuleHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.library.base.basecommon.tools.BluetoothHelper
import com.lannerex.supervision.library.base.basecommon.tools.ServiceNotificationHelper
import com.lannerex.supervision.library.speech.sdk.SpeechSynthesisFacade
import com.xiaomi.ai.aimiwearsdk.SelteToWear
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import app.eventbus.LiveEvents
import timber.log.Timber

class NotifyService :
    NotificationListenerService()
    , LifecycleOwner {
    companion object {
        private const val SPEECH_CHANNEL = "NotifyService"
        private const val SPEECH_NOTIFICATION_ID = 0x102
    }

    /**
     * Forwards service callbacks to the lifecycle; the pre-super calls in onCreate and onDestroy
     * stay ahead of super so observers see CREATED and DESTROYED at the right point.
     */
    private val dispatcher = ServiceLifecycleDispatcher(this)
    override val lifecycle: Lifecycle get() = dispatcher.lifecycle

    private var mediaRouterHelper: MediaRouterHelper = MediaRouterHelper()

    private var btDisconnectedReceiver: BtDisconnectedReceiver = BtDisconnectedReceiver()

    private var notifyServiceStopReceiver = NotifyServiceStopReceiver {
        toRequestUnbind()
    }

    private var stopReceiverRegistered = false

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()

        ServiceNotificationHelper.startForegroundNotification(
            this,
            getString(R.string.NotifySpeechServiceTip),
            SPEECH_CHANNEL, SPEECH_NOTIFICATION_ID
        )

        SpeechSynthesisFacade.initialize(this)

        mediaRouterHelper.registerCallback()
        btDisconnectedReceiver.register(this)
        // 初始化 eventbus
        initEventBusObserver()
        //对当前设备的情况进行判断
        Timber.e("NotifyService onCreate curModel:${NotifySpeechTools.modelCode}")
        var curModel = NotifySpeechTools.modelCode
        // A model code that is already set is kept; otherwise the model of the default bonded
        // device is used, or an empty value when there is no such device.
        if (curModel.isEmpty()) {
            val lastConnectDevice = BlueDeviceDbHelper.getDefaultBondDevice()
            curModel = lastConnectDevice?.model ?: ""
            Timber.e("NotifyService onCreate lastDeviceModel: $curModel")
        }
        NotifySpeechTools.modelCode = curModel

        SelteToWear.onReminderServiceCreate()
    }

    override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()

        SpeechSynthesisFacade.release()

        mediaRouterHelper.unregisterCallback()
        btDisconnectedReceiver.unregister(this)

        if (stopReceiverRegistered) notifyServiceStopReceiver.unregister(this)
        // The scope is cancelled before its thread is closed so that no pending notification work
        // is dispatched onto a closed thread.
        coroutineScope.cancel()
        notifyThreadContext.close()

        SelteToWear.onReminderServiceOnDestroy()
        Timber.e("NotifyService onDestroy")
    }

    // The stop receiver is registered only once the listener is bound, and unregistered in
    // onDestroy only if it was.
    override fun onListenerConnected() {
        super.onListenerConnected()
        Timber.d("NotifyService onListenerConnected")
        notifyServiceStopReceiver.register(this)
        stopReceiverRegistered = true
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
    }

    /**
     * A single thread runs launched blocks in posting order, and preSbn is only read and written
     * from this thread.
     */
    private val notifyThreadContext = newSingleThreadContext(
        "HexaNotifyThread"
    )
    private val coroutineScope: CoroutineScope = CoroutineScope(
        notifyThreadContext
    )

    override fun onNotificationPosted(sbn: StatusBarNotification, rankingMap: RankingMap) {
        coroutineScope.launch {
            // Only the last processed notification is compared; the same key posted again with a
            // new post time counts as a new notification.
            val isSameNotification =
                preSbn?.key == sbn.key && preSbn?.postTime == sbn.postTime

            if (sbn.isClearable && !isSameNotification) {
                Timber.d("onNotificationPosted ${sbn.key} ${sbn.postTime}")
                if (BluetoothHelper.isHeadsetAndA2dpConnected()) {
                    NotifyRuleHelper.dispatchNotify(this@NotifyService, sbn)
                } else {
                    Timber.d("No connected bluetooth device")
                }

                // preSbn is updated even when no headset was connected, so the same notification
                // is still skipped if it arrives again after a later connection.
                preSbn = sbn

                aiWear.onReminderListenerNotification(sbn)

            }
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification, rankingMap: RankingMap) {
    }

    private var preSbn: StatusBarNotification? = null

    private fun initEventBusObserver() {
        // With the service as owner, the observer is removed when the lifecycle reaches DESTROYED;
        // any value on this channel stops current speech.
        LiveEvents.getTypedChannel("gesture_stop_tts_push", String::class.java)
            .observe(this, TtsStopObserver.instance)
    }

    /**
     * One shared instance serves as the observer, and the received string is ignored.
     */
    private class TtsStopObserver : Observer<String> {
        companion object {
            val instance = TtsStopObserver()
        }

        override fun onChanged(t: String) {
            Timber.d("指令->中断通知播报Done.")
            SpeechSynthesisFacade.stop()
        }
    }

    private fun toRequestUnbind() {
    }

    private val aiWear = SelteToWear

}
