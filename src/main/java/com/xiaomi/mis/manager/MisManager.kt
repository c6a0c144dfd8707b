/*
 * Finds a peer device through MisProxyDeviceManager discovery, opens a channel to it and relays
 * packets in both directions, as a process-wide singleton. initMisProxy must run first: it
 * installs the controllee listener for incoming packets and sets up two triggers that call
 * discoveryMis, a network-state listener and a Wi-Fi P2P broadcast receiver. The bound
 * MisSpecReportListener is shared state: discovery starts only while it reports isDeviceConnected,
 * and channel and packet events are forwarded to it. One in-progress flag and a main-thread
 * timeout limit discovery to one round at a time, with a capped number of retries after a timeout.
 */
package com.xiaomi.mis.manager

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.toHex
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.xiaomi.mis.device.MisDeviceInfo
import com.xiaomi.mis.interf.MisSpecReportListener
import com.xiaomi.mis.listener.IDeviceControlleeListener
import com.xiaomi.mis.listener.IMisConnectListener
import com.xiaomi.mis.proxy_device.MisProxyDeviceManager
import com.xiaomi.mis.proxy_device.discovery.IDiscoveryCallback
import com.xiaomi.mis.sdk.CallMethod
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import timber.log.Timber

object MisManager : AppCoroutineScope() {
    private const val TAG = "MisCrossDeviceManager"
    private val appEnvironment: DeviceInfo2 by lazy {
        DeviceInfo2(LibBaseApplication.instance)
    }

    /**
     * Runs call only when DeviceInfo2.isMiui() is true. Otherwise it returns with no callback or
     * error, so every gated operation does nothing on other devices.
     */
    private fun checkIsAvailable(call: () -> Unit) {
        val isMiui = DeviceInfo2.isMiui()
        Timber.tag(TAG).d("检测是否是小米手机=$isMiui")
        if (isMiui) {
            call.invoke()
        }
    }

    /**
     * Resolved on first use, so the proxy manager singleton is not fetched until a gated call
     * needs it.
     */
    private val misProxyDeviceManager: MisProxyDeviceManager by lazy { getProxyDeviceManager() }
    /**
     * Bound to the main looper, so discovery timeouts run on the main thread whichever thread
     * started discovery.
     */
    private val discoveryHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Milliseconds a discovery round may run before onDiscoveryTimeout ends it.
     */
    private const val DISCOVER_TIME_OUT = 10000L
    private var isCarConnected = false

    // 1 = Wi-Fi P2P connected, 2 = disconnected, -1 = not reported yet
    private var wifiP2PConnectedSate = -1
    /**
     * Set when a discovery round starts and cleared only by onDevFound or onDiscoveryTimeout.
     * While it is set, further discoveryMis calls return at once.
     */
    private var isDiscoveryInProgress = false

    /**
     * Held for the life of the process until releaseListener clears it. While it is null,
     * discovery refuses to start and channel and packet events are dropped.
     */
    @SuppressLint("StaticFieldLeak")
    private var misSpecReportListener: MisSpecReportListener? = null

    fun isCarConnected(): Boolean {
        return isCarConnected
    }

    fun setCarConnected(isCarConnected: Boolean) {
        this.isCarConnected = isCarConnected
    }

    /**
     * Returns the manager so calls can be chained, for example bindListener(l).initMisProxy().
     */
    fun bindListener(listener: MisSpecReportListener): MisManager {
        misSpecReportListener = listener
        return this
    }

    /**
     * isCarConnected is reset even when the gate fails. Inside the gate, the controllee listener
     * is installed before the triggers, so incoming packets are handled once a channel exists. The
     * network listener decides by NetWorkUtil.isWifiConnected, not by the isConnected value passed
     * in, which is only logged.
     */
    fun initMisProxy() {
        isCarConnected = false
        checkIsAvailable {
            misProxyDeviceManager.initMisControllee(mControlleeListener)
            NetworkMonitor.addNetworkStateListener { isConnected, _ ->
                Timber.tag(TAG).d("onNetworkState:${isConnected}")
                if (NetWorkUtil.isWifiConnected(LibBaseApplication.instance)) {
                    Timber.tag(TAG).d("Wi-Fi connected to the internet")
                    discoveryMis()
                } else {
                    Timber.tag(TAG).d("Wi-Fi not connected to the internet")
                }
            }
            registerWifiP2P()
        }
    }

