/*
 * Runs a BLE scan through the Nordic compat scanner and forwards the results to handlers the
 * caller supplies. A subclass provides filters and settings through getScanParams. startScan2
 * launches a coroutine on the main thread that stops any earlier callback, builds a new one,
 * stores it and starts scanning. The stored job and callback are the shared state: stopScan2
 * cancels the job and stops the scanner with that callback, and a scan failure calls stopScan2
 * itself.
 */
package com.lannerex.supervision.library.bluetooth.base

import android.annotation.SuppressLint
import blescan.ScanConfig
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanResult
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * 蓝牙扫描基类
 */
abstract class BaseBleScan : CoroutineScope {
    private val tag = "BaseBleScan_TAG"
    private var job: Job? = null
    private var scanCallback: ScanCallback? = null
    private fun getBleScanner() = BluetoothLeScannerCompat.getScanner()

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later scans can still
     * launch.
     */
    private val context = SupervisorJob() + Dispatchers.Main
    override val coroutineContext: CoroutineContext
        get() = context

    abstract fun getScanParams(): ScanConfig?

    open fun stopScan2() {
        // Cancelling here only stops a launch whose body has not yet run; a scan already started
        // keeps going until stopScan below.
        job?.cancel()
        job = null
        try {
            scanCallback?.let {
                getBleScanner().stopScan(it)
                scanCallback = null
            }
            Timber.tag(tag).d("---------------stopScan---------------")
        } catch (e: SecurityException) {
            Timber.e("---------------stopScan---------------, e: ${e.toLogString()}")
        }
    }


    @SuppressLint("MissingPermission")
    protected fun startScan2(onSuccess: (List<ScanResult>) -> Unit, onFailed: (Int) -> Unit) {

        // Replaces any pending launch, so two quick calls start only one scan.
        job?.cancel()
        job = launch(Dispatchers.Main) {
            // A callback left from an earlier scan is stopped first, so this call's handlers
            // receive the results.
            scanCallback?.let {
                try {
                    getBleScanner().stopScan(it)
                } catch (e: SecurityException) {
                    Timber.e("---------------stopScan---------------, e: ${e.toLogString()}")
                }
                scanCallback = null
            }
            val callback = object : ScanCallback() {
                override fun onBatchScanResults(results: MutableList<ScanResult>) {
                    Timber.tag(tag).d("onBatchScanResults result %s", results)
                    onSuccess(results)
                }

                override fun onScanFailed(errorCode: Int) {
                    Timber.tag(tag).d("onScanFailed errorCode %s", errorCode)
                    onFailed(errorCode)
                    // After the failure is reported, the scanner is stopped and the stored
                    // callback is dropped.
                    stopScan2()
                }

                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    Timber.tag(tag).d(
                        "onScanResult callbackType %s result %s", callbackType, result
                    )
                    // Single results arrive as a one-element list, so onSuccess always gets a list
                    // whatever the delivery mode.
                    onSuccess(listOf(result))
                }
            }.also { scanCallback = it }

            val params = getScanParams()
            Timber.tag(tag).d("---------------startScan---------------")
            // A null config passes null filters and settings to the scanner.
            getBleScanner().startScan(params?.filters, params?.settings, callback)
        }


    }
}
