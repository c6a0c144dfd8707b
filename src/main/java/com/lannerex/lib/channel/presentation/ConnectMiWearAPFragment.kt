/*
 * Drives one phone-to-wearable hotspot handoff: it asks the connected device, through the injected
 * view model, to create a Wi-Fi access point, then joins the phone to that access point and
 * reports each stage to the `action` callback as a `TaskState`. `onViewCreated` fixes the order:
 * send Preparing, observe the view model's LiveData, arm a 30-second timeout, then either request
 * the hotspot or fail at once. Two main-looper handlers carry the timing: `handler` runs the
 * timeout, the hotspot retry and self-removal, and `connectHandler` runs the actual Wi-Fi join.
 * Results pass through `delaySendResult`, so a newer result replaces one still pending. Every
 * terminal path posts `ShouldeQuit`, which removes the fragment one second later.
 */
package com.lannerex.lib.channel.presentation

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.XXPermissions
import com.lannerex.lib.channel.R
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.lib.channel.tools.WifiConnectStateMonitor
import com.lannerex.supervision.library.base.avoidonresult.AvoidOnResultLauncher
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.base.presentation.dialog.AlertDialogLikeIOS
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.xiaomi.wear.protobuf.nano.SystemProtos
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * `action` receives every reported state on the main thread. It defaults to a no-op, so a host
 * that passes nothing gets no results.
 */