    private fun registerWifiP2P() {
        val intentFilter = IntentFilter(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        // On releases newer than TIRAMISU, the receiver is registered with the RECEIVER_EXPORTED
        // flag so it can receive this system broadcast. Older releases use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            LibBaseApplication.instance
                .registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            LibBaseApplication.instance
                .registerReceiver(receiver, intentFilter)
        }
    }

    /**
     * Tracks the P2P link state from connection-changed broadcasts and starts discovery whenever
     * the link comes up. A broadcast without NetworkInfo leaves the state unchanged.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Timber.tag(TAG).d("BroadcastReceiver")
            if (intent?.action == WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION) {
                val networkInfo =
                    intent?.getParcelableExtra<NetworkInfo>(WifiP2pManager.EXTRA_NETWORK_INFO)

                if (networkInfo != null) {
                    wifiP2PConnectedSate =
                        if (networkInfo.isConnected) 1 else 2
                    Timber.tag(TAG)
                        .d("onReceive action=WIFI_P2P_CONNECTION_CHANGED_ACTION, connected=$wifiP2PConnectedSate")

                    if (wifiP2PConnectedSate == 1) {
                        discoveryMis()
                    }
                }
            }
        }
    }

    /**
     * Opens a channel to the address reported by discovery. Discovery on medium 1 is stopped first
     * so scanning does not run alongside channel setup. Returns whatever createChannel returns, or
     * Unit when an exception is caught and logged.
     */
    private fun createMisChannel(address: String): Any? {
        return try {
            val commonMisChanelCallback = object : IMisConnectListener {
                // Resetting the retry counter on connect gives a later failed discovery a fresh
                // set of retries.
                override fun onServiceConnected() {
                    super.onServiceConnected()
                    setCarConnected(true)
                    Timber.tag(TAG).d("createMisChannel----connected")
                    misSpecReportListener?.onMisChannelConnected()
                    currentRetryTime = 0
                }

                override fun onServiceDisconnected() {
                    super.onServiceDisconnected()
                    setCarConnected(false)
                    Timber.tag(TAG).d("createMisChannel----onServiceDisconnected")
                    misSpecReportListener?.onMisChannelDisConnected()
                }

                // An exception is reported to the listener the same way as a disconnect.
                override fun onServiceException() {
                    super.onServiceException()
                    setCarConnected(false)

                    Timber.tag(TAG).d("createMisChannel----onServiceException")
                    misSpecReportListener?.onMisChannelDisConnected()
                }
            }

            // Device changes and spec reports from the channel are only logged. Incoming packets
            // reach the listener through mControlleeListener instead.
            val deviceListener = object : MisProxyDeviceManager.IMisDeviceListener {
                override fun onDeviceChanged(deviceJson: String) {
                    Timber.tag(TAG).d("deviceJson:$deviceJson")
                }

                override fun reportSpec(spec: String) {
                    Timber.tag(TAG).d("spec:$spec")
                }
            }
            Timber.tag(TAG).d("开始创建通道")
            misProxyDeviceManager.stopDiscovery(1)
            misProxyDeviceManager.createChannel(
                address,
                commonMisChanelCallback, deviceListener
            )
        } catch (e: Exception) {
            Timber.tag(TAG)
                .d("开始创建通道 error:${e.toStackTraceString()}")
        }
    }

    /**
     * After this call, discoveryMis and retryDiscoveryMis stop at their listener check, and
     * channel callbacks have nowhere to report.
     */
    fun releaseListener() {
        Timber.tag(TAG).d("releaseListener--MisCrossDeviceManager")
        misSpecReportListener = null
    }

