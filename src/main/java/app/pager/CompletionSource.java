/*
 * Exposes one RxJava stream whose Unit items signal that something completed without carrying any
 * data.
 */
package app.pager;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface CompletionSource {
    @NotNull
    io.reactivex.Observable<Unit> observeCompletion();
}
