/*
 * Runs one task: it makes sure the bonded device is connected, asks it to open a Wi-Fi hotspot,
 * then joins the phone to that hotspot, reporting each outcome through the action callback. Device
 * state arrives through the current decorator's state holder, and hotspot replies arrive as
 * WifiApInfo through the view model's command callback. Both feed the same path: createWifi, then
 * doWifiResponse, goConnectWifi, doConnectLogic and connectAp. The main-thread handler carries
 * three delayed messages: a one-minute timeout, a retry for an unanswered createWifi, and the quit
 * that removes this fragment from its parent. Results go through delaySendResult, which cancels
 * any result still pending, so a later result replaces an earlier one that has not been delivered
 * yet.
 */
package com.lannerex.lib.channel.presentation

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.XXPermissions
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.lib.channel.tools.WifiConnectStateMonitor
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.avoidonresult.AvoidOnResultLauncher
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.lannerex.supervision.library.base.presentation.dialog.AlertDialogLikeIOS
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.lannerex.supervision.library.statistic.StatisticTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.kodein.di.Instance
import org.kodein.di.TT
import org.kodein.di.TypeReference
import timber.log.Timber
import wifi2.WifiApInfo
import z3.R

/**
 * The action callback receives every TaskState this fragment reports. The default does nothing, so
 * outcomes are dropped unless a caller passes a lambda.
 */
