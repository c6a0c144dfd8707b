/*
 * Receives an int code together with two non-null strings, a message and a detail.
 */
package app.ila;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback2 {
    void onResult(int code, @NotNull String message, @NotNull String detail);
}
