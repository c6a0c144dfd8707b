/*
 * Keeps the registry of wearable-device API call objects behind a binder interface and routes
 * client requests and connection events through it. Bound devices live in wearApiCalls keyed by
 * did, and pairing-in-progress calls live in unauthApiCalls keyed by address; addDeviceInfoInner
 * and addThirdDeviceInfo move a pairing call into the bound map once its did arrives. Most
 * compound reads and writes of both maps and currentApiCall happen under lock, and a null did
 * resolves to currentApiCall. Connection results from ConnectStateObserver are rebroadcast to
 * remote listeners on workerHandler, and in Lyra the current device and its info are also
 * persisted through DeviceInfoManager and restored during construction.
 */
package com.xiaomi.wearable.core.server

import com.xiaomi.wearable.core.convertToDevice
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.util.ArrayMap
import com.xiaomi.miot.core.bluetooth.BluetoothManager
import com.xiaomi.miot.core.bluetooth.BluetoothUtil
import com.xiaomi.wearable.WearMode
import com.xiaomi.wearable.getCallingPackage
import com.xiaomi.wearable.connection.ACLReceiver
import com.xiaomi.wearable.connection.ConnectSource
import com.xiaomi.wearable.connection.ConnectStateObserver
import com.xiaomi.wearable.connection.IDeviceStateListener
import com.xiaomi.wearable.connection.PowerKeeperReceiver
import com.xiaomi.wearable.connection.ScreenReceiver
import com.xiaomi.wearable.core.CapabilityManager
import com.xiaomi.wearable.core.DeviceInfo
import com.xiaomi.wearable.core.ICallback
import com.xiaomi.wearable.core.IConnectionCallback
import com.xiaomi.wearable.core.IDataHandlerCore
import com.xiaomi.wearable.core.IMiWearCore
import com.xiaomi.wearable.core.WearApiResult
import com.xiaomi.wearable.core.endTrackConnectAlive
import com.xiaomi.wearable.core.inLyra
import com.xiaomi.wearable.core.isValid
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.core.client.ThirdPartySupport
import com.xiaomi.wearable.mass.RunningMassManager
import com.xiaomi.wearable.wear.api.IDeviceApiCall
import com.xiaomi.wearable.wear.api.IWearApiCall
import com.xiaomi.wearable.wear.api.MassDataCallback
import com.xiaomi.wearable.wear.api.ThirdPartyApiCall
import com.xiaomi.wearable.wear.api.WearApiCall
import com.xiaomi.wearable.workerHandler
import java.util.concurrent.ConcurrentHashMap

/**
 * A single instance is created through the companion; constructing it restores persisted state and
 * registers receivers, so it also acts as the connect-result listener for ConnectStateObserver.
 */
class IMiWearCoreImpl private constructor() : IMiWearCore.Stub(), IDeviceStateListener, ThirdPartySupport {
    /**
     * Bound device calls keyed by did; every public method that takes a non-null did looks here,
     * while a null did falls back to currentApiCall through getApiCall.
     */
    private val wearApiCalls = ConcurrentHashMap<String, WearApiCall<*>>()
    /**
     * Remote listeners are registered with the calling package as their cookie, which lets
     * onCallbackDied tell which client process went away.
     */
    private val deviceStateListeners: RemoteCallbackList<com.xiaomi.wearable.core.IDeviceStateListener> =
        object : RemoteCallbackList<com.xiaomi.wearable.core.IDeviceStateListener>() {
            // Runs when a registered listener's process dies; onClientDied runs only when the
            // cookie equals one of the two package names checked below, and any other package's
            // death is only logged.
            override fun onCallbackDied(
                listener: com.xiaomi.wearable.core.IDeviceStateListener?,
                cookie: Any?
            ) {
                logger.i(TAG, "onCallbackDied() called with: callback = $listener, cookie = $cookie")
                // Cast of the cookie registered in addDeviceStateListener; a null cookie passes
                // the nullable cast and simply fails both comparisons.
                cookie as String?
                if (cookie == "com.mi.health" || cookie == "com.xiaomi.wearable") {
                    onClientDied(listener)
                }
            }
        }

    /**
     * The device that null-did requests act on; replaced by setCurrentDeviceInner and cleared when
     * that device is removed or clear runs.
     */
    private var currentApiCall: WearApiCall<*>? = null

    /**
     * Gates the PermissionChecker checks in the binder entry points; while false those methods
     * skip the check entirely.
     */
    private var checkCallingPermission = false

    /**
     * Calls opened for pairing, keyed by Bluetooth address rather than did because the did may not
     * be known yet; the map is created on first access.
     */
    private val unauthApiCalls: ArrayMap<String, WearApiCall<*>> by lazy {
        ArrayMap()
    }

    /**
     * Local observers told about removals and current-device changes by notifyDeviceChange.
     */
    private val onDeviceChangeListeners: MutableList<OnDeviceChangeListener> = ArrayList()

