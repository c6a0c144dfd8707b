/*
 * Runs a lifecycle-aware service that keeps a foreground notification in step with the paired
 * device and the speech session. Each start command wires a DeviceObserver, and both its connect
 * callback and one immediate call with the current state drive onDeviceConnectState. On connect it
 * registers a broadcast receiver and three LiveEvents observers and starts MiLiteComponent and the
 * speech SDK integrator; on disconnect it tears these down again. Broadcasts and connect events
 * all pass through startForegroundByAction, which switches the notification only when the action
 * differs from curAction. Wear, alert and translate state is cached in fields, so each
 * idle-notification redraw uses the latest values.
 */
package com.lannerex.supervision.feature.selteto.service

import account.AccountManager2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.eventbus.LiveEvents
import com.lannerex.supervision.feature.selteto.integration.OldDbProviderImpl
import com.lannerex.supervision.feature.selteto.presentation.observer.DeviceObserver
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import com.lannerex.supervision.library.base.basecommon.tools.FeedBackUtil
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.aivs.AiMiWearIntegrator
import locator.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class AiSpeechService : LifecycleService() {
    companion object {

        private const val DEVICE_OAUTH_APP_KEY_RELEASE = "YOUR_DEVICE_OAUTH_APP_KEY_RELEASE"
        private const val DEVICE_OAUTH_APP_KEY_DEBUG = "YOUR_DEVICE_OAUTH_APP_KEY_DEBUG"
        private const val DEVICE_OAUTH_SIGN_SECRET = "YOUR_DEVICE_OAUTH_SIGN_SECRET"
    }

    /**
     * Last value from the DeviceWearStatus channel; it is read on every idle-notification redraw.
     */
    private var isWear: Boolean = false
    /**
     * Last value from the AlertStatus channel; it stays 0 until the first event arrives.
     */
    private var recorderStatus: Int = 0
    private var isTranslate: Boolean = false
    /**
     * Last action that switched the notification; it is null at first, so the first non-null
     * action always passes the check.
     */
    private var curAction: String? = null
    /**
     * Holds the legacy-data collector so that a still-active job is not launched a second time.
     */
    private var legacyDataJob: Job? = null

    private val stateObserver = DeviceObserver()
    private var speechReceiver: SpeechReceiver? = null

    /**
     * These observers are kept so that unregisterReceiver can remove exactly the instances
     * registerReceiver added.
     */
    private var wearStatusObserver: androidx.lifecycle.Observer<Boolean>? = null
    private var alertStatusObserver: androidx.lifecycle.Observer<Int>? = null
    private var translateStatusObserver: androidx.lifecycle.Observer<Boolean>? = null

    private fun isDeviceConnected(): Boolean {
        return stateObserver.isDeviceConnected()
    }

    /**
     * Called once directly from startUpAivsForeground and again by the observer callback on state
     * changes, so each branch must tolerate repeats: registerReceiver clears old registrations
     * first, and startForegroundByAction drops an action equal to curAction.
     */
    private fun onDeviceConnectState(isConnected: Boolean, bondDeviceDb: BondDevice?) {

        Timber.d("onDeviceConnectState:$isConnected,$bondDeviceDb")
        if (isConnected) {
            registerReceiver()
            startForegroundByAction("com.action.ACTION_DEVICE_STATE_CONNECT")
            if (bondDeviceDb != null) {
                // MiLiteComponent starts only when a bonded device record is known; a null record
                // still gets the notification and the workers.
                MiLiteComponent.startUp(this@AiSpeechService, bondDeviceDb, this)
            }
            FeedBackUtil.ifNeedStartFeedBackWorker(this)
            FeedBackUtil.ifNeedStartSceneLogWorker(this)
            FeedBackUtil.sendDownloadTriggerThrottled(this)
            // This may receive a null device; initAiMiWearIntegrator then skips SDK init but still
            // handles legacy data and the notification listener.
            initAiMiWearIntegrator(bondDeviceDb)
        } else {
            // Removing the observers here stops wear, alert and translate events from redrawing
            // the idle notification after a disconnect.
            unregisterReceiver()

            startForegroundByAction("com.action.ACTION_DEVICE_STATE_DISCONNECT")
            MiLiteComponent.release(false)
            AiMiWearIntegrator.releaseSelteToSdk()
        }

    }

    /**
     * Always unregisters first, so repeated connect callbacks leave one receiver and one observer
     * per channel instead of stacking duplicates.
     */
    private fun registerReceiver() {
        Timber.d("registerReceiver")
        unregisterReceiver()
        speechReceiver = SpeechReceiver()
        // Only these three dialog actions arrive by broadcast; the connect and disconnect actions
        // are passed in directly by onDeviceConnectState.
        val intentFilter = IntentFilter().apply {
            addAction("com.action.ACTION_CONTINUOUS_DIALOG_ENTER")
            addAction("com.action.ACTION_STREAM_ENTER")
            addAction("com.action.ACTION_DIALOG_EXIT")
        }

        speechReceiver?.let {
            ForegroundNotificationManager.registerReceiver(this, it, intentFilter)
        }
        wearStatusObserver = androidx.lifecycle.Observer<Boolean> { t ->
            Timber.d("get deviceWearStatus--get=%s", t)
            isWear = t
            ForegroundNotificationManager.startForegroundForIdle(
                this,
                isDeviceConnected(),
                isWear,
                recorderStatus,
                isTranslate
            )
        }
        wearStatusObserver?.let {
            // The service is the lifecycle owner, so LiveData also detaches this observer when the
            // service is destroyed.
            LiveEvents.getTypedChannel("DeviceWearStatus", Boolean::class.java).observe(this, it)
        }

        alertStatusObserver = androidx.lifecycle.Observer<Int> { t ->
            Timber.d("get alertStatus--get=%s", t)
            recorderStatus = t
            // Stored under the same key name as the channel it came from.
            MMKVUtils.put("AlertStatus", recorderStatus)
            ForegroundNotificationManager.startForegroundForIdle(
                this,
                isDeviceConnected(),
                isWear,
                recorderStatus,
                isTranslate
            )
        }
        alertStatusObserver?.let {
            LiveEvents.getTypedChannel("AlertStatus", Int::class.java).observe(this, it)
        }

        translateStatusObserver = androidx.lifecycle.Observer<Boolean> { t ->
            Timber.d("get isTranslate--get=%s", t)
            isTranslate = t
            MMKVUtils.put("IsTranslate", isTranslate)
            ForegroundNotificationManager.startForegroundForIdle(
                this,
                isDeviceConnected(),
                isWear,
                recorderStatus,
                isTranslate
            )
        }
        translateStatusObserver?.let {
            LiveEvents.getTypedChannel("IsTranslate", Boolean::class.java).observe(this, it)
        }
    }

    /**
     * This is an inner class so it can call the service's startForegroundByAction; the intent is
     * passed on because the stream branch hands it to the notification manager.
     */
    inner class SpeechReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Timber.d("onReceive:$intent")
            startForegroundByAction(intent?.action, intent)
        }
    }

    private fun startForegroundByAction(action: String?, intent: Intent? = null) {
        Timber.d("startForegroundByAction:$action,$curAction")
        // Only a new, non-null action switches the foreground notification
        if (action != null && action != curAction) {
            // This is recorded before dispatch. For example, after ACTION_DIALOG_EXIT a second
            // DIALOG_EXIT only logs a warning, while a following DEVICE_STATE_CONNECT redraws the
            // idle notification.
            curAction = action
            when (action) {
                "com.action.ACTION_CONTINUOUS_DIALOG_ENTER" -> ForegroundNotificationManager.startForegroundForContinuousDialog(
                    this@AiSpeechService
                )

                "com.action.ACTION_STREAM_ENTER" -> ForegroundNotificationManager.startForegroundForStream(
                    this@AiSpeechService,
                    intent
                )

                "com.action.ACTION_DIALOG_EXIT" -> {
                    // The three idle branches make the same call and differ only in the action
                    // they record, so a disconnect followed by a connect still redraws, even
                    // though both show the idle notification.
                    ForegroundNotificationManager.startForegroundForIdle(
                        this@AiSpeechService,
                        isDeviceConnected(),
                        isWear,
                        recorderStatus,
                        isTranslate
                    )
                }

                "com.action.ACTION_DEVICE_STATE_DISCONNECT" -> {
                    ForegroundNotificationManager.startForegroundForIdle(
                        this@AiSpeechService,
                        isDeviceConnected(),
                        isWear,
                        recorderStatus,
                        isTranslate
                    )
                }

                "com.action.ACTION_DEVICE_STATE_CONNECT" -> {
                    ForegroundNotificationManager.startForegroundForIdle(
                        this@AiSpeechService,
                        isDeviceConnected(),
                        isWear,
                        recorderStatus,
                        isTranslate
                    )
                }
            }
        } else {
            // Reached for a null action and for a repeat of curAction.
            Timber.w("it is inValid action.")
        }
    }

    private fun startUpAivsForeground(owner: LifecycleOwner) {
        // initObserver registers the callback and returns the current bonded device; the direct
        // call below applies the present state at once on each start command.
        val bondDeviceDb = stateObserver.initObserver(owner) { connect, bondDeviceDb ->
            onDeviceConnectState(connect, bondDeviceDb)

        }
        onDeviceConnectState(isDeviceConnected(), bondDeviceDb)
    }


    /**
     * Needs a non-empty OAuth token; without one it only posts UnLoginEvent and skips everything
     * else.
     */
    private fun initAiMiWearIntegrator(bondDeviceDb: BondDevice?) {
        Timber.d("initAiMiWearIntegrator")
        val accountPassportToken = AccountManager2.getOauthToken()
        if (!accountPassportToken.isNullOrEmpty()) {
            val firmwareVersion =
                MMKVUtils.getString("firmwareVersion")
            if (bondDeviceDb != null) {
                val model = bondDeviceDb.model
                if (model != null) {
                    // SDK init needs both a device record and a non-null model; otherwise it is
                    // skipped without a log, while the legacy-data and listener steps still run.
                    AiMiWearIntegrator.init(
                        this@AiSpeechService,  // Context
                        bondDeviceDb.deviceId.toString(),
                        firmwareVersion ?: "1",
                        AccountManager2.getUserId(),  // 用户ID
                        "YOUR_DEVICE_ID",
                        "YOUR_DEVICE_SECRET",
                        DEVICE_OAUTH_APP_KEY_RELEASE,
                        DEVICE_OAUTH_SIGN_SECRET,
                        "https://developers.selteto.mi.com/",
                        accountPassportToken,          // 用户token
                        model,
                        this
                    )
                }
            }

            // This step runs until the isReceiveLegacyData flag is set; the isActive check stops
            // reconnects from starting a second collector while one is still running.
            if (!MMKVUtils.getBoolean("isReceiveLegacyData", false) && legacyDataJob?.isActive != true) {
                AiMiWearIntegrator.setOldDbProvider(OldDbProviderImpl())
                legacyDataJob = lifecycleScope.launch(Dispatchers.Main) {
                    // receiveOldData runs while the service is at least STARTED, is restarted if
                    // the lifecycle drops below that and returns, and ends when lifecycleScope is
                    // cancelled on destroy.
                    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        AiMiWearIntegrator.receiveOldData()
                    }
                }
            }
            // Toggles the notification listener only when permission is granted but the listener
            // service is not running.
            if (ServiceLocator.get(IAudioGlassesApi::class.java)
                    .isNotifyPermissionGranted(this) &&
                !ServiceLocator.get(IAudioGlassesApi::class.java).isNotifyServiceRunning(this)
            ) {
                ServiceLocator.get(IAudioGlassesApi::class.java).toggleNotificationListenerService(
                    this
                )
            }

        } else {
            Timber.d("accountPassportToken isNullOrEmpty")
            EventBus.getDefault().post(
                UnLoginEvent()
            )
        }
    }

    /**
     * Handles being called with nothing registered: each step is null-guarded, and the
     * IllegalArgumentException from unregistering an unknown receiver is logged, not rethrown.
     */
    private fun unregisterReceiver() {
        speechReceiver?.let {
            Timber.d("unregisterReceiver")
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                Timber.e(e, "Receiver not registered")
            }
            speechReceiver = null
        }

        // Channels are looked up by the same names used in registerReceiver.
        wearStatusObserver?.let { LiveEvents.getTypedChannel<Boolean>("DeviceWearStatus").removeObserver(it) }
        alertStatusObserver?.let { LiveEvents.getTypedChannel<Int>("AlertStatus").removeObserver(it) }
        translateStatusObserver?.let { LiveEvents.getTypedChannel<Boolean>("IsTranslate").removeObserver(it) }
        wearStatusObserver = null
        alertStatusObserver = null
        translateStatusObserver = null
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")

        // Runs once per service instance; startUp and release on connect and disconnect come after
        // it.
        MiLiteComponent.init(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // Mirrors the disconnect branch, except that release() is called without the false
        // argument used there.
        unregisterReceiver()
        MiLiteComponent.release()
        AiMiWearIntegrator.releaseSelteToSdk()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")
        // Each start command calls initObserver again and re-applies the current connection state.
        startUpAivsForeground(this)
        return super.onStartCommand(intent, flags, startId)
    }
}
