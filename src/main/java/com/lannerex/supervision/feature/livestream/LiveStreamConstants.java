/*
 * Holds the module name "livestream" as a shared compile-time string constant.
 */
package com.lannerex.supervision.feature.livestream;

import org.jetbrains.annotations.NotNull;

public final class LiveStreamConstants {

   @NotNull
   public static final String MODULE_NAME = "livestream";
}
