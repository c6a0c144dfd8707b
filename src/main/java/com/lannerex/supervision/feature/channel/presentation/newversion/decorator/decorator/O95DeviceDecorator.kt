/*
 * Manages one MiWear-protocol wearable for the app: it binds new devices, connects or reconnects
 * stored BondDevice records through IMiWearCoreClient, sends commands, and routes incoming bytes
 * to feature handlers. Connection outcomes reach callers through onSuccessCallback and
 * onFailedCallback, which initMiWearCoreClient sets and the IDeviceStateListener it registers
 * fires. reConnect adds a lock-guarded queue on top, so several overlapping callers each receive
 * one outcome. State is pushed as O95Action values into O95StateLiveData. Inbound data for the
 * current did is split by type, then proto packets by category and id, into lazily created
 * handlers that are attached on connect success and detached in release.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator

import device.capability.DeviceCapabilityManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.DeviceUtils
import com.xiaomi.ability.music.data.SongData
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.R
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95Action
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.BaseCommand
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.TimeSyncHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.mass.MassCommandParser
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.product.ProductManager
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.MiWearDeviceInfoHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.MiWearDeviceStatusHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.MiWearNewBindHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.aivs.MiWearAivsHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.alert.MiWearAlertStatusHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.basicstatus.MiWearBasicStatusHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.cert.MiWearCertHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.check.MiWearSelfCheckingHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.factory.MiWearFactoryHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.file.MiWearDeviceFileHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.livestreaming.MiWearLiveStreamingHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.media.MiWearMediaHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.media.toHexString
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.mis.MiWearMisProxyHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.thirdparty.MiWearThirdPartyAppHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.usage.MiWearUsageGuideHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.voice.MiWearVoiceHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ota.MiWearOtaActionHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.BaseDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol.UpdateMiWearDeviceInfoHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.ai.wear.spec.event.network.SystemEventName
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.fit.device.bind.BindToServer
import com.xiaomi.fit.device.bind.BluetoothDeviceBinder
import com.xiaomi.fit.device.extensions.convert
import com.xiaomi.fitness.device.contact.export.DataParser
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.remote.DeviceContactEngineImpl
import com.xiaomi.fitness.device.manager.BindDeviceCallback
import com.xiaomi.fitness.device.manager.OOBCallback
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.fitness.device.manager.export.bean.WearableDeviceInfo
import com.xiaomi.miwear.interf.BindDeviceStateCallback
import com.xiaomi.wear.protobuf.nano.MediaProtos.PlayerInfo
import com.xiaomi.wear.protobuf.nano.SystemProtos.AlertStatus
import com.xiaomi.wear.protobuf.nano.WearProtos.WearPacket
import com.xiaomi.wearable.connection.ConnectSource
import com.xiaomi.wearable.connection.IDeviceStateListener
import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.client.IDataHandler
import com.xiaomi.wearable.core.client.IMiWearCoreClient
import com.xiaomi.wearable.context
import dataproxy.DataHandlerProxy
import dataproxy.IDeviceOperator
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ota.OtaProgressHandler
import timber.log.Timber
import wifi.report.WifiConfigReporter
import java.lang.reflect.Proxy

/**
 * Implements both BaseDeviceOperator, typed with the O95 state holder, and IDeviceOperator; the
 * latter is the type DataHandlerProxy receives as this decorator in initMiWearCoreClient.
 */
class O95DeviceDecorator : BaseDeviceOperator<O95StateLiveData>(), IDeviceOperator {
    /**
     * Handlers are created on first access. Those whose initializer calls setOperator,
     * setDeviceOperator, withOperator or bindDecorator attach this decorator at creation, and
     * dealOnConnectSuccess attaches them again after release has detached them.
     */
    private val updateMiWearDeviceInfoHandler: UpdateMiWearDeviceInfoHandler by lazy { UpdateMiWearDeviceInfoHandler() }
    private val miWearCertHandler: MiWearCertHandler by lazy { MiWearCertHandler() }
    /**
     * MiWearAivsHandler, MiWearNewBindHandler and MiWearUsageGuideHandler are referenced without a
     * constructor call, so these lazies return one object shared by every decorator instance
     * rather than a new handler per decorator.
     */
    private val miWearAivsHandler: MiWearAivsHandler by lazy { MiWearAivsHandler }
    private val miWearWiFiConfigHandler: MiWearWiFiConfigHandler by lazy { MiWearWiFiConfigHandler().setOperator(this@O95DeviceDecorator) }
    private val miWearBasicStatusHandler: MiWearBasicStatusHandler by lazy { MiWearBasicStatusHandler().setDeviceOperator(this@O95DeviceDecorator) }
    private val miWearMediaHandler: MiWearMediaHandler by lazy { MiWearMediaHandler().setDeviceOperator(this@O95DeviceDecorator) }
    private val miWearVoiceHandler: MiWearVoiceHandler by lazy { MiWearVoiceHandler() }
    private val miWearNewBindHandler: MiWearNewBindHandler by lazy { MiWearNewBindHandler }
    private val miWearDeviceInfoHandler: MiWearDeviceInfoHandler by lazy { MiWearDeviceInfoHandler().setOperator(this@O95DeviceDecorator) }
    private val miWearAlertStatusHandler: MiWearAlertStatusHandler by lazy { MiWearAlertStatusHandler().withOperator(this) }
    private val miWearDeviceStatusHandler: MiWearDeviceStatusHandler by lazy { MiWearDeviceStatusHandler().bindDecorator(this@O95DeviceDecorator) }
    private val miWearUsageGuideHandler: MiWearUsageGuideHandler by lazy { MiWearUsageGuideHandler }
    private val timeSyncHandler: TimeSyncHandler by lazy { TimeSyncHandler().setOperator(this) }
    private val miWearMisProxyHandler: MiWearMisProxyHandler by lazy { MiWearMisProxyHandler().setOperator(this) }
    private val miWearDeviceFileHandler: MiWearDeviceFileHandler by lazy { MiWearDeviceFileHandler() }
    private val miWearFactoryHandler: MiWearFactoryHandler by lazy { MiWearFactoryHandler() }
    /**
     * Bound to the same O95StateLiveData this class posts to, so OTA state from the handler
     * reaches the same observers.
     */
    internal val otaHandler: MiWearOtaActionHandler by lazy { MiWearOtaActionHandler().setStateLiveData(liveData) }
    /**
     * A single parser instance is reused for every mass packet; parse stores command and payload
     * on it, and onReceivedMassMediaData reads both straight after parsing.
     */
    private val massCommandParser: MassCommandParser by lazy { MassCommandParser() }
    /**
     * Replaced on every initMiWearCoreClient call and invoked by the registered state listener
     * when the current did connects, fails or disconnects.
     */
    internal var onSuccessCallback: (() -> Unit)? = null
    private var onFailedCallback: (() -> Unit)? = null
    /**
     * hashCode makes the tag differ between decorator instances, so log lines from two devices can
     * be told apart.
     */
    public override val deviceTag: String = "O95DeviceDecorator_TAG_${hashCode()}"
    open override val bleMaster: Nothing? = null
    /**
     * Created on first access; liveData below is only a private alias for this holder.
     */
    override val stateHolder: O95StateLiveData by lazy { O95StateLiveData() }
    private val liveData: O95StateLiveData get() = stateHolder
    /**
     * Set in bindWearable and read by closeUnauthConnection and the bind callbacks; nothing in
     * this class resets it to null.
     */
    private var bindingDeviceInfo: WearableDeviceInfo? = null
    /**
     * The device of the latest connectDevice call; its did filters receiveData and addresses
     * sendMiWearCommand and release.
     */
    private var currentDeviceInfo: DeviceInfo? = null
    /**
     * Kept so removeDeviceListeners can unregister the exact listener and handler instances that
     * initMiWearCoreClient registered.
     */
    private var deviceStateListener: IDeviceStateListener? = null
    private var dataHandler: IDataHandler? = null

