/*
 * Drives an Alipay-on-glasses guide screen through StateFlows for the guide step, the bind and
 * service flags, and feature switches parsed from a server response. Guide steps advance through
 * _stepStateFlow, and initSteps collects it. Only when the glasses are worn and connected does it
 * play TTS prompts, whose completion may push the next step. Connect and wear flags are fed by a
 * RecordObserver that addRecordStateObserver attaches to the device operator, and warnings reach
 * the UI as OneShotValue messages. The device operator and its state holder are created lazily
 * from the default bonded device, and only for models DeviceCodeChecker accepts.
 */
package com.lannerex.supervision.feature.alipay.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.agent.AgentSwitchState
import app.agent.ScanState2
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.alipay.R
import com.lannerex.supervision.feature.alipay.alipay.AlipaySDKManager
import com.lannerex.supervision.feature.alipay.base.BaseAlipayManager
import com.lannerex.supervision.feature.alipay.data.PageContent
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.observer.RecordObserver
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.json.JSONObject
import timber.log.Timber

/**
 * Holds guide state for the life of the screen; every coroutine here runs in viewModelScope and is
 * cancelled when the ViewModel is cleared.
 */
class AliPayGuideViewModel(application: Application) : AndroidViewModel(application) {
    companion object{
        /**
         * Pause before initSteps starts collecting step changes, in milliseconds.
         */
        private const val DELAY_MILLIS = 1200L
        private const val TAG = "AliPayGuideViewModel"
        /**
         * Keys read by processContent: FEATURED_SMART_KEY names the nested object, and the other
         * three name integer flags inside it, where 1 means show.
         */
        private const val FEATURED_SMART_KEY   = "featured_smart"
        private const val ENGLISH_TEACHER_KEY  = "english_teacher"
        private const val AFU_HEALTH_ASSISTANT_KEY = "afu_health_assistant"
        private const val AON_TOUR_GUIDE_KEY       = "aon_tour_guide"
    }
    /**
     * True while a dialog is up; it suppresses the disconnect and not-worn messages, and setting
     * it forces the guide to Completed.
     */
    private var dialogShowing = false
    /**
     * connected and wearing are written only by the RecordObserver callbacks, so both stay false
     * until addRecordStateObserver runs and the observer reports.
     */
    private var connected = false
    private var wearing = false
    private var recordObserver: RecordObserver? = null
    // 使用 lazy 属性延迟初始化 IDeviceOperator
    private val deviceOperatorLazy: Lazy<IDeviceOperator<O95StateLiveData>?> = lazy {
        val device = getBondDevice()
        if (DeviceCodeChecker.isUpgradableCodeText(device?.model)) {
            DeviceOperatorFactory.createFromBondDevice(getBondDevice())
        }else{
            null
        }
    }
    /**
     * Depends on deviceOperatorLazy, so a null operator gives null state here and isSupportAlipay
     * then returns false.
     */
    private val deviceStateLazy: Lazy<O95StateLiveData?> = lazy {
        getDecorator()?.stateHolder
    }
    /**
     * Carries the warnings posted by checkDeviceConnection and checkDeviceWearStatus.
     */
    private val messageLiveData = MutableLiveData<OneShotValue<String>>()
    val messageData: LiveData<OneShotValue<String>> get() = messageLiveData

    /**
     * Read on every call rather than cached, unlike the device operator.
     */
    fun getBondDevice() = BlueDeviceDbHelper.getDefaultBondDevice()

    private val appContext = application.applicationContext

    // 引导步骤状态流
    private val _stepStateFlow = MutableStateFlow<ScanState2>(ScanState2.Scanning)
    val stepStateFlow: StateFlow<ScanState2> = _stepStateFlow

    /**
     * Initial bind flags come from MMKV; the check methods below set only these in-memory flows.
     */
    private val _aliPayBindStateFlow = MutableStateFlow(MMKVUtils.getBoolean("isAliPayBind"))
    val aliPayBindFlow: StateFlow<Boolean> = _aliPayBindStateFlow


    private val _parkingPayBindStateFlow = MutableStateFlow(MMKVUtils.getBoolean("isParkingPayBind"))
    val parkingPayBindFlow: StateFlow<Boolean> = _parkingPayBindStateFlow

