package com.bytedance.ies.nlemedia;

import functions.Action;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations choose the thread and the queue on which posted actions run.
 */
public interface TaskScheduler {
    void cancelAll();

    void postAction(@NotNull Action<Unit> action);

    void postDelayed(@NotNull Action<Unit> action, long delay);
}
