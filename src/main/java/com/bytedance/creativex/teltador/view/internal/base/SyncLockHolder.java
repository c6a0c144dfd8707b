/*
 * Exposes one process-wide lock object for code that must synchronize on a shared monitor.
 */
package com.bytedance.creativex.teltador.view.internal.base;

import org.jetbrains.annotations.NotNull;

public final class SyncLockHolder {
    @NotNull
    public static final Object lock = new Object();

    @NotNull
    public static final Object getLock() {
        return lock;
    }
}