    /**
     * Guards multi-step changes that span wearApiCalls, unauthApiCalls and currentApiCall so a
     * lookup and the following insert or remove act as one step.
     */
    private val lock = Any()

    // 绑定模式
    @Volatile
    var inBindingMode = false

    /**
     * Runs once when the companion creates the instance, so the order here is the startup order of
     * the whole service side.
     */
    init {
        // Restores the persisted device before observers are registered.
        initCurrentDevice()
        ConnectStateObserver.register()
        ACLReceiver.register()
        ScreenReceiver.register()
        PowerKeeperReceiver.register()
        // Registers this object so onConnectStart, onConnectSuccess, onConnectFailure,
        // onDisconnect and the device found/lost events arrive here.
        ConnectStateObserver.addConnectResultListener(this)
        // Last step, after the listener is in place, so the delayed report runs against a fully
        // initialised instance.
        reportLastConnectStateIfNeed()
    }

    /**
     * Reads the persisted connection flag and, when it is true, reports the previous session
     * through endTrackConnectAlive one second later with the last model, or an empty string when
     * no model was stored.
     */
    private fun reportLastConnectStateIfNeed() {
        val disconnectState: Boolean = DeviceInfoManager.getDeviceConnectState()
        val lastModel: String? = DeviceInfoManager.getCurrentDeviceModel()
        if (disconnectState) {
            workerHandler.postDelayed({
                endTrackConnectAlive(null, lastModel.orEmpty(), 0, "", "", 4)
            }, 1000)
        }
    }

    /**
     * Parses a serialized device and merges it into the registry in one of three ways: a new did
     * with no pairing call for its address gets a fresh call from ApiCallFactory; a new did whose
     * address has a pairing call promotes that call into wearApiCalls; a known did is updated in
     * place when its info changed.
     */
    private fun addDeviceInfoInner(deviceInfo: String) {
        synchronized(lock) {
            val device = convertToDevice(deviceInfo)
            device ?: return
            // Lookup by did decides between creating or promoting a call and updating an existing
            // one.
            val wearApiCall = wearApiCalls[device.did]
            if (wearApiCall == null) {
                // A pairing call opened by openUnauthConnection for the same address is reused so
                // the live connection is kept when the device becomes bound.
                val findBoundedWearApiCall = unauthApiCalls[device.address]
                if (findBoundedWearApiCall == null) {
                    // No existing call for this did or address, so a new call is built from the
                    // parsed device.
                    wearApiCalls[device.did!!] = ApiCallFactory.createApiCall(device)
                } else {
                    // Promotion ends binding mode: the call is updated with the full device info,
                    // removed from the pairing map and stored under its did, so it is never in
                    // both maps after this branch.
                    inBindingMode = false
                    findBoundedWearApiCall.onUpdate(device)
                    unauthApiCalls.remove(device.address)
                    wearApiCalls[device.did!!] = findBoundedWearApiCall
                }
            } else {
                // Re-adding a known did also ends binding mode, even when the info is identical.
                logger.i(TAG, "addDeviceInfo() called old: ${wearApiCall.deviceInfo}, new: $device")
                inBindingMode = false
                // Uses the DeviceInfo equality check, so only a changed record reaches onUpdate.
                if (wearApiCall.deviceInfo != device) {
                    wearApiCall.onUpdate(device)
                } else {
                    logger.i(TAG, "noting to change")
                }
            }

            // Only in Lyra is the raw string persisted, which is what initCurrentDevice later
            // reads back.
            if (inLyra) {
                DeviceInfoManager.addDeviceInfo(device.did!!, deviceInfo)
            }
        }
    }

    /**
     * Returns null instead of throwing when parsing fails, yields null or yields a device that
     * fails isValid, logging each case; callers treat null as rejected input.
     */
    private fun convertToDevice(deviceInfo: String): DeviceInfo? {
        // Parsing errors are caught here so malformed input from a client cannot propagate an
        // exception out of addDeviceInfo.
        val device = try {
            deviceInfo.convertToDevice()
        } catch (e: Exception) {
            logger.e(TAG, "addDeviceInfo() called covert to device error, $deviceInfo", e)
            null
        }

        if (device == null) {
            logger.e(TAG, "addDeviceInfo() called covert device null ")
            return null
        }

        if (!device.isValid()) {
            logger.e(TAG, "addDeviceInfo() called covert device invalid $device")
            return null
        }
        return device
    }

    /**
     * Scans bound calls for the first one with the given address; a match that is already
     * destroyed is dropped from the map and null is returned so the caller creates a fresh call.
     */
    private fun findBondedWearApiCall(address: String): WearApiCall<*>? {
        wearApiCalls.entries.forEach {
            if (it.value.address == address) {
                logger.i(TAG, "findBondedWearApiCall() called ${it.key}, ${it.value.isDestroyed}")
                // The early return means a second live entry with the same address, if any, is not
                // looked at after a destroyed match.
                if (it.value.isDestroyed) {
                    wearApiCalls.remove(it.key)
                    return null
                }
                return it.value
            }
        }
        return null
    }

