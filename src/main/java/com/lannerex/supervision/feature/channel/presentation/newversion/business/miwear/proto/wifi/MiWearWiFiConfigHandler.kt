package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.gson.reflect.TypeToken
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.DisableWiFiAP
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.EnableWiFiAP
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetWiFiConfigList
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestWiFiScan
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.SystemProtos
import devicecontrol.WifiSuggestionManager
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Runs WiFi commands for a MiWear device through the operator passed to setOperator, and turns
 * each command's callback into a suspend result.
 */
class MiWearWiFiConfigHandler {

    /**
     * Set by setOperator and cleared by releaseOperator. Every command is sent through it.
     */
    private var operator: IDeviceOperator<O95StateLiveData>? = null

    /**
     * Disables a WiFi access point (AP) via MiWear protocol.
     *
     * This function retrieves the last used AP configuration from MMKV storage,
     * then sends a DisableWiFiAP command via the device operator. The function
     * suspends until the command completes and returns whether it was successful.
     *
     * If the AP configuration cannot be parsed, it returns false immediately.
     *
     * @return true if the WiFi AP was successfully disabled, false otherwise
     */
    suspend fun disableWiFiAP(): Boolean {
        Timber.d("disableWiFiAP = start, client=$operator")
        // The AP saved by enableWiFiAP is needed here because DisableWiFiAP takes its ssid,
        // password and gateway. If nothing is stored, the empty string parses to null, so the
        // function returns false without sending a command.
        val ap = GsonUtils2.getGson()?.fromJson<SystemProtos.WiFiAP>(
            MMKVUtils.getString(AP_KEY) ?: "",
            object : TypeToken<SystemProtos.WiFiAP>() {}.type
        ) ?: return false
        val operator = this.operator ?: return false
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                Timber.i("invokeOnCancellation----disableWiFiAP")
                continuation.cancel()
            }
            operator?.sendMiWearCommand(
                DisableWiFiAP(
                    ap.ssid,
                    ap.password,
                    ap.gateway
                ),
                object : IDeviceSyncCallback.Stub() {
                    override fun onSyncError(did: String?, type: Int, code: Int) {
                        Timber.d("disableWiFiAP----type=$type,code=$code")
                        continuation.resumeSafely(false, null)
                    }

                    override fun onSyncSuccess(did: String?, type: Int, syncResult: SyncResult?) {
                        Timber.d("disableWiFiAP----success=${syncResult?.isSuccess()}")
                        // A missing SyncResult counts as a failure.
                        continuation.resumeSafely(syncResult?.isSuccess() ?: false, null)
                    }
                }
            )
        }
    }

    /**
     * Enables a WiFi access point (AP) via MiWear protocol.
     *
     * Sends an EnableWiFiAP command to the device operator, and persists the returned
     * AP configuration to MMKV for later use (e.g., disconnecting).
     *
     * @return The Result object from the device if the enable attempt was processed,
     * or null if an error occurred.
     */
    suspend fun enableWiFiAP(): SystemProtos.WiFiAP.Result? {
        Timber.d("enableWiFi = start, client=$operator")
        val operator = this.operator ?: return null
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                Timber.i("invokeOnCancellation----enableWiFi")
                continuation.cancel()
            }
            operator?.sendMiWearCommand(
                EnableWiFiAP,
                object : IDeviceSyncCallback.Stub() {
                    override fun onSyncError(did: String?, type: Int, code: Int) {
                        Timber.d("enableWiFi----type=$type,code=$code")
                        continuation.resumeSafely(null, null)
                    }

                    override fun onSyncSuccess(did: String?, type: Int, syncResult: SyncResult?) {
                        // The result, and the AP inside it, can each be null when the reply packet
                        // lacks these fields.
                        val result = syncResult?.packet?.system?.wifiApResult
                        val wiFiAP = result?.wifiAp
                        // The AP is saved only when the device returns one. A reply without an AP
                        // leaves the previously stored config in place.
                        if (wiFiAP != null) {
                            // Stored as Gson JSON under AP_KEY, the form disableWiFiAP and
                            // tryDisconnectWifiAp parse back.
                            MMKVUtils.put(AP_KEY, GsonUtils2.toJson3(wiFiAP))
                        }
                        Timber.d("enableWiFi----wiFiAP=$wiFiAP code=${result?.code}")
                        // Returned even when no AP came back, so callers must check the result
                        // code rather than rely on a non-null value.
                        continuation.resumeSafely(result, null)
                    }
                }
            )
        }
    }

    /**
     * Retrieves the current WiFi configuration list from the device.
     *
     * This function sends a GetWiFiConfigList command via the device operator,
     * and suspends until the device responds with the WiFi configuration list.
     *
     * If an error occurs, the continuation resumes with null.
     *
     * @return The WiFi configuration list from the device, or null if not available or failed.
     */
    suspend fun getWiFiConfig(): SystemProtos.WiFiConfig.List? {
        Timber.d("getWiFiConfig = start, client=$operator")
        val operator = this.operator ?: return null
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                Timber.i("invokeOnCancellation---getWiFiConfig")
                continuation.cancel()
            }
            operator?.sendMiWearCommand(
                GetWiFiConfigList,
                object : IDeviceSyncCallback.Stub() {
                    override fun onSyncError(did: String?, type: Int, code: Int) {
                        Timber.d("getWiFiConfig----type=$type,code=$code")
                        continuation.resumeSafely(null, null)
                    }

                    override fun onSyncSuccess(did: String?, type: Int, syncResult: SyncResult?) {
                        // Null when the reply carries no config list. Callers see the same null as
                        // for an error.
                        val wifiList = syncResult?.packet?.system?.wifiConfigList
                        Timber.d("getWiFiConfig----wifiList=$wifiList")
                        continuation.resumeSafely(wifiList, null)
                    }
                }
            )
        }
    }

    /**
     * Initiates a WiFi scan on the device and retrieves available networks.
     *
     * If an error occurs, the continuation resumes with null.
     *
     * @return A [SystemProtos.WiFiConfig.ScanResponse] containing nearby WiFi networks,
     * or null if the scan was not successful.
     */
    suspend fun requestWiFiScan(params: RequestWiFiScan.WiFiScanAction): SystemProtos.WiFiConfig.ScanResponse? {
        Timber.d("requestWiFiScan = start, client=$operator")
        val operator = this.operator ?: return null
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                Timber.i("invokeOnCancellation---getWiFiConfig")
                continuation.cancel()
            }
            operator?.sendMiWearCommand(
                RequestWiFiScan(params),
                object : IDeviceSyncCallback.Stub() {
                    override fun onSyncError(did: String?, type: Int, code: Int) {
                        Timber.d("requestWiFiScan----type=$type,code=$code")
                        continuation.resumeSafely(null, null)
                    }
                    override fun onSyncSuccess(did: String?, type: Int, syncResult: SyncResult?) {
                        // Null when the reply carries no scan response. Callers see the same null
                        // as for an error.
                        val wifiList = syncResult?.packet?.system?.wifiScanResponse
                        Timber.d("requestWiFiScan----wifiList=$wifiList")
                        continuation.resumeSafely(wifiList, null)
                    }
                }
            )
        }
    }


    /**
     * Attempts to disconnect the stored WiFi access point (AP) by first
     * removing its WiFi suggestion (when the location permission is granted)
     * and then disabling the AP via the device operator.
     *
     * Errors are logged and swallowed.
     */
    suspend fun tryDisconnectWifiAp() {
        try {
            Timber.d("tryDisconnectWifiAp")
            // This may be null when no AP was stored. In that case only the suggestion removal is
            // skipped.
            val ap =
                GsonUtils2.getGson()?.fromJson<SystemProtos.WiFiAP>(
                    MMKVUtils.getString(AP_KEY) ?: "",
                    object : TypeToken<SystemProtos.WiFiAP>() {}.type
                )
            // Removing the suggestion needs a non-empty ssid and the ACCESS_FINE_LOCATION grant.
            // If either is missing, this step is skipped without error.
            if (ap != null && ap.ssid.isNotNullOrEmpty() && ContextCompat.checkSelfPermission(
                    LibBaseApplication.instance,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                WifiSuggestionManager(LibBaseApplication.instance)
                    .removeWifiSuggestion(ap.ssid)
            }
            // The AP is disabled whether or not the suggestion was removed. Its result is ignored.
            disableWiFiAP()
        } catch (e: Throwable) {
            // Any failure in either step is only logged, so callers of this function never see an
            // exception from it.
            Timber.d("tryDisconnectWifiAp,error=${e.toStackTraceString()}")
        }
    }

    /**
     * Returns this so it can be chained after construction. Calling it with no argument clears the
     * operator, the same as releaseOperator.
     */
    fun setOperator(operator: IDeviceOperator<O95StateLiveData>? = null): MiWearWiFiConfigHandler {
        this.operator = operator
        return this
    }

    fun releaseOperator() {
        Timber.d("releaseDecorator--MiWearWiFiConfigHandler")
        this.operator = null
    }

    companion object {

        /**
         * MMKV key for the JSON of the last AP returned by enableWiFiAP.
         */
        const val AP_KEY = "wifi_ap"

    }
}
