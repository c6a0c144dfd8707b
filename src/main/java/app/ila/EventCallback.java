/*
 * Receives a named event with a JSONObject of parameters, which may be null.
 */
package app.ila;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface EventCallback {
    void onEvent(@NotNull String event, @Nullable JSONObject params);
}