class ConnectMiWearAPFragment(
    private val action: (TaskState) -> Unit = {}
) : LifeCycleFragment(R.layout.fragment_checkconnectdevice) {
    // Injected through Kodein `instance()`. Its callbacks decide which terminal state is reported.
    private val viewModel: ConnectMiWearAPViewModel by instance()
    private var retryCreateWifi = 0
    // Lazy, main-looper handler. It returns true only for messages it acts on, and
    // `RetryOpenWifiAp` counts as handled only while no valid hotspot reply has arrived.
    private val handler by lazy {
        Handler(Looper.getMainLooper()) {
            Timber.tag(TAG)
                .i("消息类型 it.what %s", it.what)
            when (it.what) {
                OutOneMinute -> {
                    timeOutLogic()
                    true
                }
                ShouldeQuit -> {
                    removeSelf()
                    true
                }
                RetryOpenWifiAp -> {
                    // This retry is not rescheduled, so at most one timed re-request follows the
                    // first `createWifi`.
                    if (currentState != BlueConnectState.Connected) {
                        Timber.tag(TAG)
                            .d("createWifi的命令超时 ，没收到 响应 ，重新createWifi一次")
                        viewModel.createWifi()
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }
    }
    // Holds this instance, set in `onCreate`, so `removeSelf` can name the fragment to remove.
    private lateinit var fragment: ConnectMiWearAPFragment
    // Stays empty until a valid WiFiAP reply fills it. `connectAp` reads this field and `apPass`
    // when it runs.
    private var apSsid = ""
    private var apPass = ""
    // Needs both the Wi-Fi and coarse location permissions. If only part of them is granted,
    // nothing further happens and the 30-second timeout ends the flow.
    private fun goConnectWifi(ssidName: String) {
        requestPermissions(
            alarmTitle = R.string.permissionLocationDesc,
            requirePermissionWrapper = *arrayOf(
                PermissionWrapper.CONNECT_WIFI,
                PermissionWrapper.COARSE_LOCATION,
            ),
            onGrantedCallback = { allGranted: Boolean, grantedList: List<String> ->
                if (allGranted) {
                    doConnectLogic(ssidName)
                }
            },
            onDeniedCallback = { doNotAskAgain: Boolean, deniedList: List<String>, isAll: Boolean ->
                if (doNotAskAgain) {
                    val alertView = AlertDialogLikeIOS()
                    alertView.setTitleAndHint(
                        getString(
                            R.string.requireLocation2OpenWifi
                        ),
                        ""
                    )
                    alertView.setSureAndCancle(
                        "去授权",
                        "取消"
                    )
                    alertView.setOnSureListener(object : AlertDialogLikeIOS.OnSureListener {
                        override fun onSure() {
                            // Hands the denied permissions to XXPermissions.startPermissionActivity when the user confirms.
                            XXPermissions.startPermissionActivity(requireActivity(), deniedList)
                        }
                    })
                    alertView.show(requireActivity().supportFragmentManager, "AlertDialogLikeIOS")
                } else {
                    requireContext().launchToast(
                        getString(
                            R.string.requireLocation2OpenWifi
                        )
                    )
                }
            }
        )
    }

    // Lazy so that `requireContext()` is not called before the fragment is attached.
    private val wifiConnectStateMonitor by lazy {
        WifiConnectStateMonitor(requireContext())
    }
    // Becomes Connected only when a reply with a usable gateway arrives. The timeout and the retry
    // check this value to tell pre-hotspot failures from post-hotspot ones.
    private var currentState: BlueConnectState = BlueConnectState.Disconnected

    private var connectNum = 0
    private var resultJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = this
        connectNum = 0
    }

    // Clears both handlers so that no pending timeout, retry or quit message fires on a destroyed
    // fragment.
    override fun onDestroy() {
        Timber.tag(TAG).d("onDestroy")
        connectHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        wifiConnectStateMonitor.stopMonitoring()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Delivered only if no other result is queued within 500 ms, because each
        // `delaySendResult` cancels the job still pending.
        delaySendResult(TaskState.Preparing)

        subscribeUI()
        timeOutCheck()
        checkAndRetryConnectDevice()
    }


    // Each device condition is mapped to the state shown and then followed by self-removal. For
    // example, low battery reports Connected at 500 ms and the fragment is removed at 1000 ms.
    private fun subscribeUI() {
        viewModel.lowBatteryCallback.observe(this) {
            delaySendResult(TaskState.Connected)
            handler.sendEmptyMessageDelayed(
                ShouldeQuit, quitFragmentDelay
            )//提醒fragment结束自己
        }
        viewModel.highTempCallback.observe(this) {
            delaySendResult(TaskState.Connecting)
            handler.sendEmptyMessageDelayed(
                ShouldeQuit, quitFragmentDelay
            )//提醒fragment结束自己
        }
        viewModel.recordingCallback.observe(this) {
            delaySendResult(TaskState.StartingWifi)//设备在录像
            handler.sendEmptyMessageDelayed(
                ShouldeQuit, quitFragmentDelay
            )//提醒fragment结束自己
        }
        viewModel.wifiApCallback.observe(this) {
            doMiWearWifiResponse(it)
        }
        // True means the hotspot start failed after the request was sent. False means the device
        // link dropped before that.
        viewModel.connectStateCallback.observe(this) {
            if (it) {
                delaySendResult(TaskState.FailedAfterStartWifi(StartWIFIFailed))
            } else {
                //连接设备失败
                delaySendResult(TaskState.FailedPreStartWifi(DeviceNotConnect))
            }
            handler.sendEmptyMessageDelayed(
                ShouldeQuit, quitFragmentDelay
            )//提醒fragment结束自己
        }
    }

    // When the device is really connected, Succeeded is sent with zero delay, which replaces the
    // queued Preparing, and the hotspot is then requested.
    private fun checkAndRetryConnectDevice() {
        if (viewModel.isReallyConnect()) {
            Timber.tag(TAG).d("checkAndRetryConnectDevice ReallyConnect")
            delaySendResult(TaskState.Succeeded, 0L)
            createWifiApWithRetryOneTime()
        } else {
            //连接失败
            delaySendResult(TaskState.FailedPreStartWifi(DeviceNotConnect))
            handler.sendEmptyMessageDelayed(
                ShouldeQuit, quitFragmentDelay
            )//提醒fragment结束自己
        }
    }

    // Keeps only the newest result. Example: Preparing at 500 ms followed by Succeeded at 0 ms
    // delivers only Succeeded. The job runs in `lifecycleScope`, so it is cancelled on destroy.
    private fun delaySendResult(taskState: TaskState, delayTime: Long = sendResultDelay) {
        resultJob?.cancel()
        resultJob = lifecycleScope.launch {
            delay(delayTime)
            action.invoke(taskState)
        }

    }

    private fun doMiWearWifiResponse(wifiAP: SystemProtos.WiFiAP) {
        launch {
            Timber.tag(TAG)
                .d(
                    "step 3 on WiFiAPReadyResponse " + "connectWifi %s, %s, %s,",
                    wifiAP.gateway,
                    wifiAP.ssid,
                    wifiAP.password
                )
            // A reply has arrived, so the pending 20-second retry is dropped.
            handler.removeMessages(RetryOpenWifiAp)
            if (wifiAP.gateway == "0.0.0.0" && retryCreateWifi < retryNum) {
                retryCreateWifi++
                // 处理返回的错误数据
                delay(1000)
                Timber.tag(TAG)
                    .d("step 3 ip  is  0.0.0.0")
                viewModel.createWifi()

            } else if (wifiAP.gateway == "0.0.0.0" && retryCreateWifi >= retryNum) {
                //错误数据
                delaySendResult(TaskState.FailedPreStartWifi(WrongWifiResponse))
                handler.sendEmptyMessageDelayed(ShouldeQuit, quitFragmentDelay)
            } else {
                //正确连接
                currentState = BlueConnectState.Connected
                // Stored before the join starts because `connectAp` and the Wi-Fi-settings
                // callback read these fields, not the reply.
                apSsid = wifiAP.ssid
                apPass = wifiAP.password
                goConnectWifi(apSsid)
            }

        }
    }

    // Re-arms rather than stacking. `minute` is 30 × 1000 = 30000 ms.
    private fun timeOutCheck() {
        handler.removeMessages(OutOneMinute)
        handler.sendEmptyMessageDelayed(OutOneMinute, minute)
    }

    // After the timeout fires, one of the two timeout states is reported and the fragment quits
    // one second later.
    private fun timeOutLogic() {
        Timber.tag(TAG)
            .d("timeOutLogic currentState %s", currentState)
        if (currentState !is BlueConnectState.Connected) {//在创建wifi前失败
            delaySendResult(TaskState.FailedPreStartWifi(OutTime))
        } else {
            delaySendResult(TaskState.FailedAfterStartWifi(OutTime))
        }
        handler.sendEmptyMessageDelayed(ShouldeQuit, quitFragmentDelay)
    }

    // Kept separate from `handler` so that `connectAp` can clear its own pending join without
    // cancelling the timeout or quit messages.
    private val connectHandler = Handler(Looper.getMainLooper())
    // Only code -1 reports Finished and quits. Other codes are only logged, which leaves the
    // timeout or the network monitor to end the flow.
    fun connectAp() {
        connectHandler.removeCallbacksAndMessages(null)
        connectHandler.post {
            // Reads the field when the posted block runs, not when it is posted.
            val apSsid = apSsid
            ConnectUtil.connectAp(requireContext(), apSsid, apPass) { code, network ->
                Timber.tag(TAG).d("连接wifi 返回结果 code %s network %s", code, network)
                if (code == -1) {
                    delaySendResult(TaskState.Finished)
                    handler.sendEmptyMessageDelayed(
                        ShouldeQuit, quitFragmentDelay
                    )//提醒fragment结束自己
                }
            }
        }
    }

    // The monitor is started first so that a join made by either branch below is seen through the
    // network-state broadcast and reported as Cancelled.
    private fun doConnectLogic(ssidName: String) {
        Timber.tag(TAG).d("连接O95热点 --> ")
        wifiConnectStateMonitor.startMonitoring(ssidName) {

            Timber.tag(TAG).d("连接O95热点 -->  网络状态广播 监听到连上了， 需要进行下一步动作")
            delaySendResult(TaskState.Cancelled)
            handler.sendEmptyMessageDelayed(
                ShouldeQuit, quitFragmentDelay
            )//提醒fragment结束自己
        }
        // 检查Wi-Fi是否已打开
        val wifiEnabled = NetWorkUtil.isWifiEnabled2(requireContext())
        Timber.tag(TAG).e("wifiEnabled $wifiEnabled")
        // With Wi-Fi off, the system Wi-Fi panel is opened. On return, Wi-Fi state and the current
        // SSID are checked again before joining.
        if (!wifiEnabled) {
            try {
                val intent = Intent(Settings.Panel.ACTION_WIFI)
                AvoidOnResultLauncher(requireActivity()).startForResult(
                    intent
                ) { resultCode, data ->
                    launch {
                        // Limits the recheck to 10000 ms. If it runs longer, `withTimeout` throws
                        // a cancellation.
                        withTimeout(10000) {
                            val wifiEnabled = NetWorkUtil.isWifiEnabled2(requireContext())
                            val isConnect = ConnectUtil.isConnectedToSsid(requireContext(), apSsid)
                            if (wifiEnabled && !isConnect) {
                                connectAp()
                            }
                        }

                    }
                }

            } catch (e: Exception) {
                Timber.tag(TAG)
                    .e("wifiEnabled flag exception ${e.toStackTraceString()}")
                e.toStackTraceString()
            }
        } else {
            // If the phone is already on the hotspot, no join is attempted and Cancelled is
            // reported.
            val isConnectedToSsid =
                ConnectUtil.isConnectedToSsid(requireContext(), apSsid)
            if (!isConnectedToSsid) {
                Timber.tag(TAG)
                    .e("wifiEnabled flag 02")
                connectAp()
            } else {
                delaySendResult(TaskState.Cancelled)
                handler.sendEmptyMessageDelayed(
                    ShouldeQuit, quitFragmentDelay
                )//提醒fragment结束自己
            }
        }
    }

    // 请求设备创建热点，20秒内没有响应则重新创建
    private fun createWifiApWithRetryOneTime() {
        // The retry message is replaced, not added, so only one 20000 ms timer exists at a time.
        viewModel.createWifi()
        handler.removeMessages(RetryOpenWifiAp) // 20s指令超时，
        handler.sendEmptyMessageDelayed(RetryOpenWifiAp, 20000L)
    }

    // Removes the fragment through the parent fragment's child manager. Without a parent fragment,
    // nothing is removed. `commitAllowingStateLoss` lets the delayed quit run even after state is
    // saved.
    private fun removeSelf() {
        val fragmentHost = this.parentFragment
        // 使用getChildFragmentManager()获取FragmentManager
        val fragmentManager = fragmentHost?.childFragmentManager
        fragmentManager?.beginTransaction()
            ?.remove(fragment)
            ?.commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "ConnectMiWearAP"
        const val OutTime = "OutTime" //30s之后失败了
        const val StartWIFIFailed = "开启Wi-Fi失败"
        const val StartWIFIP2PFailed = "Wi-Fi p2p失败"
        const val DeviceNotConnect = "设备连接断开"
        const val LackPermission = "LackPermission"
        const val WrongWifiResponse = "WrongWifiResponse"

        const val second = 1000L
        /**
         * 30000 ms, which is the overall timeout used by `timeOutCheck`.
         */
        const val minute = 30 * second
        const val delay10000 = 10 * second
        /**
         * Message codes for `handler`, kept distinct so `removeMessages` targets one kind.
         */
        const val OutOneMinute = 201
        const val ShouldeQuit = 203

        /**
         * 20秒指令超时
         */
        const val RetryOpenWifiAp = 205
        const val retryNum = 3
        /**
         * 1000 ms, which is longer than `sendResultDelay`, so the 500 ms result is delivered
         * before the fragment is removed.
         */
        const val quitFragmentDelay = second

        // 状态默认延迟500毫秒再发送
        const val sendResultDelay = 500L
    }
}
