/*
 * Adapts a Function3 to TernaryFunction: method a passes its three arguments to invoke and returns
 * that result.
 */
package io.reactivex.rxkotlin;

import functional.TernaryFunction;

import io.reactivex.annotations.NonNull;

import kotlin.jvm.functions.Function3;

final class e_2 implements TernaryFunction {
   private final Function3 a;

   e_2(Function3 function) {
      super();
      this.a = function;
   }

   @Override
   @NonNull
   public final Object a(@NonNull Object t1, @NonNull Object t2, @NonNull Object t3) {
      return this.a.invoke(t1, t2, t3);
   }
}
