/*
 * Returns a prebuilt sort strategy looked up by its class. With the default empty map, every
 * lookup throws.
 */
package com.bytedance.creativex.teltador.repository.internal.providers

import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy
import com.bytedance.creativex.teltador.repository.api.StrategyFactory

internal class GroupStrategyProvider(
    private val strategyLazyBuilderMap: Map<Class<out MaterialSortStrategy>, MaterialSortStrategy> = mapOf()
): StrategyFactory {
    override fun getStrategy(clazz: Class<out MaterialSortStrategy>): MaterialSortStrategy {
        // The key must be the exact Class object, so a subclass of a registered strategy class is
        // not found.
        return strategyLazyBuilderMap[clazz] ?: throw IllegalArgumentException(
            "AlbumSDK: GroupStrategyProvider error, current clazz is $clazz"
        )
    }
}
