/*
 * Provides a coroutine scope whose coroutines run on the main dispatcher under one supervisor job;
 * close cancels that job and with it the coroutines launched as its children.
 */
package com.volcengine.ck.highlight.ila;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

public final class HighlightScope implements CoroutineScope, Closeable {
    // 关闭时取消的根 Job
    @NotNull
    private final CompletableJob job = SupervisorKt.SupervisorJob(null);

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain().plus(job);
    }

    @Override
    public void close() {
        job.cancel((java.util.concurrent.CancellationException) null);
    }
}
