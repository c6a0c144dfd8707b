/*
 * Publishes CategoryEvent notifications to subscribers through a single RxJava Observable.
 */
package app.pager;

import org.jetbrains.annotations.NotNull;

public interface EventSource {
    @NotNull
    io.reactivex.Observable<CategoryEvent> observeEvents();
}
