/*
 * Initializes the MiWear core client singleton with a context and three callbacks: a Logger, an
 * IReporter for events and a ServiceStateListener. Every callback only writes to Timber. Logger
 * messages keep the core's own tags, while reported events and service-state changes go under
 * "TAG" with their arguments rendered into the message.
 */
package com.xiaomi.fit.device.utils

import android.content.Context

import com.xiaomi.wearable.core.IReporter
import com.xiaomi.wearable.core.client.IMiWearCoreClient
import com.xiaomi.wearable.core.client.Logger
import com.xiaomi.wearable.core.client.ServiceStateListener

import timber.log.Timber

object MiWearInializer {
    /**
     * Bit 10 as a flag, value 1024, so it can be OR-ed with other capability bits without
     * overlapping them.
     */
    private const val APP_CAPABILITY_NET_PROXY = 1 shl 10 // sdk 转发
    fun initMiWear(context: Context) {
        // all MiWear core logs are forwarded to Timber at debug level
        IMiWearCoreClient.instance.init(
            context, object : Logger {
                override fun e(tag: String, msg: String) {
                    Timber.tag(tag).d(msg)
                }

                override fun e(tag: String, msg: String, exception: Throwable) {
                    // Passing the throwable to Timber makes its stack trace appear after msg.
                    Timber.tag(tag).d(exception, msg)
                }

                override fun d(tag: String, msg: String) {
                    Timber.tag(tag).d(msg)
                }

                override fun i(tag: String, msg: String) {
                    Timber.tag(tag).d(msg)
                }

                override fun w(tag: String, msg: String) {
                    Timber.tag(tag).d(msg)
                }
            }, object : IReporter {
                // The params map is printed through its toString, for example {key=value}.
                override fun report(eventName: String, params: Map<String, Any>) {
                    Timber.tag("TAG").d("report() called with: eventName = $eventName, params = $params")
                }
            },
            object : ServiceStateListener {
                override fun onCoreServiceState(state: Int) {
                    // The raw state integer is logged as is; its values are not interpreted here.
                    Timber.tag("TAG").d("onCoreServiceState() called with: state = $state")
                }
            })
    }
}
