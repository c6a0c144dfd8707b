/*
 * Keeps one process-wide cached Location together with the time it was stored. The cache is filled
 * either by one-off requests in getLocation or by repeated updates registered in startObserver.
 * Updates arriving as listener callbacks go through updateLocation, which stamps the time and
 * reports a location event to the speech engine. getLocation caches its own result without raising
 * that event. Both getLocation and startObserver treat a fix younger than 60000 ms as fresh. When
 * startObserver is given a lifecycle owner, that owner's ON_STOP stops the updates; otherwise
 * stopObserver has to be called.
 */
package com.xiaomi.ai.internal.o95

import android.content.Context
import android.location.Location
import android.location.LocationListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.LocationHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object LocationManager : LocationListener {
    private const val TAG = "LocationManager"
    private val locationHelper = LocationHelper()
    /**
     * This is written together with lastLocationTimeMs, which stays 0 until the first fix, so the
     * age checks only pass once a fix has been stored.
     */
    private var curLocation: Location? = null
    private var lastLocationTimeMs = 0L
    private val lifecycleObserver = object : LifecycleEventObserver {

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX$TAG", "LocationObserver onStateChanged:$event")
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    // The observer removes itself so a restarted owner does not trigger it again;
                    // a later startObserver call that requests updates adds it back.
                    source.lifecycle.removeObserver(this)
                    stopObserver()
                }

                else -> {}
            }
        }
    }

    fun updateLocation(location: Location) {
        curLocation = location
        lastLocationTimeMs = System.currentTimeMillis()
        if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX${TAG}", "updateLocation: update location context")
        // The engine event is dispatched on the main dispatcher, whichever thread delivered the
        // fix.
        MainScope().launch {
            AiSpeechEngine.INSTANCE.onMonitorEvent("location")
        }
    }

    fun curLocation(): Location? {
        if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX${TAG}", "curLocation: use cached")
        return curLocation
    }

    /**
     * 一分钟内返回缓存定位，否则请求新定位，失败时返回原缓存
     */
    fun getLocation(context: Context, callback: (Location?)->Unit){
        val now = System.currentTimeMillis()
        val cached = curLocation
        // Example: for a fix stored at t=0, a call at t=59999 ms returns the cache directly, while
        // a call at t=60000 asks the helper again.
        if (cached != null && ((now-lastLocationTimeMs) < 60000)) {
            if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX${TAG}", "getLocation: returning use cached")
            callback(cached)
        } else {
            locationHelper.getLocation(context) {
                if(it != null) {
                    if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX${TAG}", "getLocation: get and update cache")
                    curLocation = it
                    lastLocationTimeMs = System.currentTimeMillis()
                    callback(it)
                } else {
                    if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX${TAG}", "getLocation: use cached")
                    // Both an expired fix and null can be passed on here, so callers must handle a
                    // null location.
                    callback(cached)
                }
            }
        }

    }

    override fun onLocationChanged(location: Location) {
        updateLocation(location)
    }

    fun startObserver(context: Context, lifecycleOwner: LifecycleOwner? = null) {
        val now = System.currentTimeMillis()
        // This uses the same 60 s freshness rule as getLocation. With a fresh cache, no updates
        // are registered and the lifecycle observer is not added.
        if (curLocation == null || ((now-lastLocationTimeMs) >= 60000)) {
            if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX$TAG", "startObserver: request location")
            locationHelper.requestLocationUpdate(
                context,
                60000L,
                5F, this
            ) {
                // A null result is ignored, which keeps the previous cache and its timestamp.
                it?.let { updateLocation(it) }
            }
            lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
        } else {
            if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX$TAG", "startObserver: use cached")
        }
    }

    fun stopObserver() {
        // Unregisters this object as the listener; the cached fix and its time are kept.
        locationHelper.removeUpdates(this)
    }
}
