package com.bytedance.creativex.teltador.repository.internal.providers

import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.StrategyFactory

/** Serves the group strategies registered by their class; an unregistered class is an error. */
class MappedGroupStrategyProvider(
    private val strategies: Map<Class<out MaterialSortStrategy>, MaterialSortStrategy>
) : StrategyFactory {
    override fun getStrategy(strategyId: Class<out MaterialSortStrategy>): MaterialSortStrategy =
        strategies[strategyId] ?: throw IllegalArgumentException("AlbumSDK: no group strategy registered for $strategyId")
}
