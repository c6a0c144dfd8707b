/*
 * Holds one constant, the tag text "Alive", for tagging log output.
 */
package com.lannerex.supervision.feature.alive;

import org.jetbrains.annotations.NotNull;

public final class AliveTags {
   @NotNull
   public static final String TAG = "Alive";
}
