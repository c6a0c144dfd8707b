/*
 * Looks up a strategy instance by its class, where STRATEGY is an ItemExpander of ITEM.
 */
package com.bytedance.creativex.teltador.repository.api;

import org.jetbrains.annotations.NotNull;

/** 策略提供者接口，用于根据策略类获取对应的ItemExpander策略 */
public interface StrategyProvider<ITEM, STRATEGY extends ItemExpander<ITEM>> {
    @NotNull
    STRATEGY getStrategy(@NotNull Class<? extends STRATEGY> strategyId);
}
