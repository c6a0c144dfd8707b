/*
 * Routes log calls from the imported Logger base class into Timber. Each level override applies
 * the caller's tag and skips the write when that tag is null. It returns 0 whether or not anything
 * was written, so a caller cannot tell a dropped message from a logged one.
 */
package com.lannerex.supervision.feature.alipay.alipay;

import androidx.compose.runtime.internal.StabilityInferred;

import com.alipay.glass.log.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

// Every level is forwarded to Timber at debug level.
@StabilityInferred(parameters = 0)
public final class AlipayLogger extends Logger {
   public static final int $stable = 0;

   @Override
   public int debug(@Nullable String tag, @Nullable String msg) {
      // A null tag drops the message rather than logging it without a tag.
      if (tag != null) {
         Timber.tag(tag).d(msg);
      }

      return 0;
   }

   @Override
   public int error(@Nullable String tag, @Nullable String msg) {
      if (tag != null) {
         Timber.tag(tag).d(msg);
      }

      return 0;
   }

   @Override
   @NotNull
   protected String getStackTraceString(@Nullable Throwable tr) {
      // String.valueOf gives "null" for a null throwable and otherwise its toString text, so the
      // result holds no stack frames.
      return String.valueOf(tr);
   }

   @Override
   public int info(@Nullable String tag, @Nullable String msg) {
      if (tag != null) {
         Timber.tag(tag).d(msg);
      }

      return 0;
   }

   @Override
   public int verbose(@Nullable String tag, @Nullable String msg) {
      if (tag != null) {
         Timber.tag(tag).d(msg);
      }

      return 0;
   }

   @Override
   public int warn(@Nullable String tag, @Nullable String msg) {
      if (tag != null) {
         Timber.tag(tag).d(msg);
      }

      return 0;
   }
}
