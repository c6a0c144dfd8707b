/*
 * Extends ItemHolder with two RxJava streams: MaterialEvent changes to the DATA list and
 * ItemDragEvent actions.
 */
package app.pager;

import app.selection.ItemHolder;

import org.jetbrains.annotations.NotNull;

public interface ListEventSource<DATA> extends ItemHolder<DATA> {
    @NotNull
    io.reactivex.Observable<MaterialEvent<DATA>> observeChanges();

    @NotNull
    io.reactivex.Observable<ItemDragEvent> observeActions();
}
