/*
 * Strategy provider for GroupKey whose getStrategy returns a MaterialSortStrategy for a given
 * strategy class.
 */
package com.bytedance.creativex.teltador.repository.api;

import org.jetbrains.annotations.NotNull;

/** 策略工厂接口，用于根据策略类获取对应的ItemExpander策略 */
public interface StrategyFactory extends StrategyProvider<GroupKey, MaterialSortStrategy> {
    @NotNull
    MaterialSortStrategy getStrategy(@NotNull Class<? extends MaterialSortStrategy> strategyId);
}
