/*
 * Maps a requested strategy class to a strategy instance. The two built-in classes get lazily
 * created instances that are shared by every call. Any other class goes to the optional fallback
 * factory, and a class that nothing resolves raises an error.
 */
package com.bytedance.creativex.teltador.repository.internal.providers

import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.StrategyFactory
import com.bytedance.creativex.teltador.repository.internal.strategy.DefaultMaterialGroupStrategy
import com.bytedance.creativex.teltador.repository.internal.strategy.DurationGroupStrategy

open class DefaultGroupStrategyProvider(private val fallbackProvider: StrategyFactory?) :
    StrategyFactory {

    private val localGroupStrategy = lazy {
        createLocalGroupStrategy()
    }

    private val durationGroupStrategy = lazy {
        createDurationGroupStrategy()
    }

    private fun getLocalGroupStrategy() = localGroupStrategy.value

    private fun getDurationGroupStrategy() = durationGroupStrategy.value

    /**
     * Classes are compared by exact equality, so a subclass of a built-in strategy is routed to
     * the fallback. A missing fallback, or a null result from it, throws IllegalArgumentException
     * naming the class.
     */
    override fun getStrategy(clazz: Class<out MaterialSortStrategy>): MaterialSortStrategy {
        val strategy =
            if (clazz == DefaultMaterialGroupStrategy::class.java)
                getLocalGroupStrategy()
            else if (clazz == DurationGroupStrategy::class.java)
                getDurationGroupStrategy()
            else
                fallbackProvider?.getStrategy(clazz)
        return strategy ?: throw IllegalArgumentException(
            "AlbumSDK: GroupStrategyProvider error," +
                    " current clazz is $clazz"
        )
    }

    /**
     * Override points: the lazy holders call these at most once each, on the first request for
     * that class.
     */
    protected open fun createLocalGroupStrategy(): MaterialSortStrategy =
        DefaultMaterialGroupStrategy()

    protected open fun createDurationGroupStrategy(): MaterialSortStrategy =
        DurationGroupStrategy()
}