    private val _aqServiceBindStateFlow = MutableStateFlow(MMKVUtils.getBoolean("isAqServiceBind"))
    val aqServiceBindFlow: StateFlow<Boolean> = _aqServiceBindStateFlow

    /**
     * Unlike the other three flags it has no stored value, so it stays false until
     * checkParkingNotifyServiceStatus completes.
     */
    private val _parkingNotifyStateFlow = MutableStateFlow(false)
    val parkingNotifyFlow: StateFlow<Boolean> = _parkingNotifyStateFlow

    /**
     * Shared from the SDK singleton, so every instance sees the same session state.
     */
    val aliPayBindStateFlow: StateFlow<BaseAlipayManager.SessionState> =
        AlipaySDKManager.INSTANCE.sessionState

    private val _featureStateFlow =
        MutableStateFlow(AgentSwitchState())
    val featureStateFlow: StateFlow<AgentSwitchState> = _featureStateFlow

    /**
     * True until initAgentSwitch's request finishes, whether it succeeds or fails.
     */
    private val _loadingStateFlow = MutableStateFlow(true)
    val loadingFlow: StateFlow<Boolean> = _loadingStateFlow

    private val bindDataRepository =  MiWearBindDataRepository(MiWearRetrofitFactory.provideService(
        MiWearBindService::class.java))

    /**
     * Both callbacks clear loading; on a null body or an error, every feature flag falls back to
     * the defaults of AgentSwitchState().
     */
    fun initAgentSwitch() {
        bindDataRepository.getAgentSupportOrPictures(
            {
                Timber.d("success: it : $it")
                if (it != null) {
                    processContent(it)
                } else {
                    _featureStateFlow.value = AgentSwitchState()
                }
                _loadingStateFlow.value = false
            },
            {
                Timber.d("error: it : $it")
                _loadingStateFlow.value = false
                _featureStateFlow.value = AgentSwitchState()
            }
        )
    }

    /**
     * Example: {"featured_smart":{"english_teacher":1,"aon_tour_guide":0}} gives showEst true,
     * showAq false because a missing key defaults to 0, and showAon false. A parse failure,
     * including a missing featured_smart object, resets to defaults and skips the picture
     * download.
     */
    private fun processContent(content: String) {
        try {
            val json = JSONObject(content)
            val s = json.getJSONObject(FEATURED_SMART_KEY)
            _featureStateFlow.value = AgentSwitchState(
                showEst = s.optInt(ENGLISH_TEACHER_KEY, 0) == 1,
                showAq = s.optInt(AFU_HEALTH_ASSISTANT_KEY, 0) == 1,
                showAon = s.optInt(AON_TOUR_GUIDE_KEY, 0) == 1
            )
            // The picture download runs in its own coroutine, so the flag update above is not held
            // up; it is skipped when no bonded device model is known.
            viewModelScope.launch {
                val model = getBondDevice()?.model
                if (model != null) {
                    // Gets the whole response plus the model, and downloads only when parsing
                    // yields a non-null map.
                    val listNameMapUrls = CloudPicturesHelper.parsePictureUrl(content, model)
                    if (listNameMapUrls != null) {
                        CloudPicturesHelper.downloadPicByUrl(model, listNameMapUrls,true)
                    }
                }
            }
        } catch (e: Exception) {
            _featureStateFlow.value = AgentSwitchState()
        }
    }

