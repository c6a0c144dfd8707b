/*
 * Singleton holder of a service id, three token strings and an int flag. Because they are static
 * final compile-time constants, Java inlines them into calling code, so any code that uses them
 * must be recompiled after they change.
 */
package com.lannerex.supervision.feature.profile.data;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ServiceCredentials {

    @NotNull
    public static final String SERVICE_ID = "YOUR_SERVICE_ID";

    @NotNull
    public static final String SERVICE_TOKEN_A = "YOUR_SERVICE_TOKEN_A";

    @NotNull
    public static final String SERVICE_TOKEN_B = "YOUR_SERVICE_TOKEN_B";


    @NotNull
    public static final String SERVICE_TOKEN_C = "YOUR_SERVICE_TOKEN_C";

    public static final int SERVICE_FLAG = 0;

    @NotNull
    public static final ServiceCredentials INSTANCE = new ServiceCredentials();

    private ServiceCredentials() {
    }

}
