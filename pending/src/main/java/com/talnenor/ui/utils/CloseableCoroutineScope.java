package com.talnenor.ui.utils;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.a0;
import kotlinx.coroutines.b1_2;
import kotlinx.coroutines.v2_2;
import kotlinx.coroutines.x1_2;

import org.jetbrains.annotations.NotNull;

/**
 * Closing cancels the same scope object that getCoroutineContext adds to the returned context.
 */
public final class CloseableCoroutineScope implements CoroutineScope, Closeable {
   @NotNull
   private final a0 scope = v2_2.c(null, 1, null);

   @Override
   public void close() {
      x1_2.a_2.b(this.scope, null, 1, null);
   }

   @Override
   @NotNull
   public CoroutineContext getCoroutineContext() {
      // With CoroutineContext.plus, an element on the right replaces one with the same key on the
      // left.
      return b1_2.e().plus(this.scope);
   }
}
