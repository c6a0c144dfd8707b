/*
 * Runs a firmware update for the default bonded device and publishes its progress as LiveData
 * state. The UI sends DeviceOTAAction values to dispatchAction. That call starts the
 * upload-then-verify coroutine, opens feedback, leaves update mode, or reports charging status
 * through a callback. During an update the state moves through Uploading, then OTAStateChecking,
 * and ends in Idle on success or OTAFailed on error. Both outcomes record a statistics event read
 * from the operator's current state. The operator, the basic-info handler and the target version
 * are each created lazily on first use, from the bond device read at construction.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.ota

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.BasicInfoHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.statistic.StatisticTracker
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import modelformat.toModelCode
import timber.log.Timber

class DeviceOTAViewModel : BaseViewModel() {
    /**
     * Starts with deviceUpdateState null until an update reports progress.
     */
    private val mutableState = MutableLiveData(DeviceOTAState())
    val state = mutableState.asLiveData()
    /**
     * Read once at construction and may be null: startOTA fails on null, while openProfile falls
     * back to a default model.
     */
    val bondDevice = BlueDeviceDbHelper.getDefaultBondDevice()
    val deviceOperator: IDeviceOperator<SSstateLiveData> by lazy { DeviceOperatorFactory.createFromBondDevice(bondDevice) }

    private val basicInfoHandler by lazy { BasicInfoHandler().setOperator(deviceOperator) }
    /**
     * Fixed on first access and never refreshed. A missing update info gives an empty target
     * version, which both the result check and the statistics event then use.
     */
    private val otaVersion by lazy { deviceOperator.stateHolder.value?.updateInfo?.version ?: "" }

    /**
     * The callback runs later from a viewModelScope coroutine, and not at all if the scope is
     * cancelled first. A null basic info counts as not charging.
     */
    private fun checkCharging(callback: ((Boolean) -> Unit)? = null) {
        viewModelScope.launch {
            val basicInfo = basicInfoHandler.getBasicInfo()
            val isCharging = basicInfo?.charging ?: false
            Timber.d("checkCharging called isCharging:$isCharging")
            callback?.invoke(isCharging)
        }
    }

    private fun sendOtaResultEvent(result: String) {
        // Takes the state snapshot at call time, so current_version and battery_level show
        // whatever the operator last stored.
        var ss = deviceOperator.stateHolder.value
        val basicInfo =
            ss?.basicInfo
        Timber.d("sendOTAResultEvent:${result}")
        // All properties are chained on before recordEvent, so they attach to that event. Battery
        // level comes from rightCapacity.
        StatisticTracker.addProperty("device_type", NotifySpeechTools.modelCode).addProperty(
                "current_version", basicInfo?.mainVersion
            ).addProperty("target_version", otaVersion)
            .addProperty("battery_level", basicInfo?.rightCapacity).addProperty("error_code", result)
        StatisticTracker.recordEvent("firmware_upgrade ")
    }

    /**
     * OTA升级流程
     */
    private fun startOTA(fragment: Fragment, filePath: String) = viewModelScope.launch {
        // Any Throwable other than cancellation from upload or result check ends in OTAFailed plus a statistics event.
        try {
            //2.开始传输升级包
            Timber.tag(TAG).d("2.开始传输升级包")
            val operator = deviceOperator
            val otaUploadHelper = OTAUploadHelper(operator)
            // Suspends until the upload completes. Each progress value replaces the state with
            // Uploading(progress).
            otaUploadHelper.uploadFile(filePath) { progress: Float ->
                mutableState.updateValue { copy(deviceUpdateState = DeviceOTAFetchState.Uploading(progress)) }
            }

            //3.开始校验升级结果
            Timber.tag(TAG).d("3.开始校验升级结果")
            var version = otaVersion
            // Checks against the same otaVersion that the statistics event reports as
            // target_version.
            val otaResultCheckHelper = OTAResultCheckHelper(operator, version)
            // A null bond device throws here and ends in the generic catch as OTAFailed.
            var device = bondDevice!!
            otaResultCheckHelper.checkOtaResult(device, fragment) { progress: Float ->
                mutableState.updateValue { copy(deviceUpdateState = DeviceOTAFetchState.OTAStateChecking(progress)) }
            }

            //4.升级成功
            Timber.tag(TAG).d("4.升级成功")
            val ss = deviceOperator.stateHolder
            // Clears the stored update info only after verification succeeds.
            ss.dispatch(SSAction.SyncUpdateState(null))


            mutableState.updateValue { copy(deviceUpdateState = DeviceOTAFetchState.Idle) }
            sendOtaResultEvent("0")
        } catch (e: CancellationException) {
            // Rethrown so that cancelling viewModelScope stops the coroutine instead of being
            // reported as an update failure.
            throw e
        } catch (e: Throwable) {
            val model = bondDevice?.model?:"4865"
            val curModel = model.toInt()

            var errorCode = ""
            // A connected device gets the exception message appended, so a message of "timeout"
            // yields "x01timeout". A disconnected device always gets the fixed connection code.
            errorCode = if (deviceOperator.isConnected()) {
                "x01${e.message}"
            } else {
                //连接异常
                "x010002"
            }

            sendOtaResultEvent(errorCode)

            //升级失败
            mutableState.updateValue {
                // The UI receives the model code followed by errorCode as one string.
                copy(
                    deviceUpdateState = DeviceOTAFetchState.OTAFailed(
                        "${curModel.toModelCode()}$errorCode"
                    )
                )
            }
        }
    }

    private fun openProfile(fragment: Fragment) {
        val model = bondDevice?.model?:"4865"
        HexaRouter.Profile.navigateToQuestionFeedback(fragment,model)
    }

    /**
     * Returns at once; every branch either launches coroutine work or navigates.
     */
    fun dispatchAction(action: DeviceOTAAction) {
        when (action) {
            is DeviceOTAAction.StartOTA -> {
                startOTA(action.fragment, action.filePath)
            }

            is DeviceOTAAction.GoFeedback -> {
                openProfile(action.fragment)
            }

            is DeviceOTAAction.Idle -> {
                // Launched in viewModelScope, so leaving update mode is cancelled if the view
                // model is cleared first.
                viewModelScope.launch {
                    OTAUploadHelper(deviceOperator).leaveUpdateMode()
                }
            }

            is DeviceOTAAction.CheckCharging -> {
                checkCharging(action.callback)
            }
        }
    }

    companion object {
        private const val TAG = "OTA_TAG"
    }
}
