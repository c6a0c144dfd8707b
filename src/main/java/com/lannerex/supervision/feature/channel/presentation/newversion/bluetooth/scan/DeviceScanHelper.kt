/*
 * Runs a BLE scan whose raw results pass through the ScanResultFilter set by setStrategy and
 * collect in an insertion-ordered set, deduplicated by equality. scanDevices clears that set,
 * optionally starts a timeout coroutine, then starts the scan. Each batch that leaves the set
 * non-empty is reported to onSuccess. setStrategy should come first, since both the scan settings
 * and the filter come from it.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan

import blescan.ScanConfig
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.bluetooth.base.BaseBleScan
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class DeviceScanHelper : BaseBleScan() {
    companion object {
        private const val TAG = "DeviceScanHelper_TAG"
        private const val MAX_RETRY_COUNT = 3

        // 设备扫描超时时间
        private const val SCAN_TIMEOUT_MS = 30000L
    }

    private var scanJob: Job? = null
    private var strategy: ScanResultFilter<List<DeviceInfo>>? = null

    /**
     * Shared by all callbacks of the current scan; cleared by each scanDevices call and by
     * stopScan3, so earlier devices do not carry over.
     */
    private val foundDevices: LinkedHashSet<DeviceInfo> = linkedSetOf()

    fun setStrategy(strategy: ScanResultFilter<List<DeviceInfo>>): DeviceScanHelper {
        this.strategy = strategy
        return this
    }

    /**
     * Null until setStrategy is called.
     */
    override fun getScanParams(): ScanConfig? {
        return strategy?.settings
    }

    fun stopScan3() {
        stopScan2()
        foundDevices.clear()
        scanJob?.cancel()
    }

    fun getDevices(): List<DeviceInfo> = foundDevices.toList()

    fun scanDevices(
        outTime: Long = SCAN_TIMEOUT_MS,
        onSuccess: (list: List<DeviceInfo>) -> Unit,
        onTimeOut: (() -> Unit)? = null
    ) {


        foundDevices.clear()
        scanJob?.cancel()
        // Started only when onTimeOut is given. With the default 30000 ms, onTimeOut fires 30 s
        // after the start unless a non-empty result cancels the job first.
        onTimeOut?.let {
            scanJob = launch {
                delay(outTime)
                stopScan2()
                onTimeOut.invoke()
                Timber.tag(TAG).d("scanDevices-------onTimeOut")
            }
        }

        startScan {
            // Cancelling here stops onTimeOut from firing after success; later batches still reach
            // onSuccess.
            scanJob?.cancel()
            onSuccess.invoke(it)
        }
    }

    private fun startScan(retryCount: Int = 1, onSuccess: (list: List<DeviceInfo>) -> Unit) {

        startScan2(
            onSuccess = {
                Timber.tag(TAG).d("startScan-------onSuccess=%s", it)
                val list = strategy?.filter(it)
                if (list?.isNotEmpty() == true) {
                    // With no strategy, list is null and nothing is added.
                    foundDevices.addAll(list)
                }
                val devices = foundDevices.toList()

                Timber.tag(TAG).d("startScan-------list=%s", devices)
                if (devices.isNotEmpty()) {
                    // Receives the whole accumulated list each time, not just the new devices.
                    onSuccess.invoke(devices)
                }
            },
            onFailed = {
                Timber.tag(TAG).d("startScan-------onFailed")
                // only failure code 2 is retried
                if (it == 2 && retryCount <= MAX_RETRY_COUNT) {
                    startScan(retryCount + 1, onSuccess)
                }
            }

        )
    }


}
