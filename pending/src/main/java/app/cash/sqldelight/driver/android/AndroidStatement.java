/*
 * Declares the driver statement contract: executeQuery returns what its mapper function yields,
 * execute runs the statement, and close ends it.
 */
package app.cash.sqldelight.driver.android;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface AndroidStatement extends app.cash.sqldelight.db.f_2 {

    <R> R executeQuery(@NotNull Function1<? super app.cash.sqldelight.db.d_2, ? extends app.cash.sqldelight.db.c_2<R>> body);

    /**
     * AndroidPreparedStatement returns the changed-row count from executeUpdateDelete here, and
     * its executeQuery always throws.
     */
    long execute();

    void close();
}
