/*
 * Delivers published values to subscriber callbacks. publish sends each value into a conflated
 * channel, and a loop in the shared default-dispatcher scope copies each received item into a
 * state flow once subscribe has been called. Every subscriber collects that state flow. Values
 * published before the first subscribe are dropped, and values that arrive quickly or repeat an
 * equal value may never reach subscribers.
 */
package com.xiaomi.aimiwear.sdk.base.extension

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PublishSubject<T> {

    private val channel = Channel<T?>(Channel.CONFLATED)
    private val stateFlow = MutableStateFlow<T?>(null)

    private val flow = stateFlow

    private val mutex = Mutex()

    private val scope = CoroutineScope(Dispatchers.Default)

    private val subscribed = AtomicBoolean(false)

    init {
        scope.launch {
            for (item in channel) {
                mutex.withLock {
                    if (subscribed.get()) {
                        stateFlow.value = item
                    }
                }
            }
        }
    }

    fun dispose() {
        scope.cancel()
    }

    fun publish(data: T) {
        // UNDISPATCHED runs the coroutine in the calling thread up to its first suspension. A
        // conflated send never suspends, so while the mutex is free the value is queued before
        // publish returns.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            mutex.withLock {
                channel.send(data)
            }
        }
    }

    fun subscribe(action: (T) -> Unit): Job {
        subscribed.set(true)
        return scope.launch {
            flow.collect {
                if (it != null) {
                    action(it)
                }
            }
        }
    }
}
