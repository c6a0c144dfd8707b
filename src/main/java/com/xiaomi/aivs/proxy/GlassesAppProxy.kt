/*
 * Bridges the wearable AI SDK to phone-side features. Stream audio and output events arrive
 * through IWearableAppProxy and are routed by type to the voice-feedback and Alipay handlers, the
 * router, EventBus, MMKV storage or other modules. Alipay binding state flows back in two forms: a
 * synchronous snapshot built on demand by getTypedAppContext, and a lifecycle-bound coroutine that
 * pushes the same snapshot to the registered callback whenever the owner reaches STARTED. The
 * constructor starts that coroutine before any listener can be set, so a push reaches the callback
 * only if setAppContextListener has stored one by the time the block runs.
 */
package com.xiaomi.aivs.proxy

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.superhexainterfaces.alipay.IAlipayModuleProxy
import com.lannerex.supervision.library.base.superhexainterfaces.app.IAppModuleApi
import com.xiaomi.ai.aimiwearsdk.SelteToWear
import com.xiaomi.ai.wear.spec.app.IWearableAppProxy
import com.xiaomi.ai.wear.spec.event.operate.AlipayAqHealthEvent
import com.xiaomi.ai.wear.spec.event.operate.AppOutputEvent
import com.xiaomi.ai.wear.spec.event.operate.DirectPayEvent
import com.xiaomi.ai.wear.spec.event.operate.RequestAppContextEvent
import com.xiaomi.ai.wear.spec.event.operate.ScanPayEvent
import com.xiaomi.ai.wear.spec.event.operate.SceneFeedbackEvent
import com.xiaomi.ai.wear.spec.event.operate.ShowOriginPicEvent
import com.xiaomi.ai.wear.spec.event.operate.VoiceFeedbackEvent
import com.xiaomi.ai.wear.spec.event.operate.SelteToChatImageEvent
import com.xiaomi.ai.wear.spec.event.operate.SelteToContactsAuthCheckEvent
import com.xiaomi.ai.wear.spec.event.operate.SelteToTranslateActionEvent
import com.xiaomi.ai.wear.spec.event.operate.SeltetoRemindPermissionEvent
import com.xiaomi.ai.wear.spec.stream.AIStreamData
import com.xiaomi.ai.wear.spec.stream.StreamDataType
import com.xiaomi.aimiwear_ui.chat.ChatContentType
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.R
import com.xiaomi.aivs.engine.process.processor.PhoneCallProcessor
import com.xiaomi.aivs.handler.AlipayAGSHandler
import com.xiaomi.aivs.handler.AlipayScanHandler
import com.xiaomi.aivs.handler.VoiceFeedbackHandler
import com.xiaomi.aivs.router.MiaivsHexaRouter
import com.xiaomi.aivs.utils.MiWearTranslateUtil
import locator.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

