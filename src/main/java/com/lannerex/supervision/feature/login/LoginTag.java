/*
 * Exposes the public string tag "Login" to any code that imports this class.
 */
package com.lannerex.supervision.feature.login;

import org.jetbrains.annotations.NotNull;

public final class LoginTag {

    @NotNull
    public static final String TAG = "Login";

}
