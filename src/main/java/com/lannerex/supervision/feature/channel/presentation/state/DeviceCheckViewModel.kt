/*
 * Decides whether a device action may go ahead and publishes the outcome as loading, success or
 * failure through `state`. `dispatchAction` sends each action to a check. Most checks clear any
 * earlier wait, register a one-shot `stateCallback`, then call `getDeviceInfo`, which asks the
 * decorator for device info and starts a timeout. The flow collected in `init` passes each new
 * deviceInfo to that callback, which cancels the timeout and picks a handler by
 * `deviceCurrentState`; several handlers end in `checkAliveState`, which asks the repository for
 * the live status. SS actions take another path: they read basic info through an operator and
 * compare the remaining capacity.
 */
package com.lannerex.supervision.feature.channel.presentation.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.basicinfo.GetBasicInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.BasicInfoHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.lannerex.supervision.library.base.domain.model.AliveStatus
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.base.superhexainterfaces.videoeditor.IVideoEditor
import locator.ServiceLocator
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.CommonRepository
import timber.log.Timber
import resources.R

class DeviceCheckViewModel(
    private val commonRepository: CommonRepository
) : BaseViewModel() {
    /**
     * Assigned only by `checkSSDeviceState`, from the device id of the SS action.
     */
    private var deviceOperator: IDeviceOperator<out SSstateLiveData>? = null
    private val stateLiveData = MutableLiveData(DeviceCheckState())
    val state = stateLiveData.asLiveData()
    /**
     * One-shot handler for the next device info; it sets itself back to null when it runs, and the
     * timeout or `clearCallbacks` can also drop it.
     */
    private var stateCallback: ((SyncDeviceInfoResponse) -> Unit)? = null
    /**
     * Timeout job from `getDeviceInfo`; cancelled when device info arrives in time.
     */
    private var loadJob: Job? = null

    init {
        // The decorator is read only once, at construction; if it is null, nothing is collected,
        // so no callback ever runs and each device-info check ends through its timeout.
        // `distinctUntilChanged` drops an emission equal to the previous one, so the callback
        // fires only when the info value changes.
        getSvDecorator()?.stateHolder?.asFlow()?.map { svLiveData ->
            svLiveData.state.deviceInfo
        }?.distinctUntilChanged()?.onEach { response ->
            response?.let { stateCallback?.invoke(it) }
        }?.launchIn(viewModelScope)
    }

    /**
     * 是否文件正在传输中
     */
    private fun isFileTransferring(): Boolean {
        // The download service name comes from the IVideoEditor service, and a transfer counts as
        // active while that service is running.
        val transferService =
            ServiceLocator.get(IVideoEditor::class.java).getDownloadServiceName()
        return ServiceChecker.isServiceRunning(LibBaseApplication.instance, transferService)
    }

    /**
     * Must run before a new callback is registered, so that a timeout left from an earlier check
     * cannot report a failure for the new one.
     */
    private fun clearCallbacks() {
        stateCallback?.let { stateCallback = null }
        loadJob?.cancel()
        loadJob = null
    }

    private fun getSvDecorator(): SVDeviceDecorator? {
        return DeviceDecoratorFactory.getCurrentDecorator()
    }

    /**
     * Returns Unit for MoreFeature and UnBindDevice and a Job for the other cases. Because the
     * when is used as an expression and has no else, the listed cases must cover every
     * DeviceCheckAction.
     */
    fun dispatchAction(action: DeviceCheckAction): Any =
        when (action) {
            is DeviceCheckAction.MoreFeature -> {
                // MoreFeature and UnBindDevice first reject state 8, then go on to the live-status
                // check.
                checkIsStepNavigation(action)
            }

            is DeviceCheckAction.UnBindDevice -> {
                checkIsStepNavigation(action)
            }

            is DeviceCheckAction.SSOTA -> {
                // SS upgrades skip the decorator and device info; they check connection and
                // capacity only.
                checkSSDeviceState(action.devieId, action.model)
            }

            is DeviceCheckAction.TransFiles -> {
                // File transfer goes straight to the live-status check, without device info.
                checkAliveState(action)
            }

            is DeviceCheckAction.OTA -> {
                // All four device-info actions pass true, so an active file transfer always blocks
                // them.
                checkDeviceState(action, true)
            }

            is DeviceCheckAction.AlivePrepare -> {
                checkDeviceState(action, true)
            }

            is DeviceCheckAction.QuestionFeedback -> {
                checkDeviceState(action, true)
            }

            is DeviceCheckAction.StepNavigation -> {
                checkDeviceState(action, true)
            }


        }

    private fun checkStart() {
        stateLiveData.updateState {
            it.copy(fetchStatus = FetchDeviceCheckState.FetchLoading)
        }
    }

    /**
     * The flag is false when the device is live (`dealAliveAction`) or in state 8
     * (`dealStepNavigationAction`), and true otherwise.
     */
    private fun checkSuccess(idel: Boolean) {
        stateLiveData.updateState {
            it.copy(fetchStatus = FetchDeviceCheckState.FetchCheckSuccess(idel))
        }
    }

    /**
     * `model` is set only by the SS capacity check, for O97 codes.
     */
    internal fun checkFailed(msg: String, model: String? = null) {
        stateLiveData.updateState {
            it.copy(fetchStatus = FetchDeviceCheckState.FetchCheckFailed(msg, model))
        }
    }

    private fun getDeviceInfo() {
        // If no callback has cancelled this job within `TIMEOUT_MS`, it drops the callback and
        // reports the busy message.
        loadJob = launch {
            delay(TIMEOUT_MS)
            stateCallback = null
            Timber.tag("DeviceCheckViewModel").d("getDeviceInfo超时")
            checkFailed(LibBaseApplication.instance.getString(R.string.deviceBasy))
        }
        val decorator = getSvDecorator()
        // The callback must already be set here, because the reply comes back through the `init`
        // flow.
        decorator?.getDeviceInfo()
    }

    private fun checkAliveState(action: DeviceCheckAction): Job =
        viewModelScope.launch {
            checkStart()
            // The device id is read before the transfer check, but it is used only after that
            // check passes.
            val deviceId = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()?.deviceId
            if (isFileTransferring()) {
                checkFailed(LibBaseApplication.instance.getString(R.string.libs_transferring_files))
                return@launch
            }
            // With no bonded device of the current model, the check succeeds at once, with no
            // network request.
            if (deviceId == null) {
                //未连接设备直接跳转
                checkSuccess(true)
                return@launch
            }
            // Each result emitted moves the state: loading keeps the spinner, success goes through
            // `dealAliveAction`, and any other result fails unless the action is TransFiles.
            commonRepository.getAliveState(deviceId)
                .collect { result ->
                    if (result.isLoading()) {
                        checkStart()
                    } else if (result.isSuccess()) {
                        // Live means the status equals either AliveStart or Aliving; a missing
                        // status or data counts as not live.
                        dealAliveAction(
                            result.data?.liveStatus == AliveStatus.AliveStart.state || result.data?.liveStatus == AliveStatus.Aliving.state,
                            action
                        )
                    } else {
                        // For TransFiles, a failed status request still counts as success with
                        // idle true.
                        if (action is DeviceCheckAction.TransFiles) {
                            //传输文件 特殊处理
                            checkSuccess(true)
                        } else {
                            checkFailed(result.message ?: "")
                        }
                    }
                }
        }

    private fun checkDeviceState(action: DeviceCheckAction, needCheckFileTrans: Boolean) =
        viewModelScope.launch {
            checkStart()
            val decorator = getSvDecorator()
            // A null decorator passes this test because null is not equal to false.
            // `checkIsStepNavigation` uses `!= true`, so there a null decorator counts as
            // disconnected.
            if (decorator?.isConnected() == false) {
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceNotConnected))
                return@launch
            }
            if (needCheckFileTrans && isFileTransferring()) {
                checkFailed(LibBaseApplication.instance.getString(R.string.libs_transferring_files))
                return@launch
            }
            clearCallbacks()
            // The callback clears itself and cancels the timeout before it branches, so a later
            // emission or the timeout cannot report a second result.
            stateCallback = { response ->
                stateCallback = null
                loadJob?.cancel()
                loadJob = null
                when (action) {
                    is DeviceCheckAction.OTA -> dealOTAAction(response, action)

                    is DeviceCheckAction.AlivePrepare -> dealPlatformChooseAction(response, action)
                    is DeviceCheckAction.QuestionFeedback -> {
                        dealQuestionFeedbackAction(response, action)
                    }

                    is DeviceCheckAction.StepNavigation -> {
                        dealStepNavigationAction(response, action)
                    }

                    else -> {
                        //dispatch 没有处理到的操作，默认给dealActionByDeviceState处理
                        dealActionByDeviceState(response, action)
                    }
                }
            }
            // Called after the callback is assigned, so a quick reply still finds it.
            getDeviceInfo()
        }

    private fun checkIsStepNavigation(action: DeviceCheckAction) {
        Timber.d("checkIsStepNavigation")
        checkStart()
        val decorator = getSvDecorator()
        // When the device is not connected, UnBindDevice still succeeds; other actions fail with
        // the not-connected message.
        if (decorator?.isConnected() != true) {
            if (action is DeviceCheckAction.UnBindDevice) {
                checkSuccess(true)
            } else {
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceNotConnected))
            }
            return
        }
        clearCallbacks()
        // The callback removes itself when it runs, so later deviceInfo emissions do not run it
        // again.
        stateCallback = {
            stateCallback = null
            loadJob?.cancel()
            loadJob = null
            if (it.deviceCurrentState == 8) {
                // For example, state 8 fails even for UnBindDevice, while state 0 moves on to
                // `checkAliveState` with the same action.
                Timber.d("stepNavigation ${it.deviceCurrentState}")
                //分步引导模式不可操作
                checkFailed(
                    LibBaseApplication.instance.getString(R.string.deviceStepNavigation)
                )
            } else {
                //分步引导模式可操作
                Timber.d("not stepNavigation ${it.deviceCurrentState}")
                checkAliveState(action)
            }

        }
        getDeviceInfo()
    }

    private fun checkSSDeviceState(deviceId: Long, model: String) =
        viewModelScope.launch {
            checkStart()
            // The operator replaces any earlier one held in `deviceOperator`.
            deviceOperator = DeviceOperatorFactory.createFromDeviceId(deviceId)
            Timber.i("checkSSDeviceState isChannelSuccess:${deviceOperator?.isConnected()}")
            // A null operator passes this test, since null is not equal to false, and then goes
            // into `setOperator`.
            if (deviceOperator?.isConnected() == false) {
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceNotConnected))
                return@launch
            }
            // The basic info, which may be null, is handed to `dealSSLimitState`, and that
            // launches its own coroutine.
            BasicInfoHandler().setOperator(deviceOperator)
                .getBasicInfo().let {
                    dealSSLimitState(it, model)
                }
        }

    private fun dealSSLimitState(info: GetBasicInfoResponse?, model: String) = viewModelScope.launch {
        if (info == null) {
            checkFailed(LibBaseApplication.instance.getString(R.string.deviceBasy))
            return@launch
        }

        // With `MIN_CAPACITY` at 30, a `rightCapacity` of 29 fails and 30 succeeds.
        if (info.rightCapacity < MIN_CAPACITY) {
            // Only O97 codes attach the model to the failure state; other models get the same
            // message without it.
            if (DeviceCodeChecker.isO97Code(model)) {
                checkFailed(
                    LibBaseApplication.instance.getString(R.string.ssDeviceCapacityLimit), model
                )
            } else {
                checkFailed(LibBaseApplication.instance.getString(R.string.ssDeviceCapacityLimit))
            }
        } else {
            checkSuccess(true)
        }
    }

    //默认的跳转处理
    private fun dealActionByDeviceState(
        state: SyncDeviceInfoResponse, action: DeviceCheckAction
    ) = viewModelScope.launch {
        // Publishes no result; it only drops the callback and cancels the timeout.
        clearCallbacks()
    }

    //根据直播状态响应事件
    private fun dealAliveAction(isAliving: Boolean, action: DeviceCheckAction) {
        // These three actions never fail on live status; a live device still succeeds, with idle
        // false. Every other action fails while the device is live.
        when (action) {
            is DeviceCheckAction.MoreFeature, is DeviceCheckAction.AlivePrepare, is DeviceCheckAction.TransFiles -> {
                checkSuccess(!isAliving)
            }

            else -> {
                if (isAliving) {
                    checkFailed(LibBaseApplication.instance.getString(R.string.deviceALiving))
                } else {
                    checkSuccess(true)
                }
            }
        }
    }

    private fun dealOTAAction(
        state: SyncDeviceInfoResponse,
        action: DeviceCheckAction
    ) = viewModelScope.launch {
        // For an OTA request, only state 0 continues, to the live check. States 1, 3, 5 and 8 give
        // their own messages, and any other value, such as 2, gives the busy message.
        when (state.deviceCurrentState) {
            0 -> {
                //DeviceIsIdle
                checkAliveState(action)
            }

            1 -> {
                //DeviceIsRecording
                checkFailed(LibBaseApplication.instance.getString(R.string.plsUpdateAfterRecordEnd))
            }
            3 -> {
                //DeviceIsUpdate
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceOTA))
            }


            5 -> {
                //DeviceIsCacheRecording
                checkFailed(LibBaseApplication.instance.getString(R.string.plsUpdateferAfterFlashback))
            }

            8 -> {
                //DeviceIsStepNavigation
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceStepNavigation))
            }

            else -> {
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceBasy))
            }

        }
    }

    private fun dealPlatformChooseAction(
        state: SyncDeviceInfoResponse,
        action: DeviceCheckAction
    ) = viewModelScope.launch {
        // Charging is checked before the device state, so a charging device fails even when idle.
        if (state.isBatteryCharging) {
            checkFailed(LibBaseApplication.instance.getString(R.string.deviceCharging))
            return@launch
        }

        when (state.deviceCurrentState) {
            0 -> {
                //DeviceIsIdle
                checkAliveState(action)
            }

            1 -> {
                //DeviceIsRecording
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceRecoding))
            }

            3 -> {
                //DeviceIsUpdate
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceOTA))
            }

            5 -> {
                //DeviceIsCacheRecording
                checkFailed(LibBaseApplication.instance.getString(R.string.devicePreRecod))
            }

            8 -> {
                //DeviceIsStepNavigation
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceStepNavigation))
            }

            else -> {
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceBasy))
            }

        }
    }

    private fun dealQuestionFeedbackAction(
        state: SyncDeviceInfoResponse,
        action: DeviceCheckAction,
    ) = viewModelScope.launch {
        // Question feedback is blocked only by state 3; every other state, 0 included, goes on to
        // the live check.
        when (state.deviceCurrentState) {
            0 -> checkAliveState(action)
            3 -> checkFailed(LibBaseApplication.instance.getString(R.string.deviceOTA))
            else -> {
                checkAliveState(action)
            }
        }
    }

    private fun dealStepNavigationAction(
        state: SyncDeviceInfoResponse,
        action: DeviceCheckAction,
    ) = viewModelScope.launch {
        // Same mapping as `dealPlatformChooseAction`, except for state 8.
        if (state.isBatteryCharging) {
            checkFailed(LibBaseApplication.instance.getString(R.string.deviceCharging))
            return@launch
        }

        when (state.deviceCurrentState) {
            0 -> {
                //DeviceIsIdle
                checkAliveState(action)
            }

            1 -> {
                //DeviceIsRecording
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceRecoding))
            }

            3 -> {
                //DeviceIsUpdate
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceOTA))
            }

            5 -> {
                //DeviceIsCacheRecording
                checkFailed(LibBaseApplication.instance.getString(R.string.devicePreRecod))
            }

            // State 8 succeeds here with idle false, where OTA and AlivePrepare fail on it.
            8 -> {
                //DeviceIsStepNavigation
                checkSuccess(false)
            }

            else -> {
                checkFailed(LibBaseApplication.instance.getString(R.string.deviceBasy))
            }

        }
    }


    /**
     * Cancels a pending timeout so it cannot publish after the view model is cleared.
     */
    override fun onCleared() {
        clearCallbacks()
        super.onCleared()
    }

    companion object {
        /**
         * How long `getDeviceInfo` waits for device info before it reports busy.
         */
        private const val TIMEOUT_MS = 5000L
        /**
         * Lower bound for `rightCapacity` in the SS upgrade check.
         */
        private const val MIN_CAPACITY = 30
    }
}