    /**
     * True while a data handler and state listener are registered; it stops initMiWearCoreClient
     * from registering a second pair.
     */
    private var hasInitMiWearCoreClient = false

    /**
     * Connects a stored BondDevice by rebuilding the core DeviceInfo from the JSON in miWearDevice
     * and the product found for miWearModel. Overlapping calls share one attempt: if a second call
     * arrives while the first is connecting, both sets of callbacks are queued and the single
     * outcome runs both onSuccess lambdas or both onFailed lambdas.
     */
    open override fun reConnect(
        bondDevice: BondDevice,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        // Read once; every check below uses this snapshot rather than a fresh value.
        val currentState = liveData.value?.deviceState
        Timber.tag(deviceTag).d("reConnect 重连O95开始 hasSetConnectNewPhone=$hasSetConnectNewPhone,model=${bondDevice.model}, deviceId=${bondDevice.deviceId}--${bondDevice.nickname} currentState=$currentState")
        // After a system packet with id 12 this flag stays set until onCleared, so every reConnect
        // in between posts Disconnected and fails at once without queueing.
        if (hasSetConnectNewPhone){
            liveData.onValue(O95Action.SyncState(DeviceState.Disconnected))
            onFailed.invoke()
            return
        }

        // Already connected: success is reported directly and nothing is queued.
        if (currentState is DeviceState.ChannelSuccess) {
            Timber.tag(deviceTag).d("reConnect currentState is ChannelSuccess")
            onSuccess()
            return
        }

        // Queued before the Connecting check so that a caller arriving during an attempt still
        // receives that attempt's outcome.
        synchronized(lock) {
            pendingSuccessCallbacks.add(onSuccess)
            pendingFailedCallbacks.add(onFailed)
        }

        // An attempt is already in flight and its connectDevice callbacks will drain the queue, so
        // no second connect is started.
        if (currentState is DeviceState.Connecting) {
            Timber.tag(deviceTag).d("reConnect currentState is Connecting")
            return
        }
        // Posted before the lookups, so callers arriving from now on take the Connecting branch
        // above.
        liveData.onValue(O95Action.SyncState(DeviceState.Connecting))
        val product =
            ProductManager.getProductByModel(bondDevice.miWearModel)
        val miWearDevice = bondDevice.miWearDevice
        // Reads back the JSON that saveBondDevice wrote with GsonUtils2.toJson3.
        val sourceDevice = GsonUtils2.customGson.fromJson<MiWearSourceDevice>(
            miWearDevice,
            object : TypeToken<MiWearSourceDevice>() {}.type
        )
        Timber.tag(deviceTag).d("reConnect---product=$product--sourceDevice=$sourceDevice")
        // convert needs both the product definition and the parsed source device; if either is
        // null the attempt ends here and every queued caller fails.
        if (product != null && sourceDevice != null) {
            val deviceInfo = sourceDevice.convert(product)
            // connectDevice stores these lambdas as the decorator-wide callbacks. Each drains the
            // whole queue, so a disconnect that follows a drained success runs
            // invokePendingFailures on empty lists and reaches no earlier caller.
            connectDevice(
                deviceInfo,
                onSuccess = {
                    Timber.tag(deviceTag).d("reConnect---onSuccess")
                    invokePendingSuccesses()
                },
                onFailed = {
                    Timber.tag(deviceTag).d("reConnect---onFailed")
                    invokePendingFailures()
                }
            )
        } else {
            Timber.tag(deviceTag).e("reConnect---failed---product or sourceDevice is null")
            liveData.onValue(O95Action.SyncState(DeviceState.Disconnected))
            invokePendingFailures()
        }

    }

