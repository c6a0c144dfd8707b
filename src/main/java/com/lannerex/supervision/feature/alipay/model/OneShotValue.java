package com.lannerex.supervision.feature.alipay.model;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a value to be handed out once. A stored null looks the same to callers as a value already
 * consumed.
 */
@StabilityInferred(parameters = 0)
public final class OneShotValue<T> {
   public static final int $stable = 8;
   private final T value;
   private boolean consumed;

   public OneShotValue(T value) {
      this.value = value;
   }

   // Returns the value on the first call and null on every later one.
   @Nullable
   public final T consume() {
      T result;
      if (this.consumed) {
         result = null;
      } else {
         this.consumed = true;
         result = this.value;
      }

      return result;
   }
}
