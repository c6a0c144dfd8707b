package app.eventbus

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * The app's in-process event channels, over LiveEventBus: a channel per key, or per event class.
 */
object LiveEvents {
    fun <T> getTypedChannel(key: String): Observable<T> = LiveEventBus.get(key)

    fun <T> getTypedChannel(key: String, type: Class<T>): Observable<T> = LiveEventBus.get(key, type)

    fun <T> getChannelOf(type: Class<T>): Observable<T> = LiveEventBus.get(type.name, type)
}
