/*
 * Holds three private string keys, for an event name, its parameter keys and its event value keys.
 */
package com.lannerex.supervision.library.statistic;

import org.jetbrains.annotations.NotNull;

public final class StatisticKeys {

    @NotNull
    private static final String EVENT_NAME_KEY = "eventName";
    @NotNull
    private static final String PARAM_KEYS = "paramKeys";
    @NotNull
    private static final String EVENT_VALUE_KEYS = "eventValueKeys";
}
