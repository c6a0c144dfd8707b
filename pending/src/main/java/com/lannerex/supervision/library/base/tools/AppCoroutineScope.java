package com.lannerex.supervision.library.base.tools;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.a0;
import kotlinx.coroutines.b1_2;
import kotlinx.coroutines.v2_2;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public class AppCoroutineScope implements CoroutineScope {

    @NotNull
    private final CoroutineExceptionHandler handlerCoroutine;

    @NotNull
    private final a0 parentJob;

    public AppCoroutineScope() {
        handlerCoroutine = new CoroutineErrorHandler(CoroutineExceptionHandler.Key);
        // Created once, so every coroutine started in this scope shares this one parent job.
        parentJob = v2_2.c(null, 1, null);
    }

    @NotNull
    @Override
    public CoroutineContext getCoroutineContext() {
        // A new context is built on each call; the handler is added last, so it replaces any
        // handler carried by the earlier elements.
        return parentJob.plus(b1_2.e()).plus(handlerCoroutine);
    }

}