    /**
     * Schedules an automatic reconnect three seconds later for a known did; unknown dids return
     * immediately without posting anything.
     */
    private fun connectDeviceIfNeed(did: String) {
        val deviceInfo = wearApiCalls[did]?.deviceInfo ?: return
        // Read when scheduling, so the delayed check uses the value from this moment rather than
        // from when the task runs.
        val isConnectActive = deviceInfo.isConnectActive
        // Example: a device restored with isConnectActive true, not marked disconnected and
        // Bluetooth on reaches connect(did) after 3000 ms; any one of the three checks failing
        // skips it.
        workerHandler.postDelayed({
            logger.i(TAG, "connectDeviceIfNeed() called $isConnectActive")
            // The disconnect flag is the one connect and disconnect write through
            // DeviceInfoManager, so a device the user disconnected stays disconnected after
            // restart.
            if (DeviceInfoManager.isDisconnectDevice(did) || !isConnectActive || !BluetoothUtil.isBluetoothEnabled()) {
                return@postDelayed
            }
            connect(did)
        }, 3000L)
    }

    /**
     * Restores the persisted current device at startup, in Lyra only; a blank did or blank stored
     * info stops the restore with a log line.
     */
    private fun initCurrentDevice() {
        if (!inLyra) return
        val did = DeviceInfoManager.getCurrentDeviceDid()
        if (did.isNullOrBlank()) {
            logger.i(TAG, "loadCurrentDeviceInfo() called did null")
            return
        }
        logger.i(TAG, "initCurrentDevice() called did $did")
        val device = DeviceInfoManager.getDeviceInfo(did)
        logger.i(TAG, "loadCurrentDeviceInfo() called did $did, device $device")
        if (device.isNullOrBlank()) {
            logger.i(TAG, "loadCurrentDeviceInfo() called device null")
            return
        }
        // Must run before setCurrentDeviceInner, which ignores any did not already in
        // wearApiCalls.
        addDeviceInfoInner(device)
        // Passing true also re-persists the current did and notifies local listeners.
        setCurrentDeviceInner(did, true)
        connectDeviceIfNeed(did)
    }

    /**
     * Null did means the current device; a non-null unknown did yields null rather than falling
     * back.
     */
    private fun getApiCall(did: String?): WearApiCall<*>? {
        return if (did == null) currentApiCall else wearApiCalls[did]
    }

    /**
     * Maps the event code to a listener callback: 1 is a removal and 2 a current-device change;
     * other codes notify nobody.
     */
    private fun notifyDeviceChange(did: String, what: Int) {
        logger.i(TAG, "notifyDeviceChange() called with: did = $did, state = $what")
        onDeviceChangeListeners.forEach {
            // Runs on the caller's thread; removeDeviceInfo calls this while holding lock.
            when (what) {
                1 -> it.onDeviceRemove(did)
                2 -> it.onCurrentDeviceChanged(did)
            }
        }
    }

    /**
     * Makes the given bound call currentApiCall and forwards the flag to its setCurrent; an
     * unknown did changes nothing.
     */
    private fun setCurrentDeviceInner(did: String, current: Boolean) {
        synchronized(lock) {
            // Both true and false replace currentApiCall with this entry; only the flag passed to
            // setCurrent differs.
            if (!wearApiCalls.containsKey(did)) return
            currentApiCall = wearApiCalls[did]
            currentApiCall?.setCurrent(current)
        }

        // Persistence and the change notification happen outside lock and only when the device is
        // being made current.
        if (inLyra && current) {
            DeviceInfoManager.setCurrentDeviceInfo(did)
            notifyDeviceChange(did, 2)
        }
    }

    /**
     * Stores the app's capability bits globally in CapabilityManager; a failed permission check,
     * when enabled, leaves the old value.
     */
    override fun setAppCapabilities(capability: Int) {
        logger.i(TAG, "setAppCapabilities() called with: appCapability = $capability")
        // Same guard pattern as the other mutating entry points: the check runs only when
        // checkCallingPermission is on, and failure just logs and returns.
        if (checkCallingPermission) {
            if (!PermissionChecker.checkCallPermission()) {
                logger.i(TAG, "setAppCapabilities() error permission")
                return
            }
        }
        // Plain replacement, so the last caller wins.
        CapabilityManager.appCapabilities = capability
    }

    /**
     * Binder entry point for registering or updating a device; all merging is done by
     * addDeviceInfoInner.
     */
    override fun addDeviceInfo(deviceInfo: String) {
        logger.i(TAG, "addDeviceInfo() called with: deviceInfo = $deviceInfo")
        if (checkCallingPermission) {
            if (!PermissionChecker.checkCallPermission()) {
                logger.i(TAG, "addDeviceInfo() error permission")
                return
            }
        }
        addDeviceInfoInner(deviceInfo)
    }

