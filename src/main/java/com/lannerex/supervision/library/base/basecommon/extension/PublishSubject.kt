/*
 * Relays published values to subscribers on Dispatchers.Default. publish drops each value into a
 * conflated channel. One forwarder coroutine copies items into a state flow once any subscriber
 * exists. Each subscribe launches its own collector on that flow. close cancels the shared scope,
 * which ends the forwarder and all collectors.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PublishSubject<T> {

    private val channel = Channel<T>(Channel.CONFLATED)

    private val state = MutableStateFlow<T?>(null)

    private val mutex = Mutex()

    private val scope = CoroutineScope(Dispatchers.Default)

    private val subscribed = AtomicBoolean(false)

    private val stateFlow = state

    init {
        // 有订阅者后才把通道中的数据转发到状态流
        scope.launch {
            for (item in channel) {
                mutex.withLock {
                    // Items received before the first subscribe are discarded, not buffered for
                    // later.
                    if (subscribed.get()) {
                        state.value = item
                    }
                }
            }
        }
    }

    fun close() {
        scope.cancel()
    }

    fun publish(data:T){
        channel.trySend(data)
    }

    fun subscribe(action:(T) -> Unit):Job{
        subscribed.set(true)
        return scope.launch {
            stateFlow.collect(SubscribeCollector(action))
        }
    }
}
