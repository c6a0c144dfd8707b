/*
 * Runs a Bluetooth scan for devices to bind: scanDevices clears earlier results, optionally arms a
 * timeout, then starts a scan after a 2 s delay. Each raw result is filtered by the scan strategy
 * and merged into a set, and the caller gets the whole accumulated list on every non-empty update.
 * The first delivered list cancels the timeout and retry jobs; if nothing is collected after 15 s,
 * the scan is stopped and restarted, for at most three attempts.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan

import blescan.ScanConfig
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.library.bluetooth.base.BaseBleScan
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class DeviceBindScanHelper: BaseBleScan() {

    companion object {
        private const val TAG = "DeviceScanHelper_TAG"
        private const val MAX_RETRY_COUNT = 3
        private const val DEFAULT_TIMEOUT_MS = 30000L // 设置超时时间为 30 秒
        private const val START_DELAY_MS = 2000L
        private const val RETRY_DELAY_MS = 15000L
    }

    private var scanStrategy: ScanResultFilter<List<DeviceInfo>>? = null

    /**
     * Keeps insertion order and drops duplicates by DeviceInfo equality; it accumulates across
     * callbacks and restarts until scanDevices or cancelAll clears it.
     */
    private val scannedDevices = LinkedHashSet<DeviceInfo>()

    private var timeoutJob: Job? = null

    private var startScanJob: Job? = null

    private var retryJob: Job? = null

    private fun startScanWithTimeout(retryCount: Int = 1,function: (List<DeviceInfo>) -> Unit) {
        startScanJob?.cancel()
        startScanJob = CoroutineScope(Dispatchers.Main).launch {
            delay(START_DELAY_MS)
            startScan {
                timeoutJob?.cancel()
                retryJob?.cancel()
                function(it)
            }
        }
        // Restarts only while the set is still empty, so retryCount 1 and 2 each trigger a restart
        // and attempt 3 is the last; a delivered result cancels this job first.
        retryJob = launch {
            delay(RETRY_DELAY_MS)
            Timber.tag(TAG).d("startScan retry due to no result.deviceSet=${scannedDevices.size}, retryCount=$retryCount")
            if (scannedDevices.isEmpty() && retryCount < MAX_RETRY_COUNT) {
                Timber.tag(TAG).d("startScan retry due to no result in 5s. retryCount=$retryCount")
                stopScan2()
                startScanWithTimeout(retryCount = retryCount + 1,function)
            }
        }
    }

    private fun startScan(retryCount: Int = 1, function: (List<DeviceInfo>) -> Unit) {
        startScan2({
            Timber.tag(TAG).d("startScan-------onSuccess=%s",it)
            // With no strategy set, filter never runs and nothing is added, so function is never
            // invoked.
            val list = scanStrategy?.filter(it)
            if (!list.isNullOrEmpty()) {
                scannedDevices.addAll(list)
            }
            val deviceList = scannedDevices.toList()
            Timber.tag(TAG).d("startScan-------list=%s",deviceList)
            if (deviceList.isNotEmpty()) {
                function(deviceList)
            }
        }, { code ->
            Timber.tag(TAG).d("startScan-------onFailed")
            if (code == 2) {
                // Code 2 restarts immediately; starting from 1, this allows three more attempts
                // (counts 2, 3 and 4) before failures are silently dropped.
                if (retryCount <= MAX_RETRY_COUNT) {
                    startScan(retryCount = retryCount + 1,function)
                }
            }
        })
    }


    override fun getScanParams(): ScanConfig? {
        return scanStrategy?.getSettings()
    }


    fun cancelAll(){
        stopScan2()
        scannedDevices.clear()
        retryJob?.cancel()
        timeoutJob?.cancel()
        startScanJob?.cancel()
    }

    fun getDeviceList(): List<DeviceInfo> {
        return scannedDevices.toList()
    }

    fun scanDevices(
        timeoutMs: Long = DEFAULT_TIMEOUT_MS,
        onSuccess: (List<DeviceInfo>) -> Unit,
        onTimeOut: (() -> Unit)? = null
    ) {
        scannedDevices.clear()
        timeoutJob?.cancel()
        retryJob?.cancel()
        if (onTimeOut != null){
            // Armed only when onTimeOut is given; it fires after timeoutMs unless the first
            // non-empty list cancels it.
            timeoutJob = launch {
                delay(timeoutMs)
                stopScan2()
                onTimeOut()
                Timber.tag(TAG).d("scanDevices-------onTimeOut")
            }
        }
        startScanWithTimeout {
            timeoutJob?.cancel()
            onSuccess(it)
        }

    }

    fun setScanStrategy(strategy: ScanResultFilter<List<DeviceInfo>>): DeviceBindScanHelper {
        this.scanStrategy = strategy
        return this
    }
}