    private fun getProxyDeviceManager(): MisProxyDeviceManager {
        return MisProxyDeviceManager.getInstance(LibBaseApplication.instance)
    }

    fun reportMisDeviceInfo(
        uid: String,
        did: String,
        pid: String,
        vid: String,
        model: String,
        name: String,
        ddfVer: String,
        fwVer: String,
        status: Int
    ) {
        // The info object is built inside the try so a constructor exception is logged too. It is
        // built even when the gate then skips sending.
        try {
            val misDeviceInfo = MisDeviceInfo(
                uid, did, pid, vid, model, name, ddfVer, fwVer, status
            )
            Timber.tag(TAG)
                .d("reportMisDeviceInfo--uid=${uid},did=${did},pid=${pid},vid=${vid},model=${model},name=${name},ddfVer=${ddfVer},fwVer=${fwVer},status=${status}")
            checkIsAvailable {
                misProxyDeviceManager.reportMisDeviceInfo(misDeviceInfo)
            }
        } catch (e: Exception) {
            Timber.tag(TAG)
                .d("reportMisDeviceInfo error:${e.toStackTraceString()}")
        }
    }

    fun sendResponsePacket(byteArray: ByteArray) {
        try {
            Timber.tag(TAG).d("sendResponsePacket--packet=${byteArray.toHex()}")
            checkIsAvailable {
                misProxyDeviceManager.sendMipPacketBytes(byteArray)
            }
        } catch (e: Exception) {
            Timber.tag(TAG).d("sendResponsePacket error:${e.toStackTraceString()}")
        }
    }

    /**
     * Installed by initMisProxy. Each packet received from the peer is logged as hex and passed
     * unchanged to the bound listener.
     */
    private val mControlleeListener: IDeviceControlleeListener =
        object : IDeviceControlleeListener {
            override fun onReceive(byteArray: ByteArray) {
                Timber.tag(TAG).d("onReceive mipPacket= ${byteArray.toHex()}")
                misSpecReportListener?.onReceiveMisSpec(byteArray)
            }
        }
    /**
     * Counts retries since the last successful connection and is reset only in onServiceConnected.
     */
    private var currentRetryTime = 0
    /**
     * Retry cap. With 2, one timeout moves the counter from 0 to 1 and the next from 1 to 2. At
     * the third timeout 2 < 2 is false, so one initial round plus two retries run.
     */
    private var mastRetryTime = 2
    /**
     * Called only from onDiscoveryTimeout. Unlike discoveryMis, it needs the P2P state to be
     * exactly 1 when Wi-Fi is down, so an unreported state of -1 gives no retry.
     */
    private fun retryDiscoveryMis() {
        try {
            Timber.tag(TAG).d("retryDiscoveryMis")
            if (misSpecReportListener?.isDeviceConnected() == true) {
                val wifiConnected = NetWorkUtil.isWifiConnected(LibBaseApplication.instance)
                if (wifiConnected || wifiP2PConnectedSate == 1) {

                    if (currentRetryTime < mastRetryTime) {
                        currentRetryTime++
                        discoveryMis()
                    } else Timber.tag(TAG).d("currentRetryTime=$currentRetryTime")

                } else {
                    Timber.tag(TAG)
                        .d("Wi-Fi连接状态=$wifiConnected,Wi-Fi2p连接状态=$wifiP2PConnectedSate")
                }
            } else {
                Timber.tag(TAG).d("设备未连接")
            }
        } catch (e: Exception) {
            Timber.tag(TAG).d("retryDiscoveryMis error:${e.toStackTraceString()}")
        }
    }

