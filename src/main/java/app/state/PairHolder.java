/*
 * Mutable holder for a single nullable pair of integers; the getter returns whatever the setter
 * last stored, and null if nothing was set.
 */
package app.state;

import kotlin.Pair;

import org.jetbrains.annotations.Nullable;

public final class PairHolder {
   @Nullable
   private Pair<Integer, Integer> pair;

   @Nullable
   public final Pair<Integer, Integer> getPair() {
      return this.pair;
   }

   public final void setPair(@Nullable Pair<Integer, Integer> pair) {
      this.pair = pair;
   }
}