    /**
     * Destroys and forgets one bound device, clears currentApiCall if it was that device, drops
     * its persisted info and notifies local listeners with code 1.
     */
    override fun removeDeviceInfo(did: String) {
        logger.i(TAG, "removeDeviceInfo() called with: did = $did, contains ${wearApiCalls.containsKey(did)}")
        synchronized(lock) {
            // An unknown did yields null here, yet the persisted record is still removed and
            // listeners are still notified below.
            val callApi = wearApiCalls.remove(did)
            callApi?.destroy()
            // Reference comparison against the removed call; when did was unknown both sides may
            // be null, which leaves currentApiCall null.
            if (currentApiCall == callApi) {
                currentApiCall = null
            }
            // Runs regardless of inLyra, unlike the other DeviceInfoManager writes in this class.
            DeviceInfoManager.removeDeviceInfo(did)
            notifyDeviceChange(did, 1)
        }
    }

    /**
     * Changes a device's wear mode and broadcasts a found or lost event to match; a null did
     * targets the current device.
     */
    override fun setWearMode(did: String?, mode: Int) {
        logger.i(TAG, "setWearMode() called with: did = $did, mode = ${with(WearMode) { mode.print() }}")
        synchronized(lock) {
            val wearApiCall = getApiCall(did)
            // Repeating the current mode returns before any broadcast, so listeners see one event
            // per real change.
            if (wearApiCall != null && wearApiCall.wearMode == mode) {
                logger.i(TAG, "setWearMode() same status return mode = " + with(WearMode) { mode.print() })
                return
            }
            // Example: a device in mode 1 that is auth-connected and switched to 0 broadcasts
            // onDeviceFound before its mode is stored; switching to 1 or 2 broadcasts onDeviceLost
            // whatever the connection state.
            when (mode) {
                // Mode 0 announces the device only when it is auth-connected, so a disconnected
                // device is not reported as found.
                0 -> {
                    if (wearApiCall?.isAuthConnected == true) {
                        onDeviceFound(did)
                    }
                }

                // The did passed on may be null, in which case listeners receive a null did.
                1, 2 -> onDeviceLost(did)
                else -> logger.i(TAG, "setWearMode() called error wear mode ")
            }
            // Stored even for an unrecognised mode, which only logs above.
            wearApiCall?.setWearMode(mode)
        }
    }

    /**
     * Sends one request to a bound device and returns the call's id; an unknown did gets
     * WearApiResult(-2) through the callback and 0 as the return value.
     */
    @Throws(RemoteException::class)
    override fun call(type: Int, did: String, data: ByteArray, needResponse: Boolean, callback: ICallback, timeout: Int): Int {
        logger.i(TAG,
            "call() called with: type = $type, did = $did, data = $data, needResponse = $needResponse, callback = $callback, timeout = $timeout")
        // Looks up the map directly, so a request never falls back to the current device.
        val wearApiCall = wearApiCalls[did]
        if (wearApiCall == null) {
            callback.onCallback(WearApiResult(-2))
            return 0
        }
        return wearApiCall.call(type, data, needResponse, callback, timeout)
    }

    /**
     * Returns false only when no call exists for the did; true means the cancel was forwarded, not
     * that the request was found.
     */
    override fun cancel(did: String, callId: Int): Boolean {
        val wearApiCall = getApiCall(did) ?: return false
        wearApiCall.cancel(callId)
        return true
    }

    /**
     * Asks the device's call to connect and clears its persisted disconnected flag so
     * connectDeviceIfNeed will reconnect it after restart.
     */
    override fun connect(did: String) {
        // The connection source is marked only when checking is on and the caller passes the
        // check.
        if (checkCallingPermission && PermissionChecker.checkCallPermission()) {
            ConnectSource.fromMainProcess = true
        }
        // The call is resolved and connected under lock so it cannot be removed in between.
        synchronized(lock) {
            val apiCall: IWearApiCall? = getApiCall(did)
            apiCall?.connect()
        }
        // Written even when no call was found for the did.
        if (inLyra) {
            DeviceInfoManager.setDisconnectDevice(did, false)
        }
    }

    /**
     * Mirror of connect: the persisted flag set here makes connectDeviceIfNeed skip this device on
     * the next start.
     */
    override fun disconnect(did: String) {
        synchronized(lock) {
            val apiCall: IWearApiCall? = getApiCall(did)
            apiCall?.disconnect()
        }
        // Lyra only, and written even when no call exists for the did.
        if (inLyra) {
            DeviceInfoManager.setDisconnectDevice(did, true)
        }
    }

