/*
 * Links a connectivity broadcast receiver to a lifecycle owner: the receiver is registered on
 * ON_CREATE and unregistered on ON_DESTROY. Each CONNECTIVITY_ACTION broadcast calls the callback
 * only when it reports a connected, available mobile network. Registration, unregistration and the
 * handling of every broadcast all run as coroutines on one private single-thread dispatcher, so
 * they run one at a time in the order they were launched. The constructor adds the object as an
 * observer, so no separate start call is needed. On destroy it removes itself, cancels its scope
 * and closes the dispatcher.
 */
package com.lannerex.supervision.feature.home.presentation.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import timber.log.Timber

/**
 * action is invoked on the private dispatcher thread, not on the main thread.
 */
class NetStateChangeObserverEx(private val lifecycleOwner: LifecycleOwner, private val context: Context, private val action: () -> Unit): AppCoroutineScope(), LifecycleEventObserver {
    private val dispatcher = newSingleThreadContext("NetStateChange")

    init {
        // If the owner is already created when this runs, the lifecycle delivers ON_CREATE to this
        // observer while it is being added.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            launch(dispatcher) {
                handleConnectivityChange(intent)
            }
        }
    }

    private fun handleConnectivityChange(intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION) {
            return
        }
        // If the intent has no network info extra, nothing is done or logged.
        val networkInfo = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
        networkInfo?.let {
            // Wi-Fi or any other non-mobile network takes the else branch, even when it is
            // connected.
            if (NetworkInfo.State.CONNECTED == it.state && it.isAvailable && it.type == ConnectivityManager.TYPE_MOBILE) {
                action.invoke()
                Timber.d("mobile network connected")
            } else {
                Timber.d("mobile network disconnected")
            }
        }
    }

    private fun noOp(){

    }

    private fun registerNetReceiver(context: Context, receiver: BroadcastReceiver) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(receiver, intentFilter)
        Timber.d("registerReceiver: $receiver")
    }

    private fun unregisterNetReceiver(context: Context, receiver: BroadcastReceiver) {
        try {
            context.unregisterReceiver(receiver)
            Timber.d("unregisterReceiver: $receiver")
            // The scope is cancelled only after unregistering succeeds; an
            // IllegalArgumentException skips the cancel and is only logged.
            cancel()
        } catch (e: IllegalArgumentException) {
            Timber.e(e.toLogString())
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_CREATE -> {
                launch(dispatcher){
                    registerNetReceiver(context, receiver)
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                launch(dispatcher){
                    unregisterNetReceiver(context, receiver)
                    // The dispatcher is closed from inside its own last queued coroutine, after
                    // unregistering.
                    dispatcher.close()
                }
                // Runs at once on the calling thread, before the launched unregister has finished.
                lifecycleOwner.lifecycle.removeObserver(this)
            }

            else -> {
                // Every other lifecycle event is ignored.
                noOp()
            }
        }
    }
}
