/*
 * Links the bonded glasses' channel state to a MiHome companion service in both directions over
 * AIDL. When MiHome binds here, onBind also starts the service, and onStartCommand then attaches
 * LiveData observers to the device's state holder. MiHome's getConnectedNode call makes this
 * service bind back to MiHome. Changes in device state, wear state and device info are cached in
 * fields and in infoMap, then pushed through aidlServer. The cached values are sent again once the
 * reverse connection opens. A successful BindDeviceEvent on the main thread reads the bonded
 * device again and replaces the observers.
 */
package com.lannerex.supervision.feature.miwearglasses.mishow

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.library.base.basecommon.event.BindDeviceEvent
import com.lannerex.supervision.library.base.basecommon.extension.StateTuple1
import com.lannerex.supervision.library.base.basecommon.extension.observeStateWithReturn
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.fitness.interconnection.IInterconnectionInterface
import com.xiaomi.mihomemanager.IMessageReceiver
import com.xiaomi.wear.protobuf.nano.SystemProtos
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import devicecontrol.DeviceOperatorFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * 此类用于MiHome小程序连接显示及操作
 */
class O95ConnectInfoService : LifecycleService() {

    private companion object {
        /**
         * connect_status状态值：已连接
         */
        const val STATUS_CONNECTED = "1"
        /**
         * connect_status状态值：未连接
         */
        const val STATUS_DISCONNECTED = "0"

        /**
         * connect_status对应key值
         */
        const val KEY_CONNECT_STATUS = "connect_status"

        /**
         * model对应key值
         */
        const val KEY_MODEL_NAME = "model"

        /**
         * firmwareVersion对应key值
         */
        const val KEY_FIRMWARE_VERSION = "firmwareVersion"

        /**
         * Package and action that initAidl uses to find MiHome's service.
         */
        const val MI_HOME_PACKAGE = "com.xiaomi.mihomemanager"
        const val MI_HOME_ACTION = "com.xiaomi.mihomemanager.SERVICE"

        /**
         * Values sent in ControlInfo.action by syncWearedState.
         */
        const val ACTION_START_WEAR = "start_wearing_glasses"
        const val ACTION_END_WEAR = "end_wearing_glasses"
    }

    /**
     * 当前已绑定设备的信息
     */
    private var bondDevice: BondDevice? = null

    /**
     * MiHome小程序的server句柄
     */
    private var aidlServer: IMessageReceiver? = null

    /**
     * 是否已bindService
     */
    private var isBound = false

    /**
     * 连接状态、型号、固件版本等信息集合
     */
    private val infoMap: MutableMap<String, String> by lazy {
        // Holds the last value for each key. updateInfoMap never removes entries, so the model and
        // firmware version stay cached through a disconnect.
        HashMap<String, String>()
    }

    /**
     * 本service自身的binder句柄，以便MiHome小程序bind
     */
    private val binder = object : IInterconnectionInterface.Stub() {
        // MiHome calling this starts the reverse bind. Each call binds again and overwrites
        // isBound with the latest result.
        override fun getConnectedNode() {
            Timber.d("getConnectedNode")
            initAidl()
        }

        override fun enterAutoShow(isStart: Boolean, timemillis: Long) {

        }

        override fun startDemo(demo: String?) {

        }

        override fun exitDemo() {

        }
    }

