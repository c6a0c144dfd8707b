/*
 * Gives callers a ViewGroup to host content, plus an RxJava stream of PageEvent notifications.
 */
package app.pager;

import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public interface ContainerView<DATA> {
    @NotNull
    ViewGroup getContainer();

    @NotNull
    io.reactivex.Observable<PageEvent> observeEvents();
}
