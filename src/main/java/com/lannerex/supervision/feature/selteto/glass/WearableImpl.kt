/*
 * Bridges a voice assistant's wearable interface to the bound glasses device. Control actions,
 * directives and system properties pass straight to the module API obtained from ServiceLocator.
 * Each status getter reads the bound device from the database and builds an operator only when
 * DeviceCodeChecker.isUpgradableCodeText accepts its model. Otherwise it returns its default of
 * false, 0 or null. Record status comes from a device command that blocks the caller on a latch,
 * while record start/stop and chat lookups run in MainScope coroutines and answer through
 * callbacks or toasts.
 */
package com.lannerex.supervision.feature.selteto.glass

import android.location.Location

import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestRecord
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetAlertStatus
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHelper
import com.lannerex.supervision.feature.selteto.presentation.chat.ChatHistoryDbHelper
import com.lannerex.supervision.feature.selteto.presentation.observer.LocationPolicy
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import com.lannerex.supervision.library.db.StartTranslateEvent
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.ai.api.common.InstructionPayload
import com.xiaomi.aivs.wearable.IWearableFunc
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult

import locator.ServiceLocator

import devicecontrol.DeviceOperatorFactory

import app.resources.ResourceIds

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import timber.log.Timber
import timber.log.Timber.Forest.tag

/**
 * The only state kept is the chat history helper, which is used by queryUserQuery alone. Every
 * device method looks up the bound device again on each call, so nothing about the device is
 * cached between calls.
 */
class WearableImpl(private val dbHelper: ChatHistoryDbHelper) : IWearableFunc {

    companion object {
        private const val TAG = "WearableImpl"
    }

    /**
     * The payload is serialised to JSON with LiteJsonUtils2, so both action overloads end in the
     * same sendWearableControllerAction call with a string payload.
     */
    override fun action(name: String, payload: InstructionPayload) {
        tag(TAG).d("action:$name,$payload")
        ServiceLocator.get(IMiWearModuleApi::class.java)
            .sendWearableControllerAction(name, LiteJsonUtils2.toJson(payload) )
    }

    override fun action(name: String, payloadStr: String) {
        tag(TAG).d("action str:$name,$payloadStr")
        ServiceLocator.get(IMiWearModuleApi::class.java)
            .sendWearableControllerAction(name, payloadStr)
    }

    /**
     * Returns whatever LocationPolicy last stored, which may be null when no location is
     * available.
     */
    override fun curLocation(): Location? {
        return LocationPolicy.getLastLocation()
    }

    override fun execute(directive: String) {
        tag(TAG).d("execute:$directive")
        ServiceLocator.get(IMiWearModuleApi::class.java).sendWearableControllerExecute(directive)
    }