    /**
     * bindService对应的ServiceConnection句柄
     */
    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            componentName: ComponentName, service: IBinder
        ) {
            Timber.d("onServiceConnected")
            // Sends the cached state again, so MiHome sees changes that happened before this
            // connection existed.
            aidlServer = IMessageReceiver.Stub.asInterface(service)
            syncDeviceState(currentDeviceState)
            syncWearedState(isWeared)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Timber.d("onServiceDisconnected!")
            // With the handle cleared, the safe calls in the sync methods send nothing until a new
            // connection opens.
            aidlServer = null
        }
    }

    /**
     * 当前channel连接状态
     */
    private var currentDeviceState: DeviceState = DeviceState.None

    /**
     * 当前是否佩戴
     */
    private var isWeared = false

    /**
     * 绑定MiHome小程序服务
     */
    private fun initAidl() {
        val intent = Intent()
        intent.action = MI_HOME_ACTION
        intent.`package` = MI_HOME_PACKAGE
        // isBound records whether the bind was accepted, so onUnbind only unbinds a connection
        // that was actually requested.
        isBound = bindService(intent, connection, Context.BIND_AUTO_CREATE)
        Timber.d("bindService result: $isBound")
    }

    /**
     * 根据当前设备在线状态修改后，便与MiHome小程序通信
     */
    private fun syncDeviceState(deviceState: DeviceState) {
        Timber.d("deviceState:$deviceState")
        // The state is cached before the check so onServiceConnected and syncWearedState can read
        // it.
        currentDeviceState = deviceState
        if (deviceState.isChannelSuccess()) {
            updateInfoMap(KEY_CONNECT_STATUS, STATUS_CONNECTED)
            // For example, if the channel is up and the nickname is null, MiHome gets an empty
            // name and a map with connect_status "1" plus any cached model and firmware.
            try { aidlServer?.deviceInfo(bondDevice?.nickname ?: "", infoMap) } catch (e: RemoteException) { Timber.e(e) }
        } else {
            updateInfoMap(KEY_CONNECT_STATUS, STATUS_DISCONNECTED)
            // MiHome gets null for both arguments, though infoMap still records status "0".
            try { aidlServer?.deviceInfo(null, null) } catch (e: RemoteException) { Timber.e(e) }
        }
    }

    /**
     * 根据当前佩戴状态，便与MiHome小程序通信
     */
    private fun syncWearedState(isWeared: Boolean) {
        Timber.d("syncWearedState: $isWeared")
        // The wear flag is cached even while disconnected, so it can be sent later.
        this.isWeared = isWeared
        // Wear changes are forwarded only while the channel is up.
        if (currentDeviceState.isChannelSuccess()) {
            try {
            // For example, with unknown firmware and the glasses worn, Gson produces scene "",
            // action start_wearing_glasses and the default type 0.
            aidlServer?.controlDemo(bondDevice?.nickname ?: "", GsonUtils2.getGson().toJson(
                ControlInfo(
                    infoMap[KEY_FIRMWARE_VERSION] ?: "",
                    if (isWeared) ACTION_START_WEAR else ACTION_END_WEAR
                )
            ))
            } catch (e: RemoteException) {
                Timber.e(e)
            }
        }
    }

    /**
     * 与MiHome小程序底单通信的协议定义
     */
    @Keep
    data class ControlInfo(
        val scene: String,
        val action: String,
        val type: Int = 0
    )

    /**
     * Kept so addDeviceObserve can detach the previous observers before adding new ones, which
     * prevents duplicate callbacks after a rebind.
     */
    private var deviceStateLiveData: LiveData<StateTuple1<DeviceState>>? = null
    private var weareStateLiveData: LiveData<StateTuple1<Boolean>>? = null
    private var deviceInfoLiveData: LiveData<StateTuple1<SystemProtos.DeviceInfo?>>? = null

    /**
     * 添加数据监听
     */
    private fun addDeviceObserve() {
        Timber.d("addDeviceObserve")
        // The default bonded device is kept only if its model passes isUpgradableCodeText.
        // Otherwise bondDevice becomes null.
        bondDevice = BlueDeviceDbHelper.getDefaultBondDevice().takeIf {
            DeviceCodeChecker.isUpgradableCodeText(it?.model)
        }
        // A null device or model writes an empty model string, replacing any earlier value.
        updateInfoMap(KEY_MODEL_NAME, bondDevice?.miWearModel ?: "")
        deviceStateLiveData?.removeObservers(this)
        weareStateLiveData?.removeObservers(this)
        deviceInfoLiveData?.removeObservers(this)
        // runCatching absorbs any exception, including a failed cast to O95StateLiveData. In that
        // case no observers are attached and the LiveData fields stay as they were.
        DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(bondDevice).stateHolder.runCatching {
            // TODO 下方logic仅为O95专用
            val operator = this as O95StateLiveData
            // observeStateWithReturn returns the observed LiveData, which is stored so the next
            // call can detach it.
            operator.observeStateWithReturn(this@O95ConnectInfoService, O95State::deviceState) { state ->
                syncDeviceState(state)
            }.also {
                deviceStateLiveData = it
            }
            operator.observeStateWithReturn(this@O95ConnectInfoService, O95State::isWeared) { isWeared ->
                syncWearedState(isWeared)
            }.also {
                weareStateLiveData = it
            }
            operator.observeStateWithReturn(this@O95ConnectInfoService, O95State::deviceInfo) { deviceInfo ->
                updateInfoMap(KEY_FIRMWARE_VERSION, deviceInfo?.firmwareVersion)
            }.also {
                deviceInfoLiveData = it
            }
        }
    }



    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")
        // Registration here is what lets onEvent receive bind events. onDestroy removes it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        EventBus.getDefault().unregister(this)
    }

    /**
     * 绑定设备变更后，重新获取绑定设备信息并更新监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BindDeviceEvent) {
        Timber.d("BindDeviceEvent")
        // Only successful binds trigger observation again. Other events are ignored.
        if (event.state) {
            addDeviceObserve()
        }
    }

    /**
     * onBind时不调用onStartCommand，此处手动调，确保后续服务能开启
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        Timber.d("onBind")
        // Starting itself makes onStartCommand run, so observers are registered. As a started
        // service it also keeps running after MiHome unbinds.
        startService(Intent(this, O95ConnectInfoService::class.java))
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Timber.d("onUnbind isBound: $isBound")
        // Drops the reverse connection to MiHome when MiHome unbinds from this service.
        if (isBound) {
            unbindService(connection)
            isBound = false
        }
        return super.onUnbind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")
        // Each start calls addDeviceObserve again, which detaches the old observers first, so
        // repeated starts do not stack observers.
        addDeviceObserve()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 更新map
     */
    private fun updateInfoMap(key: String, value: String?) {
        // Null values are skipped, so an existing entry is never cleared.
        value?.let {
            infoMap[key] = it
        }
    }
}
