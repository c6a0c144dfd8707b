/*
 * Provides a coroutine scope whose context joins one supervisor job, the main dispatcher and an
 * error handler for uncaught exceptions. The job and handler are created once per instance and
 * shared by every coroutine launched from it.
 */
package com.lannerex.supervision.library.base.tools;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public class AppCoroutineScope implements CoroutineScope {

    @NotNull
    private final CoroutineExceptionHandler handlerCoroutine;

    @NotNull
    private final CompletableJob parentJob;

    public AppCoroutineScope() {
        handlerCoroutine = new CoroutineErrorHandler(CoroutineExceptionHandler.Key);
        // A null parent makes this a root job; as a supervisor job, one failed child does not
        // cancel its siblings.
        parentJob = SupervisorKt.SupervisorJob(null);
    }

    @NotNull
    @Override
    public CoroutineContext getCoroutineContext() {
        // Each call builds a new context object, but all carry the same job and handler.
        return parentJob.plus(Dispatchers.getMain()).plus(handlerCoroutine);
    }

}
