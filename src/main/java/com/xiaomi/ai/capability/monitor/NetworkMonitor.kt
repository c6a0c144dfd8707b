/*
 * Tracks whether the device has a connected network and passes connectivity changes on to
 * listeners stored under string keys. init must run first to get the ConnectivityManager: until
 * then the queries report false or null, and no system callback can be registered. One system
 * callback is registered when the first listener is added and unregistered when the last is
 * removed, under the object's lock. On each system event the active network is checked again, and
 * listeners hear the change only when that check agrees with the event.
 */
package com.xiaomi.ai.capability.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import com.xiaomi.ai.capability.log.SmartLog
import java.util.concurrent.ConcurrentHashMap

object NetworkMonitor {

  private const val TAG = "NetworkMonitor"

  private var cm: ConnectivityManager? = null

  /**
   * Keyed by caller key, so registering an existing key replaces its listener; the concurrent map
   * lets the system callback iterate while listeners are added or removed.
   */
  private val cbMap = ConcurrentHashMap<String, NetworkChangedListener>()

  /**
   * Only networks with internet access that the system has validated trigger the callback.
   */
  private val req = NetworkRequest.Builder()
    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(
      NetworkCapabilities.NET_CAPABILITY_VALIDATED
    ).build()

  private val cb = object : ConnectivityManager.NetworkCallback() {

    // Checks the active network rather than the network passed in, so listeners get true only when
    // the active network is connected.
    override fun onAvailable(network: Network) {
      SmartLog.i(TAG, "NetworkCallback onAvailable")
      if (isNetworkAvailable()) {
        cbMap.forEach {
          SmartLog.i(TAG, "notify network change: available, ${it.key}")
          it.value.onChange(true)
        }
      }
    }

    override fun onLost(network: Network) {
      SmartLog.i(TAG, "NetworkCallback onLost")
      // A lost network is reported only when no connected active network remains, for example when
      // the active network is a different one.
      if (!isNetworkAvailable()) {
        cbMap.forEach {
          SmartLog.i(TAG, "notify network change: lost, ${it.key}")
          it.value.onChange(false)
        }
      }
    }
  }

  val activeNetworkInfo get() = cm?.activeNetworkInfo

  fun isNetworkAvailable() = isNetworkAvailable(activeNetworkInfo)

  /**
   * Reports false when init has not supplied a manager.
   */
  val isActiveNetworkMetered get() = cm?.isActiveNetworkMetered()?:false

  private fun isNetworkAvailable(info: NetworkInfo?) = info?.isConnected() == true

  fun init(ctx: Context) {
    // Repeated calls keep the first manager.
    if (cm != null) return
    cm = ctx.getSystemService(ConnectivityManager::class.java)
  }

  @Synchronized
  fun registerCallback(key: String, callback: NetworkChangedListener) {
    // Checked before the insert, so the system callback is registered once, when the map goes from
    // empty to non-empty.
    if (cbMap.isEmpty()) {
      registerNetworkCallbackInternal()
    }
    cbMap[key] = callback
  }

  @Synchronized
  fun unregisterCallback(key: String) {
    // Unregisters only when a key was actually removed and that left the map empty, so removing an
    // unknown key does not unregister again.
    if (cbMap.remove(key) != null && cbMap.isEmpty()) {
      unregisterNetworkCallbackInternal()
    }
  }

  private fun registerNetworkCallbackInternal() {
    SmartLog.i(TAG, "registerNetworkCallbackInternal")
    cm?.registerNetworkCallback(req, cb)
  }

  private fun unregisterNetworkCallbackInternal() {
    SmartLog.i(TAG, "unregisterNetworkCallbackInternal")
    // The system rejects a callback that is not registered; that error is logged and swallowed
    // here.
    try {
      cm?.unregisterNetworkCallback(cb)
    } catch (e: Throwable) {
      SmartLog.e(TAG, "unregisterNetworkCallbackInternal error: $e")
    }
  }

  interface NetworkChangedListener {
    fun onChange(available: Boolean)
  }
}
