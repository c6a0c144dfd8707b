/*
 * Holds the screen name "Home" as a shared compile-time string constant.
 */
package com.lannerex.supervision.feature.home;

import org.jetbrains.annotations.NotNull;

public final class HomeConstants {

   @NotNull
   public static final String SCREEN_NAME = "Home";
}
