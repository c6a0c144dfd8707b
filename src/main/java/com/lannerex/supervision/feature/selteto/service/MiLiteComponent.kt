/*
 * Connects the voice engine and the glasses SDK to the app's own services. init has to run first:
 * it gives the observer and the speech engine the application context, registers
 * speechEngineListener against the lifecycle, and adds a WearableImpl built on the shared
 * ChatHistoryDbHelper. startUp attaches the network and volume listeners and initializes Alipay
 * once for each new device MAC. release undoes that work for the current device. The speech
 * listener forwards tracking events to EventTrackHelper, status to IMiWearModuleApi, and maps
 * numeric engine event types to device-module calls.
 */
package com.lannerex.supervision.feature.selteto.service

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.feature.selteto.glass.WearableImpl
import com.lannerex.supervision.feature.selteto.presentation.chat.ChatHistoryDbHelper
import com.lannerex.supervision.feature.selteto.track.EventTrackHelper
import com.lannerex.supervision.library.base.basecommon.media.MediaVolumeMonitor
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.base.superhexainterfaces.alipay.IAlipayModuleProxy
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.wear.spec.conversation.PlayMediaOptions
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aivs.engine.listener.ISpeechEngineListener
import locator.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.util.Collections

object MiLiteComponent {
    private const val TAG = "MiLite"

    /**
     * This field acts as the gate between startUp and release. startUp sets it when the MAC
     * changes, and release does nothing while it is null and clears it at the end, so a second
     * release is a no-op.
     */
    private var currentDevice: BondDevice? = null
    private var currentLifecycleOwner: LifecycleOwner? = null

    private fun initAlipay(lifecycleOwner: LifecycleOwner, sn: String) {
        Timber.d("initAlipay:$sn")
        ServiceLocator.get(IAlipayModuleProxy::class.java).initAlipay(lifecycleOwner, sn)
    }

    /**
     * One instance, created with the object and handed to the WearableImpl that init registers.
     */
    private val chatHistoryDbHelper = ChatHistoryDbHelper()

    fun init(context: Context, lifecycleOwner: LifecycleOwner) {
        Timber.d("init")
        currentLifecycleOwner = lifecycleOwner
        AiMiWearObserverImpl.INSTANCE.appContext = context.applicationContext
        // The voice engine reads its context from the first event on, also before the glasses connect and the SDK starts.
        AiSpeechEngine.INSTANCE.appContext = context.applicationContext
        AiMiWearObserverImpl.INSTANCE.addEngineObserver(TAG, lifecycleOwner.lifecycle, speechEngineListener)
        AiMiWearObserverImpl.INSTANCE.addGlassFunc(WearableImpl(chatHistoryDbHelper))
    }

    /**
     * With the default true the observer is fully destroyed; with false only the engine is
     * released. In both cases Alipay is released, the network and volume listeners are removed,
     * and currentDevice is cleared.
     */
    fun release(destroy: Boolean = true) {
        currentDevice?.let {
            Timber.d("release:$destroy")
            if (destroy) {
                AiMiWearObserverImpl.INSTANCE.destroy()
            } else {
                AiMiWearObserverImpl.INSTANCE.releaseEngine()
            }
            ServiceLocator.get(IAlipayModuleProxy::class.java).releaseAlipay()
            NetworkMonitor.removeNetworkStateListener(networkListener)
            MediaVolumeMonitor.removeVolumeChangeListener(volumeChangeListener)
            currentDevice = null
        }
    }

    fun startUp(context: Context, newDevice: BondDevice, lifecycleOwner: LifecycleOwner) {
        Timber.d("startUp:$currentDevice,$newDevice")
        // Calling again with the same MAC only logs. A different MAC registers the listeners and
        // initializes Alipay again; only release removes the listeners.
        if (newDevice.mac != currentDevice?.mac) {
            currentDevice = newDevice
            NetworkMonitor.addNetworkStateListener(lifecycleOwner.lifecycle, networkListener)
            MediaVolumeMonitor.addVolumeChangeListener(lifecycleOwner.lifecycle, volumeChangeListener)
            initAlipay(lifecycleOwner, newDevice.sn ?: "")
        }
    }

