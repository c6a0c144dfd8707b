package com.volcengine.ck.highlight.ila;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.b1_2;
import kotlinx.coroutines.v2_2;
import kotlinx.coroutines.x1_2;

import org.jetbrains.annotations.NotNull;

/**
 * Every coroutine in this scope runs under one job, so close() reaches all of them at once.
 */
public final class HighlightScope implements CoroutineScope, Closeable {
    // 关闭时取消的根 Job
    @NotNull
    private final CompletableJob job = v2_2.c(null, 1, null);

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        // A new context is built on each call, always with the same job.
        return b1_2.e().plus(job);
    }

    @Override
    public void close() {
        x1_2.a_2.b(job, null, 1, null);
    }
}
