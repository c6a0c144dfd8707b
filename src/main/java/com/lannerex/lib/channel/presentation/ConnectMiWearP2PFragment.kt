/*
 * Runs one device connection attempt through a view model, reports progress as TaskState values
 * through the action callback, and then removes itself from its parent fragment. onViewCreated
 * reports Preparing, subscribes to the view model's LiveData callbacks and starts the P2P attempt.
 * Each outcome handler queues a delayed result and posts message 203 to a main-looper Handler,
 * which removes the fragment. A goFailed callback hands off to DeviceUtils.orderMiWearOpenWifi,
 * whose states are mapped back onto the same handlers. Only the newest pending result is
 * delivered, because each new one cancels the previous job.
 */
package com.lannerex.lib.channel.presentation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.library.base.presentation.fragment.LifeCycleFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import resources.R
import timber.log.Timber

class ConnectMiWearP2PFragment(private val action: (TaskState) -> Unit = {}) :
    LifeCycleFragment(R.layout.fragment_checkconnectdevice) {

    // Set in onCreate and read by removeSelf, so removal relies on onCreate having run first.
    private lateinit var fragment: ConnectMiWearP2PFragment
    private var resultJob: Job? = null
    // Cancels any pending result first, so only the latest state reaches action. For example,
    // Preparing queued for 500 ms and then Cancelled with 0 ms delivers only Cancelled. The job
    // lives in lifecycleScope, so it is dropped if the fragment is destroyed before the delay
    // ends.
    private fun delaySendResult(state: TaskState, delayTime: Long = 500L) {
        Timber.tag("ConnectMiWearP2P").d("delaySendResult:$state")
        resultJob?.cancel()
        resultJob = lifecycleScope.launch {
            delay(delayTime)
            action(state)
        }
    }

    // Returns true only for 203, which marks that message handled; any other code is passed on
    // unhandled.
    private val handler by lazy {
        Handler(Looper.getMainLooper()) { message ->
            Timber.tag("ConnectMiWearAP").i("消息类型 it.what %s", message.what)
            when (message.what) {
                203 -> {
                    removeSelf()
                    true
                }

                else -> false
            }
        }
    }


    private val viewModel: ConnectMiWearP2PViewModel by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = this
    }

    override fun onDestroy() {
        Timber.tag("LifeCycle").d("onDestroy")
        // Drops a queued 203, so no removal is attempted after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delaySendResult(TaskState.Preparing)
        subscribeUI()
        viewModel.createWifiP2P {
            Timber.tag("LifeCycle").d("连接O95热点p2p --> 连上了， 需要进行下一步动作")
            onSuccess()
        }
    }

    private fun subscribeUI() {
        viewModel.lowBatteryCallback.observe(this) {
            Timber.tag("LifeCycle").d("连接O95热点p2p --> onLowBattery")
            onLowBattery()
        }

        viewModel.recordingCallback.observe(this) {
            Timber.tag("LifeCycle").d("连接O95热点p2p --> onDeviceRecording")
            onDeviceRecording()
        }
        viewModel.highTemperatureCallback.observe(this) {
            Timber.tag("LifeCycle").d("连接O95热点p2p --> onHighTemperature")
            onHighTemperature()
        }
        // The flag is only logged; every goFailed event triggers the fallback.
        viewModel.goFailedCallback.observe(this) { isStartWiFIFailed ->
            Timber.tag("ConnectMiWearP2P").d("createGoFailedCallback---isStartWiFIFailed:$isStartWiFIFailed")

            // channel失败 执行fallback切换
            goConnectWiFiAP()
        }
        viewModel.connectCallback.observe(this) { isStartWiFIFailed ->
            Timber.tag("ConnectMiWearP2P").d("failedCallback---isStartWiFIFailed:$isStartWiFIFailed")
            onFailed(isStartWiFIFailed)
        }
    }

    private fun goConnectWiFiAP() {
        // Each fallback state maps to a handler: Cancelled leads to onSuccess, Connected to
        // onLowBattery, Connecting to onHighTemperature and StartingWifi to onDeviceRecording.
        // FailedPreStartWifi maps to onFailed(false), while FailedAfterStartWifi and Finished map
        // to onFailed(true). requireParentFragment throws if this fragment has no parent fragment.
        DeviceUtils.orderMiWearOpenWifi(requireParentFragment()) { connectState ->
            when (connectState) {
                is TaskState.Cancelled -> onSuccess()
                is TaskState.Connected -> {
                    Timber.tag("LifeCycle").d("连接O95热点ap --> onLowBattery")
                    onLowBattery()
                }

                is TaskState.Connecting -> {
                    Timber.tag("LifeCycle").d("连接O95热点ap --> onHighTemperature")
                    onHighTemperature()
                }

                is TaskState.StartingWifi -> {
                    Timber.tag("LifeCycle").d("连接O95热点ap --> onDeviceRecording")
                    onDeviceRecording()
                }

                is TaskState.FailedPreStartWifi -> {
                    Timber.tag("LifeCycle").d("连接O95热点ap --> onFailedPreStartWifi")
                    onFailed(false)
                }

                is TaskState.FailedAfterStartWifi, is TaskState.Finished -> {
                    Timber.tag("LifeCycle").d("连接O95热点ap --> onFailedAfterStartWifi")
                    onFailed(true)
                }

                else -> {}
            }
        }
    }

    // Removal waits 1000 ms, longer than the 500 ms result delay, so the result fires before
    // removal ends the lifecycleScope.
    private fun onDeviceRecording() {
        delaySendResult(TaskState.StartingWifi)
        handler.sendEmptyMessageDelayed(203, 1000)
    }

    // True yields FailedAfterStartWifi and false yields FailedPreStartWifi, each with its message.
    private fun onFailed(isStartWiFIFailed: Boolean) {
        if (isStartWiFIFailed) {
            delaySendResult(TaskState.FailedAfterStartWifi("Wi-Fi p2p失败"))
        } else {
            delaySendResult(TaskState.FailedPreStartWifi("设备连接断开"))
        }

        handler.sendEmptyMessageDelayed(203, 1000)
    }

    private fun onHighTemperature() {
        delaySendResult(TaskState.Connecting)
        handler.sendEmptyMessageDelayed(203, 1000)
    }

    private fun onLowBattery() {
        delaySendResult(TaskState.Connected)
        handler.sendEmptyMessageDelayed(203, 1000)
    }

    // Sends the result with no delay and posts removal immediately rather than after a second.
    private fun onSuccess() {
        delaySendResult(TaskState.Cancelled, 0)
        handler.sendEmptyMessage(203)
    }

    private fun removeSelf() = launch(Dispatchers.Main) {
        // A null parent makes this a no-op. commitAllowingStateLoss lets the removal commit even
        // after the parent's state has been saved.
        parentFragment?.childFragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
    }
}
