/*
 * Adapts a Function2 to BinaryFunction: apply passes both arguments to invoke and returns its
 * result unchanged.
 */
package io.reactivex.rxkotlin;

import app.function.Function2;

import functional.BinaryFunction;

import io.reactivex.annotations.NonNull;

final class d_2 implements BinaryFunction {
   private final Function2 a;

   d_2(Function2 function) {
      super();
      this.a = function;
   }

   @Override
   @NonNull
   public final Object apply(@NonNull Object t1, @NonNull Object t2) {
      return this.a.invoke(t1, t2);
   }
}