    /**
     * The wifi flag is only logged. When no network is available nothing happens.
     */
    private val networkListener: (Boolean, Boolean) -> Unit = { wifi, available ->
        Timber.d("onNetworkState:$wifi,$available")
        if (available) {
            // runBlocking holds the calling thread until the bind status comes back from the IO
            // dispatcher. Comparing with true turns a null status into false.
            Application.PrivacySetting().setAliPayAuth(runBlocking(Dispatchers.IO) {
                ServiceLocator.get(IAlipayModuleProxy::class.java).getBindStatus() == true
            })
        }
    }

    /**
     * The new volume is only logged; any change just pushes a SystemMediaVolumeContext update so
     * the engine rereads it.
     */
    private val volumeChangeListener: (Int) -> Unit = {
        Timber.d("volumeChangeListener:$it")
        AiMiWearIntegrator.onContextUpdate(AiMiWearObserverImpl.Companion.ContextType.SystemMediaVolumeContext.type)
    }

    private val speechEngineListener = object : ISpeechEngineListener {

        // The two-argument form delegates with isImme set to false.
        override fun onSpeechEventTrack(eventName: String, attr: Map<String, Any>?) {
            onSpeechEventTrack(eventName, attr, false)
        }

        override fun onSpeechEventTrack(eventName: String, attr: Map<String, Any>?, isImme: Boolean) {
            // The copy is used only for the log line. Tracking gets the original map, and a null
            // attr is logged as empty but never tracked.
            val attrMap = attr?.let { Collections.unmodifiableMap(HashMap(it)) } ?: emptyMap<String, Any>()
            Timber.d("onSpeechEventTrack:$eventName,$attrMap")
            if (attr != null) {
                EventTrackHelper.doEventTrack(eventName, attr, isImme)
            }
        }

        // Delegates to the four-argument overload with no result text.
        override fun sendEventToDevice(event: String?, extra: String?, type: Int) {
            sendEventToDevice(event, extra, null, type)
        }

        override fun syncStateToDevice(status: Int, code: Int, tag: Int) {
            Timber.d("syncStateToDevice:$status,$code,$tag")
            // Failures from the service lookup or from the sync are printed and not rethrown, so
            // they never reach the engine's caller.
            try {
                ServiceLocator.get(IMiWearModuleApi::class.java).syncAivsStatus(status, code, tag)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        override fun sendEventToDevice(event: String?, extra: String?, resultText: String?, type: Int) {
            Timber.d("sendEventToDevice:$event,$extra,$type")
            try {
                // the last argument of requestAivsMultiModal selects the kind of multimodal request
                when (type) {
                    // Type 1 sends an instruction and ignores event and extra. Types 2 to 5 map to
                    // requestAivsMultiModal modes 1 to 4 and run only when both event and extra
                    // are non-null. Any other type does nothing.
                    1 -> {
                        ServiceLocator.get(IMiWearModuleApi::class.java).sendAivsInstruction()
                    }
                    // ai camera 拍摄
                    2 -> {
                        // 停止xiaoai tts
                        AiMiWearIntegrator.stopTts("IMAGE_CAPTURE_AND_TRANS", PlayMediaOptions.NO_ACTION, null)
                        // TTS has already been stopped at this point, even if event or extra is
                        // null and no request is sent.
                        if (event != null && extra != null) {
                            ServiceLocator.get(IMiWearModuleApi::class.java).requestAivsMultiModal(event, extra, resultText, 1)
                        }
                    }

                    3 -> {
                        if (event != null && extra != null) {
                            ServiceLocator.get(IMiWearModuleApi::class.java).requestAivsMultiModal(event, extra, resultText, 2)
                        }
                    }
                    4 -> {
                        if (event != null && extra != null) {
                            ServiceLocator.get(IMiWearModuleApi::class.java).requestAivsMultiModal(event, extra, resultText, 3)
                        }
                    }
                    5 -> {
                        if (event != null && extra != null) {
                            ServiceLocator.get(IMiWearModuleApi::class.java).requestAivsMultiModal(event, extra, resultText, 4)
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