    /**
     * True needs three things at once: the model check passes, the state holder reports a
     * successful channel, and the battery's chargeStatus equals 1. A missing state or a failed
     * channel yields false without reading the battery.
     */
    override fun getGlassChargingStatus(): Boolean {
        var result = false
        val bondDevice = BlueDeviceDbHelper.getBondDeviceByModel()
        if (DeviceCodeChecker.isUpgradableCodeText(bondDevice?.model)) {
            // O95
            val curDeviceState = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bondDevice)
                .stateHolder.value
            // Comparing with true turns a null state or null deviceState into false.
            if (curDeviceState?.deviceState?.isChannelSuccess() == true) {
                result =
                    curDeviceState.deviceStatus?.battery?.chargeStatus == 1 // 1代表充电中
            }
            tag(TAG).d("getGlassChargingStatus:$result")
        }
        return result
    }

    /**
     * Null for a model that fails the check or when the state holder has no electrochromic value.
     * Otherwise first is the color, second the level, and third a fixed four-element array that
     * does not depend on device state.
     */
    override fun getGlassColorAbility(): Triple<Int, Int, IntArray>? {
        var result: Triple<Int, Int, IntArray>? = null
        val bondDevice = BlueDeviceDbHelper.getBondDeviceByModel()
        if (DeviceCodeChecker.isUpgradableCodeText(bondDevice?.model)) {
            // O95
            val curElectrochemical = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bondDevice)
                .stateHolder.value?.electrochromic
            tag(TAG).d("o95 electrochemical:$curElectrochemical}")
            curElectrochemical?.let {
                result = Triple(
                    first = it.color,
                    second = it.level,
                    third = intArrayOf(
                        0,
                        1,
                        2,
                        3
                    )
                )
            }

        }
        return result
    }

    /**
     * Unlike the other getters, this reads the operator's isConnected instead of the state
     * holder's current value.
     */
    override fun getGlassConnectStatus(): Boolean {
        var result = false
        val bondDevice = BlueDeviceDbHelper.getBondDeviceByModel()
        if (DeviceCodeChecker.isUpgradableCodeText(bondDevice?.model)) {
            // O95
            result = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bondDevice).isConnected()
            tag(TAG).d("getGlassConnectStatus:$result")
        }
        return result
    }

    override fun getGlassElectricity(): Int {
        var result = 0
        val bondDevice = BlueDeviceDbHelper.getBondDeviceByModel()
        if (DeviceCodeChecker.isUpgradableCodeText(bondDevice?.model)) {
            // O95
            val curDeviceState = DeviceOperatorFactory
                .createFromBondDevice<O95StateLiveData>(bondDevice).stateHolder.value
            // Any null along the chain gives 0, so callers cannot tell an empty battery from an
            // unknown one.
            result = curDeviceState?.deviceStatus?.battery?.capacity ?: 0
            tag(TAG).d("GlassElectricity:$result")
        }
        return result
    }

    override fun getGlassRecordStatus(): Int {
        // Stays 0 for non-O95 devices, on onSyncError, when no answer comes within the command's
        // 10 s timeout, and when any field on the path to the recorder status is null.
        var recordStatus = 0
        // A count of one means whichever callback fires first releases the waiting caller.
        val answered = CountDownLatch(1)
        val bondDevice = BlueDeviceDbHelper.getBondDeviceByModel()
        if (DeviceCodeChecker.isUpgradableCodeText(bondDevice?.model)) {
            // O95
            DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bondDevice).sendMiWearCommand(GetAlertStatus, object : IDeviceSyncCallback.Stub() {
                override fun onSyncSuccess(
                    did: String?,
                    type: Int,
                    result: SyncResult?
                ) {
                    // Written on the callback thread; when this runs before the timeout, countDown
                    // followed by await makes the new value visible to the caller. A callback
                    // arriving after the timeout still writes here, but the method has already
                    // returned.
                    recordStatus = result?.packet?.system?.alertStatus?.recorder?.status ?: 0
                    Timber.d("getCurrentAlertStatus----alertStatus=$recordStatus")
                    answered.countDown()
                }

                override fun onSyncError(
                    did: String?,
                    type: Int,
                    code: Int
                ) {
                    Timber.d("getCurrentAlertStatus----type=${type},code=${code}")
                    recordStatus = 0
                    answered.countDown()
                }
            })
            // The answer arrives on another thread, so wait for it before logging and returning.
            answered.await(10, TimeUnit.SECONDS)
            tag(TAG).d("getGlassRecordStatus:$recordStatus")
        }
        return recordStatus
    }

    /**
     * A null state or null isWeared both give false.
     */
    override fun getGlassWearStatus(): Boolean {
        var result = false
        val bondDevice = BlueDeviceDbHelper.getBondDeviceByModel()
        if (DeviceCodeChecker.isUpgradableCodeText(bondDevice?.model)) {
            // O95
            val curState = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bondDevice)
                .stateHolder.value
            result = curState?.isWeared ?: false
            tag(TAG).d("getGlassWearStatus:$result")
        }
        return result
    }

    /**
     * The lookup runs in a MainScope coroutine, so this method returns before onQuery is called. A
     * null dialogId calls onQuery(null) without touching the database.
     */
    override fun queryUserQuery(dialogId: String?, onQuery: (String?) -> Unit) {
        tag(TAG).d("queryUserQuery:$dialogId")
        MainScope().launch {
            if (dialogId == null) {
                onQuery.invoke(null)
            } else {
                // An empty result list makes firstOrNull return null, and onQuery then receives
                // null.
                val chatRecord = dbHelper.queryUserRecord(dialogId).firstOrNull()
                onQuery.invoke(chatRecord?.query)
            }
        }
    }

    override fun setProperty(name: String, value: String) {
        tag(TAG).d("setProperty:$name,$value")
        ServiceLocator.get(IMiWearModuleApi::class.java)
            .sendSystemSetproperty(name, value)
    }

    override fun startF2fTranslate() {
        tag(TAG).d("startF2fTranslate")
    }

    /**
     * Unlike the getters, this skips the model check and passes the bound device, which may be
     * null, straight to the factory. Success is only logged, while a failure shows the returned
     * message as a toast.
     */
    override fun startRecord() {
        tag(TAG).d("startRecord")
        MainScope().launch {
            val bondDevice = BlueDeviceDbHelper.getBondDeviceByModel()
            val deviceOperator = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bondDevice)
            MiWearRecordHelper.startGlassRecord(
                RequestRecord.RecordType.Normal,
                deviceOperator
            ) { success, code, msg ->
                tag(TAG).d("startGlassRecord:$success,$code,$msg")
                if (!success) {
                    LibBaseApplication.instance.launchToast(msg)
                }
            }
        }
    }

    /**
     * Sends nothing to the device itself. It posts StartTranslateEvent(true) on the default
     * EventBus, so the effect depends entirely on that event's subscribers.
     */
    override fun startRecordTranslate() {
        tag(TAG).d("startRecordTranslate")
        EventBus.getDefault().post(StartTranslateEvent(true));
    }

    /**
     * Queries the current record status through MiWearRecordHandler rather than sending a stop
     * command. The result is only used to choose which toast, if any, to show.
     */
    override fun stopRecord() {
        tag(TAG).d("stopRecord")
        MainScope().launch {
            val bondDevice: BondDevice? = BlueDeviceDbHelper.getBondDeviceByModel()
            val deviceOperator = DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bondDevice)
            val response = MiWearRecordHandler.getRecordStatus(deviceOperator)
            // A null response shows the "get record status failed" toast and ends the coroutine
            // early.
            if(response == null){
                LibBaseApplication.instance.launchToast(ResourceIds.StringIds.libs_toast_tip_get_record_status_failed)
                return@launch
            }
            tag(TAG).d("当前录音状态extraData:${response.extraData?.status}")
            // A status of exactly 1 shows the not-recording toast. Any other value, including a
            // null extraData, shows nothing.
            if(response.extraData?.status == 1){
                LibBaseApplication.instance.launchToast(ResourceIds.StringIds.libs_toast_tip_not_record_right_now)
            }
        }
    }
}
