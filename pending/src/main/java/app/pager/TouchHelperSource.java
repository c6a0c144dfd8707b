package app.pager;

import androidx.recyclerview.widget.ItemTouchHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes drag events together with an ItemTouchHelper callback.
 */
public interface TouchHelperSource {
    @NotNull
    io.reactivex.z_2<ItemDragEvent> observeActions();

    @NotNull
    ItemTouchHelper.Callback createTouchCallback();
}