    /**
     * Starts a pairing connection for a device that is not yet bound, reusing a live bound call
     * for the same address when one exists; an unparsable or invalid device raises
     * IllegalArgumentException to the caller.
     */
    override fun openUnauthConnection(deviceInfo: String, callback: IConnectionCallback) {
        if (checkCallingPermission) {
            if (!PermissionChecker.checkCallPermission()) {
                logger.i(TAG, "openUnauthConnection() error permission")
                return
            }
        }
        // Conversion errors surface as an exception here, unlike addDeviceInfo which just logs and
        // returns.
        val device: DeviceInfo = convertToDevice(deviceInfo) ?: run {
            logger.i(TAG, "openUnauthConnection convertToDevice but device is null")
            throw IllegalArgumentException("illegal device")
        }
        // Lookup and insertion share the lock so two pairing requests for one address cannot both
        // create calls.
        val wearApiCall = synchronized(lock) {
            val findBondedWearApiCall = findBondedWearApiCall(device.address)
            val boundedWearApiCall = unauthApiCalls[device.address]
            logger.i(TAG, "openUnauthConnection() is bonded $findBondedWearApiCall, contains in binding map $boundedWearApiCall")
            // Reusing the bound call is why closeUnauthConnection and onClientDied check
            // wearApiCalls before closing a pairing call.
            val apiCall = findBondedWearApiCall ?: ApiCallFactory.createApiCall(device)
            // Replaces any earlier pairing call for the same address without closing it.
            unauthApiCalls[device.address] = apiCall
            apiCall
        }
        // The connection is opened outside lock, and binding mode is switched on only after it
        // returns.
        wearApiCall.openUnauthConnection(callback)
        inBindingMode = true
    }

    /**
     * Ends pairing for one address; the call is dropped from the pairing map and its pairing
     * connection closed unless the same object is also a bound device.
     */
    override fun closeUnauthConnection(address: String) {
        if (checkCallingPermission) {
            if (!PermissionChecker.checkCallPermission()) {
                logger.i(TAG, "closeUnauthConnection() error permission")
                return
            }
        }
        // The entry is removed under lock and the closing call happens after the lock is released.
        val wearApiCall = synchronized(lock) {
            logger.i(TAG, "closeUnauthConnection() called with: address = $address, ${unauthApiCalls[address]}")
            unauthApiCalls.remove(address)
        }
        // ConcurrentHashMap.contains tests values, so this asks whether the call is still
        // registered as a bound device.
        if (wearApiCall != null && !wearApiCalls.contains(wearApiCall)) {
            wearApiCall.closeUnauthConnection(address)
        }
        // Cleared even when no pairing call existed for the address.
        inBindingMode = false
    }

    /**
     * Sends data over a pairing connection found by address; with no pairing call for the address
     * the request is dropped without invoking the callback.
     */
    override fun unauthCall(address: String?, data: ByteArray?, needResponse: Boolean, callback: ICallback?, timeout: Int) {
        if (checkCallingPermission) {
            if (!PermissionChecker.checkCallPermission()) {
                logger.i(TAG, "unauthCall() error permission")
                return
            }
        }
        // A null address is a valid ArrayMap key and usually just finds nothing.
        val wearApiCall = synchronized(lock) {
            logger.i(TAG, "unauthCall() called with: address = $address, ${unauthApiCalls[address]}")
            unauthApiCalls[address]
        }
        // Runs outside lock, so a concurrent close can remove the entry while this call proceeds.
        wearApiCall?.unauthCall(address, data, needResponse, callback, timeout)
    }

    /**
     * Opens a bulk-transfer channel on the device and registers it with RunningMassManager; -1
     * means no call, no channel from the device, or the manager refused the task.
     */
    override fun openMassChannel(did: String): Int {
        var channel: Int
        synchronized(lock) {
            val wearApiCall = getApiCall(did)
            // A missing call and a refused channel both end up as -1 here.
            channel = wearApiCall?.openMassChannel() ?: -1
            if (wearApiCall == null || channel == -1) {
                logger.i(TAG, "openMassChannel error")
                return -1
            }
            // Registration happens under the same lock as opening so the channel id is recorded
            // before any other device change.
            if (!RunningMassManager.openMassTask(wearApiCall, channel)) {
                return -1
            }
        }
        return channel
    }

    /**
     * The id here is the channel returned by openMassChannel; the lookup is left to
     * RunningMassManager.
     */
    override fun closeMassChannel(id: Int) {
        RunningMassManager.cancelMassTask(id)
    }

    /**
     * Data for an open channel goes straight to RunningMassManager, which owns the
     * channel-to-device mapping.
     */
    @Throws(RemoteException::class)
    override fun sendMassData(massId: Int, data: ByteArray, callback: ICallback, timeout: Int) {
        RunningMassManager.sendMassData(massId, data, callback, timeout)
    }

