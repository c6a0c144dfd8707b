/*
 * Contract for posting no-argument actions, immediately or after a delay, and cancelling them.
 */
package com.bytedance.ies.nlemedia;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface TaskScheduler {
    void cancelAll();

    void postAction(@NotNull Function0<Unit> action);

    void postDelayed(@NotNull Function0<Unit> action, long delay);
}
