/*
 * Builds an ItemTouchHelper.Callback for RecyclerView touch handling and publishes ItemDragEvent
 * actions as an RxJava stream.
 */
package app.pager;

import androidx.recyclerview.widget.ItemTouchHelper;

import org.jetbrains.annotations.NotNull;

public interface TouchHelperSource {
    @NotNull
    io.reactivex.Observable<ItemDragEvent> observeActions();

    @NotNull
    ItemTouchHelper.Callback createTouchCallback();
}
