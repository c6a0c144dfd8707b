/*
 * Requests a Wi-Fi network by SSID and WPA2 passphrase through ConnectivityManager's
 * network-request API, binds the whole process to that network once it appears, and reports the
 * outcome through the caller's callback as 1 when available, 0 when lost and -1 when unavailable.
 * Construction attaches the object to the fragment's lifecycle. connectWifi keeps only the latest
 * request's callback, dropping any earlier one first, and ON_DESTROY unregisters that callback and
 * undoes the process binding.
 */
package com.lannerex.lib.channel.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

class AfterAndroidQState(private val fragment: Fragment) : ConnectStrategy,
    LifecycleEventObserver {

    /**
     * Application context taken once at construction; requireContext throws if the fragment is not
     * attached at that moment.
     */
    private val context: Context
    /**
     * Network the process is currently bound to: set in onAvailable and cleared on lost,
     * unavailable or destroy, where it decides whether an unbind is needed.
     */
    private var network: Network? = null

    init {
        context = fragment.requireContext().applicationContext
        // Registering here is what lets ON_DESTROY release the request; the observer removes
        // itself at that point.
        fragment.lifecycle.addObserver(this)
    }

    /**
     * Callback of the most recent request, kept so a later connectWifi call or ON_DESTROY can
     * unregister it.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun connectWifi(
        ssid: String,
        password: String,
        callback: ((result: Int, network: Network?) -> Unit)?
    ) {
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val specifierBuilder: WifiNetworkSpecifier.Builder = WifiNetworkSpecifier.Builder()
            .setSsid(ssid)
            .setWpa2Passphrase(password)
        val specifier: WifiNetworkSpecifier = specifierBuilder.build()
        // A default request asks for internet capability; removing it lets an access point without
        // internet access still satisfy the request.
        val request: NetworkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier)
            .build()

        val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                this@AfterAndroidQState.network = network
                Timber.e("ConnectivityManager.NetworkCallback Ap热点 onAvailable:  network: $network")
                // Binding the process routes every socket this app opens over the requested
                // network, not just sockets made from this Network object.
                connectivityManager.bindProcessToNetwork(network)
                // 当有一个符合条件的Network出现的时候，返回可用
                callback?.invoke(
                    1,
                    network
                )
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                Timber.e("ConnectivityManager.NetworkCallback Ap热点 onLost:  network: $network")
                this@AfterAndroidQState.network = null
                connectivityManager.bindProcessToNetwork(null)
                // The callback unregisters itself, so a lost network ends this request and a new
                // connectWifi call is needed to reconnect; the field still refers to it, which is
                // why later unregister calls sit inside runCatching.
                connectivityManager.unregisterNetworkCallback(this)
                callback?.invoke(
                    0,
                    network,
                )
            }

            override fun onUnavailable() {
                super.onUnavailable()
                Timber.e("ConnectivityManager.NetworkCallback Ap热点 onUnavailable ")
                this@AfterAndroidQState.network = null
                connectivityManager.bindProcessToNetwork(null)
                connectivityManager.unregisterNetworkCallback(this)
                // 如果没有其他符合此请求的网络出现，则返回不可用
                callback?.invoke(
                    -1,
                    null
                )
            }

            override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                super.onBlockedStatusChanged(network, blocked)
                Timber.d(
                    "ConnectivityManager.NetworkCallback Ap热点  onBlockedStatusChanged network %s  blocked %s",
                    network,
                    blocked
                )
            }
        }
        // unregisterNetworkCallback throws for a callback that already unregistered itself in
        // onLost or onUnavailable, and runCatching absorbs that before the new request is
        // registered.
        this.networkCallback?.let { runCatching { connectivityManager.unregisterNetworkCallback(it) } }
        this.networkCallback = networkCallback
        connectivityManager.requestNetwork(request, networkCallback)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> Timber.d("Lifecycle.Event.ON_START")
            // Stops observing and releases the network request once the fragment is destroyed.
            Lifecycle.Event.ON_DESTROY -> {
                fragment.lifecycle.removeObserver(this)
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                networkCallback?.let { runCatching { connectivityManager.unregisterNetworkCallback(it) } }
                networkCallback = null
                // Unbinding is skipped when no network was bound by this object.
                if (network != null) {
                    connectivityManager.bindProcessToNetwork(null)
                    network = null
                }
            }
            else -> {}
        }
    }
}
