/*
 * Adapts a Function0 to Callable, so call() returns the result of invoke().
 */
package io.reactivex.rxkotlin;

import app.function.Function0;

import java.util.concurrent.Callable;

final class b_2 implements Callable {
   private final Function0 a;

   b_2(Function0 function) {
      super();
      this.a = function;
   }

   @Override
   public final Object call() {
      return this.a.invoke();
   }
}
