/*
 * Wraps an SV Bluetooth client as a device operator and forwards bind, connect, scan, config and
 * unbind requests to a lazily built SVActionHandler that uses the same client. The client's state
 * live data is the operator's state holder, and dispatching SyncEmptyAction resets it. Removing a
 * device resets state first, then disconnects. Only inside the disconnect callback does it delete
 * the stored bond and, if that bond was the default device, post a switch-device event.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device.SVBleClient
import com.lannerex.supervision.feature.channel.presentation.newversion.business.sv.SVActionHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.BaseDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.SwitchDeviceEvent
import com.lannerex.supervision.library.base.basecommon.extension.parseLongOr
import com.lannerex.supervision.library.base.superhexainterfaces.home.IHomeModuleApi
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import locator.ServiceLocator
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class SVDeviceDecorator : BaseDeviceOperator<SVstateLiveData>() {

    private val tag = "SV"

    override val deviceTag: String get() = tag

    var deviceAddress: String = ""

    private val bleClient: IBleMaster = SVBleClient(LibBaseApplication.instance)

    override val bleMaster: IBleMaster get() = bleClient

    private val liveData: SVstateLiveData by lazy { (bleMaster as SVBleClient).stateLiveData }

    override val stateHolder: SVstateLiveData get() = liveData

    private val svhandler: SVActionHandler by lazy {
        SVActionHandler(bleMaster as SVBleClient)
    }

    private fun dispatchDefaultAction() {
        stateHolder.onValue(SVAction.SyncEmptyAction)
    }

    fun clearState() = dispatchDefaultAction()

    fun resetHandler() {
        svhandler.apply {
            stopScan()
        }
    }

    fun clearLastSavedBondDevice() {
        // The id is read before dispatchDefaultAction resets the state, so the callback still has
        // the id the state held when removal began.
        val didTemp = stateHolder.state.deviceId ?: 0L
        dispatchDefaultAction()
        disconnectBle { _, _ ->
            var deviceId = deviceAddress.parseLongOr()
            // The address wins when it parses to a nonzero id. For example, "12345" removes 12345,
            // while an address that parses to 0 falls back to the earlier state id, such as 678.
            if (deviceId == 0L) {
                deviceId = didTemp
            }
            // The default bond is read before removal, so the comparison below still sees it after
            // its row is deleted.
            val currentDeviceId = BlueDeviceDbHelper.getDefaultBondDevice()?.deviceId
            // An id of -1 skips deletion but still reaches the switch-device check.
            if (deviceId != -1L) {
                BlueDeviceDbHelper.removeDevice(deviceId)
            }
            //如果当前删除的是当前设备 需要发布切换设备事件
            if (currentDeviceId != null && deviceId == currentDeviceId) {

                EventBus.getDefault().post(SwitchDeviceEvent(true))
            }
        }
    }

    /**
     * Only logs; binding goes through goBind instead.
     */
    override fun bindDevice(deviceInfo: DeviceInfo, onSuccess: () -> Unit, onFailed: () -> Unit) {
        Timber.d("bindDevice")
    }

    fun goBind(deviceInfo: DeviceInfo, onAction: ((Int, String) -> Unit) = { _, _ -> }) {
        svhandler.goBind(deviceInfo, onAction)
    }

    fun queryMyDevices(action: () -> Unit = {}) {
        svhandler.bindWithAction(action)
    }

    suspend fun fetchDeviceState() = svhandler.fetchDeviceState()

    fun getDeviceInfo() = launch {
        svhandler.refreshDevice()
    }

    fun connect(deviceInfo: DeviceInfo, action: (Int) -> Unit = {}) {
        svhandler.connect(deviceInfo, action)
    }

    fun disconnectBle(action: (Int, String) -> Unit = { _, _ -> }) {
        svhandler.disConnect(action)
    }


    /**
     * Serializes the bond lookup and the start of the rescan on this instance; if no bond exists
     * for the current model, nothing happens.
     */
    @Synchronized
    fun reconnectLastDevice() {
        BlueDeviceDbHelper.getBondDeviceOfCurrentModel()
            ?.let {
                connectBondDevice(it)
            }
    }

    fun connectBondDevice(bondDevice: BondDevice) {
        svhandler.reScanConnect(bondDevice)
    }

    /**
     * Only logs; reconnecting goes through connectBondDevice.
     */
    override fun reConnect(bondDevice: BondDevice, onSuccess: () -> Unit, onFailed: () -> Unit) {
        Timber.d("reConnect")
    }

    fun unbindDevice(currentDeviceId: Long, action: ((BleCons.UnBindState) -> Unit)? = null) {
        svhandler.goUnBind(currentDeviceId, action)
    }

    /**
     * The privacy cache is cleared at once, while the bond removal waits for the disconnect
     * callback.
     */
    fun removeDeviceAndClear(
        deviceId: Long
    ) {
        ServiceLocator.get(IHomeModuleApi::class.java).removeCurrentDevicePrivacyCache(deviceId)
        clearLastSavedBondDevice()
    }

    /**
     * With the defaults, key 0x00 is sent with an empty payload and a sync requested; the send
     * runs as a coroutine in this operator's scope.
     */
    fun writeDeviceCofig(
        configKey: Byte = 0x00,
        configValue: ByteArray = byteArrayOf(),
        needSyncInfo: Boolean = true
    ) = launch {
        svhandler.sendConfig(configKey, configValue, needSyncInfo)
    }

    /**
     * Scanning and the bind job are stopped before disconnecting.
     */
    override fun release() {
        svhandler.stopScan()
        svhandler.cancelBindJob()
        disConnect()
    }

}