    /**
     * Maps each guide step to an integer for the UI: Scanning and Completed give 0, Cancelled 1,
     * Failed 2, and Found and Idle 3. Starts at 0 and is only computed while something subscribes.
     */
    val recordStateFlow = stepStateFlow.map {
        Timber.i("received state:$it")
        when (it) {
            ScanState2.Cancelled -> {
                1
            }
            ScanState2.Completed-> {
                0
            }
            ScanState2.Found -> {
                3
            }
            ScanState2.Failed -> {
                2
            }
            ScanState2.Idle-> {
                3
            }
            ScanState2.Scanning->{
                0
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    /**
     * Each call launches another collector, so calling it twice plays every prompt twice.
     */
    fun initSteps() {
        Timber.i("initSteps")
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                // StateFlow hands a new collector its current value, so whichever step was set
                // during this pause is the first one handled.
                delay(DELAY_MILLIS)
            }
            stepStateFlow.collect {
                Timber.i("received state:$it")
                // Wear and connect are checked only when a step arrives; a step that arrives while
                // not worn or disconnected is just logged and not replayed later.
                if (getWearState() && getConnectState()) {
                    when (it) {
                        ScanState2.Completed -> {
                            // 已完成
                        }
                        ScanState2.Scanning -> {
                            // 任务一
                            playTts("当你选好商品，准备用眼镜付钱") {
                                if (_stepStateFlow.value == ScanState2.Scanning) {
                                    updateSteps(ScanState2.Cancelled)
                                }
                            }
                        }
                        ScanState2.Cancelled -> {
                            // 任务二
                            playTts("试着说，小爱同学，支付0.01元") {}
                        }
                        ScanState2.Idle, ScanState2.Failed -> {
                        }
                        ScanState2.Found->{
                            // Found fires a one-shot event that the UI reads through eventData.
                            eventLiveData.value = OneShotValue(Unit)
                        }
                    }
                } else {
                    Timber.i("collect ${getWearState()},${getConnectState()}")
                }
            }
        }
    }

    /**
     * StateFlow ignores a value equal to the current one, so this re-emits nothing when the step
     * is already Scanning.
     */
    fun restartGuide(reason: String) {
        Timber.i("restartGuide $reason")
        updateSteps(ScanState2.Scanning)
    }

    /**
     * block runs from the TTS completion callback; its thread is not chosen here.
     */
    private fun playTts(tips: String, block: () -> Unit) {
        AiMiWearIntegrator.playTts(tips, null) {
            block()
        }
    }

    private fun updateConnectState(isConnect: Boolean) {
        Timber.i("updateConnectState:$isConnect")
        this.connected = isConnect
    }

    private fun updateWearState(isWear: Boolean) {
        Timber.i("updateWearState:$isWear")
        this.wearing = isWear
    }

    fun getConnectState(): Boolean {
        Timber.i("getConnectStates:$connected")
        return connected
    }

    fun getWearState(): Boolean {
        Timber.i("getWearStates:$wearing")
        return wearing
    }

    /**
     * Warns only on disconnect, and only when no dialog is shown.
     */
    private fun checkDeviceConnection(isConnect: Boolean) {
        Timber.i("checkDeviceConnection $isConnect,$dialogShowing")
        if (!isConnect && !dialogShowing) {
            messageLiveData.value = OneShotValue("设备断开连接，请重新连接")
        }
    }
    private fun checkDeviceWearStatus(isWearing: Boolean) {
        Timber.i("checkDeviceWearStatus $isWearing,$dialogShowing")
        if (!isWearing  && !dialogShowing) {
            messageLiveData.value = OneShotValue("设备未佩戴，请佩戴眼镜")
        }
    }

    /**
     * Does nothing if addRecordStateObserver was never called.
     */
    fun removeRecordStateObserver() {
        Timber.i("removeRecordStateObserver")
        recordObserver?.removeRecordObserve()
    }

    /**
     * A second call replaces the stored reference, so removeRecordStateObserver then reaches only
     * the newest observer.
     */
    fun addRecordStateObserver(lifecycleOwner: LifecycleOwner) {
        Timber.i("addRecordStateObserver")
        recordObserver = RecordObserver(lifecycleOwner)
        // Callbacks in order: connect state, camera joint state (logged only), wearing state,
        // record state (logged only). getDecorator may be null here.
        recordObserver?.addRecordObserve(getDecorator(),{
            Timber.i("onDeviceConnectState:$it")
            updateConnectState(it)
            checkDeviceConnection(it)
        },{
            Timber.i("onCameraJointState:$it")
        },{
            Timber.i("onDeviceWearingState:$it")
            updateWearState(it)
            checkDeviceWearStatus(it)
        },{
            Timber.i("onRecordState:$it")
        })
    }

    /**
     * Showing a dialog ends the guide by setting Completed; hiding it leaves the step unchanged.
     */
    fun updateDialogStatus(isShowing:Boolean) {

        dialogShowing = isShowing
        if (dialogShowing){
            updateSteps(ScanState2.Completed)
        }
        Timber.i("updateDialogStatus:$dialogShowing")
    }

    fun updateSteps(state: ScanState2) {
        Timber.i("updateSteps:$state")
        _stepStateFlow.value = state
    }

    private fun getDecorator() : IDeviceOperator<O95StateLiveData>?{
        return deviceOperatorLazy.value
    }

    /**
     * False when the operator, its state holder, the held value or the capability is missing.
     */
    fun isSupportAlipay(): Boolean {
        val v = deviceStateLiveData
        val isSupport = v?.value?.deviceCapability?.supportAliPay == true
        Timber.i("isSupportAlipay $isSupport")
        return isSupport
    }

    /**
     * Queries on IO and publishes on Main, so callback runs on the main thread after the flow is
     * updated.
     */
    fun checkBindStatus(callback: (() ->Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val sdkManager = AlipaySDKManager.INSTANCE
            val status = sdkManager.getBindStatusWithTimeout(true)
            withContext(Dispatchers.Main){
                _aliPayBindStateFlow.value = status
                callback?.invoke()
                Timber.d("update bindStatus $status,${aliPayBindFlow.value}")
            }
        }
    }

    /**
     * Same IO-then-Main pattern as checkBindStatus, with service id "AQ_SERVICE".
     */
    fun checkAqAgentServiceStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val sdkManager = AlipaySDKManager.INSTANCE
            val status = sdkManager.isServiceEnabled("AQ_SERVICE")
            withContext(Dispatchers.Main){
                _aqServiceBindStateFlow.value = status
                Timber.d("update checkAqAgentServiceStatus $status,${aqServiceBindFlow.value}")
            }
        }
    }

    /**
     * Same pattern with "CAR_PARKING", updating the parking pay flag.
     */
    fun checkParkingServiceStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val sdkManager = AlipaySDKManager.INSTANCE
            val status = sdkManager.isServiceEnabled("CAR_PARKING")
            withContext(Dispatchers.Main){
                _parkingPayBindStateFlow.value = status
                Timber.d("update checkParkingServiceStatus $status,${parkingPayBindFlow.value}")
            }
        }
    }

    /**
     * Same pattern with "CAR_PARKING_MESSAGE", updating the parking notify flag.
     */
    fun checkParkingNotifyServiceStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val sdkManager = AlipaySDKManager.INSTANCE
            val status = sdkManager.isServiceEnabled("CAR_PARKING_MESSAGE")
            withContext(Dispatchers.Main){
                _parkingNotifyStateFlow.value = status
                Timber.d("update checkParkingNotifyServiceStatus $status,${parkingNotifyFlow.value}")
            }
        }
    }

    /**
     * Built once, on first access; all four pages share one subtitle, and only the third carries
     * an image.
     */
    val pages: List<PageContent> by lazy{
        val itemTitle = appContext.getString(R.string.text_alipay_selling_points_item_first_title)
        val itemContent = appContext.getString(R.string.text_alipay_selling_points_item_desc)
        listOf(
            PageContent(
                title = null,
                mainText = itemTitle,
                subTitle = itemContent,
                imageId = null
            ),
            PageContent(
                title = appContext.getString(R.string.text_alipay_selling_points_item_little_title),
                mainText = appContext.getString(R.string.text_alipay_selling_points_item_second_title),
                subTitle = itemContent,
                imageId = null
            ),
            PageContent(
                title = null,
                mainText = appContext.getString(R.string.text_alipay_selling_points_item_third_title),
                subTitle = itemContent,
                imageId = R.drawable.ic_guide_ai_speech_item_alipay_code
            ),
            PageContent(
                title = appContext.getString(R.string.text_alipay_selling_points_item_little_title),
                mainText = appContext.getString(R.string.text_alipay_selling_points_item_fourth_title),
                subTitle = itemContent,
                imageId = null
            )
        )
    }

    /**
     * The getter goes through the lazy, so the first read may create the device operator.
     */
    val deviceStateLiveData: O95StateLiveData? get() = deviceStateLazy.value



    // 添加事件 LiveData
    private val eventLiveData = MutableLiveData<OneShotValue<Unit>>()
    val eventData: LiveData<OneShotValue<Unit>> get() = eventLiveData
}
