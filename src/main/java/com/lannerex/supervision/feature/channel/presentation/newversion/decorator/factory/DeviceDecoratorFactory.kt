/*
 * Keeps one device operator per device strategy and hands it out on request, creating it on first
 * use. Callers pass a KeyedItem strategy to getDeviceDecorator, which looks up decoratorMap by a
 * MulitKey built from the strategy's id and key. On a miss, createDecorator builds the matching
 * decorator and stores it. Because MulitKey matches on id or key rather than both, one entry can
 * answer lookups that carry only one of them. New operators may be created only on the main
 * thread; removeDecorator and clearDecorator release operators as they drop them, and
 * updateMulitKey rewrites stored keys in place.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory

import android.os.Looper
import ble.ConnectionObserver2
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.BaseDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.O95DeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SS2DeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SSDebugHelperDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SSDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SSFqcDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SSSDebugHelperDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SSSDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SSSFqcDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.map.MulitKey
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.map.MultiKeyMap
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.O95Decorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SS2Decorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SSDebugHelperDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SSDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SSFQCDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SSSDebugHelperDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SSSDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SSSFQCDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.strategy.SVDecorator
import keyed.KeyedItem
import timber.log.Timber

object DeviceDecoratorFactory {
    /**
     * Shared by every caller of this object; entries stay until removeDecorator or clearDecorator
     * drops them.
     */
    private val decoratorMap: MultiKeyMap<IDeviceOperator<ConnectionObserver2>> = MultiKeyMap()

    private const val UI_THREAD_MESSAGE = "providerManager must be called on the UI thread."

    /**
     * Maps the strategy's runtime type to its decorator and registers it under the strategy's id
     * and key before returning it, so a later lookup with a matching key finds this same instance.
     * Any other KeyedItem type throws IllegalArgumentException and nothing is stored.
     */
    private fun createDecorator(strategy: KeyedItem): BaseDeviceOperator<ConnectionObserver2> {
        val decorator = when(strategy) {
            is SVDecorator -> {
                SVDeviceDecorator().apply {
                    // The SV decorator also takes the device id as its address string, e.g.
                    // deviceId 42 gives "42".
                    deviceAddress = strategy.deviceId.toString()
                }
            }

            is SSDecorator -> {
                SSDeviceDecorator()
            }

            is SSFQCDecorator -> {
                SSFqcDeviceDecorator()
            }

            is SSSDecorator -> {
                SSSDeviceDecorator()
            }

            is SSSFQCDecorator -> {
                SSSFqcDeviceDecorator()
            }

            is SS2Decorator -> {
                SS2DeviceDecorator(strategy.deviceMac)
            }

            is O95Decorator -> {
                O95DeviceDecorator()
            }

            is SSDebugHelperDecorator -> {
                SSDebugHelperDeviceDecorator()
            }

            is SSSDebugHelperDecorator -> {
                SSSDebugHelperDeviceDecorator()
            }

            else -> throw IllegalArgumentException("no operator for ${strategy::class.java.simpleName}")
        } as BaseDeviceOperator<ConnectionObserver2>
        decoratorMap.put(MulitKey(strategy.id, strategy.key), decorator)
        return decorator
    }

    fun clearDecorator() {
        Timber.d("clearDecorator map=${decoratorMap.logAll()}")
        // Removing inside the loop works because the map is a ConcurrentHashMap, whose iteration
        // tolerates changes made during it; each operator is released before its entry is removed.
        decoratorMap.forEachEntry { key, iDeviceOperator ->
            iDeviceOperator.release()
            decoratorMap.remove(key)
        }
    }

    /**
     * Looks up the bonded device of the current model. If there is none, or its id is null,
     * returns null without creating anything; otherwise it fetches or creates the SV decorator for
     * that id.
     */
    fun getCurrentDecorator(): SVDeviceDecorator? {
        val device = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()
        val deviceId = device?.deviceId
        if (deviceId != null) {
            return getSvDecorator(deviceId.toLong())
        }
        return null
    }

    /**
     * Synchronized on the object so that two callers cannot both miss and create separate
     * operators for the same key. A hit is returned on any thread, but a miss off the main thread
     * throws IllegalStateException instead of creating. The final cast is unchecked, so a caller
     * asking for the wrong R fails only when it uses the result.
     */
    @Synchronized
    fun <R : ConnectionObserver2> getDeviceDecorator(
        strategy: KeyedItem
    ): IDeviceOperator<R> {
        Timber.d("getDeviceDecorator id=${strategy.id}, key = ${strategy.key}")
        var decorator = decoratorMap.get(MulitKey(strategy.id, strategy.key))
        if (decorator == null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Timber.e(UI_THREAD_MESSAGE)
                throw IllegalStateException(UI_THREAD_MESSAGE)
            }
            decorator = createDecorator(strategy)
        }
        return decorator as IDeviceOperator<R>
    }

    /**
     * Builds an SVDecorator strategy from the arguments and casts the result. The cast throws if
     * an operator of another type already matches that strategy's key.
     */
    fun getSvDecorator(inLong: Long = 0L, deviceName: String = ""): SVDeviceDecorator {
        return getDeviceDecorator<ConnectionObserver2>(
            SVDecorator(inLong, deviceName)
        ) as SVDeviceDecorator
    }

    /**
     * With the default empty id, matching falls back to the key alone, e.g. removeDecorator(key =
     * "AB") drops an entry stored with key "ab". The removed operator, if any, is released.
     */
    fun removeDecorator(deviceId: String = "", key: String = "") {
        Timber.d("removeDecorator deviceId=$deviceId, key = $key, map = ${decoratorMap.logAll()}")
        val remove = decoratorMap.remove(MulitKey(deviceId, key))
        remove?.release()
    }

    /**
     * Every stored key that equals this one under MulitKey's id-or-key rule gets both fields
     * overwritten in place, so later lookups match on the new id and key.
     */
    fun updateMulitKey(deviceId: String = "", key: String) {
        Timber.d("updateMulitkey, deviceId=$deviceId, key = $key, map = ${decoratorMap.logAll()}")
        decoratorMap.updateKey(MulitKey(deviceId, key))
    }
}
