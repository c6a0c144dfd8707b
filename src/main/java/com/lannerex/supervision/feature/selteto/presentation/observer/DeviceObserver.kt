/*
 * Watches the default bond device's state holder and turns its changes into connection callbacks,
 * voice-assistant events and tracking parameters. initObserver checks the device model, seeds
 * tracking from the holder's current device info, and then has addDeviceObserve register four
 * LiveData observers on the given owner. The LiveData each registration returns is kept in a
 * field, so a later call first detaches that owner's earlier observers. isDeviceConnected builds a
 * fresh operator on every call rather than reusing one.
 */
package com.lannerex.supervision.feature.selteto.presentation.observer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.aivs.MiWearAivsHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.selteto.AppResources
import com.lannerex.supervision.feature.selteto.track.EventTrackHelper
import com.lannerex.supervision.library.base.basecommon.extension.StateTuple1
import com.lannerex.supervision.library.base.basecommon.extension.observeStateWithReturn
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.engine.event.DeviceConnectedEvent
import com.xiaomi.aivs.track.EventTrackKv
import com.xiaomi.wear.protobuf.nano.SystemProtos
import com.xiaomi.wearable.context
import devicecontrol.DeviceOperatorFactory
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class DeviceObserver {


    /**
     * These fields hold what observeStateWithReturn returned so the next addDeviceObserve call can
     * remove the same owner's observers; they stay null until the first registration.
     */
    private var deviceStateLiveData: LiveData<StateTuple1<DeviceState>>? = null
    private var deviceInfoLiveData: LiveData<StateTuple1<SystemProtos.DeviceInfo?>>? = null
    private var electrochromicLiveData: LiveData<StateTuple1<SystemProtos.AlertStatus.Electrochromic?>>? = null
    private var deviceStatusLiveData: LiveData<StateTuple1<SystemProtos.DeviceStatus?>>? = null

    private fun addDeviceObserve(
        operator: IDeviceOperator<O95StateLiveData>?,
        owner: LifecycleOwner,
        onDeviceConnectState: (Boolean, BondDevice?) -> Unit,
    ) {
        Timber.d("addDeviceObserve")
        // Removing first keeps repeated initObserver calls from stacking observers on one owner,
        // which would fire each callback more than once per change.
        deviceStateLiveData?.removeObservers(owner)
        electrochromicLiveData?.removeObservers(owner)
        deviceInfoLiveData?.removeObservers(owner)
        deviceStatusLiveData?.removeObservers(owner)
        // A null operator or stateHolder registers nothing. runCatching swallows any exception
        // thrown while registering, so the registrations after a failing one are skipped without
        // notice.
        operator?.stateHolder?.run {
            kotlin.runCatching {
                deviceStateLiveData = observeStateWithReturn(
                    owner, O95State::deviceState
                ) {
                    Timber.d("observerDeviceState deviceState:$it,$this")
                    // Connection is decided by asking the operator, not by the emitted state; the
                    // emitted value is only checked in the else branch.
                    if (operator.isConnected()) {
                        onDeviceConnectState(true, queryBondDevice())
                        // If the stored id is 42 and the bond device is 42, nothing is posted; a
                        // device with id 57 posts the event and stores 57, so a later reconnect of
                        // 57 stays quiet.
                        val lastDeviceId = MMKVUtils.getLong("last_device_id")
                        // Only announce the connection when it is a different device than last time
                        if (queryBondDevice()?.deviceId != lastDeviceId) {
                            EventBus.getDefault()
                                .post(DeviceConnectedEvent(queryBondDevice()?.deviceId))
                            MMKVUtils.put(
                                "last_device_id",
                                queryBondDevice()?.deviceId
                            )
                        }
                    } else {
                        // Only an explicit Disconnected reports false to the callback; other
                        // non-connected states skip it but still reach the stop-capture call
                        // below.
                        if (it == DeviceState.Disconnected) {
                            onDeviceConnectState(false, queryBondDevice())
                            if (MiWearAivsHandler.getVoiceStatus() == 2) {
                                // This is sent before the stop-capture event, so the error exit
                                // goes out first.
                                AiMiWearIntegrator.sendAivsErrorExitInstruction(
                                    2,
                                    context.getString(AppResources.string.tip_exit_with_device_disconnected)
                                )
                            }
                        }
                        // Runs for every non-connected state, with the state's text as the reason.
                        AiMiWearIntegrator.sendStopCaptureEvent("deviceState:$it")
                    }
                }
                deviceInfoLiveData = observeStateWithReturn(
                    owner, O95State::deviceInfo
                ) {
                    Timber.d("observerDevice deviceInfo:$it,$this")
                    initDeviceInfo(it)
                }
                electrochromicLiveData = observeStateWithReturn(
                    owner, O95State::electrochromic
                ) {
                    Timber.d("observerDevice electrochromic:$it,$this")
                    // The lens and status values are not passed on; the integrator only learns
                    // which context type changed.
                    AiMiWearIntegrator.onContextUpdate(AiMiWearObserverImpl.Companion.ContextType.GlassesLensContext.type)
                }
                deviceStatusLiveData = observeStateWithReturn(
                    owner, O95State::deviceStatus
                ) {
                    Timber.d("observerDevice deviceStatus:$it,$this")
                    AiMiWearIntegrator.onContextUpdate(AiMiWearObserverImpl.Companion.ContextType.ElectricityContext.type)
                }
            }
        }
    }


    // The glasses the assistant serves: the last connected device, as the glasses home reads it
    // (the current-model lookup answers only the default model's devices, never these glasses).
    private fun queryBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    /**
     * Each call reads the database again and asks the factory for an operator, returning null when
     * the model check fails.
     */
    private fun getDeviceOperator(): IDeviceOperator<O95StateLiveData>? {
        return if (DeviceCodeChecker.isUpgradableCodeText(queryBondDevice()?.model)) {
            DeviceOperatorFactory.createFromBondDevice(queryBondDevice())
        } else {
            null
        }
    }


    private fun initDeviceInfo(deviceInfo: SystemProtos.DeviceInfo?) {
        Timber.d("initDeviceInfo:$deviceInfo")
        // A null device info stores an empty firmware string, overwriting any earlier value in
        // both the tracking parameters and MMKV.
        val firmwareVersion: String = deviceInfo?.firmwareVersion ?: ""
        EventTrackHelper.appendCommonParam(EventTrackKv.ROM_VER.point(), firmwareVersion)
        MMKVUtils.put("firmwareVersion", firmwareVersion)
        // The lambda's deviceInfo shadows the parameter and is the bond device, not the protobuf
        // info.
        queryBondDevice()?.let { deviceInfo ->
            EventTrackHelper.appendCommonParam(EventTrackKv.DEVICE_ID.point(), deviceInfo.deviceId.toString())
        }
    }

    /**
     * Returns null when the model check fails, and in that case no observers are registered or
     * removed, so any earlier ones stay active.
     */
    fun initObserver(
        lifecycleOwner: LifecycleOwner,
        onDeviceConnectState: (Boolean, BondDevice?) -> Unit,
    ): BondDevice? {
        Timber.d("initObserver")
        var bondDevice: BondDevice? = null
        if (DeviceCodeChecker.isUpgradableCodeText(queryBondDevice()?.model)) {
            initDeviceInfo(getDeviceOperator()?.stateHolder?.value?.deviceInfo)
            addDeviceObserve(getDeviceOperator(), lifecycleOwner, onDeviceConnectState)
            bondDevice = queryBondDevice()
        }
        return bondDevice
    }

    /**
     * False when no operator can be built, for example when the model check fails.
     */
    fun isDeviceConnected() = getDeviceOperator()?.isConnected() == true
}
