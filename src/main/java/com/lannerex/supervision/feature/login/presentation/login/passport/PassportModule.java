/*
 * Holds one eagerly built PassportModule in INSTANCE, created in the static initializer; the
 * private constructor allows no other instance, and the class keeps no state.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PassportModule {
    public static final int STABILITY_VERSION = 0;
    @NotNull
    public static final PassportModule INSTANCE;

   private PassportModule() {
   }

   static{
       PassportModule module = new PassportModule();
       INSTANCE = module;
   }
}