    /**
     * Returns 0 for an unknown did; unlike the V2 and V3 getters this one does not fall back to
     * the current device.
     */
    override fun getDeviceCapabilities(did: String): Int {
        logger.i(TAG, "getDeviceCapabilities() called with: did = $did")
        synchronized(lock) { return wearApiCalls[did]?.deviceCapability ?: 0 }
    }

    /**
     * A null did resolves to the current device; no device at all yields 0.
     */
    override fun getDeviceCapabilitiesV2(did: String?): Int {
        logger.i(TAG, "getDeviceCapabilitiesV2() called with: did = $did")
        synchronized(lock) { return getApiCall(did)?.deviceCapabilityV2 ?: 0 }
    }

    /**
     * Same lookup as V2 but returns the 64-bit capability set, 0L when there is no device.
     */
    override fun getDeviceCapabilitiesV3(did: String?): Long {
        logger.i(TAG, "getDeviceCapabilitiesV3() called with: did = $did")
        synchronized(lock) { return getApiCall(did)?.deviceCapabilityV3 ?: 0L }
    }

    /**
     * Adds a handler for one data type on a bound device; an unknown did is ignored without error.
     */
    override fun addDeviceDataHandler(did: String, type: Int, handler: IDataHandlerCore) {
        logger.i(TAG, "addDeviceDataHandler() called with: did = $did, type = $type, handler = $handler")
        synchronized(lock) { wearApiCalls[did]?.addDeviceDataHandler(type, handler) }
    }

    override fun removeDeviceDataHandler(did: String, type: Int, handler: IDataHandlerCore) {
        logger.i(TAG, "removeDeviceDataHandler() called with: did = $did, type = $type, handler = $handler")
        synchronized(lock) { wearApiCalls[did]?.removeDeviceDataHandler(type, handler) }
    }

    /**
     * Permission-checked binder entry for choosing the current device; the work is in
     * setCurrentDeviceInner.
     */
    override fun setCurrentDevice(did: String, current: Boolean) {
        logger.i(TAG, "setCurrentDevice() called with: did = $did, currentDevice = $current")
        if (checkCallingPermission) {
            if (!PermissionChecker.checkCallPermission()) {
                logger.i(TAG, "setCurrentDevice() error permission")
                return
            }
        }
        setCurrentDeviceInner(did, current)
    }

    /**
     * Read without lock, so it may reflect a change made at the same moment on another thread.
     */
    override fun getCurrentDevice(): DeviceInfo? {
        logger.i(TAG, "getCurrentDevice() called")
        return currentApiCall?.deviceInfo
    }

    /**
     * Updates the module-wide channel and the Bluetooth manager's copy, which receives an empty
     * string for null.
     */
    override fun setChannel(channel: String?) {
        logger.i(TAG, "setChannel() called with: channel = $channel")
        com.xiaomi.wearable.core.channel = channel
        BluetoothManager.get().channel = channel ?: ""
    }

    /**
     * True only when a call exists and reports idle; no device counts as not idle.
     */
    override fun isIdle(did: String?): Boolean {
        logger.i(TAG, "isIdle() called with: did = $did, ${getApiCall(did)}")
        synchronized(lock) { return getApiCall(did)?.isIDLE == true }
    }

    /**
     * Sends a file through a third-party device's call; both failure paths report code 8 through
     * callback.onFail and send nothing.
     */
    override fun sendThirdFile(did: String, type: Int, detailType: Int, path: String, callback: MassDataCallback) {
        val wearApiCall = getApiCall(did)
        if (wearApiCall == null) {
            logger.i(TAG, "get api call error")
            callback.onFail(8, "no api call")
            return
        }

        // Only calls created by ApiCallFactory.createThirdPartyApiCall are expected to pass this
        // type check.
        if (wearApiCall !is ThirdPartyApiCall) {
            logger.i(TAG, "not third party api call error")
            callback.onFail(8, "not third party api call")
            return
        }

        wearApiCall.sendFile(type, detailType, path, callback)
    }

    /**
     * Third-party counterpart of addDeviceInfoInner using createThirdPartyApiCall; it leaves
     * inBindingMode and persisted device info untouched.
     */
    override fun addThirdDeviceInfo(deviceInfo: DeviceInfo, api: IDeviceApiCall?) {
        logger.i(TAG, "addThirdDeviceInfo() called with: deviceInfo = $deviceInfo, api = $api")
        synchronized(lock) {
            // A device without a did cannot be keyed and is ignored.
            val did = deviceInfo.did ?: return
            val wearApiCall = wearApiCalls[did]
            // Same three-way choice as addDeviceInfoInner: create, promote a pairing call found by
            // address, or update in place.
            if (wearApiCall == null) {
                // A promoted pairing call keeps its own type and is not replaced by a third-party
                // call.
                val findBondedWearApiCall = unauthApiCalls[deviceInfo.address]
                if (findBondedWearApiCall == null) {
                    wearApiCalls[did] = ApiCallFactory.createThirdPartyApiCall(deviceInfo, api)
                } else {
                    findBondedWearApiCall.onUpdate(deviceInfo)
                    unauthApiCalls.remove(deviceInfo.address)
                    wearApiCalls[did] = findBondedWearApiCall
                }
            } else {
                // Identical info is only logged, so repeated registration does not trigger
                // onUpdate.
                if (wearApiCall.deviceInfo != deviceInfo) {
                    wearApiCall.onUpdate(deviceInfo)
                } else {
                    logger.i(TAG, "noting to change")
                }
            }
        }
    }

