/*
 * Keeps the most recent device location in a process-wide singleton so other code can read it with
 * getLastLocation. startObserver subscribes to periodic updates through LocationHelper, and every
 * non-null fix goes into the shared lastLocation field. getLocation asks for a single fix and
 * falls back to the cached one. If a LifecycleOwner is given, updates stop when it reaches
 * ON_STOP.
 */
package com.lannerex.supervision.feature.selteto.presentation.observer

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.xiaomi.aivs.engine.helper.LocationHelper
import timber.log.Timber

@SuppressLint("StaticFieldLeak")
object LocationPolicy : LocationListener{
    /**
     * Passed as the update interval to requestLocationUpdate; movement under minDistanceMeters may
     * also be filtered out.
     */
    private const val updateIntervalMillis = 3000L
    private const val minDistanceMeters = 5f

    private var lastLocation: Location? = null // 最新的定位信息
    private val locationHelper = LocationHelper()

    private fun storeLocation(location: Location) {
        lastLocation = location
    }
    fun getLastLocation() = lastLocation
    @SuppressLint("MissingPermission")
    fun getLocation(context: Context, callback: (Location?) -> Unit) {
        locationHelper.getLocation(context){
            // keep the cached location when no fresh one is available
            if (it != null) {
                lastLocation = it
            }
            // If the helper returns null after an earlier fix, the caller gets that earlier fix;
            // it gets null only when nothing has been cached yet.
            callback(it ?: lastLocation)
        }
    }

    @SuppressLint("MissingPermission")
    fun startObserver(context: Context, owner: LifecycleOwner? = null) {
        Timber.d("startObserver")
        locationHelper.requestLocationUpdate(
            context,
            updateIntervalMillis,
            minDistanceMeters,
            this
        ) {
            // Null results are skipped, so the cache keeps its last good value.
            it?.let { storeLocation(it) }
        }
        // Only ON_STOP ends the updates; without an owner the caller must call stopObserver
        // itself.
        owner?.lifecycle?.addObserver(object :LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                Timber.d("LocationObserver onStateChanged:${event}")
                when(event){
                    Lifecycle.Event.ON_STOP -> {
                        stopObserver()
                    }
                    else -> {}
                }
            }
        })


    }
    fun stopObserver(){
        Timber.d("stopObserver")
        locationHelper.removeUpdates(this)
    }

    /**
     * Registered as the listener in startObserver, so fixes can reach the cache by this path as
     * well as the lambda.
     */
    override fun onLocationChanged(location: Location) {
        storeLocation(location)
    }
}
