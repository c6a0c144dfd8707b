/*
 * Connects to a Wi-Fi access point on Android versions before Q using the older WifiManager API.
 * connectWifi stores the SSID and password in a shared ConnectionState2, then either connects at
 * once or first turns Wi-Fi on, in which case the broadcast receiver starts the connect when
 * WIFI_STATE_ENABLED arrives. connectToNetwork adds a WifiConfiguration and calls WifiManager's
 * hidden connect method through HiddenApiBypass. The receiver is registered only between ON_START
 * and ON_STOP of the fragment, and every broadcast other than WIFI_STATE_ENABLED is only logged.
 */
package com.lannerex.lib.channel.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import org.lsposed.hiddenapibypass.HiddenApiBypass
import timber.log.Timber

/**
 * 连接wifi 逻辑在 intent回调中
 * */
class BeforeAndroidQState(private val fragment: Fragment) : ConnectStrategy,
    LifecycleEventObserver, CoroutineScope {

    private val context: Context

    /**
     * Obtained from the application context in init and used both to add networks and to switch
     * the radio on.
     */
    private val wifiManager: WifiManager

    // 当前连接的wifi热点
    private val config: ConnectionState2

    /**
     * Forwards every broadcast that matches intentFilter to handleIntent; it is registered and
     * unregistered in onStateChanged.
     */
    private val wifiReceiver: BroadcastReceiver

    /**
     * SCAN_RESULTS_AVAILABLE_ACTION matches this filter, but handleIntent has no branch for it, so
     * such broadcasts are only logged.
     */
    private val intentFilter: IntentFilter

    /**
     * ## 用于收集在协程内未被捕获的异常 不能用于兜底
     */
    private val exceptionHandler: CoroutineExceptionHandler = ConnectExceptionHandler(
        CoroutineExceptionHandler
    )

    private val scope: Job = SupervisorJob()
    /**
     * Coroutines in this scope run on the main thread under a SupervisorJob, so one failing child
     * does not cancel the others, and uncaught exceptions reach exceptionHandler.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main + exceptionHandler

    init {
        context = fragment.requireContext().applicationContext
        wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Empty credentials make connectToNetwork return early until connectWifi fills them in.
        config = ConnectionState2("", "")
        fragment.lifecycle.addObserver(this)


        wifiReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                handleIntent(intent)
            }
        }
        intentFilter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        }
    }

    private fun handleSupplicantState(intent: Intent) {
        // A missing extra reads as -1, which does not equal ERROR_AUTHENTICATING, so it is not
        // logged as a wrong password.
        val supplicantError = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
        //密码错误
        if (supplicantError == WifiManager.ERROR_AUTHENTICATING) {
            Timber.d("intent 密码错误 %s", supplicantError)
        }
        val newState: SupplicantState? =
            intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE)
        if (newState != null) {
            // Maps the supplicant state to a NetworkInfo.DetailedState, so the branches below
            // compare detailed states, not supplicant states.
            val state = WifiInfo.getDetailedStateOf(newState)
            Timber.d("intent state.name %s", state.name)
            when (state) {
                NetworkInfo.DetailedState.CONNECTING -> {
                    //正在连接
                    Timber.d("intent  正在连接  state %s", state)
                }

                NetworkInfo.DetailedState.CONNECTED -> {
                    //连接成功
                    Timber.d("intent  连接成功 state %s", state)
                }

                // DISCONNECTING is grouped with FAILED, so both are logged as a failed connection.
                NetworkInfo.DetailedState.FAILED, NetworkInfo.DetailedState.DISCONNECTING -> {
                    //连接失败
                    Timber.d("intent  连接失败 state %s", state)
                }

                NetworkInfo.DetailedState.OBTAINING_IPADDR -> {
                    //正在获取ip地址
                    Timber.d("intent  正在获取ip地址 state %s", state)
                }

                NetworkInfo.DetailedState.IDLE -> {
                    // requireContext is reached only while the receiver is registered, between
                    // ON_START and ON_STOP, when the fragment is attached.
                    val activeNetworkInfo =
                        (fragment.requireContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                    Timber.d("intent  可用网络不空 activeNetworkInfo %s", activeNetworkInfo)
                    if (activeNetworkInfo == null) {
                        //可用网络为空
                        Timber.d("intent  可用网络为空 state %s", state)
                    }
                }

                else -> {}
            }
        }
    }


    /**
     * Returns without acting while an attempt is marked in progress or when either credential is
     * empty, so a WIFI_STATE_ENABLED broadcast that arrives before connectWifi has stored
     * credentials connects nothing.
     */
    private fun connectToNetwork(state: ConnectionState2) {
        if (state.connecting || state.ssid.isEmpty() || state.password.isEmpty()) {
            return
        }
        try {
            state.connecting = true
            Timber.d("connectAP  ssid %s", state.ssid)
            val wc = WifiConfiguration()
            // WifiConfiguration expects the SSID and a text passphrase wrapped in double quotes,
            // so an SSID of Lab is stored as "Lab" with the quote marks.
            wc.SSID = "\"${state.ssid}\""
            wc.preSharedKey = "\"${state.password}\""
            // addNetwork saves the configuration and returns its network id, which is then passed
            // to connect.
            val netId: Int = wifiManager.addNetwork(wc)
            // Scans WifiManager's declared methods for a connect overload whose first parameter is
            // int, so the hidden call is attempted only on versions where such a method exists.
            val methods = wifiManager.javaClass.declaredMethods
            val connectMethod = methods.firstOrNull {
                "connect".equals(
                    it.name,
                    ignoreCase = true
                ) && it.parameterTypes.let {
                    it.isNotEmpty() && "int".equals(it[0].name, ignoreCase = true)
                }
            }
            if (connectMethod != null) {
                try {
                    // The call goes through HiddenApiBypass by name, with netId and null as the
                    // second argument, so no result listener is attached.
                    HiddenApiBypass.invoke(
                        WifiManager::class.java,
                        wifiManager,
                        "connect",
                        netId,
                        null
                    )
                } catch (e: Exception) {
                    // A failed reflective call is only logged; the outer finally still clears the
                    // connecting flag.
                    Timber.d("connectAP 反射 exception %s", e.toStackTraceString())

                }
            } else {
                Timber.d("connectAP 此版本 %s 未找到反射方法", Build.VERSION.SDK_INT)
            }
        } catch (e: Exception) {
            Timber.d("connectAP exception %s", e.toStackTraceString())
        } finally {
            // Cleared on every path, so a later WIFI_STATE_ENABLED broadcast or connectWifi call
            // can try again.
            state.connecting = false
        }
    }


    private fun handleIntent(intent: Intent) {
        Timber.d("handIntent intent %s", intent)
        when (intent.action) {
            WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                // A missing extra reads as 0, which is the value of WIFI_STATE_DISABLING, so it
                // lands in that branch and is only logged.
                val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
                when (wifiState) {
                    // 未知状态
                    WifiManager.WIFI_STATE_UNKNOWN -> {
                        Timber.d("intent wifiState %s", wifiState)
                    }
                    // wifi已开启
                    WifiManager.WIFI_STATE_ENABLED -> {
                        Timber.d("intent wifiState %s", wifiState)
                        // When connectWifi had to turn Wi-Fi on, the connect starts here with the
                        // credentials stored in config.
                        connectToNetwork(config)
                    }
                    // wifi未开启
                    WifiManager.WIFI_STATE_DISABLED -> {
                        Timber.d("intent wifiState %s", wifiState)
                    }
                    // wifi正在开启
                    WifiManager.WIFI_STATE_ENABLING -> {
                        Timber.d("intent wifiState %s", wifiState)
                    }
                    // wifi正在关闭
                    WifiManager.WIFI_STATE_DISABLING -> {
                        Timber.d("intent wifiState %s", wifiState)
                    }

                    else -> {
                        Timber.d("intent wifiState else %s", wifiState)
                    }
                }
            }
            WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                val networkInfo =
                    intent.getParcelableExtra<Parcelable>(WifiManager.EXTRA_NETWORK_INFO)
                // Network state changes are logged only and do not affect the connect flow.
                Timber.d("网络状态变化 %s", networkInfo as? NetworkInfo)
                if (networkInfo != null) {
                    val info = networkInfo as NetworkInfo
                    Timber.d(
                        "networkInfo %s isConnected %s",
                        info,
                        info.state == NetworkInfo.State.CONNECTED
                    )
                }
            }

            WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> {
                handleSupplicantState(intent)
            }
        }
    }

    /**
     * Before Q, this call only turns Wi-Fi on when it is off. The actual connect then
     * starts from the receiver when WIFI_STATE_ENABLED arrives, using the credentials stored in
     * config.
     */
    override fun connectWifi(
        ssid: String,
        password: String,
        callback: ((result: Int, network: Network?) -> Unit)?
    ) {
        // Stored first because the connect may happen later from the receiver, which reads config
        // rather than these parameters.
        config.ssid = ssid
        config.password = password

        Timber.w("begin connectAP Build.VERSION.SDK_INT %s", Build.VERSION.SDK_INT)
        // Wi-Fi is enabled and the connect deferred only when there is no Wi-Fi connection and the
        // radio is off; otherwise it connects now, e.g. with the radio on but no connection,
        // connectToNetwork runs straight away.
        val wifiConnected = NetWorkUtil.isWifiConnected(context)
        Timber.d("connectAP wifiConnected ? $wifiConnected")
        if (!wifiConnected && !wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
            Timber.d("connectAP setWifiEnabled")
        } else {
            connectToNetwork(config)
        }
    }

    /**
     * Logs uncaught coroutine exceptions; it is built with CoroutineExceptionHandler's key, so the
     * coroutine context finds it as the scope's exception handler.
     */
    class ConnectExceptionHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.d("连接wifi 中异常 %s", exception.toStackTraceString())
        }
    }

    /**
     * Mutable holder shared between connectWifi and the receiver; connecting guards
     * connectToNetwork against starting a second attempt while one is running.
     */
    class ConnectionState2(
        var ssid: String,
        var password: String,
        var connecting: Boolean = false
    )

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // The receiver is registered on start and removed on stop, so broadcasts
                // only arrive while the fragment is started.
                fragment.requireContext().registerReceiver(wifiReceiver, intentFilter)
            }

            Lifecycle.Event.ON_STOP -> {
                // Pairs with the registration on ON_START, so the receiver is registered at most
                // once at a time.
                fragment.requireContext().unregisterReceiver(wifiReceiver)
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Only the observer is removed here, because the receiver was already unregistered
                // on ON_STOP.
                fragment.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }
}
