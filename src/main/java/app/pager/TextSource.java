/*
 * Publishes CharSequence text to subscribers through a single RxJava Observable.
 */
package app.pager;

import org.jetbrains.annotations.NotNull;

public interface TextSource {
    @NotNull
    io.reactivex.Observable<CharSequence> observeText();
}
