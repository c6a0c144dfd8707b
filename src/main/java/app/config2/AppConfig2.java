/*
 * Holds application identifiers, client credentials, a signing key and schema settings as
 * constants.
 */
package app.config2;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class AppConfig2 {
    @NotNull
    public static final String APP_ID = "YOUR_APP_ID";
    @NotNull
    public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";
    @NotNull
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final int DEFAULT_FLAGS = 0;
    /**
     * The private constructor makes this the only instance; the constants themselves are static
     * and need no instance.
     */
    @NotNull
    public static final AppConfig2 INSTANCE = new AppConfig2();
    @NotNull
    public static final String SIGNING_KEY = "YOUR_SIGNING_KEY";
    public static final int SCHEMA_VERSION = 1;

    private AppConfig2() {
    }
}
