/*
 * Coroutine scope on the main dispatcher, backed by a SupervisorJob so that one failing child does
 * not cancel its siblings. close cancels the job, and with it every coroutine launched in this
 * scope.
 */
package com.talnenor.ui.utils;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

public final class CloseableCoroutineScope implements CoroutineScope, Closeable {
   @NotNull
   private final CompletableJob scope = SupervisorKt.SupervisorJob(null);

   @Override
   public void close() {
      this.scope.cancel((java.util.concurrent.CancellationException) null);
   }

   @Override
   @NotNull
   public CoroutineContext getCoroutineContext() {
      // A new context is built on each call, but every one shares the same job, so close still
      // reaches all of them.
      return Dispatchers.getMain().plus(this.scope);
   }
}