//分发状态 然后通过AppProxy回传
class GlassesAppProxy(
    private val voiceFeedbackHandler: VoiceFeedbackHandler,
    private val alipayScanHandler: AlipayScanHandler,
    private val alipayAGSHandler: AlipayAGSHandler,
    private val context: Context,
    private val lifecycle: LifecycleOwner
) : IWearableAppProxy {
    /**
     * Single listener for pushed Alipay context. It is read each time the update block runs, so a
     * listener set after construction still receives later pushes.
     */
    private var appContextCallback: IWearableAppProxy.AppContextCallback? = null
    /**
     * Handle of the running update coroutine, kept so updateAppContext can cancel it before
     * starting another.
     */
    private var appContextJob: Job? = null

    init {
        // Starts the push loop right away. Runs that happen before a callback is stored only build
        // and log the snapshot.
        updateAppContext()
    }

    override fun <T : IWearableAppProxy.AppContext> getTypedAppContext(clazz: Class<T>): T {
        Timber.d("getTypedDeviceContext")
        // Only AliPayContext is supported: passing that class returns a freshly built snapshot
        // cast to T, and any other class throws IllegalArgumentException.
        return when (clazz) {
            IWearableAppProxy.AppContext.AliPayContext::class.java -> {
                createAliPayContext() as T
            }

            else -> throw IllegalArgumentException("Unsupported type: ${clazz.simpleName}")
        }
    }

    override fun onStreamData(aiStreamData: AIStreamData) {
        Timber.d("onStreamData: $aiStreamData")
        when(aiStreamData.type) {
            // First chunks of direct-pay, AQ health and AGS audio are cached by the AGS handler,
            // while their follow-up chunks are forwarded straight to it. Types not listed fall
            // through to the empty branch and are dropped.
            StreamDataType.DIRECTPAY_AUDIO_CACHE_FIRST, StreamDataType.ALIPAY_AQ_HEALTH_AUDIO_CACHE_FIRST,
            StreamDataType.ALIPAY_AGS_AUDIO_STREAM_FIRST -> alipayAGSHandler.cacheStreamData(aiStreamData)
            StreamDataType.DIRECTPAY_AUDIO_CACHE_FOLLOW, StreamDataType.ALIPAY_AGS_AUDIO_STREAM_FOLLOW,
            StreamDataType.ALIPAY_AQ_AUDIO_CACHE_FOLLOW -> alipayAGSHandler.sendAudioDataToParkingPay(aiStreamData)

            // The first cached scan-pay chunk is the only one sent with the extra true flag; the
            // other three scan-pay types use the handler's default.
            StreamDataType.SCANPAY_AUDIO_CACHE_FIRST -> alipayScanHandler.sendAudioDataToAlipay(aiStreamData, true)
            StreamDataType.SCANPAY_AUDIO_CACHE_FOLLOW, StreamDataType.SCANPAY_AUDIO_STREAM_FIRST,
            StreamDataType.SCANPAY_AUDIO_STREAM_FOLLOW -> {
                alipayScanHandler.sendAudioDataToAlipay(aiStreamData)
            }

            else -> {}
        }
    }

    /**
     * Dispatches on the concrete event type; events of any unlisted type are only logged.
     */
    override fun sendEventToApp(appOutputEvent: AppOutputEvent) {
        Timber.d("sendEventToApp: $appOutputEvent")
        when (appOutputEvent) {
            //语音调整
            is VoiceFeedbackEvent -> {
                voiceFeedbackHandler.handle(appOutputEvent)
            }
            is SceneFeedbackEvent -> {
                val logSize = appOutputEvent.logSize
                val collectDuration = appOutputEvent.collectDuration
                val needRomLog = appOutputEvent.needRomLog
                val requestId = appOutputEvent.requestInfo.requestId
                Timber.d("sendEventToApp SceneFeedbackEvent logSize: $logSize, collectDuration: $collectDuration, needRomLog: $needRomLog, requestInfo: $requestId")
                // Feedback mode is entered only when both logSize and collectDuration are present;
                // needRomLog and requestId are stored as given. Example: logSize 10 and
                // collectDuration 60 write the mode flag, both size and time values, the ROM-log
                // flag, the request id and the current time as the start time.
                if (appOutputEvent.logSize != null && appOutputEvent.collectDuration != null) {
                    Timber.d("sendEventToApp enter back mode")
                    MMKVUtils.put("scene_feed_back_mode", true)
                    MMKVUtils.put("SCENE_FEED_BACK_MAX_SIZE", appOutputEvent.logSize)
                    MMKVUtils.put("scene_feed_back_max_time", appOutputEvent.collectDuration)
                    MMKVUtils.put("SCENE_FEED_BACK_NEED_ROOM_LOG", appOutputEvent.needRomLog)
                    MMKVUtils.put("KEY_REQUEST_XIAO_AI_ID_SCENE_LOG", appOutputEvent.requestInfo.requestId)
                    MMKVUtils.put("scene_feed_back_mode_start_time", System.currentTimeMillis())

                } else {
                    Timber.d("sendEventToApp enter fail! ")
                }

            }
            is ShowOriginPicEvent -> {
                Timber.d("ShowOriginPicEvent")
                handleShowOriginPicEvent(appOutputEvent)
            }
            //扫码付
            is ScanPayEvent -> {
                alipayScanHandler.scanPay(appOutputEvent)
            }
            //直接付
            is DirectPayEvent -> {
                this.alipayAGSHandler.parkingPay(appOutputEvent)
            }
            is AlipayAqHealthEvent -> {
                Timber.d("get healthEvent from source:${appOutputEvent}")
                alipayAGSHandler.enterAqAgent(appOutputEvent)
            }

            //请求手机信息
            is RequestAppContextEvent -> {
                // Only an AliPayContext request restarts the push loop, which cancels the previous
                // coroutine; requests for any other context type are ignored.
                if (appOutputEvent.contextType == IWearableAppProxy.AppContext.AliPayContext::class.java) {
                    updateAppContext()
                }
            }
            //查询端侧通讯录授权状态
            is SelteToContactsAuthCheckEvent -> {
                handleSelteToContactsAuthCheckEvent()
            }

            //翻译识别结果
            is SelteToTranslateActionEvent -> {
                MiWearTranslateUtil.INSTANCE.onRecognizeResult(appOutputEvent.bean)
            }

            is SelteToChatImageEvent -> {
                handleSelteToChatImageEvent(appOutputEvent)
            }
            is SeltetoRemindPermissionEvent -> {
                Timber.tag("KtorWebsocketClient").d("SeltetoRemindPermissionEvent, payload: ${appOutputEvent.payload},EventID:${appOutputEvent.eventId},action:${appOutputEvent.action}")
                // Speaks a fixed prompt, then writes the string resource to the chat history under
                // the event's id as TTS content, and finally asks the app module to notify about
                // the reminder.
                val ttsText = "使用提醒功能前，请先授权开启“远见助手”访问日历和通知的相关权限"
                AiMiWearIntegrator.playTts(ttsText, null)
                val string = context.getString(R.string.remind_permission_TTS_desc)
                SelteToWear.updateChatHistory(appOutputEvent.eventId,string,ChatContentType.TTS, false)

                ServiceLocator.get(IAppModuleApi::class.java).notifyReminder()
            }
            else -> {

            }

        }

    }

    private fun handleShowOriginPicEvent(appOutputEvent: ShowOriginPicEvent) {
        // Passes the event's fragment, dialog id and image id straight to the router.
        MiaivsHexaRouter.Selteto.navigateLargePictureFragment(appOutputEvent.fragment, appOutputEvent.dialogId, appOutputEvent.imageId)
    }

    private fun handleSelteToChatImageEvent(appOutputEvent: SelteToChatImageEvent) {
        // Reposts a new event built from the same four fields on the default EventBus, so
        // subscribers receive that new instance rather than the incoming one.
        EventBus.getDefault().post(SelteToChatImageEvent(appOutputEvent.eventId,appOutputEvent.query,appOutputEvent.imageResponse,appOutputEvent.responseContent))
    }

    private fun handleSelteToContactsAuthCheckEvent() {
        // A new PhoneCallProcessor is built from the stored context on each check; nothing is kept
        // between calls.
        PhoneCallProcessor(context).requestConstantPermission()
    }
    private fun updateAppContext() {
        Timber.d("updateAppContext")
        // Each call cancels the previous coroutine and launches a new one on the owner's scope,
        // so only one query loop runs at a time.
        appContextJob?.cancel()
        appContextJob = lifecycle.lifecycleScope.launch(Dispatchers.Default) {
            // The block re-runs each time the owner reaches STARTED and is cancelled when it drops
            // below. The launched coroutine lives until the owner is destroyed or the next request
            // replaces it.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Makes three service calls per run. Bind status counts as bound only when the
                // call returns true, while car parking and AQ service are looked up by their
                // FeatureId names.
                val bindStatus = ServiceLocator.get(IAlipayModuleProxy::class.java).getBindStatus() == true
                val carParkingResult = ServiceLocator.get(IAlipayModuleProxy::class.java).getAlipayServiceIsEnable(IWearableAppProxy.AppContext.FeatureId.CAR_PARKING.name)
                val aqResult = ServiceLocator.get(IAlipayModuleProxy::class.java).getAlipayServiceIsEnable(IWearableAppProxy.AppContext.FeatureId.AQ_SERVICE.name)
                // Each feature maps to STATUS_BIND or STATUS_UNBIND. Example: bound, parking
                // enabled and AQ disabled give SCAN_PAY to STATUS_BIND, CAR_PARKING to STATUS_BIND
                // and AQ_SERVICE to STATUS_UNBIND.
                val detail = mapOf(
                    IWearableAppProxy.AppContext.FeatureId.SCAN_PAY to if (bindStatus) IWearableAppProxy.AppContext.BindStatus.STATUS_BIND else IWearableAppProxy.AppContext.BindStatus.STATUS_UNBIND,
                    IWearableAppProxy.AppContext.FeatureId.CAR_PARKING to if (carParkingResult) IWearableAppProxy.AppContext.BindStatus.STATUS_BIND else IWearableAppProxy.AppContext.BindStatus.STATUS_UNBIND,
                    IWearableAppProxy.AppContext.FeatureId.AQ_SERVICE to if (aqResult) IWearableAppProxy.AppContext.BindStatus.STATUS_BIND else IWearableAppProxy.AppContext.BindStatus.STATUS_UNBIND,
                )
                Timber.d("updateAppContext:$detail")
                // Sends the overall bind flag and the per-feature map. With no callback set, the
                // snapshot is built and logged but not delivered.
                appContextCallback?.onContextUpdate(IWearableAppProxy.AppContext.AliPayContext(bindStatus, detail))
            }

        }
    }

    /**
     * Builds the same snapshot as the push loop, but synchronously on the caller's thread;
     * getTypedAppContext uses it.
     */
    private fun createAliPayContext(): IWearableAppProxy.AppContext.AliPayContext {
        var bindStatus = false
        // runBlocking runs the bind-status query on the Default dispatcher and blocks the calling
        // thread until it finishes. The two service checks that follow run directly on the
        // caller's thread.
        runBlocking(Dispatchers.Default) {
            bindStatus = ServiceLocator.get(IAlipayModuleProxy::class.java).getBindStatus() == true
        }
        val carParkingResult = ServiceLocator.get(IAlipayModuleProxy::class.java).getAlipayServiceIsEnable(IWearableAppProxy.AppContext.FeatureId.CAR_PARKING.name)
        val aqResult = ServiceLocator.get(IAlipayModuleProxy::class.java).getAlipayServiceIsEnable(IWearableAppProxy.AppContext.FeatureId.AQ_SERVICE.name)
        val detail = mapOf(
            IWearableAppProxy.AppContext.FeatureId.SCAN_PAY to if (bindStatus) IWearableAppProxy.AppContext.BindStatus.STATUS_BIND else IWearableAppProxy.AppContext.BindStatus.STATUS_UNBIND,
            IWearableAppProxy.AppContext.FeatureId.CAR_PARKING to if (carParkingResult)IWearableAppProxy.AppContext.BindStatus.STATUS_BIND else IWearableAppProxy.AppContext.BindStatus.STATUS_UNBIND,
            IWearableAppProxy.AppContext.FeatureId.AQ_SERVICE to if (aqResult)IWearableAppProxy.AppContext.BindStatus.STATUS_BIND else IWearableAppProxy.AppContext.BindStatus.STATUS_UNBIND,
        )
        Timber.d("createAliPayContext: $bindStatus,$detail")
        return IWearableAppProxy.AppContext.AliPayContext(bindStatus, detail)
    }

    override fun setAppContextListener(callback: IWearableAppProxy.AppContextCallback) {
        // Replaces any earlier callback, since only one listener is held. A later loop run or an
        // AliPayContext request is what delivers a snapshot to it.
        this.appContextCallback = callback
    }
}