    /**
     * Starts one discovery round. It goes ahead only when the bound listener reports a connected
     * device and either Wi-Fi is up or the P2P state is anything but 2, so the unreported -1 still
     * allows discovery. It does not check the retry counter, so network and P2P events can start
     * rounds after the retries are used up.
     */
    fun discoveryMis() {
        try {
            checkIsAvailable {
                if (misSpecReportListener?.isDeviceConnected() == true) {
                    val wifiConnected = NetWorkUtil.isWifiConnected(LibBaseApplication.instance)
                    if (wifiConnected || wifiP2PConnectedSate != 2) {
                        if (isDiscoveryInProgress) {
                            Timber.tag(TAG).d("Discovery already in progress")
                            return@checkIsAvailable
                        }

                        // Set before starting, so overlapping triggers from the network listener
                        // and the P2P receiver run at most one round.
                        isDiscoveryInProgress = true

                        // A new runnable for each round, captured by onDevFound so that only this
                        // round's timeout is cancelled.
                        val timeoutRunnable = Runnable { onDiscoveryTimeout() }
                        discoveryHandler.postDelayed(timeoutRunnable, DISCOVER_TIME_OUT)

                        Timber.tag(TAG).d("start--discovery")
                        // Existing discovery state is torn down before a new round starts on
                        // medium 1.
                        misProxyDeviceManager.unInitMdns()
                        misProxyDeviceManager.startDiscovery(
                            1,
                            object : IDiscoveryCallback {
                                override fun onDevFound(
                                    medium: Int,
                                    deviceID: String?,
                                    deviceName: String?,
                                    deviceType: Int,
                                    deviceAddr: String,
                                ) {
                                    // Finding a device ends the round. createMisChannel stops
                                    // discovery, then the pending timeout is cancelled and the
                                    // flag cleared so a later trigger can start a new round.
                                    createMisChannel(deviceAddr)
                                    Timber.tag(TAG).d("onMdnsFound: $deviceAddr")
                                    discoveryHandler.removeCallbacks(timeoutRunnable)
                                    isDiscoveryInProgress = false
                                }

                                // A lost device or a status change is only logged and does not end
                                // the round; only a found device or the timeout does.
                                override fun onDevLost(
                                    medium: Int,
                                    deviceID: String?,
                                    deviceAddr: String?
                                ) {
                                    Timber.tag(TAG).d("onMdnsLost: $deviceAddr")
                                }

                                override fun onDisStatus(medium: Int, status: Int) {
                                    Timber.tag(TAG).d("onMdnsStatus $status")
                                }
                            }
                        )
                    } else {
                        Timber.tag(TAG)
                            .d("Wi-Fi连接状态=$wifiConnected,Wi-Fi2p连接状态=$wifiP2PConnectedSate")
                    }

                } else {
                    Timber.tag(TAG).d("设备未连接")
                }


            }
        } catch (e: Exception) {
            Timber.tag(TAG)
                .d("discoveryMis error:${e.toStackTraceString()}")
        }
    }

    /**
     * Runs DISCOVER_TIME_OUT ms after a round starts. The flag check makes it do nothing if the
     * round already ended. Otherwise discovery is torn down and the flag cleared before retrying,
     * since discoveryMis returns early while the flag is set.
     */
    private fun onDiscoveryTimeout() {
        if (isDiscoveryInProgress) {
            misProxyDeviceManager.unInitMdns()
            isDiscoveryInProgress = false
            Timber.tag(TAG).d("Discovery timed out")
            retryDiscoveryMis()
        }
    }

    /**
     * Passes the context's ContentResolver to CallMethod.doCall with the method "connectcar" and
     * null for both remaining arguments. Unlike the other calls, it is not gated by
     * checkIsAvailable. Returns the call's result, or Unit when an exception is caught and logged.
     */
    fun reConnectMis(context: Context): Any? {
        return try {
            Timber.tag(TAG).d("reConnectMis,context:$context")
            CallMethod.doCall(
                context.contentResolver,
                "connectcar", null, null
            )
        } catch (e: Exception) {
            Timber.tag(TAG).d("reConnectMis:${e.toStackTraceString()}")
        }
    }

}
