/*
 * Implements the imported TraceLogger interface by writing every call to Timber under the caller's
 * tag. Calls with a null tag are dropped, and unlike a status-returning logger these methods
 * return nothing.
 */
package com.lannerex.supervision.feature.alipay.parking;

import androidx.compose.runtime.internal.StabilityInferred;

import com.pelrilia.glasses.framework.log.TraceLogger;

import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

// Every level is forwarded to Timber at debug level.
@StabilityInferred(parameters = 0)
public final class ParkingTraceLogger implements TraceLogger {
   public static final int $stable = 0;

   @Override
   public void error(@Nullable String tag, @Nullable String msg) {
      // A null tag means nothing is logged, not an entry without a tag.
      if (tag != null) {
         Timber.tag(tag).d(msg);
      }

   }

   /**
    * The throwable goes to the Timber overload that takes it first, so Timber appends its stack
    * trace to the message.
    */
   @Override
   public void error(@Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
      if (tag != null) {
         Timber.tag(tag).d(tr, msg);
      }

   }

   @Override
   public void debug(@Nullable String tag, @Nullable String msg) {
      if (tag != null) {
         Timber.tag(tag).d(msg);
      }

   }

   @Override
   public void info(@Nullable String tag, @Nullable String msg) {
      if (tag != null) {
         Timber.tag(tag).d(msg);
      }

   }

   @Override
   public void verbose(@Nullable String tag, @Nullable String msg) {
      if (tag != null) {
         Timber.tag(tag).d(msg);
      }

   }

   @Override
   public void warn(@Nullable String tag, @Nullable String msg) {
      if (tag != null) {
         Timber.tag(tag).d(msg);
      }

   }
}