class ConnectDeviceAndOpenWifiFragment(  private val action: (TaskState) -> Unit = {}) :
    LifeCycleFragment(R.layout.fragment_checkconnectdevice) {

    // The view model is resolved from Kodein by a type token, not created by this fragment.
    private val viewModelAndOpenWifi: ConnectDeviceAndOpenWifiFragmentViewModel by Instance(
        TT(object : TypeReference<ConnectDeviceAndOpenWifiFragmentViewModel>() {}),
        null
    )
    // Holds this instance, set in onCreate, so removeSelf can name the fragment to remove from
    // inside the parent's transaction.
    private lateinit var fragment: ConnectDeviceAndOpenWifiFragment
    // At most one result waits at a time: each delaySendResult call cancels this job before it
    // launches a new one.
    private var resultJob: Job? = null
    // Counts hotspot replies whose ip is 0.0.0.0. With retryNum 3, the first three such replies
    // each trigger createWifi again, and the fourth fails the task.
    private var retryCreateWifi = 0
    // Counts Disconnected states. The first three retry the connection; the fourth, while not
    // Connected, fails the task with the state's error.
    private var connectNum = 0

    private var apSsid: String = ""
    private var apPass: String = ""
    // Becomes Connected only after a hotspot reply with a usable ip. This stops the createWifi
    // retry, decides which failure the timeout reports, and makes later device disconnections be
    // ignored.
    private var currentState: BlueConnectState = BlueConnectState.Disconnected

    // Used by the permission dialog's confirm button to open the system permission page for the
    // permissions that were denied.
    private class SureListener internal constructor(
        private val fragment: ConnectDeviceAndOpenWifiFragment,
        private val permissions: List<String>
    ) : AlertDialogLikeIOS.OnSureListener {
        override fun onSure() {
            XXPermissions.startPermissionActivity(fragment.requireActivity(),permissions)
        }
    }

    // Messages are told apart by the what codes in the companion object. Returning true marks a
    // message as handled.
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper()) {
            Timber.i("消息类型 it.what %s", it.what)
            when (it.what) {
                OutOneMinute -> {
                    timeOutLogic()
                    true
                }

                ShouldeQuit -> {
                    removeSelf()
                    true
                }
                /**  手机创建WiFi 的指令没反应，重试机制*/
                RetryOpenWifiAp -> {
                    // The retry is not queued again here, so each createWifiApWithRetryOneTime
                    // call gives at most one extra createWifi, 20 seconds after the first.
                    if (currentState != BlueConnectState.Connected) {
                        Timber.d("createWifi的命令超时 ，没收到 响应 ，重新createWifi一次")
                        viewModelAndOpenWifi.createWifi()
                        return@Handler true
                    } else {
                        false
                    }
                }
                else -> {
                    false
                }
            }
        }
    }


    /** 管理 连接 WiFi 的指令，避免 快速操作，多次出发的 噪点 */
    private val connectHandler = Handler(Looper.getMainLooper())



    // Created lazily because requireContext only works once the fragment is attached.
    private val wifiConnectStateMonitor: WifiConnectStateMonitor by lazy {
        WifiConnectStateMonitor(requireContext())
    }

    // Does nothing when there is no parent fragment. commitAllowingStateLoss lets the removal go
    // through even after the activity has saved its state.
    private fun removeSelf() {
        parentFragment?.apply {
            childFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
    }

    // Removing the old message first keeps a single timeout pending, 60 000 ms from the latest
    // call.
    private fun timeOutCheck() {
        handler.removeMessages(OutOneMinute)
        handler.sendEmptyMessageDelayed(OutOneMinute, minute)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = this
        connectNum = 0
    }

    // The subscription starts before the connection check, so state changes caused by a reconnect
    // are observed. The timer starts here too, so the minute covers the whole task.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //1 获取channel 并且订阅ui的状态
        subscribeUI()
        //2 启动计时
        delaySendResult(TaskState.Preparing)
        timeOutCheck()
        //3 开启 连接设备 ，如果无法自动连接，有异常就是 来 开启
        checkAndRetryConnectDevice()
    }

    // An already connected device goes straight to hotspot creation. Otherwise the connection
    // state is synced first, and then the last stored bonded device is reconnected.
    private fun checkAndRetryConnectDevice() {
        if (viewModelAndOpenWifi.isReallyConnect()) {
            delaySendResult(TaskState.Succeeded, 0L)
            createWifiApWithRetryOneTime()
        } else {
            viewModelAndOpenWifi.sycnDeviceConnectState {
                // When no bonded device is stored, nothing happens here, and only the one-minute
                // timeout ends the task.
                viewModelAndOpenWifi.getLastStoreBondDevice()?.let {
                    DeviceUtils.checkBlueToothAndLocation(this) {

                        Timber.w("检查连接权限 checkAndRetryConnectDevice %s", it)
                        // Only result 2 from the Bluetooth and location check leads to a
                        // reconnect. Any other value reports LackPermission and quits after one
                        // second.
                        when(it){
                            2 ->{
                                viewModelAndOpenWifi.reConnectLastDevice()
                            }
                            else ->{
                                delaySendResult(TaskState.FailedPreStartWifi(LackPermission))
                                handler.sendEmptyMessageDelayed(ShouldeQuit, quitFragmentDelay)
                            }
                        }
                    }
                }
            }
        }
    }

    // Sends createWifi and arms a single retry 20 000 ms later. A hotspot reply removes that retry
    // in doWifiResponse.
    private fun createWifiApWithRetryOneTime() {
        viewModelAndOpenWifi.createWifi()
        handler.apply {
            removeMessages(RetryOpenWifiAp)
            sendEmptyMessageDelayed(RetryOpenWifiAp, 20000)
        }
    }

    // The job runs in lifecycleScope, so a result still waiting when the fragment is destroyed is
    // never delivered.
    private fun delaySendResult(state: TaskState, delayTime: Long = sendResultDelay) {
        resultJob?.cancel()
        resultJob = lifecycleScope.launch {
            delay(delayTime)
            action.invoke(state)
        }
    }

    private fun getSvDecorator() : SVDeviceDecorator?{
        return DeviceDecoratorFactory.getCurrentDecorator()
    }

    private fun subscribeUI() {
        // With no current decorator, no device state is observed, and only the hotspot replies
        // below drive the task.
        getSvDecorator()?.stateHolder?.apply {
            // distinctUntilChanged skips repeated identical states, so the same Success or
            // Disconnected does not rerun its branch.
            asFlow().map { it.state }.distinctUntilChanged().onEach { vStateData ->
                Timber.d("此时SV 设备连接状态 %s", vStateData)
                when (vStateData.connectState) {
                   is SVConnectState.Success -> {
                        delaySendResult(TaskState.Succeeded, 0L)
                        Timber.d("BindBlueToothStateEnum bindDeviceStateLiveData createWifi")
                        DeviceUtils.checkBlueToothAndLocation(requireParentFragment()) {
                            Timber.w("检查连接权限 subscribeUI %s", it)
                            if (it == 2) {
                                // The hotspot is requested only if the view model still reports a
                                // real connection once the permission check passes.
                                if (viewModelAndOpenWifi.isReallyConnect()) {
                                    Timber.d("step 1 createWifi 01 设备是否真的连接上 %s", viewModelAndOpenWifi.isReallyConnect())
                                    createWifiApWithRetryOneTime()
                                }
                            } else {
                                delaySendResult(TaskState.FailedPreStartWifi(LackPermission))
                                handler.sendEmptyMessageDelayed(ShouldeQuit, quitFragmentDelay)
                            }
                        }
                    }

                    is SVConnectState.Disconnected -> {
                        Timber.d("currentState %s", currentState)
                        connectNum++
                        if (currentState !is BlueConnectState.Connected && connectNum <= 3) {
                            checkAndRetryConnectDevice()
                        } else if (currentState !is BlueConnectState.Connected) {
                            delaySendResult(TaskState.FailedPreStartWifi(vStateData.error.toString()))
                            handler.sendEmptyMessageDelayed(ShouldeQuit, quitFragmentDelay)
                        }
                    }

                    else -> {

                    }
                }
            }.launchIn(lifecycleScope)
        }

        // Observed with this fragment as lifecycle owner, so replies stop arriving after it is
        // destroyed.
        viewModelAndOpenWifi.getCommandCallback().observe(this) {
            doWifiResponse(it)
        }
    }

    private fun doWifiResponse(it: WifiApInfo) {
        launch {
            Timber.d(
                "step 3 on WiFiAPReadyResponse connectWifi %s, %s, %s,",
                it.ip,
                it.ssid,
                it.passphrase
            )

            // A reply arrived, so the pending createWifi retry is no longer needed.
            handler.removeMessages(RetryOpenWifiAp)
            /** 判断是否需要重试 */
            if ("0.0.0.0" == it.ip && retryCreateWifi < retryNum) {
                retryCreateWifi++
                delay(1000)
                Timber.d("step 3 ip  is  0.0.0.0")
                viewModelAndOpenWifi.createWifi()
            } else if ("0.0.0.0" == it.ip && retryCreateWifi >= retryNum) {
                delaySendResult(TaskState.FailedPreStartWifi(WrongWifiResponse))
                handler.sendEmptyMessageDelayed(ShouldeQuit, quitFragmentDelay)
            }  else {
                currentState = BlueConnectState.Connected
                apSsid = it.ssid
                apPass = it.passphrase
                //保存 当前 wifi ap 的信息
                viewModelAndOpenWifi.saveWifiData(it)
                goConnectWifi(apSsid)
            }

        }
    }

    private fun doConnectLogic(ssid: String) {
        Timber.d("连接SV热点 --> ")
        // The monitor's callback and the already-joined branch below both end the task the same
        // way: they report Cancelled and quit.
        wifiConnectStateMonitor.startMonitoring(ssid) {
            Timber.d("连接SV热点 -->  网络状态广播 监听到连上了， 需要进行下一步动作")
            delaySendResult(TaskState.Cancelled)
            handler.sendEmptyMessageDelayed(ShouldeQuit, quitFragmentDelay)
        }
            val wifiEnabled = NetWorkUtil.isWifiEnabled2(requireContext())
            Timber.e( "wifiEnabled " + wifiEnabled)
            // When Wi-Fi is off, the system Wi-Fi panel is opened. When it closes, Wi-Fi and the
            // SSID are checked again, within a 10 000 ms limit, before joining.
            if (!wifiEnabled) {
                try {
                    val panelIntent = Intent(android.provider.Settings.Panel.ACTION_WIFI)
                    AvoidOnResultLauncher(requireActivity()).startForResult(panelIntent) { _: Int, _: Intent? ->
                        launch {
                            withTimeoutOrNull(10000L) {
                                val wifiEnabled = NetWorkUtil.isWifiEnabled2(requireContext())
                                val isConnect = ConnectUtil.isConnectedToSsid(
                                    requireContext(),
                                    apSsid
                                )
                                if(wifiEnabled &&! isConnect) {
                                    connectAp()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.e ("wifiEnabled flag exception " +e.toLogString())
                    e.toLogString()
                }
            } else {
                if (!ConnectUtil.isConnectedToSsid(requireContext(),apSsid)) {
                    Timber.e ("wifiEnabled flag 02")
                    connectAp()
                }else{
                    delaySendResult(TaskState.Cancelled)
                    handler.sendEmptyMessageDelayed(ShouldeQuit, quitFragmentDelay)
                }
            }
    }

     // Only code -1 is acted on: it reports Finished and quits. Other codes are only logged.
     private fun connectAp()  {
       connectHandler.removeCallbacksAndMessages(null)
        connectHandler.post {
            ConnectUtil.connectAp(requireContext(), apSsid, apPass) { code, data ->
                Timber.d("连接wifi 返回结果 code %s network %s", code, data)
                when(code) {
                    -1 -> {
                        delaySendResult(TaskState.Finished)
                        handler.sendEmptyMessageDelayed(ShouldeQuit, quitFragmentDelay)
                    }
                }
            }
        }
    }

    private fun goConnectWifi(ssid: String) {
        // The first callback joins the hotspot once the Wi-Fi and coarse location permissions are
        // granted. When the denial callback reports isAll, a dialog offers the permission page;
        // otherwise only a toast is shown.
        requestPermissions({ isGranted, _ ->
            if (isGranted) {
                doConnectLogic(ssid)
            }
        }, { isAll, dontPermissions,isHasPermanent ->
            if (isAll) {
                val alertDialogLikeIOS = AlertDialogLikeIOS()
                alertDialogLikeIOS.setTitleAndHint(
                    getString( R.string.requireLocation2OpenWifi),
                    ""
                )
                alertDialogLikeIOS.setSureAndCancle("去授权", "取消")
                alertDialogLikeIOS.setOnSureListener(SureListener(this, dontPermissions))
                alertDialogLikeIOS.show(
                    requireActivity().supportFragmentManager,
                    "AlertDialogLikeIOS"
                )
            } else {
                requireContext().launchToast(
                    getString( R.string.requireLocation2OpenWifi)
                )
            }
        }, R.string.permissionLocationDesc,
            *arrayOf(PermissionWrapper.CONNECT_WIFI, PermissionWrapper.COARSE_LOCATION)
        )
    }

    // Before a usable hotspot reply the timeout counts as FailedPreStartWifi, and after it as
    // FailedAfterStartWifi, both with reason OutTime. The timeout is also recorded as a statistics
    // event.
    private fun timeOutLogic() {
        Timber.d("timeOutLogic currentState %s", currentState)
        delaySendResult(
            if (currentState !is BlueConnectState.Connected) {
                TaskState.FailedPreStartWifi(OutTime)
            } else {
                TaskState.FailedAfterStartWifi(OutTime)
            }

        )
        StatisticTracker.recordEvent("EventKey_SV1_ACCESS_EXPIRE")
        handler.sendEmptyMessageDelayed(ShouldeQuit, quitFragmentDelay)
    }

    // Clearing both handlers keeps a delayed timeout, retry, quit or Wi-Fi connect from running
    // after destroy. Stopping the monitor ends the SSID watch.
    override fun onDestroy() {
        Timber.d("onDestroy")
        connectHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        wifiConnectStateMonitor.stopMonitoring()
        super.onDestroy()
    }

    // The message codes 201, 203 and 205 are distinct. Times are in milliseconds: second is 1000,
    // minute is 60 000, the quit delay is 1000 and the result delay is 500.
    companion object {
        const val OutTime = "OutTime"
        const val WrongWifiResponse = "WrongWifiResponse"
        const val LackPermission = "LackPermission"
        const val retryNum = 3
        const val OutOneMinute = 201
        const val ShouldeQuit = 203
        const val RetryOpenWifiAp = 205
        const val second = 1000L
        const val TenSecond = 10 * second
        const val minute = 60 * second
        const val quitFragmentDelay = second
        const val sendResultDelay = second / 2
    }

}