    /**
     * The calling package is stored as the cookie that onCallbackDied inspects.
     */
    override fun addDeviceStateListener(listener: com.xiaomi.wearable.core.IDeviceStateListener) {
        logger.i(TAG, "addDeviceStateListener() called with: listener = $listener")
        // getCallingPackage is read on the binder thread handling this call, which is where the
        // calling identity is available.
        deviceStateListeners.register(listener, getCallingPackage())
    }

    /**
     * Unregistering does not trigger onCallbackDied, so no pairing cleanup happens here.
     */
    override fun removeDeviceStateListener(listener: com.xiaomi.wearable.core.IDeviceStateListener) {
        logger.i(TAG, "removeDeviceStateListener() called with: listener = $listener")
        deviceStateListeners.unregister(listener)
    }

    /**
     * Local, in-process observers; the list is plain and is walked by notifyDeviceChange.
     */
    fun registerDeviceChangeListener(listener: OnDeviceChangeListener) {
        onDeviceChangeListeners.add(listener)
    }

    /**
     * Broadcasts a connect failure to every remote listener on workerHandler, passing did, error
     * id and retry count unchanged.
     */
    override fun onConnectFailure(did: String?, errId: Int, retryCount: Int) {
        // Posting keeps every beginBroadcast/finishBroadcast pair on one thread, since
        // RemoteCallbackList rejects a second broadcast while one is open.
        workerHandler.post {
            try {
                // An exception from any listener ends the loop, so the listeners after it miss
                // this event.
                val count = deviceStateListeners.beginBroadcast()
                for (i in 0 until count) {
                    deviceStateListeners.getBroadcastItem(i).onConnectFailure(did, errId, retryCount)
                }
            } catch (e: Exception) {
                logger.e("forEach", "An exception occurred during RemoteCallbackList forEach", e)
            } finally {
                try {
                    // Always reached so the list is released for the next broadcast, even after a
                    // listener failed.
                    deviceStateListeners.finishBroadcast()
                } catch (e: Exception) {
                    logger.e("forEach", "An exception occurred when finishBroadcast")
                }
            }
        }
    }

    /**
     * Same broadcast pattern as onConnectFailure, forwarding only the did.
     */
    override fun onConnectStart(did: String) {
        logger.i(TAG, "onConnectStart() called with: did = $did")
        workerHandler.post {
            try {
                val count = deviceStateListeners.beginBroadcast()
                for (i in 0 until count) {
                    deviceStateListeners.getBroadcastItem(i).onConnectStart(did)
                }
            } catch (e: Exception) {
                logger.e("forEach", "An exception occurred during RemoteCallbackList forEach", e)
            } finally {
                try {
                    deviceStateListeners.finishBroadcast()
                } catch (e: Exception) {
                    logger.e("forEach", "An exception occurred when finishBroadcast")
                }
            }
        }
    }

    /**
     * In Lyra a failed privacy check wipes all devices and pairing calls instead of announcing the
     * connection.
     */
    override fun onConnectSuccess(did: String?) {
        logger.i(TAG, "onConnectSuccess() called with: did = $did")
        // clear destroys every call and notifies local listeners of each removal, so nothing is
        // broadcast for this connection.
        if (inLyra && !PrivacyChecker.checkPrivacy()) {
            clear()
            return
        }
        // Same broadcast pattern as the others, additionally logging each listener's package
        // cookie.
        workerHandler.post {
            try {
                val count = deviceStateListeners.beginBroadcast()
                for (i in 0 until count) {
                    val listener = deviceStateListeners.getBroadcastItem(i)
                    // The cookie is the package name stored by addDeviceStateListener.
                    val cookie = deviceStateListeners.getBroadcastCookie(i)
                    logger.i(TAG, "onConnectSuccess() cookie = $cookie")
                    listener.onConnectSuccess(did)
                }
            } catch (e: Exception) {
                logger.e("forEachWithCookie", "An exception occurred during RemoteCallbackList forEach", e)
            } finally {
                try {
                    deviceStateListeners.finishBroadcast()
                } catch (e: Exception) {
                    logger.e("forEachWithCookie", "An exception occurred when finishBroadcast")
                }
            }
        }
    }

