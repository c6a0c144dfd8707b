/*
 * Offers one shared INSTANCE; the private constructor stops any other from being created.
 */
package com.lannerex.supervision.library.statistic;

import org.jetbrains.annotations.NotNull;

public final class StatisticManager {

    @NotNull
    public static final StatisticManager INSTANCE = new StatisticManager();

    private StatisticManager() {
    }
}
