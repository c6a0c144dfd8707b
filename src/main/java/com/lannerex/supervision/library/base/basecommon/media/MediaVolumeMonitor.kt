/*
 * Relays volume changes of user media routes to registered listener lambdas. The singleton
 * registers itself with the system MediaRouter only while the listener list is non-empty: the
 * first add starts it, and a removal that empties the list stops it. Each route volume change is
 * passed to every listener in insertion order. An optional Lifecycle removes its listener
 * automatically on ON_STOP.
 */
package com.lannerex.supervision.library.base.basecommon.media

import android.media.MediaRouter
import android.media.MediaRouter.RouteInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import timber.log.Timber

//音量变化监听
object MediaVolumeMonitor : MediaRouter.Callback() {

    /**
     * Null when the service can't be obtained, in which case starting and stopping the router do
     * nothing.
     */
    private val mediaRouter: MediaRouter? =
        ContextCompat.getSystemService(LibBaseApplication.instance, MediaRouter::class.java)

    private val listeners = mutableListOf<(volume: Int) -> Unit>()

    private fun notifyVolumeChanged(volume: Int) {
        listeners.forEach {
            it.invoke(volume)
        }
    }

    private fun startMediaRouter() {
        Timber.d("startMediaRouter")
        mediaRouter?.addCallback(
            MediaRouter.ROUTE_TYPE_USER,
            this, MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
        )
    }

    private fun stopMediaRouter() {
        Timber.d("stopMediaRouter")
        mediaRouter?.removeCallback(this)
    }

    /**
     * 添加音量更新监听，当 [lifecycle] 停止后会移除监听
     */
    fun addVolumeChangeListener(lifecycle: Lifecycle? = null, listener: (volume: Int) -> Unit) {
        listeners.add(listener)
        Timber.d("addVolumeChangeListener:${listeners.size}")
        // Registers with the router only on the change from zero to one listener, so later adds
        // reuse the same registration.
        if (listeners.size == 1) {
            startMediaRouter()
        }
        lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                Timber.d("onStateChanged:$event")
                when (event) {
                    // Removal here can stop the router if this was the last listener.
                    Lifecycle.Event.ON_STOP -> removeVolumeChangeListener(listener)
                    else -> {}
                }
            }
        })
    }

    fun removeVolumeChangeListener(listener: (volume: Int) -> Unit) {
        listeners.remove(listener)
        Timber.d("removeVolumeChangeListener:${listeners.size}")
        // Runs whenever the list ends up empty, including when the given listener was never
        // registered.
        if (listeners.isEmpty()) {
            stopMediaRouter()
        }
    }

    /**
     * The route callbacks below are left empty because only volume changes are forwarded.
     */
    override fun onRouteAdded(router: MediaRouter?, info: RouteInfo?) {
    }

    override fun onRouteRemoved(router: MediaRouter?, info: RouteInfo?) {
    }

    override fun onRouteChanged(router: MediaRouter?, info: RouteInfo?) {
    }

    override fun onRouteSelected(router: MediaRouter?, type: Int, info: RouteInfo?) {
    }

    override fun onRouteUnselected(
        router: MediaRouter?,
        type: Int,
        info: RouteInfo?,
    ) {
    }

    override fun onRouteGrouped(
        router: MediaRouter?,
        info: RouteInfo?,
        group: MediaRouter.RouteGroup?,
        index: Int,
    ) {
    }

    override fun onRouteUngrouped(
        router: MediaRouter?,
        info: RouteInfo?,
        group: MediaRouter.RouteGroup?,
    ) {
    }

    override fun onRouteVolumeChanged(router: MediaRouter?, info: RouteInfo?) {
        // A null route info is reported to listeners as volume 0.
        val volume = info?.volume ?: 0
        Timber.d("onRouteVolumeChanged:$volume")
        notifyVolumeChanged(volume)
    }
}
