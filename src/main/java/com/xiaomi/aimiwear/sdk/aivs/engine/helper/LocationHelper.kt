/*
 * Checks location permissions and gets a single device location, or registers ongoing updates,
 * through the Android LocationManager. getLocation needs fine location permission. On API 30 and
 * above it calls getLocationWithTimeout, which starts a main-thread coroutine that runs
 * getLocationImpl and, after a timeout, cancels the request and reports null. Below API 30 it uses
 * the last known network fix or a one-shot listener. All paths share a lazily created
 * locationManager and a cached lastLocation, and the timeout job and cancellation signal link the
 * request to its timeout.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.helper

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Process
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.ActivityManagerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationHelper {
    companion object {
        /**
         * Timeout in ms for the API 30+ request: if no result arrives within 1200 ms, the request
         * is cancelled and the callback gets null.
         */
        private const val LOCATION_UPDATE_TIME: Long = 1200
    }

    /**
     * Created from the context on first use by any method and reused afterwards, so removeUpdates
     * only works once one of them has run.
     */
    private var locationManager: LocationManager? = null
    /**
     * Set by each successful fix; requestLocationUpdate fetches an initial location only while
     * this is null.
     */
    private var lastLocation: Location? = null
    /**
     * Timeout coroutine of the current getLocationWithTimeout call; a result cancels it so the
     * pending null callback never fires.
     */
    private var locationJob: Job? = null
    /**
     * Signal of the pending getCurrentLocation request. The timeout cancels it.
     */
    private var locationSignal: CancellationSignal? = null

    /**
     * The check `SDK_INT > Q` means only API 30+ looks at background permission and then the
     * app-ops fallback; on API 29 and below a fine location grant alone returns true.
     */
    fun backLocationAllow(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val hasBackgroundPermission =
                context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED
            if (hasBackgroundPermission) {
                true
            } else {
                appOpsFineLocationAlwaysAllowed(context)
            }
        } else {
            context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Returns false without fine location permission, when the AppOps service is missing, or when
     * the check throws. Otherwise it checks the fine-location op for this process's uid and
     * accepts only MODE_ALLOWED, so any other mode returns false.
     */
    private fun appOpsFineLocationAlwaysAllowed(context: Context): Boolean {
        val hasFine = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (!hasFine) return false
        return try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
                ?: return false
            val mode = appOps.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_FINE_LOCATION,
                Process.myUid(),
                context.packageName
            )
            val allowed = mode == AppOpsManager.MODE_ALLOWED
            aiLogi("backLocationAllow appOps fallback, mode=$mode, allowed=$allowed")
            allowed
        } catch (e: Exception) {
            aiLogW("backLocationAllow appOps check failed: ${e.message}")
            false
        }
    }

    fun backLocationAllowBackup(context: Context): Boolean {
        val state = context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // If there is no current FragmentActivity, the rationale counts as false.
        val shouldShowRationale: Boolean = ActivityManagerUtil.getCurrentFragmentActivity()?.let {
            ActivityCompat.shouldShowRequestPermissionRationale(
                it, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } ?: false

        val hasForegroundPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val hasNoBackgroundPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
        val hasFullPermission = hasForegroundPermission && !hasNoBackgroundPermission
        aiLogi("backLocationAllowBackup，state = $state, " +
                "shouldShowRationale = $shouldShowRationale, " +
                "hasForegroundPermission = $hasForegroundPermission," +
                "hasNoBackgroundPermission = $hasNoBackgroundPermission, " +
                "hasFullPermission = $hasFullPermission")
        // state is DENIED exactly when hasNoBackgroundPermission is true, so the result is true
        // whenever fine location is granted, or when background is denied but a rationale should
        // be shown. Example: fine granted and background denied makes the second clause true; fine
        // denied and background granted returns false.
        return if ((state == PackageManager.PERMISSION_DENIED && shouldShowRationale) ||
            (hasForegroundPermission && hasNoBackgroundPermission) || (hasFullPermission)
        ) {
            true
        } else false
    }

    /**
     * Reports null at once when fine location permission is missing; otherwise the callback
     * receives one location or null.
     */
    fun getLocation(context: Context, callback: (Location?) -> Unit) {
        // 查宿主app，ACCESS_FINE_LOCATION 权限是否才授
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            aiLogW("缺少定位权限")
            callback(null)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {// api>=30，getCurrentLocation()是定位方法；api<30，getLastKnownLocation()是获取上次定位信息
            getLocationWithTimeout(context, callback)
        } else {
            // Below API 30 only NETWORK_PROVIDER is used, and a cached fix is delivered without a
            // new request.
            if (locationManager == null) {
                locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            }
            try {
                val location = locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (location != null) {
                    lastLocation = location
                    callback(location)
                } else {
                    // With 0 ms and 0 m the first fix triggers onLocationChanged, which removes
                    // the listener, so this acts as a one-shot request with no timeout.
                    locationManager?.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        0L,
                        0f,
                        object : LocationListener {
                            override fun onLocationChanged(location: Location) {
                                lastLocation = location
                                callback(location)
                                locationManager?.removeUpdates(this)
                            }
                            @Deprecated("Deprecated in Java")
                            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                            override fun onProviderEnabled(provider: String) {}
                            override fun onProviderDisabled(provider: String) {
                                callback(null)
                                locationManager?.removeUpdates(this)
                            }
                        })
                }
            } catch (e: Exception) {
                // Any exception from the lookup or the registration is reported as a null
                // location.
                aiLogE("获取位置失败", e)
                callback(null)
            }
        }
    }


    /**
     * Runs on the main dispatcher from getLocationWithTimeout. It picks the first enabled
     * provider, trying network before GPS, and delivers the result on the main executor.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun getLocationImpl(context: Context, callback: (Location?) -> Unit) {
        if (locationManager == null) {
            locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }

        // The local copy is non-null, so the result lambda and the catch block can use it without
        // the nullable field.
        val locationManager = locationManager ?: run {
            aiLogE("get LOCATION_SERVICE failed")
            callback(null)
            return
        }

        // Check for available location provider
        val locationProvider = listOf(
            LocationManager.NETWORK_PROVIDER,
            LocationManager.GPS_PROVIDER
        ).firstOrNull { locationManager.isProviderEnabled(it) }

        if (locationProvider == null) {
            aiLogE("No available location provider (NETWORK or GPS)")
            // Cancelling the timeout job here stops it from delivering a second null after this
            // one.
            locationJob?.cancel()
            callback(null)
            return
        }

        try {
            // The new signal is stored in locationSignal so the timeout coroutine can cancel this
            // exact request.
            locationManager.getCurrentLocation(
                locationProvider,
                CancellationSignal().also { locationSignal = it },
                context.mainExecutor,
                { location ->
                    // Cancel location job
                    locationJob?.cancel()

                    // A null result falls back to the provider's last known fix, which is
                    // delivered without updating lastLocation.
                    if (location != null) {
                        lastLocation = location
                        callback(location)
                    } else {
                        // Try to get last known location
                        locationManager.getLastKnownLocation(locationProvider)?.let {
                            callback(it)
                        } ?: callback(null)
                    }
                })
        } catch (e: Exception) {
            // Fallback to last known location
            locationJob?.cancel()
            // Same fallback as a null result: the last known fix of the chosen provider, or null.
            locationManager.getLastKnownLocation(locationProvider)?.let {
                callback(it)
            } ?: callback(null)
        }
    }

    private fun getLocationWithTimeout(context: Context, callback: (Location?) -> Unit) {
        if (LOG_DEBUG) {
            val tag = TAG_PREFIX + "LocationHelper"
            mLogHooker?.d(tag, "getLocationWithTimeout")
        }

        // Cancelling the previous job stops its pending timeout from sending null to the earlier
        // caller.
        locationJob?.cancel()

        // Trace: if a fix arrives at 400 ms, the result handler cancels this job during delay, so
        // only the location is delivered. If nothing arrives by 1200 ms, the signal is cancelled
        // and the callback gets null.
        locationJob = MainScope().launch {
            withContext(Dispatchers.Main) {
                getLocationImpl(context, callback)
            }
            delay(LOCATION_UPDATE_TIME)
            locationSignal?.cancel()
            callback(null)
        }
    }

    /**
     * Requires fine or coarse permission and returns silently otherwise, without calling callback.
     * The caller's listener stays registered on NETWORK_PROVIDER until removeUpdates is called
     * with the same listener.
     */
    fun requestLocationUpdate(
        context: Context,
        minTimeMs: Long,
        minDistanceM: Float,
        listener: LocationListener,
        callback: (Location?) -> Unit) {
        if ((ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            aiLogW("requestLocationUpdates not has location permission.")
            return
        }
        AiSpeechEngine.INSTANCE.onMonitorEvent("update_context")
        try {
            if (locationManager == null) {
                locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            }
            // Only while nothing is cached does a one-shot getLocation run, and it forwards
            // non-null results only. Since getLocation needs fine permission, a coarse-only grant
            // never reaches the callback here.
            if (lastLocation == null) {
                getLocation(context) { location ->
                    if (location != null) {
                        callback(location)
                    }
                }
            }
            locationManager?.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                minTimeMs,// 最小时间间隔(ms)
                minDistanceM,// 最小距离间隔(米)
                listener
            )
        } catch (e: Throwable){
            // Errors are only logged; neither callback nor listener is told of the failure.
            aiLogE("requestLocationUpdates error.",e)
        }

    }

    /**
     * 移除locationManager请求。
     */
    fun removeUpdates(listener: LocationListener) {
        // Does nothing if locationManager was never created.
        locationManager?.removeUpdates(listener)
    }

}