    /**
     * The body is empty, so a call has no effect and neither callback ever runs; new devices are
     * bound through bindWearable.
     */
    @Deprecated(
        message = "空实现",
        replaceWith = ReplaceWith("Unit")
    )
    open override fun bindDevice(
        deviceInfo: com.lannerex.lib.channel.data.DeviceInfo,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {

    }

    /**
     * Always closes the binding-time connection first. The rest runs only when a device was
     * connected: its info and listeners are removed from the core client, the link is disconnected
     * and each handler is detached. currentDeviceInfo itself stays set afterwards.
     */
    open override fun release() {
        Timber.tag(deviceTag).d("release,curDeviceInfo=$currentDeviceInfo")
        closeUnauthConnection()
        currentDeviceInfo?.let { deviceInfo ->

            val did = deviceInfo.did ?: ""
            val iMiWearClient = IMiWearCoreClient.instance
            iMiWearClient.removeDeviceInfo(did)

            // Also clears hasInitMiWearCoreClient, so the next connectDevice registers a fresh
            // handler and listener.
            removeDeviceListeners(did)

            iMiWearClient.disconnect(did)

            // Detached here and re-attached by dealOnConnectSuccess on the next successful
            // connect.
            miWearDeviceInfoHandler.releaseDecorator()
            miWearDeviceStatusHandler.releaseDecorator()
            miWearAlertStatusHandler.release()
            miWearMediaHandler.releaseDecorator()
            timeSyncHandler.release()
            miWearMisProxyHandler.release()
            miWearUsageGuideHandler.releaseDecorator()
            miWearWiFiConfigHandler.releaseOperator()
            miWearBasicStatusHandler.releaseDecorator()


            miWearDeviceFileHandler.clearDeviceOperator()

            // Cleared so that a state event arriving after release has no stored callback to run.
            this@O95DeviceDecorator.onSuccessCallback = null
            this@O95DeviceDecorator.onFailedCallback = null
        }
    }

    /**
     * Binds a newly found wearable through BluetoothDeviceBinder and relays its events to
     * stateCallback. Pairing-code display and pairing success map to showPairingCode and
     * onBindStart, and connect or pairing failures map to onBindFailure with the same status. A
     * bind success, or a bind failure with status 1005, goes on to bindSuccessAfterConnectDevice,
     * which reports the final result.
     */
    open override fun bindWearable(
        deviceInfo: WearableDeviceInfo,
        bindToServer: BindToServer,
        stateCallback: BindDeviceStateCallback
    ) {
        super.bindWearable(deviceInfo, bindToServer, stateCallback)
        Timber.tag(deviceTag).d("bindDevice 绑定O95开始 %s", deviceInfo)
        // Remembered so closeUnauthConnection can later close this link, and so the callbacks
        // below can read and update its did.
        bindingDeviceInfo = deviceInfo

        val binder = BluetoothDeviceBinder(deviceInfo, bindToServer)
        binder.bind(0, object : BindDeviceCallback.Stub() {
            override fun dismissPairingCode() {
                Timber.tag(deviceTag).d("--- dismissPairingCode")
            }

            override fun onBindFailure(status: Int) {
                Timber.tag(deviceTag).d("--- onBindFailure---status=$status")
                // Status 1005 is not reported as a failure; it continues like a bind success,
                // using the did that bindingDeviceInfo already holds, because this callback
                // carries no did.
                if (status == 1005) {
                    val did = bindingDeviceInfo?.device?.did
                    bindSuccessAfterConnectDevice(deviceInfo, did, stateCallback)
                } else {
                    stateCallback.onBindFailure(status)
                }
            }

            override fun onBindSuccess(did: String?) {
                Timber.tag(deviceTag).d("--- onBindSuccess---did=$did")
                // Writes the returned did into the binding record; a null did is stored as an
                // empty string.
                bindingDeviceInfo?.device?.let {
                    it.did = did ?: ""
                }
                bindSuccessAfterConnectDevice(deviceInfo, did, stateCallback)
            }

            override fun onConnectFailure(status: Int) {
                Timber.tag(deviceTag).d("--- onConnectFailure---status=$status")
                stateCallback.onBindFailure(status)
            }

            override fun onConnectSuccess() {
                Timber.tag(deviceTag).d("--- onConnectSuccess")
            }

            override fun onPairingFailure(status: Int) {
                Timber.tag(deviceTag).d("--- onPairingFailure---status=$status")
                stateCallback.onBindFailure(status)
            }

            override fun onPairingSuccess(key: ByteArray?) {
                Timber.tag(deviceTag).d("--- onPairingSuccess---key=$key")
                stateCallback.onBindStart()
            }

            override fun showPairingCode(code: String?, callback: OOBCallback?) {
                Timber.tag(deviceTag).d("--- showPairingCode---code=$code")
                stateCallback.showPairingCode(code, callback)
            }
        })
    }

    /**
     * Serializes command.packet with DataParser and hands the bytes to
     * DeviceContactEngineImpl.call for the current device, passing needResponse and miWearCallback
     * through unchanged. When no device is current, the did passed is null.
     */
    open override fun sendMiWearCommand(command: BaseCommand, miWearCallback: IDeviceSyncCallback?) {
        super.sendMiWearCommand(command, miWearCallback)
        val packet = DataParser.getDataByWearPacket(command.packet)
        val did = currentDeviceInfo?.did
        Timber.tag(deviceTag).d(
            "sendMiWearCommand,did=$did,command=$command,packet=${packet.toHexString()}"
        )
        DeviceContactEngineImpl.call(
            currentDeviceInfo?.did,
            packet,
            command.needResponse,
            miWearCallback
        )
    }

    /**
     * Entry point for raw inbound bytes. Data is handled only when the sender's did equals the
     * current device's did. Type 101 is parsed as a proto WearPacket, 103 goes to the voice
     * handler and 104 to the mass-data parser; any other type is logged and dropped.
     */
    open override fun receiveData(did: String, type: Int, data: ByteArray) {
        val curDid = currentDeviceInfo?.did ?: ""
        // Type 103 logs only the payload size rather than a hex dump of the data.
        if (type == 103) {
            Timber.tag(deviceTag)
                .d("receiveData---did = $did, curDid= $curDid, type= $type, data--size = ${data.size},isActive:${miWearVoiceHandler.coroutineContext.isActive}")
        } else {
            Timber.tag(deviceTag)
                .d("receiveData---did = $did, curDid= $curDid type= $type, data = ${data.toHexString()}")
        }
        if (isSameDid(curDid, did)) {
            when (type) {
                101 -> onReceivedProtoData(did, data)
                103 -> miWearVoiceHandler.onReceivedVoiceData(did, data)
                104 -> onReceivedMassMediaData(did, data)
            }
        }
    }

    /**
     * Lifts the block that system packet 12 sets and also clears hasInitMiWearCoreClient, so the
     * next connect registers handlers again; when the flag is not set, nothing changes.
     */
    open override fun onCleared() {
        Timber.tag(deviceTag).d("resetNewBindState--hasSetConnectNewPhone$hasSetConnectNewPhone")
        if (hasSetConnectNewPhone){
            hasSetConnectNewPhone = false
            hasInitMiWearCoreClient = false
        }
    }

    /**
     * Set by system packet id 12 in dispatchSystemPacket; while it is true reConnect refuses to
     * connect.
     */
    private var hasSetConnectNewPhone = false

    /**
     * Acts only after bindWearable has stored a binding record: the unauthenticated link is closed
     * by mac, then the did is disconnected and removed from the core client.
     */
    private fun closeUnauthConnection() {
        Timber.tag(deviceTag)
            .d("closeUnauthConnection,mac=${bindingDeviceInfo?.mac}, did = ${bindingDeviceInfo?.did}")
        if (bindingDeviceInfo != null) {
            IMiWearCoreClient.instance.closeUnauthConnection(bindingDeviceInfo?.mac ?: "")
            IMiWearCoreClient.instance.disconnect(bindingDeviceInfo?.did ?: "")
            IMiWearCoreClient.instance.removeDeviceInfo(bindingDeviceInfo?.did ?: "")
        }
    }

    /**
     * Registers deviceInfo with the core client, makes it current, ensures the handler and
     * listener exist, then starts the connection. The callbacks do not run here; they fire later
     * from the state listener's events for this did.
     */
    private fun connectDevice(
        deviceInfo: DeviceInfo,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        Timber.tag(deviceTag).d("start ---> connectDevice")
        ConnectSource.fromMainProcess = true
        val did = deviceInfo.did ?: ""
        IMiWearCoreClient.instance.addDeviceInfo(deviceInfo)
        // From here on receiveData accepts data from this did, even before the link is up.
        currentDeviceInfo = deviceInfo

        // 2. 初始化 MiWearCoreClient 并设置回调
        initMiWearCoreClient(
            deviceInfo,
            onSuccess = {
                Timber.tag(deviceTag).d("onSuccess ---> connectDevice")
                onSuccess.invoke()
            },
            onFailed = {
                Timber.tag(deviceTag).d("onFailed ---> connectDevice")
                onFailed.invoke()
            }
        )

        // 3. 设置当前设备并连接
        IMiWearCoreClient.instance.setCurrentDevice(did, true)
        // Connect is requested last, so the state listener is already registered when connection
        // events begin.
        IMiWearCoreClient.instance.connect(did)
    }

    /**
     * Fetches device details from the service, then decides how the bind completes. With Bluetooth
     * on and a known product, the result waits for connectDevice: connect success reports
     * onBindSuccess(did) and connect failure onBindFailure(0). With Bluetooth off or no product,
     * onBindSuccess is reported at once without connecting. A failed fetch reports
     * onBindFailure(0).
     */
    private fun bindSuccessAfterConnectDevice(
        deviceInfo: WearableDeviceInfo,
        did: String?,
        stateCallback: BindDeviceStateCallback
    ) {
        updateMiWearDeviceInfoHandler.getDeviceDetailsFromService(deviceInfo, did, onSuccess = { value ->
            Timber.tag(deviceTag).d("getDeviceDetailsFromService----success---token=$value")
            if (DeviceUtils.isBlueToothEnabled(LibBaseApplication.instance)) {
                deviceInfo.product?.let {
                    connectDevice(value.convert(it), onSuccess = {
                        stateCallback.onBindSuccess(did)
                    }, onFailed = {
                        stateCallback.onBindFailure(0)
                    })
                    // Saved right after the connect starts, without waiting for its outcome, so
                    // the BondDevice record exists even if that connect later fails.
                    saveBondDevice(value)
                } ?: run {
                    Timber.tag(deviceTag).d("bindSuccessAfterConnectDevice----product is null")
                    stateCallback.onBindSuccess(did)
                }
            } else {
                Timber.tag(deviceTag).d("BlueTooth is not open")
                stateCallback.onBindSuccess(did)
            }
        }, onFailed = {
            Timber.tag(deviceTag).d("getDeviceDetailsFromService----failed")
            stateCallback.onBindFailure(0)
        })
    }

    /**
     * Shared by onConnectFailure and onDisconnect for the current did. It stops time polling,
     * tells the proxy and file handlers the device is gone and posts O95Action.Empty. Listeners
     * stay registered, so a later reconnect of the same did still raises events here.
     */
    private fun handleReconnectFailure() {
        timeSyncHandler.stopPolling()
        miWearMisProxyHandler.handleDeviceDisconnected()
        liveData.onValue(O95Action.Empty)
        miWearDeviceFileHandler.onDeviceDisconnected()
    }

    /**
     * Callbacks are replaced on every call, but the proxy data handler and state listener are
     * registered only on the first call after hasInitMiWearCoreClient was cleared. Both capture
     * curDid from that call, so until removeDeviceListeners runs, every event is compared with
     * that did rather than with the deviceInfo of later calls.
     */
    private fun initMiWearCoreClient(
        deviceInfo: DeviceInfo, onSuccess: () -> Unit, onFailed: () -> Unit
    ) {
        // lastDid is used only in the log line below.
        val lastDid = currentDeviceInfo?.did ?: ""
        val curDid = deviceInfo.did ?: ""
        this@O95DeviceDecorator.onSuccessCallback = onSuccess
        this@O95DeviceDecorator.onFailedCallback = onFailed
        Timber.tag(deviceTag)
            .d("initMiWearCoreClient--hasInitMiWearCoreClient=$hasInitMiWearCoreClient,lastDid=$lastDid,curDid=$curDid")
        if (!hasInitMiWearCoreClient) {
            hasInitMiWearCoreClient = true
            // A java.lang.reflect.Proxy implementing IDataHandler: every call on it goes to
            // DataHandlerProxy as the invocation handler, which holds the engine's own handler for
            // curDid and this decorator.
            val proxyHandler = Proxy.newProxyInstance(
                IDataHandler::class.java.getClassLoader(),
                arrayOf(IDataHandler::class.java),
                DataHandlerProxy(
                    DeviceContactEngineImpl.getDataHandler(curDid),
                    this
                )
            ) as IDataHandler
            dataHandler = proxyHandler
            // The token itself is never logged, only whether it is null.
            Timber.tag(deviceTag)
                .d("addDeviceInfo----token=${if (deviceInfo.token == null) null else "***"}, isActive=${deviceInfo.isAppActive}")
            proxyHandler?.let {
                // Registered for curDid under key 199; removeDeviceListeners removes it with the
                // same did and key.
                IMiWearCoreClient.instance
                    .addDeviceDataHandler(curDid, 199, it)
            }

            // Each callback checks the reported did against curDid, so events for other devices on
            // the shared core client are ignored, apart from the error code posted in
            // onConnectFailure.
            val mIDeviceStateListener = object : IDeviceStateListener {
                override fun onConnectFailure(did: String, errorCode: Int, retryCount: Int) {
                    super.onConnectFailure(did, errorCode, retryCount)
                    Timber.tag(deviceTag).d("O95重连失败--onConnectFailure-did=$did,curDid=$curDid,errCode:${errorCode},retryTimes:${retryCount}")
                    //同一个设备才上报
                    if (isSameDid(curDid,did)) {
                        handleReconnectFailure()
                        O95Statistic.reportConnectEnd(success = false, failReason = "failure:" + errorCode)
                        Timber.tag(deviceTag).d("O95重连失败--onFailed.invoke()")
                    }
                    // The error code goes out for every did. The cleanup, the statistic and the
                    // failure callback are limited to the current one.
                    liveData.onValue(O95Action.SyncReconnectErrCode(errorCode))
                    if (isSameDid(curDid,did)) {
                        onFailedCallback?.invoke()
                    }
                }

                // Posts Connecting whenever a connect starts for curDid; this is the state
                // reConnect checks before it starts another attempt.
                override fun onConnectStart(did: String) {
                    super.onConnectStart(did)
                    Timber.tag(deviceTag).d("$deviceTag" + "开始连接--onConnectStart-did=$did,curDid=$curDid")
                    if (isSameDid(curDid,did)) {
                        liveData.onValue(O95Action.SyncState(DeviceState.Connecting))
                        O95Statistic.reportEventV3("Glasses_Connect_Begin", "1676.0.0.0.43008")
                    }
                }

                override fun onConnectSuccess(did: String) {
                    super.onConnectSuccess(did)
                    Timber.tag(deviceTag).d("O95重连成功--onConnectSuccess-did=$did,curDid=$curDid")
                    //同一个设备才上报
                    if (isSameDid(curDid,did)) {
                        // The success callback is handed to dealOnConnectSuccess and runs only
                        // after the handlers are attached and the capabilities are posted.
                        dealOnConnectSuccess(curDid) {
                            onSuccessCallback?.invoke()
                        }
                    }
                }

                // Treated like a connect failure but with its own failReason; for reConnect
                // callers it drains the failure queue, or does nothing when that queue is already
                // empty.
                override fun onDisconnect(did: String) {
                    super.onDisconnect(did)
                    Timber.tag(deviceTag).d("O95重连失败--onDisconnect-did=$did,curDid=$curDid")
                    //同一个设备才上报
                    if (isSameDid(curDid,did)) {
                        handleReconnectFailure()
                        O95Statistic.reportConnectEnd(success = false, failReason = "onDisConnect")
                        Timber.tag(deviceTag).d("O95重连失败--onFailed.invoke()")
                        onFailedCallback?.invoke()
                    }
                }
            }
            // Stored so removeDeviceStateListener later receives this same instance.
            IMiWearCoreClient.instance.addDeviceStateListener(mIDeviceStateListener)
            deviceStateListener = mIDeviceStateListener
        }
    }

    /**
     * Plain string equality with no normalisation, so dids that differ only in letter case count
     * as different devices.
     */
    private fun isSameDid(currentDid:String,did: String) = currentDid == did

    /**
     * Runs in a coroutine launched on this decorator's scope. It re-attaches every handler that
     * release detached, starts time polling, requests status, basic info and AI data, resets OTA
     * progress, reads the alert status and posts the device capabilities, and only then calls
     * onSuccess. Media sync, factory mode, wear status and the file handler follow the callback;
     * update and OTA checks run in child coroutines.
     */
    private fun dealOnConnectSuccess(curDid: String, onSuccess: () -> Unit) {
        launch {
            miWearUsageGuideHandler.setDeviceOperator(this@O95DeviceDecorator)
            miWearDeviceInfoHandler.setOperator(this@O95DeviceDecorator)
            miWearMediaHandler.setDeviceOperator(this@O95DeviceDecorator)
            miWearBasicStatusHandler.setDeviceOperator(this@O95DeviceDecorator)
            miWearAlertStatusHandler.withOperator(this@O95DeviceDecorator)
            miWearWiFiConfigHandler.setOperator(this@O95DeviceDecorator)
            timeSyncHandler.setOperator(this@O95DeviceDecorator)
            miWearMisProxyHandler.setOperator(this@O95DeviceDecorator)
            timeSyncHandler.startPolling()

            // Rebinds only when the status handler has no operator, unlike the unconditional
            // setters above.
            if (miWearDeviceStatusHandler.operator == null) {
                Timber.d("miWearDeviceStatusHandler.client == null")
                miWearDeviceStatusHandler.bindDecorator(this@O95DeviceDecorator)
            }
            miWearDeviceStatusHandler.getDeviceStatus()
            miWearDeviceInfoHandler.getBasicInfo()
            miWearAivsHandler.getAIAssistantData()

            OtaProgressHandler.resetProgressCode()

            // Read before the OTA decision below: an alert that hasOtaAlert recognises skips
            // getOTAInfo for this connect.
            val alertStatus = miWearAlertStatusHandler.fetchAlertStatus()

            //需要设备能力
            val capabilities = DeviceCapabilityManager.getCapabilities(curDid)
            liveData.onValue(O95Action.SyncDeviceCapability(capabilities))

            // Callers learn of success here, before the remaining steps of this block have run.
            onSuccess.invoke()
            miWearMediaHandler.syncMediaFileData(curDid)
            // Child launches run alongside the rest of this block, so their order relative to the
            // calls below is not fixed.
            launch { getAppUpdateInfoBgFwVer(curDid) }

            if (!MiWearAlertStatusHandler.hasOtaAlert(alertStatus)) {
                launch { getOTAInfo(curDid) }
            }
            miWearMisProxyHandler.setDeviceInfo(currentDeviceInfo)
            miWearFactoryHandler.getFactoryMode(this@O95DeviceDecorator)
            miWearBasicStatusHandler.getWearStatus()
            miWearDeviceFileHandler.onDeviceConnected(this@O95DeviceDecorator)
        }
    }

    /**
     * Undoes the registration made by initMiWearCoreClient for did and clears
     * hasInitMiWearCoreClient, so the next connect registers new instances.
     */
    private fun removeDeviceListeners(did: String) {
        if (dataHandler != null) {
            IMiWearCoreClient.instance.removeDeviceDataHandler(
                did,
                199,
                dataHandler!!
            )
        }

        deviceStateListener?.let {
            IMiWearCoreClient.instance.removeDeviceStateListener(it)
        }

        deviceStateListener = null
        dataHandler = null
        hasInitMiWearCoreClient = false
    }

    /**
     * If parsePacket returns null the data is dropped. Categories are checked in a fixed order and
     * only the first one present is dispatched, so a packet with both interconnection and media
     * parts is handled only as interconnection. Packet ids are scoped by category: id 22 means
     * record status under media but phone state under thirdpartyApp.
     */
    private fun onReceivedProtoData(did: String, data: ByteArray) {
        Timber.tag(deviceTag)
            .d("onReceivedProtoData---did = $did, data = ${data.toHexString()}")
        val packet: WearPacket = DataParser.parsePacket(data) ?: return
        Timber.tag(deviceTag)
            .d("onReceivedProtoData---did = $did, packet = ${GsonUtils2.toJson3(packet)}")
        if (packet.hasInterconnection()) {
            dispatchInterconnectionPacket(did, packet)
        } else if (packet.hasMedia()) {
            onReceivedMediaProtoData(did, packet)
        } else if (packet.hasAivs()) {
            dispatchAivsPacket(did, packet)
        } else if (packet.hasSystem()) {
            dispatchSystemPacket(did, packet)
        } else if (packet.hasFactory()) {
            dispatchFactoryPacket(did, packet)
        } else if (packet.hasThirdpartyApp()) {
            dispatchThirdPartyPacket(did, packet)
        }
    }

    /**
     * parse sets command and payload on the shared parser. Thumbnail commands pass the whole raw
     * buffer to the media handler, FILLING_POINT passes only the parsed payload to the file
     * handler, and other commands are ignored.
     */
    private fun onReceivedMassMediaData(did: String, data: ByteArray) {
        Timber.tag(deviceTag).d("onReceivedMassMediaData---data--size=${data.size}")
        massCommandParser.parse(data)
        Timber.tag(deviceTag).d("miWearMediaFileParser--command=${massCommandParser.command}")
        when (massCommandParser.command) {
            MassCommandParser.HCWMassFileCommand.THRUMB_IMAGE_OR_VIDEO -> miWearMediaHandler.onReceivedMassMediaData(
                did,
                data
            )

            MassCommandParser.HCWMassFileCommand.FILLING_POINT -> miWearDeviceFileHandler.onReceivedMassFileData(
                did,
                massCommandParser.payload
            )

            else -> {}
        }
    }

    private fun onReceivedMediaProtoData(did: String, packet: WearPacket) {
        Timber.tag(deviceTag).d("onReceivedProtoData---packet id ${packet.id}")
        when (packet.id) {
            // Keeps the playing song in MMKV under MEDIA_PLAYER_INFO, rewriting it only when
            // nothing is cached or the cached singer or title differs from songArtist or
            // songTitle; repeated updates for the same track leave the cache alone.
            1 -> {
                val playerInfo = packet.media.playerInfo
                Timber.tag(deviceTag).d("SYNC_PLAYER_INFO playerInfo: ${LiteJsonUtils2.toJson(playerInfo)}")
                val cacheData = getCachedSongData()
                cacheData?.let {
                    if (it.singer != playerInfo.songArtist || it.title != playerInfo.songTitle) {
                        saveSongInfo(playerInfo)
                    }
                } ?: run {
                    saveSongInfo(playerInfo)
                }

            }

            16 -> miWearMediaHandler.onReceivedMediaList(did, packet)

            22 -> MiWearRecordHandler.onReceivedReportRecordStatusData(did, packet)
        }
    }

    /**
     * Ids 30 and 33 reach the same spec handler and differ only in the boolean flag; ids 34 and 36
     * both go to the cert handler. Unlisted ids are ignored.
     */
    private fun dispatchInterconnectionPacket(did: String, packet: WearPacket) {
        when (packet.id) {
            30 -> {
                miWearMisProxyHandler.onReceiveDeviceSpec(did, packet, true)
            }

            33 -> {
                miWearMisProxyHandler.onReceiveDeviceSpec(did, packet, false)
            }

            34 -> {
                miWearCertHandler.onReceivedCertData(
                    did,
                    packet
                )
            }

            36 -> {
                miWearCertHandler.onReceivedCertData(
                    did,
                    packet
                )
            }

            47 -> {
                MiWearLiveStreamingHandler.handleLiveStatus(packet.interconnection.liveStreamingStatus)
            }
        }
    }

    /**
     * receiveData dispatches only when the sender's did equals the current did, so both did
     * arguments carry the same value unless currentDeviceInfo changes in between.
     */
    private fun dispatchThirdPartyPacket(did: String, packet: WearPacket) {
        when (packet.id) {
            9 -> MiWearThirdPartyAppHandler.onReceivedWearPhoneMessageData(
                this.currentDeviceInfo?.did ?: "",
                did,
                packet
            )

            22 -> MiWearThirdPartyAppHandler.onReceivedWearPhoneStateData(
                this.currentDeviceInfo?.did ?: "",
                did,
                packet
            )
        }
    }

    /**
     * Ids 98 and 101 go to WifiConfigReporter rather than to the per-instance WiFi handler;
     * unlisted ids are ignored.
     */
    private fun dispatchSystemPacket(did: String, packet: WearPacket) {
        when (packet.id) {
            12 -> {
                // Set before the handler runs; from now on reConnect fails at once until onCleared
                // resets the flag.
                hasSetConnectNewPhone = true
                miWearNewBindHandler.onReceivedNotifyNewBindData(
                    did,
                    packet
                )
            }

            79 -> {
                miWearBasicStatusHandler.onReceivedBasicStatus(
                    did, packet
                )
            }

            81 -> {
                miWearDeviceFileHandler.onReceivedReportResultData(
                    did,
                    packet,
                )
            }

            87 -> {
                OtaProgressHandler.onReceivedProgress(
                    did, packet
                )
            }

            91 -> {
                dealAlertStatus(packet.system.alertStatus)
            }

            95 -> {
                miWearUsageGuideHandler.onReceivedUsageGuideData(
                    did,
                    packet
                )
            }

            97 -> {//电池电量
                miWearDeviceStatusHandler.onReceivedBatteryInfo(packet.system.batteryStatus)
            }

            98 -> {
                WifiConfigReporter.onWifiConfigResult(
                    did,
                    packet
                )
            }

            101 -> {
                WifiConfigReporter.onWifiScanResult(
                    did,
                    packet
                )
            }
        }
    }

    /**
     * Error packets map errorCode values 2 to 7 and -1 to a localized exit message sent through
     * AiMiWearIntegrator. Any other code, or a missing aivs or aivsError part that leaves
     * errorCode null, sends nothing.
     */
    private fun dispatchAivsPacket(did: String, packet: WearPacket) {
        when (packet.id) {
            0 -> miWearAivsHandler.onReceivedAivsRequest(did, packet)

            5 -> miWearAivsHandler.onReceivedAivsStatusData(did, packet)

            6 -> {//Error
                val wearError = packet.aivs?.aivsError?.errorCode
                Timber.d("errorCode:${wearError}")

                when (wearError) {
                    2 ->
                    {
                        AiMiWearIntegrator.sendAivsErrorExitInstruction(
                            wearError,
                            context.getString(R.string.tip_exit_with_poor_connect)
                        )
                    }

                    3 -> {
                        AiMiWearIntegrator.sendAivsErrorExitInstruction(
                            wearError,
                            context.getString(R.string.tip_exit_with_media_volume_zero)
                        )
                    }

                    4 -> {
                        AiMiWearIntegrator.sendAivsErrorExitInstruction(
                            wearError,
                            context.getString(R.string.tip_exit_with_wear_cancel)
                        )
                    }

                    5 -> {
                        AiMiWearIntegrator.sendAivsErrorExitInstruction(
                            wearError,
                            context.getString(R.string.tip_exit_with_bluetooth_profiles_disconnected)
                        )
                    }

                    6 -> {
                        AiMiWearIntegrator.sendAivsErrorExitInstruction(
                            wearError,
                            context.getString(R.string.tip_exit_with_voice_interrupt)
                        )
                    }

                    // Code 7 also reports network reachability as false, with the same message.
                    7 -> {
                        AiMiWearIntegrator.sendAivsErrorExitInstruction(
                            wearError,
                            context.getString(R.string.tip_exit_with_app_network)
                        )
                        AiMiWearIntegrator.sendAiSystemEventInstruction(
                            SystemEventName.NETWORK_REACHABILITY_CHANGED,
                            false,
                            context.getString(R.string.tip_exit_with_app_network)
                        )
                    }

                    -1 -> AiMiWearIntegrator.sendAivsErrorExitInstruction(
                        wearError,
                        context.getString(R.string.Unknown_Error)
                    )
                }
            }

            10 -> {//Wakeup
                // Without requestInfo the wake-up is ignored. requestId and transactionId arrive
                // as bytes and are decoded with Kotlin's default UTF-8; onWakeUp takes the
                // transaction id first, while onReceiveRequestId takes the request id first.
                val requestInfo = packet.aivs?.wakeupEvent?.requestInfo

                requestInfo?.apply {
                    val requestIdStr = String(requestId)
                    val transactionIdStr = String(transactionId)
                    AiMiWearIntegrator.onWakeUp(
                        transactionIdStr,
                        requestIdStr,
                        packet.aivs.wakeupEvent.cmd,
                        payload
                    )
                    AiMiWearObserverImpl.INSTANCE.onReceiveRequestId(
                        requestIdStr,
                        transactionIdStr,
                        packet.aivs.wakeupEvent.cmd
                    )
                }
            }

            11 -> miWearAivsHandler.onAivsWakeResult(did, packet)

            12 -> miWearAivsHandler.onWakeupPrepare(did, packet)
        }
    }

    private fun dispatchFactoryPacket(did: String, packet: WearPacket) {
        when (packet.id) {
            // Only ids 8 and 17 are forwarded, both to the self-check handler.
            8 -> {
                MiWearSelfCheckingHandler.onSelfCheckingData(did, packet)

            }

            17 -> {
                MiWearSelfCheckingHandler.onSelfCheckingStepData(did, packet)
            }
        }
    }

    /**
     * If any of the storage/temperature, camera, electrochromic, battery or recorder checks holds,
     * the status is posted, except that a battery warning posts null instead. For example, a
     * camera alert together with a battery warning posts SyncAlertStatus(null). A misc event is
     * handled only when none of these checks hold. Exceptions from the checks are logged and
     * swallowed.
     */
    private fun dealAlertStatus(alertStatus: AlertStatus) {
        Timber.tag(deviceTag).d("dealAlertStatus----$alertStatus")
        try {
            if (MiWearAlertStatusHandler.hasStorageOrTemperatureAlert(alertStatus) ||
                MiWearAlertStatusHandler.hasCameraAlert(alertStatus) ||
                MiWearAlertStatusHandler.hasElectrochromicAlert(alertStatus) ||
                MiWearAlertStatusHandler.hasBatteryWarning(alertStatus) ||
                MiWearAlertStatusHandler.hasRecorderAlert(alertStatus)
            ) {
                liveData.onValue(
                    O95Action.SyncAlertStatus(
                        if (MiWearAlertStatusHandler.hasBatteryWarning(
                                alertStatus
                            )
                        ) null else alertStatus
                    )
                )
            } else if (MiWearAlertStatusHandler.hasMiscEvent(alertStatus)) {
                MiWearAlertStatusHandler.handleMiscEvent(alertStatus.miscEvent?.event)
            }
        } catch (e: Exception) {
            Timber.tag(deviceTag).d("dealAlertStatus--e=$e")
        }
    }

    /**
     * Persists the bound device so reConnect can rebuild it later: miWearDevice keeps the full
     * JSON of value and miWearModel its model, the two fields reConnect reads. deviceId is null
     * when sid is not numeric, and with no product for the model, product?.productId.toString()
     * stores the text "null" as model.
     */
    private fun saveBondDevice(value: MiWearSourceDevice) {
        var product = ProductManager.getProductByModel(value.model)
        var bondDevice = BondDevice(
            deviceId = value.sid.toLongOrNull(),
            model = product?.productId.toString(),
            nickname = value.name,
            sn = value.detail.sn,
            mac = value.detail.mac,
            miWearDevice = GsonUtils2.toJson3(value),
            miWearModel = value.model,
            sid = value.sid,
            phoneId = value.detail.phone_id,
        )
        BlueDeviceDbHelper.saveBondDevice(bondDevice)
    }

    /**
     * Reads the song stored by saveSongInfo under the same key; a missing key returns null, which
     * onReceivedMediaProtoData treats as a reason to write.
     */
    private fun getCachedSongData(): SongData? {
        val json = MMKVUtils.getStringOrNull("MEDIA_PLAYER_INFO")
        return if (json != null) {
            val type = object : TypeToken<SongData>() {}.type
            Gson().fromJson<SongData>(json, type)
        } else {
            null
        }
    }

    private fun saveSongInfo(playerInfo: PlayerInfo){
        Timber.tag(deviceTag).d("playerInfo: $playerInfo")
        MMKVUtils.put("MEDIA_PLAYER_INFO", GsonUtils2.toJson3(SongData("", playerInfo.songTitle, "", playerInfo.songArtist)))
    }

    /**
     * Guarded by lock: reConnect appends to both lists together and the two invoke methods drain
     * both, so the lists always hold one entry each per queued reConnect call.
     */
    private val pendingFailedCallbacks = mutableListOf<() -> Unit>()
    private val pendingSuccessCallbacks = mutableListOf<() -> Unit>()
    private val lock = Any()  // 用于线程安全的锁对象

    /**
     * Both lists are cleared together, so each queued caller gets exactly one outcome and never
     * both. The callbacks run after the lock is released.
     */
    private fun invokePendingFailures() {
        val callbacks = synchronized(lock) {
            val copy = pendingFailedCallbacks.toList()
            pendingFailedCallbacks.clear()
            pendingSuccessCallbacks.clear()
            copy
        }
        callbacks.forEach { it.invoke() }
    }

    /**
     * A callback that calls reConnect again lands in the freshly emptied lists, so it waits for
     * the next outcome rather than this one.
     */
    private fun invokePendingSuccesses() {
        val callbacks = synchronized(lock) {
            val copy = pendingSuccessCallbacks.toList()
            pendingSuccessCallbacks.clear()
            pendingFailedCallbacks.clear()
            copy
        }
        callbacks.forEach { it.invoke() }
    }
}
