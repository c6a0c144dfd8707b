/*
 * Builds CancellationException instances that carry a cause by creating the exception first and
 * then attaching the cause with initCause.
 */
package cancellation;

import java.util.concurrent.CancellationException;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class CancellationExceptionsKt {

    @SinceKotlin(version = "1.4")
    @InlineOnly
    private static final CancellationException newCancellationException(String message, Throwable cause) {
        CancellationException exception = new CancellationException(message);
        // initCause works only once per throwable, so each call builds a fresh exception before
        // setting the cause.
        exception.initCause(cause);
        return exception;
    }

    @SinceKotlin(version = "1.4")
    @InlineOnly
    private static final CancellationException newCancellationExceptionFor(Throwable cause) {
        // A null cause gives a null message; otherwise the message is the cause's toString text.
        CancellationException exception = new CancellationException(cause == null ? null : cause.toString());
        exception.initCause(cause);
        return exception;
    }

    @SinceKotlin(version = "1.4")
    public static void noop() {
    }
}