    /**
     * Broadcasts the disconnect and, when it concerns the current device, drops all running bulk
     * transfers.
     */
    override fun onDisconnect(did: String?) {
        logger.i(TAG, "onDisconnect() called with: did = $did")
        workerHandler.post {
            try {
                val count = deviceStateListeners.beginBroadcast()
                for (i in 0 until count) {
                    deviceStateListeners.getBroadcastItem(i).onDisconnect(did)
                }
            } catch (e: Exception) {
                logger.e("forEach", "An exception occurred during RemoteCallbackList forEach", e)
            } finally {
                try {
                    deviceStateListeners.finishBroadcast()
                } catch (e: Exception) {
                    logger.e("forEach", "An exception occurred when finishBroadcast")
                }
            }
        }

        // Compared right away, not inside the posted task; a null did with no current device also
        // matches, since both sides are null.
        if (did == currentDevice?.did) {
            RunningMassManager.clearRunningMassTask()
        }
    }

    /**
     * Also raised by setWearMode for modes 1 and 2, not only by connection events.
     */
    override fun onDeviceLost(did: String?) {
        logger.i(TAG, "onDeviceLost() called with: did = $did")
        workerHandler.post {
            try {
                val count = deviceStateListeners.beginBroadcast()
                for (i in 0 until count) {
                    deviceStateListeners.getBroadcastItem(i).onDeviceLost(did)
                }
            } catch (e: Exception) {
                logger.e("forEach", "An exception occurred during RemoteCallbackList forEach", e)
            } finally {
                try {
                    deviceStateListeners.finishBroadcast()
                } catch (e: Exception) {
                    logger.e("forEach", "An exception occurred when finishBroadcast")
                }
            }
        }
    }

    /**
     * Also raised by setWearMode when mode 0 is set on an auth-connected device.
     */
    override fun onDeviceFound(did: String?) {
        logger.i(TAG, "onDeviceFound() called with: did = $did, size = ${deviceStateListeners.registeredCallbackCount}")
        workerHandler.post {
            try {
                val count = deviceStateListeners.beginBroadcast()
                for (i in 0 until count) {
                    deviceStateListeners.getBroadcastItem(i).onDeviceFound(did)
                }
            } catch (e: Exception) {
                logger.e("forEach", "An exception occurred during RemoteCallbackList forEach", e)
            } finally {
                try {
                    deviceStateListeners.finishBroadcast()
                } catch (e: Exception) {
                    logger.e("forEach", "An exception occurred when finishBroadcast")
                }
            }
        }
    }

    /**
     * Binder entry that delegates to clear, so it removes every bound and pairing call.
     */
    override fun removeAllDeviceInfo() {
        logger.i(TAG, "removeAllDeviceInfo() called")
        clear()
    }

    /**
     * Resets the registry: each bound device goes through removeDeviceInfo, then each pairing call
     * has its pairing connection closed, and current is reset.
     */
    fun clear() {
        logger.i(TAG, "clear() called")
        // removeDeviceInfo removes entries during this loop, which ConcurrentHashMap iteration
        // tolerates; persisted info and local notifications happen once per device.
        wearApiCalls.forEach {
            removeDeviceInfo(it.key)
        }
        wearApiCalls.clear()
        // Every pairing call is closed here, including one that was reused from a bound device
        // just destroyed above.
        unauthApiCalls.forEach {
            it.value.closeUnauthConnection(it.key)
        }
        unauthApiCalls.clear()
        // Already null after removing the current device, but also covers a current call that was
        // not in the map.
        currentApiCall = null
    }

    /**
     * Cleanup when a listening client process dies: running bulk transfers are cancelled and, in
     * binding mode, pairing connections that are not bound devices are closed.
     */
    fun onClientDied(listener: com.xiaomi.wearable.core.IDeviceStateListener?) {
        logger.i(TAG, "onClientDied() called with: callback = $listener, inBindingMode = $inBindingMode")

        // Runs whether or not binding mode was on.
        RunningMassManager.clearRunningMassTask()

        // Outside binding mode pairing calls are left open.
        if (inBindingMode) {
            unauthApiCalls.forEach {
                val wearApiCall = it.value
                logger.i(TAG, "onClientDied() close unauthApiCall. contains in bound device ${wearApiCalls.containsValue(wearApiCall)}")
                // Skips calls shared with wearApiCalls so a bound device's connection survives the
                // client's death.
                if (!wearApiCalls.containsValue(wearApiCall)) {
                    wearApiCall.closeUnauthConnection(it.key)
                }
            }
        }

        // Binding mode ends even when no pairing call was closed.
        inBindingMode = false
    }

    /**
     * Holds the single instance; the private constructor keeps other code from creating more.
     */
    companion object {

        private const val TAG = "IMiWearCoreImpl"

        /**
         * Created eagerly when the companion is first touched, which is also when the init block's
         * receivers and restore run.
         */
        val instance = IMiWearCoreImpl()
    }
}
