/*
 * Routes calls from an app to wearable devices through one of two cores: the in-process
 * IMiWearCoreImpl, or a remote IMiWearCore reached through LyraService. When a device is added or
 * an unauthenticated connection is opened, the chosen core is stored in coreServiceMap under the
 * device id or address, and most later calls are sent to that core. When inLyra is true, the local
 * core handles everything and many host-side operations return early. Data handlers, device-state
 * listeners and mass channels are wrapped in adapter objects, so the cores see a single
 * registration per device or channel. init must run first, because clientCoreService and the
 * shared logger are set up there.
 */
package com.xiaomi.wearable.core.client

import android.content.Context
import android.content.Intent
import android.os.DeadObjectException
import android.os.RemoteException
import android.util.ArrayMap
import com.xiaomi.miot.core.bluetooth.BluetoothManager
import com.xiaomi.miot.core.bluetooth.TransferLogger
import com.xiaomi.wearable.WearMode
import com.xiaomi.wearable.connection.IDeviceStateListener
import com.xiaomi.wearable.core.AccountReceiver
import com.xiaomi.wearable.core.ICallback
import com.xiaomi.wearable.core.IConnectionCallback
import com.xiaomi.wearable.core.IMiWearCore
import com.xiaomi.wearable.core.IReporter
import com.xiaomi.wearable.core.PackageReceiver
import com.xiaomi.wearable.core.convertToJson
import com.xiaomi.wearable.core.inLyra
import com.xiaomi.wearable.core.isFixedDeadlock
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.core.lyraConnection
import com.xiaomi.wearable.core.removeRemote
import com.xiaomi.wearable.core.server.IMiWearCoreImpl
import com.xiaomi.wearable.core.server.OnDeviceChangeListener
import com.xiaomi.wearable.handler
import com.xiaomi.wearable.wear.api.IDeviceApiCall
import com.xiaomi.wearable.wear.api.MassDataCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class MiWearCoreClient : IMiWearCoreClient, PackageReceiver.PackageChangeReceiver,
    AccountReceiver.AccountChangeReceiver, OnDeviceChangeListener {
    /**
     * Set when the bind callback reports state 1 or 4, and reset to null on states 2, 3 and 4, so
     * it is non-null only while a remote binding is active.
     */
    private var remoteCoreService: IMiWearCore? = null
    /**
     * Keys are device ids, except for unauthenticated connections, which are stored under the
     * device address and removed by closeUnauthConnection.
     */
    private val coreServiceMap = ArrayMap<String, IMiWearCore>()// did -> service

    /**
     * Shared by reference with deviceStateAdapter, so adding or removing a listener here changes
     * the set the adapter notifies.
     */
    private val deviceStateListeners = CopyOnWriteArrayList<IDeviceStateListener>()
    /**
     * Registered on the local core in init and on the remote core when the bind reports state 1,
     * so events from either core reach the same listeners.
     */
    private val deviceStateAdapter = DeviceStateAdapter(deviceStateListeners)
    /**
     * Holds one adapter per device id; the adapter is registered with its core only once, and
     * individual handlers are added to or removed from it.
     */
    private val dataHandlers = ConcurrentHashMap<String, DataHandlerAdapter>()
    /**
     * Records which core opened each mass channel, so send and close calls go back to that same
     * core.
     */
    private val massChannels = ArrayMap<Int, MassChannelService>()

    /**
     * Assigned in init; any method that reaches it before init runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clientCoreService: IMiWearCoreImpl

    private var useLyra: Boolean = false
    /**
     * Written by onCurrentDeviceChanged and setCurrentDevice, possibly from another thread, and
     * read by getCurrentDevice to choose a core.
     */
    @Volatile
    private var currentDeviceID: String? = null

    /**
     * Returns whatever LyraService.bindService returns; the state changes arrive later through the
     * listener, which updates this client and then forwards the state.
     */
    private fun bindService(serviceStateListener: ServiceStateListener): Boolean {
        logger.i(TAG, "bindService() called ")
        return LyraService.bindService(1, object : ServiceStateListener {
            override fun onCoreServiceState(state: Int) {
                logger.i(TAG, "onServiceState() called with: state $state")
                when (state) {
                    1 -> {
                        lyraConnection = true
                        remoteCoreService = LyraService.miWearCore
                        // The safe call leaves things as they are if LyraService has no core to
                        // offer.
                        remoteCoreService?.addDeviceStateListener(deviceStateAdapter)
                    }
                    2 -> {
                        remoteCoreService = null
                        dataHandlers.clear()
                        deviceStateAdapter.onServiceDisconnected()
                        coreServiceMap.removeRemote()
                    }
                    // Does the same as state 2, and also clears lyraConnection, so later routing
                    // uses the local core.
                    3 -> {
                        lyraConnection = false
                        remoteCoreService = null
                        dataHandlers.clear()
                        deviceStateAdapter.onServiceDisconnected()
                        coreServiceMap.removeRemote()
                    }
                    // Gets the remote core only long enough to drop all of its device info, then
                    // unbinds and leaves remoteCoreService null.
                    4 -> {
                        remoteCoreService = LyraService.miWearCore
                        remoteCoreService?.removeAllDeviceInfo()
                        LyraService.unbindCoreService()
                        remoteCoreService = null
                    }
                }
                // Runs after the fields above are updated, so the caller's listener already sees
                // the new routing state.
                serviceStateListener.onCoreServiceState(state)
            }
        })
    }

    /**
     * Called on logout or package removal while inLyra, and by removeDeviceInfo() otherwise;
     * listeners are cleared only outside inLyra.
     */
    private fun clear() {
        logger.i(TAG, "clear() called currentDevice: $currentDeviceID")
        currentDeviceID = null
        dataHandlers.clear()
        if (!inLyra) {
            deviceStateListeners.clear()
        }
        clientCoreService.clear()
        coreServiceMap.clear()
    }

    // Maps the core device type to the type reported in DeviceInfo
    private fun getDeviceLyraType(deviceInfo: com.xiaomi.wearable.core.DeviceInfo): Int {
        // Example: a core device type of 6 is reported as 4, and 3 is reported as 1; any unlisted
        // type, such as 5, becomes -1.
        return when (deviceInfo.type) {
            2 -> 2
            3 -> 1
            6 -> 4
            7 -> 3
            else -> -1
        }
    }

    /**
     * Connects BluetoothManager's logging to the shared logger; the vararg args are dropped, so
     * only tag and msg are logged.
     */
    private fun initBluetoothManager(context: Context) {
        BluetoothManager.get().init(context, object : TransferLogger {
            override fun i(tag: String, msg: String, vararg args: Any) {
                logger.i(tag, msg)
            }

            override fun i(tag: String, msg: String) {
                logger.i(tag, msg)
            }

            override fun d(tag: String, msg: String, vararg args: Any) {
                logger.d(tag, msg)
            }

            override fun e(tag: String, msg: String, vararg args: Any) {
                logger.e(tag, msg)
            }

            override fun w(tag: String, msg: String, vararg args: Any) {
                logger.w(tag, msg)
            }
        })
    }

    override fun closeUnauthConnection(address: String) {
        // The entry is removed before the core is called, so the address no longer has a route
        // even if the remote call throws.
        val remove = coreServiceMap.remove(address)
        logger.i(
            TAG,
            "closeUnauthConnection() called with: address = $address, api$remove"
        )
        remove?.closeUnauthConnection(address)
    }

    @Throws(RemoteException::class)
    override fun cancel(did: String, callId: Int): Boolean {
        logger.i(
            TAG,
            "cancel() called with: did = $did, callId = $callId"
        )
        // When inLyra is true, the call always goes to the local core; otherwise a did with no
        // core returns false.
        val core = if (inLyra) clientCoreService else coreServiceMap[did]
        return core?.cancel(did, callId) ?: false
    }

    override fun closeMassChannel(massId: Int) {
        logger.i(
            TAG,
            "closeMassChannel() called with: massId = $massId"
        )
        val service = massChannels[massId]
        if (service == null) {
            logger.i(
                TAG,
                "closeMassChannel() called with massId = $massId, core service null"
            )
            return
        }
        // Closes the channel on the core that opened it; the entry is removed only after that call
        // returns.
        service.miWearCore.closeMassChannel(massId)
        try {
            massChannels.remove(massId)
        } catch (e: Exception) {
            logger.e(TAG, "closeMassChannel error", e)
        }
    }

    override fun connect(did: String) {
        logger.i(
            TAG,
            "connect() called with: did = $did, coreService = " + coreServiceMap[did]
        )
        // Host-side connect is skipped when running inside the service process; a did with no
        // mapped core does nothing.
        if (inLyra) {
            return
        }
        coreServiceMap[did]?.connect(did)
    }

    override fun disconnect(did: String) {
        logger.i(
            TAG,
            "disconnect() called with: did = $did"
        )
        if (inLyra) {
            return
        }
        // With the service process in use and the deadlock workaround off, the device's open mass
        // channels are closed first and the disconnect is sent 15 seconds later. If none of the
        // open channels belong to did, the disconnect is sent at once.
        if (lyraConnection) {
            // Close the device's open mass channels first, then disconnect after a delay
            if (!isFixedDeadlock() && !massChannels.isEmpty()) {

                logger.i(TAG, "disconnect() called $massChannels")
                var disconnectDeviceFlag = false
                // Loops over a toMap copy, so removing entries from massChannels during the loop
                // does not change the iteration.
                massChannels.toMap().forEach { (key, value: MassChannelService) ->
                    if (did == value.did) {
                        disconnectDeviceFlag = true
                        coreServiceMap[did]?.closeMassChannel(key)
                        massChannels.remove(key)
                    }
                }
                if (disconnectDeviceFlag) {
                    // The core is looked up again when the delayed task runs, so if the did's
                    // entry has been removed by then, no disconnect is sent.
                    handler.postDelayed({
                        coreServiceMap[did]?.disconnect(did)
                    }, 15_000)
                } else {
                    coreServiceMap[did]?.disconnect(did)
                }
            } else {
                coreServiceMap[did]?.disconnect(did)
            }

        } else {
            coreServiceMap[did]?.disconnect(did)
        }
    }

    @Throws(RemoteException::class)
    override fun getCurrentDevice(): DeviceInfo? {
        logger.i(
            TAG,
            "getCurrentDevice() called"
        )
        // With inLyra false and no core mapped to currentDeviceID, which includes the case where
        // no current device has been set, the result is null.
        val coreService = if (inLyra) clientCoreService else coreServiceMap[currentDeviceID]
        if (coreService == null) {
            logger.i(
                TAG,
                "getCurrentDevice() coreService is null"
            )
            return null
        }
        val current = coreService.currentDevice ?: return null
        // Turns the core's device into the client DeviceInfo: null name, model and did become "",
        // the type is converted by getDeviceLyraType, and the link is reported as "BLE" or "BR".
        return DeviceInfo(
            current.deviceName ?: "",
            current.model ?: "",
            getDeviceLyraType(current),
            if (current.isBLE()) "BLE" else "BR",
            current.did ?: ""
        )
    }

    override fun getDeviceCapabilities(did: String): Int {
        val core = if (inLyra) clientCoreService else coreServiceMap[did]
        // Both a missing core and a RemoteException give 0, so callers cannot tell either case
        // apart from a device with no capabilities.
        return try {
            val value = core?.getDeviceCapabilities(did) ?: 0
            logger.i(
                TAG,
                "getDeviceCapabilities() called with: did = $did $value"
            )
            value
        } catch (e: RemoteException) {
            e.printStackTrace()
            0
        }
    }

    override fun getDeviceCapabilitiesV2(did: String): Int {
        val core = if (inLyra) clientCoreService else coreServiceMap[did]
        // Same fallback as getDeviceCapabilities: no core or a RemoteException gives 0.
        return try {
            val value = core?.getDeviceCapabilitiesV2(did) ?: 0
            logger.i(
                TAG,
                "getDeviceCapabilitiesV2() called with: did = $did $value"
            )
            value
        } catch (e: RemoteException) {
            e.printStackTrace()
            0
        }
    }

    override fun getDeviceCapabilitiesV3(did: String): Long {
        val core = if (inLyra) clientCoreService else coreServiceMap[did]
        // Returns 0L when there is no core or the remote call fails.
        return try {
            val value = core?.getDeviceCapabilitiesV3(did) ?: 0L
            logger.i(
                TAG,
                "getDeviceCapabilitiesV2() called with: did = $did $value"
            )
            value
        } catch (e: RemoteException) {
            e.printStackTrace()
            0L
        }
    }

    override fun init(
        context: Context,
        logger: Logger,
        reporter: IReporter,
        serviceStateListener: ServiceStateListener
    ) {
        // The globals are set before anything else, because the logger and context are used by
        // every step below.
        com.xiaomi.wearable.context = context
        com.xiaomi.wearable.core.logger = logger
        com.xiaomi.wearable.core.serviceStateListener = serviceStateListener
        com.xiaomi.wearable.core.reporter = reporter

        initBluetoothManager(context)

        logger.i(
            TAG,
            "init() called with: context = $context, logger = $logger, reporter = $reporter, serviceStateListener = $serviceStateListener"
        )
        clientCoreService = IMiWearCoreImpl.instance
        // Registering the adapter here lets local-core events reach listeners no matter which core
        // is used later.
        clientCoreService.addDeviceStateListener(deviceStateAdapter)
        PackageReceiver.registerPackageReceiver()
        PackageReceiver.addPackageChangeReceiver(this)
        // In the service process, the client reports state 1 at once and listens for account
        // changes and current-device changes itself.
        if (inLyra) {
            AccountReceiver.register()
            AccountReceiver.addAccountReceiver(this)
            serviceStateListener.onCoreServiceState(1)
            clientCoreService.registerDeviceChangeListener(this)
        } else {
            // A local value that shadows the unused field; it decides whether to try the remote
            // binding.
            val useLyra = com.xiaomi.wearable.core.useLyra()
            if (useLyra) {
                val bindService = bindService(serviceStateListener)
                logger.i(
                    TAG,
                    "init() called with: bind lyra service result $bindService"
                )
                // A successful bind sets lyraConnection before any callback arrives; a failed bind
                // falls back to the local core and reports state 1 at once.
                if (bindService) {
                    lyraConnection = true
                } else {
                    lyraConnection = false
                    serviceStateListener.onCoreServiceState(1)
                }
            } else {
                logger.i(
                    TAG,
                    "init() use app core service"
                )
                lyraConnection = false
                serviceStateListener.onCoreServiceState(1)
            }
        }
    }

    @Throws(RemoteException::class)
    override fun isIdle(did: String): Boolean {
        logger.i(
            TAG,
            "isIdle() called with: did = $did, service = " + coreServiceMap[did]
        )
        // Always looks in coreServiceMap, even inLyra; an unmapped did returns false.
        return coreServiceMap[did]?.isIdle(did) ?: false
    }

    override fun onAccountChanged(login: Boolean) {
        logger.i(
            TAG,
            "onAccountChanged() called with: login = $login"
        )
        // Account changes matter only in the service process, and only a logout clears state.
        if (!inLyra) {
            return
        }
        if (!login) {
            clear()
        }
    }

    override fun onCurrentDeviceChanged(did: String) {
        logger.i(
            TAG,
            "onCurrentDeviceChanged() called with: did = $did"
        )
        // Only records the id; getCurrentDevice uses it to find the matching core.
        currentDeviceID = did
    }

    override fun onDeviceRemove(did: String) {
        logger.i(
            TAG,
            "onDeviceRemove() called with: did = $did, current = $currentDeviceID"
        )
        // Listeners are told about the loss only when the removed device is the current one; the
        // device's handler adapter is dropped in every case.
        if (currentDeviceID == did) {
            deviceStateAdapter.onDeviceLost(did)
        }

        dataHandlers.remove(did)?.clear()
    }

    override fun onPackageChange(action: String) {
        logger.i(
            TAG,
            "onPackageChange() called with: action = $action, $currentDeviceID"
        )
        // In the service process, package removal resets the client; on the host, a package
        // replace while bound to the remote core asks LyraService to bind again with mode 3.
        if (inLyra && Intent.ACTION_PACKAGE_REMOVED == action) {
            clear()
        } else if (lyraConnection && Intent.ACTION_PACKAGE_REPLACED == action) {
            LyraService.bindService(3, null)
        }
    }

    override fun openMassChannel(did: String): Int {
        // Returns -1 when no core is mapped to did, or when the core itself returns -1.
        val service = coreServiceMap[did] ?: return -1
        val massId = service.openMassChannel(did)
        logger.i(
            TAG,
            "openMassChannel() called with: did = $did, service = $service, massId = $massId"
        )
        // Only valid ids are recorded; for example, a core returning 5 stores massChannels[5] =
        // (did, core).
        if (massId != -1) {
            massChannels[massId] = MassChannelService(did, service)
        }
        return massId
    }

    override fun openUnauthConnection(
        deviceInfo: com.xiaomi.wearable.core.DeviceInfo,
        callback: IConnectionCallback
    ) {
        if (inLyra) {
            // Unauthenticated connections are rejected in the service process.
            throw IllegalAccessException("health operation")
        }
        logger.i(
            TAG, "openUnauthConnection() called with: deviceInfo = $deviceInfo"
        )
        var service: IMiWearCore? = null
        // Non-wearable devices always use the local core; wearables use the remote core only while
        // lyraConnection is true.
        if (!deviceInfo.isWearableDevice()) {
            service = clientCoreService
        } else if (lyraConnection) {
            service = remoteCoreService
        } else {
            service = clientCoreService
        }
        // If the chosen remote core is null, nothing is mapped and the callback is never called.
        service?.let {
            coreServiceMap[deviceInfo.address] = it
            it.openUnauthConnection(deviceInfo.convertToJson(), callback)
        }
    }

    override fun removeDeviceDataHandler(did: String, type: Int, handler: IDataHandler) {
        logger.i(
            TAG,
            "removeDeviceDataHandler() called with: did = $did, handler = $handler"
        )
        val service = if (inLyra) clientCoreService else coreServiceMap[did]
        if (service == null) {
            logger.i(
                TAG,
                "removeDeviceDataHandler() core service null"
            )
            return
        }
        // Removing a handler leaves the adapter registered with the core, even when the adapter
        // ends up empty.
        val dataHandlerAdapter = dataHandlers[did]
        if (dataHandlerAdapter == null) {
            logger.i(
                TAG,
                "removeDeviceDataHandler() not registered"
            )
            return
        }
        dataHandlerAdapter.remove(handler)
    }

    override fun removeDeviceInfo(did: String) {
        logger.i(
            TAG,
            "removeDeviceInfo() called with: did = $did, contains = " + dataHandlers.contains(did)
        )
        if (inLyra) {
            return
        }
        // The handler adapter is cleared before the core forgets the device; the coreServiceMap
        // entry itself is kept.
        dataHandlers.remove(did)?.clear()
        coreServiceMap[did]?.removeDeviceInfo(did)
    }

    override fun removeDeviceStateListener(listener: IDeviceStateListener) {
        logger.i(
            TAG,
            "removeDeviceStateListener() called with: listener = $listener"
        )
        deviceStateListeners.remove(listener)
    }

    @Throws(RemoteException::class)
    override fun removeDeviceInfo() {
        logger.i(
            TAG,
            "removeDeviceInfo() called"
        )
        if (inLyra) {
            logger.i(
                TAG,
                "removeDeviceInfo() called"
            )
            return
        }
        // Resets local state, then asks the remote core, if one is bound, to drop all of its
        // device info.
        clear()
        clientCoreService.clear()
        remoteCoreService?.removeAllDeviceInfo()
    }

    override fun removeServiceStateListener(serviceStateListener: ServiceStateListener) {
        // Service-state listeners are held by LyraService, not by this client.
        LyraService.removeServiceConnectionListener(serviceStateListener)
    }

    override fun sendMassData(massId: Int, data: ByteArray, callback: ICallback, timeout: Int) {
        logger.i(
            TAG,
            "sendMassData() called with: massId = $massId, data = $data, callback = $callback, timeout = $timeout"
        )
        val service = massChannels[massId]
        // An unknown massId returns without calling callback, so the caller gets no result for
        // that send.
        if (service == null) {
            logger.i(
                TAG,
                "sendMassData() called with: massId = $massId has the mass channel has ben opened"
            )
            return
        }
        service.miWearCore.sendMassData(massId, data, callback, timeout)
    }

    override fun sendThirdFile(
        did: String,
        type: Int,
        detailType: Int,
        path: String,
        callback: MassDataCallback
    ) {
        // Third-party file transfer always uses the local core, whichever core the did is mapped
        // to.
        clientCoreService.sendThirdFile(did, type, detailType, path, callback)
    }

    @Throws(RemoteException::class)
    override fun setAppCapabilities(appCapability: Int) {
        logger.i(
            TAG,
            "setAppCapabilities() called with: appCapability = $appCapability"
        )
        var newCapabilities = appCapability
        if (lyraConnection) {
            // While bound to the remote core, bit 0x800 is added; for example, 0x3 becomes 0x803.
            newCapabilities = newCapabilities or 0x800
        }
        try {
            // Both cores get the same value; a DeadObjectException from the local core skips the
            // remote update, and any other RemoteException propagates.
            clientCoreService.setAppCapabilities(newCapabilities)
            remoteCoreService?.setAppCapabilities(newCapabilities)
        } catch (deadObjectException: DeadObjectException) {
            deadObjectException.printStackTrace()
        }
    }

    @Throws(RemoteException::class)
    override fun setChannel(channel: String?) {
        logger.i(
            TAG,
            "setChannel() called with: channel = $channel, service = $remoteCoreService"
        )
        com.xiaomi.wearable.core.channel = channel
        // BluetoothManager gets "" in place of null, while the global value and the remote core
        // keep null.
        BluetoothManager.get().channel = channel ?: ""
        remoteCoreService?.setChannel(channel)
    }

    override fun setCurrentDevice(did: String, currentDevice: Boolean) {
        if (inLyra) {
            return
        }
        logger.i(
            TAG,
            "setCurrentDevice() called with: did = $did, current $currentDevice"
        )
        // currentDeviceID is updated even when no core is mapped to did.
        coreServiceMap[did]?.setCurrentDevice(did, currentDevice)
        currentDeviceID = did
    }

    @Throws(RemoteException::class)
    override fun setWearMode(did: String, mode: Int) {
        logger.i(
            TAG,
            "setWearMode() called with: did = $did, mode = " + with(WearMode) { mode.print() }
        )
        if (inLyra) {
            return
        }
        // The mode is logged before the inLyra check, but it is sent only from the host, and only
        // to a mapped core.
        coreServiceMap[did]?.setWearMode(did, mode)
    }

    override fun unauthCall(
        address: String,
        data: ByteArray,
        needResponse: Boolean,
        callback: ICallback,
        timeout: Int
    ) {
        logger.i(TAG, "unauthCall() called with: address = $address")
        // Needs an earlier openUnauthConnection for this address; without one, the method returns
        // without calling callback.
        val service = coreServiceMap[address] ?: run {
            logger.i(TAG, "unauthCall() open unauth conneciton first")
            return
        }
        service.unauthCall(address, data, needResponse, callback, timeout)
    }

    override fun addDeviceDataHandler(did: String, type: Int, handler: IDataHandler) {
        logger.i(
            TAG,
            "addDeviceDataHandler() called with: handler = $handler, list = " + dataHandlers[did]
        )
        // The type given when the first handler for a did is registered is the one the core
        // receives; types from later calls for that did are not passed on.
        val service = if (inLyra) clientCoreService else coreServiceMap[did]
        if (service == null) {
            logger.i(
                TAG,
                "addDeviceDataHandler() core service null"
            )
            return
        }
        var dataHandlerAdapter = dataHandlers[did]
        if (dataHandlerAdapter == null) {
            dataHandlerAdapter = DataHandlerAdapter(did, type)
            service.addDeviceDataHandler(did, type, dataHandlerAdapter)
            dataHandlers[did] = dataHandlerAdapter
        }
        // Adding the same handler twice keeps a single copy.
        if (!dataHandlerAdapter.contains(handler)) {
            dataHandlerAdapter.add(handler)
        }
    }

    override fun addDeviceInfo(deviceInfo: com.xiaomi.wearable.core.DeviceInfo) {
        logger.i(
            TAG, "addDeviceInfo() called with: deviceInfo = " + deviceInfo.address
        )
        if (inLyra) {
            return
        }
        // On the remote path, a null remoteCoreService leaves the device unmapped, and
        // non-wearables still go to the local core.
        var service = if (lyraConnection) {
            if (remoteCoreService == null) {
                logger.e(
                    TAG,
                    "getCoreService called coreRemote is null "
                )
                null
            } else {
                if (deviceInfo.isWearableDevice()) {
                    remoteCoreService
                } else {
                    clientCoreService
                }
            }
        } else {
            clientCoreService
        }
        service?.let { core ->
            logger.i(
                TAG,
                "addDeviceInfo() called $core $remoteCoreService"
            )
            core.addDeviceInfo(deviceInfo.convertToJson())
            // Mapping by did here is what lets connect, call and the other per-device methods find
            // this core.
            coreServiceMap[deviceInfo.did] = core
        }
    }

    override fun addDeviceStateListener(listener: IDeviceStateListener) {
        logger.i(
            TAG,
            "addDeviceStateListener() called with: listener = $listener"
        )
        deviceStateListeners.add(listener)
        // In the service process, a new listener immediately gets onDeviceFound for the device
        // that is already connected.
        if (inLyra && deviceStateAdapter.connected) {
            listener.onDeviceFound(deviceStateAdapter.did)
        }
    }

    override fun addServiceStateListener(serviceStateListener: ServiceStateListener) {
        logger.i(
            TAG,
            "addServiceStateListener() called with: serviceStateListener = $serviceStateListener"
        )
        LyraService.addServiceConnectionListener(serviceStateListener)
    }

    override fun addThirdDeviceInfo(deviceInfo: com.xiaomi.wearable.core.DeviceInfo, api: IDeviceApiCall?) {
        clientCoreService.addThirdDeviceInfo(deviceInfo, api)
        val did = deviceInfo.did
        // Third-party devices are always mapped to the local core.
        coreServiceMap[did] = clientCoreService
    }

    @Throws(RemoteException::class)
    override fun call(
        type: Int,
        did: String,
        data: ByteArray?,
        needResponse: Boolean,
        callback: ICallback?,
        timeout: Int
    ): Int {
        val service = coreServiceMap[did]
        logger.i(TAG,"call() called with: type = $type, did = $did, data = $data, callback = $callback, timeout = $timeout, service = $service")
        // The local lookup above is used only for logging; routing picks the local core inLyra,
        // and the mapped core otherwise.
        val core = if (inLyra) clientCoreService else coreServiceMap[did]
        return if (core == null) {
            -1
        } else if (!core.asBinder().isBinderAlive) {
            logger.e(
                TAG,
                "call() called binder died"
            )

            -1
        } else {
            try {
                core.call(type, did, data, false, callback, timeout)
            } catch (deadObjectException: DeadObjectException) {
                logger.e(
                    TAG,
                    "call() binder died "
                )
                -1
            }
        }
    }

    /**
     * Pairs a mass channel with its device id and the core that opened it; disconnect matches
     * channels to a device by did.
     */
    data class MassChannelService(val did: String, val miWearCore: IMiWearCore)

    companion object {
        private const val TAG = "MiWearCoreClient"
    }
}
