/*
 * Receives a named report with an int code and three JSONObjects, each of which may be null.
 */
package app.ila;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface ReportCallback {
    void onReport(@NotNull String event, int code, @Nullable JSONObject category, @Nullable JSONObject metric, @Nullable JSONObject extra);
}
