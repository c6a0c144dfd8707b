/*
 * Obtains a single device location through an asynchronous callback, and can also register
 * continuous updates. getLocation checks fine-location permission first. On API 30 and above it
 * runs getLocationWithTimeout, which launches a main-scope job that starts getLocationImpl and
 * then waits 1200 ms as a timeout. Older releases run getLocationLegacy, which uses the cached
 * network fix or a one-shot listener. The fields are shared by these paths: the LocationManager is
 * created by whichever method runs first, locationJob and locationSignal let a fix cancel the
 * timeout or the timeout cancel the request, and lastLocation records fixes so
 * requestLocationUpdate can skip its initial lookup.
 */
package com.xiaomi.aivs.engine.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class LocationHelper {

    companion object {
        /**
         * Only the legacy path reads this provider; the API 30+ path picks its own provider in
         * getLocationImpl.
         */
        private const val LOCATION_PROVIDER = LocationManager.NETWORK_PROVIDER
        /**
         * Milliseconds the API 30+ path waits after registering getCurrentLocation before it
         * cancels the request and reports null.
         */
        private const val LOCATION_TIME_OUT = 1200L
    }

    /**
     * Pending timeout coroutine; a delivered fix or an early failure cancels it so the callback is
     * not also called with the timeout's null.
     */
    private var locationJob: Job? = null
    /**
     * Lets the timeout cancel the in-flight getCurrentLocation request.
     */
    private var locationSignal: CancellationSignal? = null
    private var locationManager: LocationManager? = null
    /**
     * Set by the legacy path's cached or live fix and by a non-null getCurrentLocation result; the
     * lastKnown fallbacks in getLocationImpl are passed on but not stored.
     */
    private var lastLocation: Location? = null

    @RequiresPermission(allOf = [android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION])
    private fun getLocationLegacy(context: Context, callback: ((Location?) -> Unit)) {
        if (locationManager == null) {
            locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
        try {
            // A cached network fix answers at once, with no listener registered.
            val location = locationManager?.getLastKnownLocation(LOCATION_PROVIDER)
            if (location != null) {
                lastLocation = location
                callback(location)
            } else {
                // Zero time and distance ask for the first available update; the listener
                // unregisters itself after the first fix, or reports null and unregisters when the
                // provider is disabled.
                locationManager?.requestLocationUpdates(LOCATION_PROVIDER, 0L, 0.0f, object :
                        LocationListener {
                    override fun onLocationChanged(location: Location) {
                        lastLocation = location
                        callback(location)
                        locationManager?.removeUpdates(this)
                    }

                    override fun onProviderEnabled(provider: String) {}

                    override fun onProviderDisabled(provider: String) {
                        callback(null)
                        locationManager?.removeUpdates(this)
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                        // No-op
                    }
                })
            }
        } catch (t: Exception) {
            Timber.e(t, "获取位置失败")
            callback(null)
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    @RequiresPermission(anyOf = [android.Manifest.permission.ACCESS_FINE_LOCATION])
    private fun getLocationWithTimeout(context: Context, callback: ((Location?) -> Unit)) {
        Timber.d("getLocationWithTimeout")

        // Cancelling an earlier job drops its pending timeout, so a previous caller whose request
        // is still open no longer receives the timeout's null.
        locationJob?.cancel()
        locationJob = MainScope().launch {

            // getLocationImpl only registers the request and returns; the fix arrives later on the
            // main executor, while this job moves on to the timeout.
            withContext(Dispatchers.IO) {
                getLocationImpl(context, callback)
            }

            // Example: a fix at 800 ms cancels this job during the delay, so only the location is
            // delivered; with no fix by 1200 ms the request is cancelled and the callback gets
            // null.
            delay(LOCATION_TIME_OUT)
            locationSignal?.cancel()
            callback(null)
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    @RequiresPermission(anyOf = [android.Manifest.permission.ACCESS_FINE_LOCATION])
    private fun getLocationImpl(context: Context, callback: (Location?) -> Unit) {
        if (locationManager == null) {
            locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
        val lm = locationManager
        if (lm == null) {
            Timber.e("get LOCATION_SERVICE failed")
            // Cancelling the job stops the timeout so this null is the only result delivered.
            locationJob?.cancel()
            callback(null)
            return
        }
        // NETWORK优先（@RequiresApi R）
        val provider = listOf(
            LocationManager.NETWORK_PROVIDER,
            LocationManager.GPS_PROVIDER
        ).firstOrNull { provider -> lm.isProviderEnabled(provider) }
        if (provider == null) {
            Timber.e("No available location provider (NETWORK or GPS)")
            locationJob?.cancel()
            callback(null)
            return
        }
        // 发起定位
        try {
            val signal = CancellationSignal()
            locationSignal = signal
            // The result lambda runs on the main thread through mainExecutor and cancels the
            // timeout job before reporting.
            lm.getCurrentLocation(
                provider,
                signal,
                context.mainExecutor
            ) { location ->
                Timber.d("getCurrentLocation via $provider: $location")
                locationJob?.cancel()

                if (location != null) {
                    lastLocation = location
                    callback(location)
                } else {
                    // A null live fix falls back to the chosen provider's cached fix, which may
                    // itself be null.
                    val last = lm.getLastKnownLocation(provider)
                    Timber.w("Real-time location null. Fallback to lastKnown: $last")
                    callback(last)
                }
            }
        } catch (t: Exception) {
            val last = lm.getLastKnownLocation(provider)
            Timber.w("getCurrentLocation onError -> $t. Fallback to lastKnown: $last")
            locationJob?.cancel()
            callback(last)
        }
    }

    /**
     * Android 11（API 30）及更新基于 getCurrentLocation 获取, 支持超时。
     * Android 10 及更早机型则使用 getLastKnownLocation，无缓存时请求一次网络定位更新。
     * getLastKnownLocation 也用于实时定位失败时的兜底。
     */
    fun getLocation(context: Context, callback: ((Location?) -> Unit)) {
        // Without fine-location permission the callback gets null immediately and no request is
        // made.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Timber.w("缺少定位权限")
            callback(null)
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getLocationWithTimeout(context, callback)
        } else {
            getLocationLegacy(context, callback)
        }
    }

    /**
     * Unregisters a listener that was passed to requestLocationUpdate; nothing happens if no
     * LocationManager has been created yet.
     */
    fun removeUpdates(listener: LocationListener) {
        Timber.i("removeUpdates")
        locationManager?.removeUpdates(listener)
    }

    fun requestLocationUpdate(
        context: Context,
        minTimeMs: Long,
        minDistanceM: Float,
        listener: LocationListener,
        callback: ((Location?) -> Unit)
    ) {
        // Either fine or coarse permission is enough here; with neither, it returns without
        // calling the callback or registering the listener.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.w("requestLocationUpdates not has location permission.")
            return
        }

        Timber.i("requestLocationUpdates lastLocation:$lastLocation")
        try {
            if (locationManager == null) {
                locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            }
            // The one-shot lookup runs only while no fix has been stored, and null results are
            // dropped, so the callback may never be called. Because getLocation requires fine
            // permission, coarse permission alone yields no result here.
            if (lastLocation == null) {
                getLocation(context) { result ->
                    result?.let { callback(it) }
                }
            }
            // Updates go to listener, not callback.
            locationManager?.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                minTimeMs,
                minDistanceM,
                listener
            )
        } catch (t: Throwable) {
            Timber.e(t, "requestLocationUpdates error.")
        }
    }
}
