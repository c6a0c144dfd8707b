/*
 * Publishes an enabled or disabled state as an RxJava stream of Boolean values.
 */
package app.pager;

import org.jetbrains.annotations.NotNull;

public interface EnabledSource {
    @NotNull
    io.reactivex.Observable<Boolean> observeEnabled();
}
